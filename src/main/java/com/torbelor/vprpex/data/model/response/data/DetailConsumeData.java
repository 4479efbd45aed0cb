/*
 * Maps one JSON entry of ten keys into String fields through Gson. Every value, including the
 * amount and both date fields, stays text with no parsing. Fields named in lower case and fields
 * named with a capital letter are read the same way, because only the @SerializedName key decides
 * which JSON value fills each one.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

public class DetailConsumeData {

    @SerializedName("Description")
    private String description;
    /**
     * A String, so a value like "12.50" keeps its exact text and any number math must parse it
     * first.
     */
    @SerializedName("Amount")
    private String amount;
    @SerializedName("PayDate")
    private String payDate;
    @SerializedName("PayType")
    private String payType;
    @SerializedName("NumPlaza")
    private String NumPlaza;
    @SerializedName("NumPista")
    private String NumPista;
    /**
     * Both this field and FechaHoraPasaje are kept as given; neither is derived from the other
     * here.
     */
    @SerializedName("FechaHoraPasajeStr")
    private String FechaHoraPasajeStr;
    @SerializedName("FechaHoraPasaje")
    private String FechaHoraPasaje;
    @SerializedName("Correlativo")
    private String Correlativo;
    @SerializedName("IdTRN")
    private String IdTRN;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getNumPlaza() {
        return NumPlaza;
    }

    /**
     * Setters for capitalized fields assign without "this." because the lower-case parameter does
     * not shadow the field.
     */
    public void setNumPlaza(String numPlaza) {
        NumPlaza = numPlaza;
    }

    public String getNumPista() {
        return NumPista;
    }

    public void setNumPista(String numPista) {
        NumPista = numPista;
    }

    public String getFechaHoraPasajeStr() {
        return FechaHoraPasajeStr;
    }

    public void setFechaHoraPasajeStr(String fechaHoraPasajeStr) {
        FechaHoraPasajeStr = fechaHoraPasajeStr;
    }

    public String getFechaHoraPasaje() {
        return FechaHoraPasaje;
    }

    public void setFechaHoraPasaje(String fechaHoraPasaje) {
        FechaHoraPasaje = fechaHoraPasaje;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCorrelativo() {
        return Correlativo;
    }

    public void setCorrelativo(String correlativo) {
        Correlativo = correlativo;
    }

    public String getIdTRN() {
        return IdTRN;
    }

    public void setIdTRN(String idTRN) {
        IdTRN = idTRN;
    }
}
