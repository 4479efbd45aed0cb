/*
 * Carries the alert settings that Gson writes as the request body. The class has setters only.
 */
package com.torbelor.vprpex.data.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of Alert/OperateAlerts: the encrypted client id, the e-mail for the notices and every alert
 * of the client.
 */
public class AlertsRequestData {
    @SerializedName("Code")
    private String code;
    @SerializedName("Email")
    private String email;
    /**
     * Written as a JSON array under "Alerts". By default Gson leaves out null fields, so a field
     * that was never set is missing from the body.
     */
    @SerializedName("Alerts")
    private List<AlertRequestData> alertRequestDatas;

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAlertRequestDatas(List<AlertRequestData> alertRequestDatas) {
        this.alertRequestDatas = alertRequestDatas;
    }
}
