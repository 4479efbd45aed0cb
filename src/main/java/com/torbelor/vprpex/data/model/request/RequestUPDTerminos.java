/*
 * Carries a client id and three consent flags, all boxed types. An unset flag stays null rather
 * than false, so under default Gson it is left out of the JSON instead of being sent as false.
 * Callers that mean false must set it explicitly.
 */
package com.torbelor.vprpex.data.model.request;

public class RequestUPDTerminos {
    public Integer idcliente;
    public Boolean flagterminos;
    public Boolean flagleydatos;
    public Boolean flagpublicidad;

    public Integer getIdcliente() {
        return idcliente;
    }

    public Boolean getFlagterminos() {
        return flagterminos;
    }

    public Boolean getFlagleydatos() {
        return flagleydatos;
    }

    public Boolean getFlagpublicidad() {
        return flagpublicidad;
    }

    public void setIdcliente(Integer idcliente) {
        this.idcliente = idcliente;
    }

    public void setFlagterminos(Boolean flagterminos) {
        this.flagterminos = flagterminos;
    }

    public void setFlagleydatos(Boolean flagleydatos) {
        this.flagleydatos = flagleydatos;
    }

    public void setFlagpublicidad(Boolean flagpublicidad) {
        this.flagpublicidad = flagpublicidad;
    }
}
