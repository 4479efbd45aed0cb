/*
 * Holds one alert payload as string and boolean fields, each bound to a JSON key by Gson's
 * @SerializedName, so the Java names can differ from the wire names. Callers fill it through the
 * setters, and a mapper writes the keys Alert, HasAlert, AlertString, MidiaID, Amount, Email and
 * Plate.
 */
package com.torbelor.vprpex.data.model.request;

import com.google.gson.annotations.SerializedName;

public class AlertRequestData {

    @SerializedName("Alert")
    private String alert;

    /**
     * Primitive, so an instance whose setter was never called still carries false instead of being
     * left out of the output.
     */
    @SerializedName("HasAlert")
    private boolean hasAlert;

    @SerializedName("AlertString")
    private String alertString;

    @SerializedName("MidiaID")
    private String midiaId;

    /**
     * The Java name mount and its accessors map to the wire key Amount. It is a String, so the
     * amount's text format is whatever the caller passes in.
     */
    @SerializedName("Amount")
    private String mount;

    @SerializedName("Email")
    private String email;

    @SerializedName("Plate")
    private String plate;

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getAlertString() {
        return alertString;
    }

    public void setAlertString(String alertString) {
        this.alertString = alertString;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMidiaId() {
        return midiaId;
    }

    public void setMidiaId(String midiaId) {
        this.midiaId = midiaId;
    }

    public String getMount() {
        return mount;
    }

    public void setMount(String mount) {
        this.mount = mount;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public boolean isHasAlert() {
        return hasAlert;
    }

    public void setHasAlert(boolean hasAlert) {
        this.hasAlert = hasAlert;
    }
}
