/*
 * Holds the signed-in client's identity, document data, full name, the terms flag and the two PDF
 * URLs as plain mutable fields with getters and setters. Nothing is validated or derived here, so
 * every field stays null until a caller or Gson sets it, and readers must handle that.
 */
package com.torbelor.vprpex.domain.entities;

/**
 * The signed-in client. ClientID is the decrypted numeric client id, Username the document number
 * typed at login and DocumentType the id of the document type ("1" to "4"). Travels as Gson JSON
 * in the "AccountEntity" intent extra.
 */
public class AccountEntity {
    private String clientID;
    private String clientExists;
    private String firstLogin;
    private String documentType;
    private String username;
    private String fullName;
    /**
     * Boxed rather than primitive, so it has three states: true, false and null. Unboxing it into
     * a boolean without a null check throws a NullPointerException.
     */
    private Boolean hasCheckTermsLeyDatos;
    private String URLPDFTerminosCondiciones;
    private String URLPDFLeyDatos;

    /**
     * Gson, which the class comment says carries this object between screens, uses this
     * no-argument constructor to build it before filling the fields.
     */
    public AccountEntity() {
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getClientExists() {
        return clientExists;
    }

    public void setClientExists(String clientExists) {
        this.clientExists = clientExists;
    }

    public String getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(String firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Null when the login reply left the flag out or a decrypt failed before it was copied.
     */
    public Boolean getHasCheckTermsLeyDatos() {
        return hasCheckTermsLeyDatos;
    }

    public void setHasCheckTermsLeyDatos(Boolean hasCheckTermsLeyDatos) {
        this.hasCheckTermsLeyDatos = hasCheckTermsLeyDatos;
    }

    public String getURLPDFTerminosCondiciones() {
        return URLPDFTerminosCondiciones;
    }

    public void setURLPDFTerminosCondiciones(String URLPDFTerminosCondiciones) {
        this.URLPDFTerminosCondiciones = URLPDFTerminosCondiciones;
    }

    public String getURLPDFLeyDatos() {
        return URLPDFLeyDatos;
    }

    public void setURLPDFLeyDatos(String URLPDFLeyDatos) {
        this.URLPDFLeyDatos = URLPDFLeyDatos;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order; a field that was never set prints as
        // "null", not as an empty string.
        return "AccountEntity{clientID=" + clientID + ", clientExists=" + clientExists
                + ", firstLogin=" + firstLogin + ", documentType=" + documentType
                + ", username=" + username + ", fullName=" + fullName
                + ", hasCheckTermsLeyDatos=" + hasCheckTermsLeyDatos
                + ", URLPDFTerminosCondiciones=" + URLPDFTerminosCondiciones
                + ", URLPDFLeyDatos=" + URLPDFLeyDatos + "}";
    }
}
