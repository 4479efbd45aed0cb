/*
 * Maps one JSON alert object to fields through Gson, where each @SerializedName gives the JSON key
 * read into the field below it. Keys missing from the JSON leave String fields null and the
 * boolean false.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

public class AlertResultData {
    @SerializedName("Alert")
    private String alert;
    @SerializedName("AlertString")
    private String alertString;
    @SerializedName("Email")
    private String email;
    @SerializedName("MidiaID")
    private String midiaId;
    /**
     * The JSON key "Amount" fills the field named mount, which getMount and setMount read and
     * write.
     */
    @SerializedName("Amount")
    private String mount;
    @SerializedName("Plate")
    private String plate;
    /**
     * Primitive boolean, so an absent "HasAlert" key reads as false, not null.
     */
    @SerializedName("HasAlert")
    private boolean hasAlert;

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

    /**
     * Returns the value read from the "Amount" key.
     */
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
