/*
 * Plain holder for six String values, each filled through its setter after the no-argument
 * constructor runs. All start as null, and nothing checks, parses or links them, so a date or
 * number arrives here only as the text it was given.
 */
package com.torbelor.vprpex.data.model.response;

public class ResponseComprobante {
    /**
     * Field names start with a capital letter, so each setter assigns without "this." because its
     * lower-case parameter does not shadow the field.
     */
    private String CodigoRespuesta;
    private String DetalleRespuesta;
    private String SerieComprobante;
    private String CorrelativoComprobante;
    private String FechaAceptacionSunat;
    private String Content;

    /**
     * Empty constructor, so an instance exists before any field is filled.
     */
    public ResponseComprobante() {
    }

    public String getCodigoRespuesta() {
        return CodigoRespuesta;
    }

    public void setCodigoRespuesta(String codigoRespuesta) {
        CodigoRespuesta = codigoRespuesta;
    }

    public String getDetalleRespuesta() {
        return DetalleRespuesta;
    }

    public void setDetalleRespuesta(String detalleRespuesta) {
        DetalleRespuesta = detalleRespuesta;
    }

    public String getSerieComprobante() {
        return SerieComprobante;
    }

    public void setSerieComprobante(String serieComprobante) {
        SerieComprobante = serieComprobante;
    }

    public String getCorrelativoComprobante() {
        return CorrelativoComprobante;
    }

    public void setCorrelativoComprobante(String correlativoComprobante) {
        CorrelativoComprobante = correlativoComprobante;
    }

    public String getFechaAceptacionSunat() {
        return FechaAceptacionSunat;
    }

    public void setFechaAceptacionSunat(String fechaAceptacionSunat) {
        FechaAceptacionSunat = fechaAceptacionSunat;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
