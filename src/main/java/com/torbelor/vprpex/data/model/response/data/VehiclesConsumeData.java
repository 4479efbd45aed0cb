/*
 * Gson fills the plate and the detail list by reflection, and the getters return them as received.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One vehicle's consumption: its encrypted plate and the detail lines.
 */
public class VehiclesConsumeData {
    @SerializedName("Plate")
    private String plate;
    /**
     * Null, not empty, when the reply has no "DetailConsume" key, so callers must test for null
     * before iterating.
     */
    @SerializedName("DetailConsume")
    private List<DetailConsumeData> detailConsumeDatas;

    public String getPlate() {
        return plate;
    }

    public List<DetailConsumeData> getDetailConsumeDatas() {
        return detailConsumeDatas;
    }
}
