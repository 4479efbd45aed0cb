/*
 * Holds one editable row of the balance alerts screen as plain fields, which the mapper converts
 * to and from AlertEntity.
 */
package com.torbelor.vprpex.presentation.configuration.model;

/**
 * View model of one balance alert (one vehicle); mount is the minimum amount, null when off.
 */
public class AlertMV {

    private String alert;
    /**
     * Kept apart from alert, so the two values can differ.
     */
    private String alertString;
    private String email;
    private String midiaId;
    private String mount;
    private String plate;
    /**
     * Stored separately from mount, so setting one does not update the other.
     */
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

    public String getMount() {
        return mount;
    }

    public void setMount(String mount) {
        // Stored as text; null means the alert is off, as the class comment says.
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
