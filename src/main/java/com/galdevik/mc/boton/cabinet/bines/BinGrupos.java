/*
 * Maps the "grupos" table onto the Cabinet base. The constructor registers five columns in _struct
 * under the keys "1" to "5", and the methods seed, load or filter rows into BinGruposE entities.
 */
package com.galdevik.mc.boton.cabinet.bines;

import com.galdevik.mc.boton.baseclass.Cabinet;
import com.galdevik.mc.boton.baseclass.Campo;
import com.galdevik.mc.boton.entidades.bines.BinGruposE;

public class BinGrupos extends Cabinet {

    public static final String GRUPOID = "grupoid";
    public static final String APLICACION = "aplicacion";
    public static final String VALORES = "valores";


    public BinGrupos() {
        super("grupos");
        _struct.put("1", new Campo(1, "flag1", "", 1, 0, false, false));
        _struct.put("2", new Campo(2, "flag2", "", 1, 0, false, false));
        _struct.put("3", new Campo(3, GRUPOID, "", 10, 0, true, false));
        _struct.put("4", new Campo(4, APLICACION, "", 10, 0, false, false));
        _struct.put("5", new Campo(5, VALORES, "", 100, 0, false, false));
    }

    /**
     * Saves one default BinGruposE only while totalRecords() is zero, so calling this again on a
     * table that already has rows adds nothing.
     */
    public void creaRegistro() {
        if (totalRecords() == 0) {
            save(new com.galdevik.mc.boton.entidades.bines.BinGruposE());
        }
    }


    public void getObj(BinGruposE binGrupos) {
        load(binGrupos, null, null);
    }

    /**
     * Adds a grupoid filter with operator code 3 to this cabinet, then loads it. Returns the
     * filled entity when load succeeds, or null when it reports no row.
     */
    public BinGruposE findByGrupoID(String grupoID) {
        BinGruposE item = new BinGruposE();
        addFilter(GRUPOID, grupoID, 3);
        if (load(item)) {
            return item;
        } else {
            return null;
        }
    }
}
