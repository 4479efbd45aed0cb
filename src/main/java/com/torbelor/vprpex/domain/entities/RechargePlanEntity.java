/*
 * Holds one recharge plan as three strings, set and read without checks.
 */
package com.torbelor.vprpex.domain.entities;

/**
 * A recharge plan: its code (the amount recharged), the amount to pay and a description.
 */
public class RechargePlanEntity {
    private String code;
    /**
     * Kept as text, so any arithmetic or formatting on it needs parsing by the caller.
     */
    private String amount;
    private String description;

    public RechargePlanEntity() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
