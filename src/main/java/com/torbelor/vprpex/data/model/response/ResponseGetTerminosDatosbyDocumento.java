/*
 * Holds three Boolean flags and an Integer id, each public with its own getter and setter. Wrapper
 * types are used, so any value can be null as well as true or false.
 */
package com.torbelor.vprpex.data.model.response;

public class ResponseGetTerminosDatosbyDocumento {

    /**
     * A null here means "not set" rather than false; unboxing it into a boolean throws
     * NullPointerException.
     */
    public Boolean flagterminos;
    //GET
    public Boolean getflagterminos() {
        return flagterminos;
    }
    //SET
    public void setflagterminos(Boolean flagterminos) {
        this.flagterminos = flagterminos;
    }

    public Boolean flagpoliticas;
    //GET
    public Boolean getflagpoliticas() {
        return flagpoliticas;
    }
    //SET
    public void setflagpoliticas(Boolean flagpoliticas) {
        this.flagpoliticas = flagpoliticas;
    }

    public Boolean flagpublicidad;
    //GET
    public Boolean getflagpublicidad() {
        return flagpublicidad;
    }
    //SET
    public void setflagpublicidad(Boolean flagpublicidad) {
        this.flagpublicidad = flagpublicidad;
    }

    /**
     * Also a wrapper, so it stays null until set; unboxing to int has the same risk.
     */
    public Integer idcliente;
    //GET
    public Integer getidcliente() {
        return idcliente;
    }
    //SET
    public void setidcliente(Integer idcliente) {
        this.idcliente = idcliente;
    }

}
