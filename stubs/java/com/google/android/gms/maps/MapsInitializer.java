// Stand-in for Google Maps (com.google.android.gms.maps.MapsInitializer): there is no Maps SDK to
// prepare here, so initializing always succeeds (0 is the "success" result code).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
