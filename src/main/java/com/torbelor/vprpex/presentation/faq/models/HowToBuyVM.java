/*
 * Holds one contact channel as a plain mutable pair of a HowToBuyTypeEnum category and its text
 * value; neither setter checks what it is given.
 */
package com.torbelor.vprpex.presentation.faq.models;

import com.torbelor.vprpex.presentation.models.enums.HowToBuyTypeEnum;

/**
 * One contact channel: its type (null for an unknown category) and its value (phone number,
 * e-mail or web host).
 */
public class HowToBuyVM {
    private String value;
    private HowToBuyTypeEnum type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public HowToBuyTypeEnum getType() {
        return type;
    }

    public void setType(HowToBuyTypeEnum type) {
        this.type = type;
    }
}
