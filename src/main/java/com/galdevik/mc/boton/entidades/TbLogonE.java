/*
 * Maps one row of a key/value logon table between an Android Cursor and ContentValues. The
 * inherited code serves as the field name (campo) and the description as its value (valor),
 * alongside two one-character flags. The field name alone is the primary key.
 */
package com.galdevik.mc.boton.entidades;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.utilitarios.Soporte;

public class TbLogonE extends Entidad {

    private static final long serialVersionUID = -1125623526792921732L;

    @Override
    public void asignaDataFields(Cursor c) {
        // The base mapping runs first and the four positional columns then overwrite code and
        // description.
        super.asignaDataFields(c);
        // An empty or null flag becomes a space, which getContentValues writes back as " ".
        _flag1 = Soporte.isNullOrE(c.getString(0)) ? ' ' : c.getString(0).charAt(0);
        _flag2 = Soporte.isNullOrE(c.getString(1)) ? ' ' : c.getString(1).charAt(0);
        _code = c.getString(2);
        _descripcion = c.getString(3);
    }

    @Override
    public String[] getPKData() {
        return new String[] {getCode()};
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("flag1", ""+getFlag1());
        cv.put("flag2", ""+getFlag2());
        cv.put("campo", getCode());
        cv.put("valor", getDescripcion());

        return cv;
    }

    //region Getters and Setters
    public String getCampo()                            { return  _code; }
    public String getValor()                            { return  _descripcion; }

    public void setCampo(String s)                      { _code = s; }
    public void setValor(String s)                      { _descripcion = s; }
    //endregion
}
