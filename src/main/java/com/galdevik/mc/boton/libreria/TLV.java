/*
 * Holds one tag-length-value item as hex strings, with child items when nested. The two-argument
 * constructor derives length from the value's byte count, padded through Texto.padLeft to two
 * digits.
 */
package com.galdevik.mc.boton.libreria;

import java.util.List;

public class TLV {
    public String tag;
    public String length;
    public String value;
    public List<TLV> tlvList;
    public boolean isNested;

    public TLV() {
        tag = "";
        length = "";
        value = "";
    }

    public TLV(String tag, String value) {
        this.tag = tag;
        this.value = value;
        int length = value.length() / 2;
        String strLen = length + "";
        strLen = Texto.padLeft(strLen, 2,"0");
        this.length = strLen;
    }
}
