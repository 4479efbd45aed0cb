/*
 * Gson fills the four fields by reflection, and the getters return them exactly as received. A key
 * missing from the reply leaves its field null.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * An offer from Home/GetOffers, every value encrypted.
 */
public class OfferResultData {
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    /**
     * The image address arrives encrypted like the other fields, so it must be decrypted before it
     * is loaded.
     */
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("Type")
    private String type;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }
}
