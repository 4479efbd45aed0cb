/*
 * Gson fills both fields by reflection. The getters return the received strings unchanged, and a
 * missing key leaves its field null.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * A channel from Home/GetHowtoBuy: its category and value, both encrypted.
 */
public class HowToBuyResultData {
    @SerializedName("Category")
    private String category;
    @SerializedName("Value")
    private String value;

    public String getCategory() {
        return category;
    }

    public String getValue() {
        return value;
    }
}
