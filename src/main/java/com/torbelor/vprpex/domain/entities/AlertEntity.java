/*
 * Plain mutable holder for one alert record: six String fields and a boolean flag. Each is read
 * and written through its own getter and setter, with no checks or conversion.
 */
package com.torbelor.vprpex.domain.entities;

public class AlertEntity {

    private String alert;
    private String alertString;
    private String email;
    private String midiaId;
    private String mount;
    private String plate;
    /**
     * A primitive, so a new object reports false until setHasAlert(true) is called; the getter for
     * it is named isHasAlert.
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
