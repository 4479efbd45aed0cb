/*
 * Pairs a channel category with its value as two unchecked strings.
 */
package com.torbelor.vprpex.domain.entities;

/**
 * A contact or purchase channel: its category and its value.
 */
public class HowToBuyEntity {
    private String category;
    private String value;

    public HowToBuyEntity() {
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
