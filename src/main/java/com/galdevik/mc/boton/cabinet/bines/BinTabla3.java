/*
 * Gives the shared BinTablaX layout and range lookup the internal name tabla3.
 */
package com.galdevik.mc.boton.cabinet.bines;

public class BinTabla3 extends BinTablaX {

    public BinTabla3() {
        super("tabla3");
    }
}
