/*
 * Holds thirteen string values for a comprobante query: transaction id and correlative, exit and
 * transit dates, plaza and via, series and number, acceptance date, document type, identity number
 * and a key. No @SerializedName is used, so under default Gson settings the private field names,
 * with their leading capitals, are the JSON keys. Dates are kept as plain Strings, so the caller
 * sets their format and nothing here checks it.
 */
package com.torbelor.vprpex.data.model.request;

public class RequestComprobante {
    private String IdTRN;
    private String Correlativo;
    private String FechaSalida;
    private String TipoConsulta;
    private String Plaza;
    private String Via;
    private String FechaTransito;
    private String SerieComprobante;
    /**
     * The key is spelled NumeroCompraboante, the same as this field, and the accessors share that
     * spelling. Renaming the field therefore renames the key.
     */
    private String NumeroCompraboante;
    private String FechaAceptacionSunat;
    private String TipoDocumento;
    private String NumDocumentoIdentidad;
    private String Key;

    public String getIdTRN() {
        return IdTRN;
    }

    /**
     * The setters assign to the capitalized field without this. That works because Java is
     * case-sensitive, so the lowercase parameter is a different name.
     */
    public void setIdTRN(String idTRN) {
        IdTRN = idTRN;
    }

    public String getCorrelativo() {
        return Correlativo;
    }

    public void setCorrelativo(String correlativo) {
        Correlativo = correlativo;
    }

    public String getFechaSalida() {
        return FechaSalida;
    }

    public void setFechaSalida(String fechaSalida) {
        FechaSalida = fechaSalida;
    }

    public String getTipoConsulta() {
        return TipoConsulta;
    }

    public void setTipoConsulta(String tipoConsulta) {
        TipoConsulta = tipoConsulta;
    }

    public String getPlaza() {
        return Plaza;
    }

    public void setPlaza(String plaza) {
        Plaza = plaza;
    }

    public String getVia() {
        return Via;
    }

    public void setVia(String via) {
        Via = via;
    }

    public String getFechaTransito() {
        return FechaTransito;
    }

    public void setFechaTransito(String fechaTransito) {
        FechaTransito = fechaTransito;
    }

    public String getSerieComprobante() {
        return SerieComprobante;
    }

    public void setSerieComprobante(String serieComprobante) {
        SerieComprobante = serieComprobante;
    }

    public String getNumeroCompraboante() {
        return NumeroCompraboante;
    }

    public void setNumeroCompraboante(String numeroCompraboante) {
        NumeroCompraboante = numeroCompraboante;
    }

    public String getFechaAceptacionSunat() {
        return FechaAceptacionSunat;
    }

    public void setFechaAceptacionSunat(String fechaAceptacionSunat) {
        FechaAceptacionSunat = fechaAceptacionSunat;
    }

    public String getTipoDocumento() {
        return TipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        TipoDocumento = tipoDocumento;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getNumDocumentoIdentidad() {
        return NumDocumentoIdentidad;
    }

    public void setNumDocumentoIdentidad(String numDocumentoIdentidad) {
        NumDocumentoIdentidad = numDocumentoIdentidad;
    }

}
