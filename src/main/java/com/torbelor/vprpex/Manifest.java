/*
 * Holds the string name of the app's custom C2D_MESSAGE permission.
 */
package com.torbelor.vprpex;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.torbelor.vprpex.permission.C2D_MESSAGE";
  }
}
