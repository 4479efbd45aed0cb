/*
 * Wraps one plate value. The accessors are named plaque but read and write the field placa, which
 * is the name a field-based mapper uses.
 */
package com.torbelor.vprpex.data.model.request;

public class RequestRechargePlan {
    public String placa;

    public String getplaque() {
        return placa;
    }

    public void setplaque(String placa) {
        this.placa = placa;
    }
}
