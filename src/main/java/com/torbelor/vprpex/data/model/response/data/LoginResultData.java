/*
 * Maps a login reply from JSON into eight fields through Gson. Client existence, first-login state
 * and document type are read as Strings, not booleans, so callers must compare them as text. One
 * field uses the Boolean wrapper, and two hold URL strings. Any absent key leaves its field null.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

public class LoginResultData {
    /**
     * Held as a String, so a JSON boolean or number arrives as its text.
     */
    @SerializedName("ClientExists")
    private String clientExists;
    @SerializedName("FirstLogin")
    private String firstLogin;
    @SerializedName("DocumentType")
    private String documentType;
    @SerializedName("ClientID")
    private String clientID;
    @SerializedName("FullName")
    private String fullName;
    /**
     * Boolean wrapper, so a missing key gives null and unboxing it into a boolean throws
     * NullPointerException.
     */
    @SerializedName("hasCheckTermsLeyDatos")
    private Boolean hasCheckTermsLeyDatos;
    /**
     * Field and getter keep the JSON key's capitalized spelling, so the getter is
     * getURLPDFTerminosCondiciones.
     */
    @SerializedName("URLPDFTerminosCondiciones")
    private String URLPDFTerminosCondiciones;
    @SerializedName("URLPDFLeyDatos")
    private String URLPDFLeyDatos;

    // GETTER
    public String getFullName() {
        return fullName;
    }
    public String getClientExists() {
        return clientExists;
    }
    public String getFirstLogin() {
        return firstLogin;
    }
    public String getDocumentType() {
        return documentType;
    }
    public String getClientID() {
        return clientID;
    }
    public Boolean getHasCheckTermsLeyDatos() {
        return hasCheckTermsLeyDatos;
    }
    public String getURLPDFTerminosCondiciones() {
        return URLPDFTerminosCondiciones;
    }
    public String getURLPDFLeyDatos() {
        return URLPDFLeyDatos;
    }

    // SETTER
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setClientExists(String clientExists) {
        this.clientExists = clientExists;
    }

    public void setFirstLogin(String firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setHasCheckTermsLeyDatos(Boolean hasCheckTermsLeyDatos) {
        this.hasCheckTermsLeyDatos = hasCheckTermsLeyDatos;
    }
    public void setURLPDFTerminosCondiciones(String URLPDFTerminosCondiciones) {
        this.URLPDFTerminosCondiciones = URLPDFTerminosCondiciones;
    }
    public void setURLPDFLeyDatos(String URLPDFLeyDatos) {
        this.URLPDFLeyDatos = URLPDFLeyDatos;
    }
}
