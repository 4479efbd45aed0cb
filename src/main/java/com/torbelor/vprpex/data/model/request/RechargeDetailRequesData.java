/*
 * Describes one detail entry of a recharge, and RechargeRequestData holds a list of these under
 * the Detail key. Each of its five String fields is bound to a PascalCase JSON key by
 * @SerializedName.
 */
package com.torbelor.vprpex.data.model.request;

import com.google.gson.annotations.SerializedName;

public class RechargeDetailRequesData {

    /**
     * AmountPayable and AmountRecharge are separate keys holding text amounts. The two can carry
     * different values, and neither is checked or converted here.
     */
    @SerializedName("AmountPayable")
    private String amountPayable;

    @SerializedName("AmountRecharge")
    private String amountRecharge;

    @SerializedName("DocumentNumber")
    private String documentNumber;

    @SerializedName("Plate")
    private String plate;

    @SerializedName("BusinessName")
    private String businessName;

    public String getAmountPayable() {
        return amountPayable;
    }

    public void setAmountPayable(String amountPayable) {
        this.amountPayable = amountPayable;
    }

    public String getAmountRecharge() {
        return amountRecharge;
    }

    public void setAmountRecharge(String amountRecharge) {
        this.amountRecharge = amountRecharge;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
