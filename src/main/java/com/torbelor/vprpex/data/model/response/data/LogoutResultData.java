/*
 * Maps the same four keys that begin LoginResultData ("ClientExists", "FirstLogin",
 * "DocumentType", "ClientID") into String fields through Gson. Any key missing from the JSON
 * leaves its field null. The class has no link to LoginResultData, so changing one does not change
 * the other.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

public class LogoutResultData {
    @SerializedName("ClientExists")
    private String clientExists;
    @SerializedName("FirstLogin")
    private String firstLogin;
    @SerializedName("DocumentType")
    private String documentType;
    @SerializedName("ClientID")
    private String clientID;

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

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }
}
