/*
 * Pairs a token with a medio value under the JSON keys Token and Medio.
 */
package com.torbelor.vprpex.data.model.request;

import com.google.gson.annotations.SerializedName;

public class TokenRequestData {

   @SerializedName("Token")
   private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String nrtoken) {
        this.token = nrtoken;
    }

    @SerializedName("Medio")
    private String medio;

    public String getMedio() {
        return medio;
    }

    /**
     * The parameter is named brand, but its value is stored in medio and sent under the key Medio.
     */
    public void setMedio(String brand) {
        this.medio = brand;
    }

}
