/*
 * Keeps the context passed at construction in a final field and does nothing more.
 */
package com.galdevik.mc.boton.manejadores;

import android.content.Context;

/**
 * Location helper of the screens (Memoria.getGPSTracker); it holds the context it was made for.
 */
public class GPSTracker {

    private final Context _context;

    public GPSTracker(Context context) {
        _context = context;
    }
}
