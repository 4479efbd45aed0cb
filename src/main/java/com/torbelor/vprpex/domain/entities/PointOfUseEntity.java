/*
 * Holds one point of use with numeric coordinates, a description and a type.
 */
package com.torbelor.vprpex.domain.entities;

/**
 * A point of use (PDV or PEX) with its coordinates as numbers.
 */
public class PointOfUseEntity {
    /**
     * Primitive doubles default to 0.0, so a point whose setters were never called sits at
     * latitude 0, longitude 0 rather than being null.
     */
    private double latitud;
    private double longitud;
    private String description;
    private String type;

    public PointOfUseEntity() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
