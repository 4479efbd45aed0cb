// Stand-in for Google Maps (com.google.android.gms.maps.CameraUpdate): the target the camera is
// asked to show (bounds and padding in pixels).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
