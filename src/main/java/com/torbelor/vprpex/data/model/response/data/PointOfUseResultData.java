/*
 * Gson fills this holder by reflection, and its getters return the raw strings. Decrypting is left
 * to the caller, and a missing key leaves its field null.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * A point of use from Home/GetPointsOfUsePex, every value encrypted (keys shared with
 * EstablishmentResultData).
 */
public class PointOfUseResultData {
    /**
     * The annotations must stay identical to EstablishmentResultData's so the same JSON fills both
     * classes.
     */
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;
    @SerializedName("Description")
    private String description;
    @SerializedName("Type")
    private String type;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }
}
