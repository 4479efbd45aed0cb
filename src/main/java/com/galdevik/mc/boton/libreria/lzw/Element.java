/*
 * Holds one LZW dictionary entry as two package-visible int fields.
 */
package com.galdevik.mc.boton.libreria.lzw;

/**
 * LZW dictionary entry: the code of the prefix string and the byte appended to it.
 */
class Element {

    int prefix;
    int suffix;

    Element(int prefix, int suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }
}
