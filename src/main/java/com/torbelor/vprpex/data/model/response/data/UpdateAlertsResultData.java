/*
 * Same shape as AlertsResultData: the "Alerts" array mapped to a list, which stays null if the key
 * is absent.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateAlertsResultData {
    @SerializedName("Alerts")
    private List<AlertResultData> alerts;

    public List<AlertResultData> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<AlertResultData> alerts) {
        this.alerts = alerts;
    }
}
