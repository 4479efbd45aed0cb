/*
 * Gives the shared BinTablaX layout and range lookup the internal name tabla4.
 */
package com.galdevik.mc.boton.cabinet.bines;

public class BinTabla4 extends BinTablaX {

    public BinTabla4() {
        super("tabla4");
    }
}
