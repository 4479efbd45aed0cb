/*
 * Carries two public String values, each with a getter and setter whose names keep the field's
 * lower-case first letter after "get" or "set".
 */
package com.torbelor.vprpex.data.model.response;

public class ResponseGetTasaXRecarga {

    public String tasaRecarga;
    //GET
    public String gettasaRecarga() {
        return tasaRecarga;
    }
    //SET
    public void settasaRecarga(String tasaRecarga) {
        this.tasaRecarga = tasaRecarga;
    }

    /**
     * Kept as text like the field above; nothing here turns either into a number.
     */
    public String totalRecarga;
    //GET
    public String gettotalRecarga() {
        return totalRecarga;
    }
    //SET
    public void settotalRecarga(String totalRecarga) {
        this.totalRecarga = totalRecarga;
    }

}
