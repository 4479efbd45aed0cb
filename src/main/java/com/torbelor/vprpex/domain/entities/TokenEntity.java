/*
 * Plain holder pairing a token number string with a brand string. Both are null after the no-arg
 * constructor and are set through the two-argument constructor or the setters, with no checks.
 */
package com.torbelor.vprpex.domain.entities;

public class TokenEntity {
    private String nrtoken;
    private String brand;

    public TokenEntity() {
    }

    public TokenEntity(String nrtoken, String brand) {
        this.nrtoken = nrtoken;
        this.brand = brand;
    }

    public String getNrtoken() {
        return nrtoken;
    }

    public void setNrtoken(String nrtoken) {
        this.nrtoken = nrtoken;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
