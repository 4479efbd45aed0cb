/*
 * Plain mutable bean describing a saved card alias: an identifier and display name, a CVV2 value,
 * a requestCVV2 flag and a user token. Each field has a getter and setter with no checks, so any
 * value, null included, is stored as given.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Clase con caracteristicas de Alias de Tarjeta
 */

public class Alias {

    //region atributos
    private String aliasId;
    private String aliasName;
    private String cvv2;
    /**
     * Primitive, so it reads false until setRequestCVV2 is called.
     */
    private boolean requestCVV2;
    private String userToken;
    //endregion

    //region getter & setter
    public String getAliasId() {
        return aliasId;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public boolean isRequestCVV2() {
        return requestCVV2;
    }

    public void setRequestCVV2(boolean requestCVV2) {
        this.requestCVV2 = requestCVV2;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
    //endregion

}
