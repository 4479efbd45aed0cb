/*
 * Declares an empty public class with no fields or methods.
 */
package com.galdevik.mc.boton.libreria;

public class PortaPapeles {
}
