/*
 * Gson fills this holder by reflection and it offers only getters. Each getter returns the string
 * exactly as received, so decrypting is left to the caller. A missing key leaves its field null.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * An establishment from Home/GetPointsOfUsePex, every value encrypted. The same JSON is read as
 * PointOfUseResultData, so both map the same keys.
 */
public class EstablishmentResultData {
    @SerializedName("Description")
    private String description;
    /**
     * The field and getter are spelled "latitud", but the annotation decides the mapping, so they
     * still read the "Latitude" key.
     */
    @SerializedName("Latitude")
    private String latitud;
    @SerializedName("Longitude")
    private String longitude;
    @SerializedName("Type")
    private String type;

    public String getDescription() {
        return description;
    }

    public String getLatitud() {
        return latitud;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getType() {
        return type;
    }
}
