/*
 * Persistent logon-state row. asignaDataFields reads a cursor by column position, getContentValues
 * writes the same five values by column name, and the id serves as the primary key.
 */
package com.galdevik.mc.boton.entidades;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.utilitarios.Soporte;

public class LogonEstadoE extends Entidad {

    private static final long serialVersionUID = 2156499618255462423L;
    private int nroTransaccion = 0;
    private String fecha = "";

    public LogonEstadoE() {
        super();
    }

    @Override
    public void asignaDataFields(Cursor c) {
        super.asignaDataFields(c);
        // A null or empty text column becomes a space; otherwise the column's first character
        // becomes the flag.
        _flag1 = Soporte.isNullOrE(c.getString(0)) ? ' ' : c.getString(0).charAt(0);
        _flag2 = Soporte.isNullOrE(c.getString(1)) ? ' ' : c.getString(1).charAt(0);
        // Positions 2 to 4 are read as id, transaction number and date, in the same order as the
        // names written by getContentValues.
        _id = c.getInt(2);
        nroTransaccion = c.getInt(3);
        fecha = c.getString(4);
    }

    @Override
    public String[] getPKData() {
        // The key is the id as text, so an id of 42 yields {"42"}.
        return new String[]{"" + this.getId()};
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        // Concatenating a char to "" stores a one-character string, so a blank flag is saved as "
        // ".
        cv.put("flag1", "" + this.getFlag1());
        cv.put("flag2", "" + this.getFlag2());
        cv.put("id", this.getId());
        cv.put("nrotransaccion", this.getNroTransaccion());
        cv.put("fecha", this.getFecha());
        return cv;
    }

    public int getNroTransaccion() {
        return nroTransaccion;
    }

    public void setNroTransaccion(int nroTransaccion) {
        this.nroTransaccion = nroTransaccion;
    }

    public String getFecha() {
        return fecha;
    }


    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

}
