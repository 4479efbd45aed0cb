/*
 * Wraps the "Alerts" JSON array as a list of alert entries. The list is null when the key is
 * absent.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlertsResultData {
    @SerializedName("Alerts")
    private List<AlertResultData> alerts;

    public List<AlertResultData> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<AlertResultData> alerts) {
        this.alerts = alerts;
    }
}
