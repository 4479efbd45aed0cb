/*
 * Maps one vehicle balance entry from JSON into four String fields through Gson, with null for any
 * absent key.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

public class VehiclesBalanceData {
    @SerializedName("CustomerID")
    private String customerID;
    @SerializedName("Plate")
    private String plate;
    /**
     * The JSON key "PEXNumber" fills pEXNumber, whose accessors are getpEXNumber and setpEXNumber.
     */
    @SerializedName("PEXNumber")
    private String pEXNumber;
    /**
     * Text, not a number; nothing here parses it.
     */
    @SerializedName("Amount")
    private String amount;

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getpEXNumber() {
        return pEXNumber;
    }

    public void setpEXNumber(String pEXNumber) {
        this.pEXNumber = pEXNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
