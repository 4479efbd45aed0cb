/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.galdevik.mc.boton.baseclass;

public class Estructura {

}
