/*
 * Gives the shared BinTablaX layout and range lookup the internal name tabla1.
 */
package com.galdevik.mc.boton.cabinet.bines;

public class BinTabla1 extends BinTablaX {

    public BinTabla1() {
        super("tabla1");
    }
}
