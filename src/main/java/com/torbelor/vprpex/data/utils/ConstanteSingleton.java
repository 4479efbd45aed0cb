/*
 * Keeps one process-wide auth string in a static field. getAuthVisa and setAuthVisa read and write
 * that field directly, so neither needs getInstance. getInstance builds an object with no state on
 * its first call and returns that same object on every later call.
 */
package com.torbelor.vprpex.data.utils;

public class ConstanteSingleton {

    private static ConstanteSingleton instance = null;

    public static String AUTH_VISA="";


    protected ConstanteSingleton() {}


    public static ConstanteSingleton getInstance() {
        if(instance == null) {
            instance = new ConstanteSingleton();
        }
        return instance;
    }

    public static String getAuthVisa() {
        return AUTH_VISA;
    }

    public static void setAuthVisa(String authVisa) {
        AUTH_VISA = authVisa;
    }
}
