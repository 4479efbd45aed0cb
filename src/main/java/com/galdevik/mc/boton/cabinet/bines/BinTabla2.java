/*
 * Gives the shared BinTablaX layout and range lookup the internal name tabla2.
 */
package com.galdevik.mc.boton.cabinet.bines;

public class BinTabla2 extends BinTablaX {

    public BinTabla2() {
        super("tabla2");
    }
}
