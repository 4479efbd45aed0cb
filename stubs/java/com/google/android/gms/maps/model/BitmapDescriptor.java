// Stand-in for Google Maps (com.google.android.gms.maps.model.BitmapDescriptor): the drawable
// resource a marker is drawn with.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource id of the icon (read by the map stand-in to draw the marker). */
    public int getResourceId() {
        return resourceId;
    }
}
