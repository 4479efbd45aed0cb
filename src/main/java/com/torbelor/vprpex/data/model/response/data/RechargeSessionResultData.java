/*
 * Maps a recharge session reply from JSON into five String fields through Gson. Several JSON keys
 * differ from their field names, so renaming a field is safe but changing a key is not.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

public class RechargeSessionResultData {
    /**
     * The key is spelled "UnexosSession" while the field and its accessors use unexusSession; only
     * the key must match the JSON.
     */
    @SerializedName("UnexosSession")
    private String unexusSession;
    @SerializedName("OperationNumber")
    private String operationNumber;
    @SerializedName("BusinessName")
    private String businessName;
    /**
     * The JSON key "ClientCode" fills the field client, read through getClient.
     */
    @SerializedName("ClientCode")
    private String client;
    /**
     * The only key here that starts with a lower-case letter.
     */
    @SerializedName("token")
    private String token;

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getUnexusSession() {
        return unexusSession;
    }

    public void setUnexusSession(String unexusSession) {
        this.unexusSession = unexusSession;
    }

    public String getOperationNumber() {
        return operationNumber;
    }

    public void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
