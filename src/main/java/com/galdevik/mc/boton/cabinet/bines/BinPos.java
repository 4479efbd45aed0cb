/*
 * Maps the "pos" table. Six columns are registered in _struct: two bin range bounds, a group id
 * and an application. findByBIN turns a code into a BinPosE through a range filter whose
 * placeholder is bound when the load runs.
 */
package com.galdevik.mc.boton.cabinet.bines;

import com.galdevik.mc.boton.baseclass.Cabinet;
import com.galdevik.mc.boton.baseclass.Campo;
import com.galdevik.mc.boton.entidades.bines.BinPosE;

public class BinPos extends Cabinet {

    public static final String RANGOBIN1 = "rangobin1";
    public static final String RANGOBIN2 = "rangobin2";
    public static final String GRUPOID = "grupoid";
    public static final String APLICACION = "aplicacion";

    public BinPos() {
        super("pos");
        _struct.put("1", new Campo(1, "flag1", "", 1, 0, false, false));
        _struct.put("2", new Campo(2, "flag2", "", 1, 0, false, false));
        _struct.put("3", new Campo(3, RANGOBIN1, "", 10, 0, false, false));
        _struct.put("4", new Campo(4, RANGOBIN2, "", 10, 0, false, false));
        _struct.put("5", new Campo(5, GRUPOID, "", 10, 0, false, false));
        _struct.put("6", new Campo(6, APLICACION, "", 10, 0, false, false));
    }

    /**
     * Saves a blank BinPosE only when totalRecords() is zero, and leaves a table that already has
     * rows untouched.
     */
    public void creaRegistro() {
        if (totalRecords() == 0) {
            save(new com.galdevik.mc.boton.entidades.bines.BinPosE());
        }
    }


    public void getObj(BinPosE binPos) {
        load(binPos, null, null);
    }

    /**
     * Returns null rather than an empty entity when no stored range matches the given code.
     */
    public BinPosE findByBIN(String cdgSistema) {
        BinPosE item = new BinPosE();
        // busca el BIN dentro del rango rangobin1..rangobin2
        addFilter("RANGOBIN1 AND RANGOBIN2", "?", 11);

        if (load(item, new String[]{cdgSistema})) {
            return item;
        } else {
            return null;
        }
    }
}
