/*
 * Describes an identity document type by code, expected length and an optional regex; the
 * two-argument constructor stores an empty regex.
 */
package com.galdevik.mc.boton.entidades;

import com.galdevik.mc.boton.baseclass.Entidad;

public class TipoDocumentoE extends Entidad {

    private static final long serialVersionUID = -2725180745947462830L;
    private int len;
    private String regex;


    public TipoDocumentoE(String code, int len) {
        setCode(code);
        setLen(len);
        setRegex("");
    }

    public TipoDocumentoE(String code, int len, String regex) {
        setCode(code);
        setLen(len);
        setRegex(regex);
    }

    public static TipoDocumentoE getInstance() {
        // Default type: DNI, length 8, no regex.
        return new TipoDocumentoE("DNI",8, "");
    }
    //region Getters and Setters
    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    /**
     * Sets the regex and returns this same object, so it can be chained after getInstance or a
     * constructor.
     */
    public TipoDocumentoE withRegex(String regex) {
        setRegex(regex);
        return this;
    }
    //endregion
}
