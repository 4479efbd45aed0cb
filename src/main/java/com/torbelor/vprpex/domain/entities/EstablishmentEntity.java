/*
 * Carries one map establishment as four strings, filled by setters and read by getters with no
 * conversion or checks.
 */
package com.torbelor.vprpex.domain.entities;

/**
 * An establishment shown on the map; coordinates are kept as the decrypted text.
 */
public class EstablishmentEntity {
    private String description;
    /**
     * The coordinates stay as text, so parsing them into numbers is left to whoever reads them.
     * Note that the field spells "latitud" but "longitude".
     */
    private String latitud;
    private String longitude;
    private String type;

    public EstablishmentEntity() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
