/*
 * Gson fills the three fields by reflection, and the getters return them as received. A key
 * missing from the reply leaves its field null.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * A recharge plan from Pasarela/GetRechargePlanByPlaca: Code is the amount recharged, Amount the
 * amount to pay.
 */
public class RechargePlanResultData {
    /**
     * Despite its name, this field holds the amount recharged, not an identifier.
     */
    @SerializedName("Code")
    private String code;
    @SerializedName("Amount")
    private String amount;
    @SerializedName("Description")
    private String description;

    public String getCode() {
        return code;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
