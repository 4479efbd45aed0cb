/*
 * Gson fills the single message field by reflection; a missing key leaves it null.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * Result of Pasarela/PasarelaRecharge.
 */
public class RechargeResultData {
    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }
}
