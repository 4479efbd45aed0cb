/*
 * Plain mutable bean with one point's description, coordinates and type, plus the map Marker that
 * stands for it. It is built with the empty constructor and filled through setters, with no checks
 * on any value.
 */
package com.torbelor.vprpex.presentation.map.models;

import com.google.android.gms.maps.model.Marker;
import com.torbelor.vprpex.presentation.models.enums.PointOfUseTypeEnum;

/**
 * A point of use as the map shows it; the marker is set once the point is drawn on the map.
 */
public class PointOfUseVM {
    private String description;
    /**
     * Defaults to 0.0 when never set, and 0.0 is a valid coordinate, so an unset point cannot be
     * told apart from one on the equator or the prime meridian.
     */
    private double latitud;
    private double longitud;
    private PointOfUseTypeEnum type;
    /**
     * Null until setMarker is called, so callers of getMarker must handle null before the point is
     * drawn.
     */
    private Marker marker;

    public PointOfUseVM() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public PointOfUseTypeEnum getType() {
        return type;
    }

    public void setType(PointOfUseTypeEnum type) {
        this.type = type;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
