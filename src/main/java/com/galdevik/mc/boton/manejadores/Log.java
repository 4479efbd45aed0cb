/*
 * Sends every level through escribir, which builds one line and prints it at the given priority.
 * Each public method only chooses a priority and a tag. The date lookup and the print are each
 * wrapped in their own catch.
 */
package com.galdevik.mc.boton.manejadores;

import com.galdevik.mc.boton.libreria.FechaHora;

/**
 * The library's log: d is the trace channel, mensaje and sistema the error channels. Lines go to
 * the platform log under the tag "debug" with the prefix "BOTON:", as Soporte.dump writes them.
 * Nothing here throws: it runs in onCreate and inside catch blocks.
 */
public class Log {

    private static final String TAG = "debug";

    /**
     * Marks the start of a run in the log.
     */
    public static void abrirArchivosLog() {
        // Logged at INFO under the tag "LOG". If FechaHora fails, fechaHora returns an empty date,
        // so the start marker still prints.
        escribir(android.util.Log.INFO, "LOG", "---- inicio " + fechaHora() + " ----");
    }

    public static void d(String tag, String msg) {
        escribir(android.util.Log.DEBUG, tag, msg);
    }

    public static void d(String msg) {
        escribir(android.util.Log.DEBUG, null, msg);
    }

    public static void mensaje(String msg) {
        escribir(android.util.Log.WARN, "MENSAJE", msg);
    }

    public static void sistema(String msg) {
        escribir(android.util.Log.ERROR, "SISTEMA", msg);
    }

    private static String fechaHora() {
        try {
            return FechaHora.fechaHora();
        } catch (Exception e) {
            return "";
        }
    }

    private static void escribir(int prioridad, String tag, String msg) {
        try {
            // Example: d("X", "hola") prints "BOTON:X: hola" at DEBUG under "debug", while
            // d("hola") prints "BOTON:hola" with no tag part.
            android.util.Log.println(prioridad, TAG, "BOTON:" + (tag == null ? "" : tag + ": ") + msg);
        } catch (Exception ignored) {
        }
    }
}
