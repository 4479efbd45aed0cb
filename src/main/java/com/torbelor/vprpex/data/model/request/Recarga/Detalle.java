/*
 * Holds one recharge detail entry as four public fields with matching getters and setters, so
 * callers can read or write either directly. No setter checks or converts its input.
 */
package com.torbelor.vprpex.data.model.request.Recarga;

public class Detalle {

    /**
     * The only String field, so it stays null until set, while the three double fields start at
     * 0.0.
     */
    public String monto_recarga;
    public double tipo_tasa;
    public double monto_tasa;
    /**
     * Kept separately from the other amounts and never computed from them.
     */
    public double monto_recargado;

    //GET
    public String getMonto_recarga() {
        return monto_recarga;
    }
    public double getTipo_tasa() {
        return tipo_tasa;
    }
    public double getMonto_tasa() {
        return monto_tasa;
    }
    public double getMonto_recargado() {
        return monto_recargado;
    }

    //SET
    public void setMonto_recarga(String monto_recarga) {
        this.monto_recarga = monto_recarga;
    }
    public void setTipo_tasa(double tipo_tasa) {
        this.tipo_tasa = tipo_tasa;
    }
    public void setMonto_tasa(double monto_tasa) {
        this.monto_tasa = monto_tasa;
    }
    public void setMonto_recargado(double monto_recargado) {
        this.monto_recargado = monto_recargado;
    }
}
