/*
 * Holds one plan's amount and code as strings, with no parsing or checks; toString gives the label
 * shown for the plan.
 */
package com.torbelor.vprpex.presentation.recharge.models;

/**
 * A recharge plan: amount is the plain amount to pay (e.g. "50.00") and code the amount to
 * recharge.
 */
public class RechargePlanVM {
    private String amount;
    private String code;

    public RechargePlanVM() {
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Shown by the plan spinner; the fee lookup parses the amount back by removing "S/. ".
     */
    @Override
    public String toString() {
        // "50.00" becomes "S/. 50.00", and a null amount gives "S/. null".
        return "S/. " + amount;
    }
}
