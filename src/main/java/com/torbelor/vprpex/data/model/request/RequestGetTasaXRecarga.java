/*
 * Sends a plan id and a plate. idplan is a boxed Float, so it can be null, and under default Gson
 * a null value is left out. A set value such as 3 is written as 3.0.
 */
package com.torbelor.vprpex.data.model.request;

public class RequestGetTasaXRecarga {

    public Float idplan;
    public String placaenv;

    public String getPlacaenv() {
        return placaenv;
    }

    public void setPlacaenv(String placaenv) {
        this.placaenv = placaenv;
    }

    public Float getIdplan() {
        return idplan;
    }

    public void setIdplan(Float idplan) {
        this.idplan = idplan;
    }
}
