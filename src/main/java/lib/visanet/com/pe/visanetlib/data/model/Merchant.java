/*
 * Merchant settings: pay and subscribe button labels in Spanish and English, five feature flags,
 * the currency code and symbol, and the logo. Every field has a getter, but only the logo has a
 * setter, so the others keep null or false unless filled by reflection.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Configuracion del comercio
 */

public class Merchant {

    //region atributos
    private String payButtonEs;
    private String payButtonEn;
    private String subscribeButtonEs;
    private String subscribeButtonEn;
    private boolean recurrencyEnabled;
    private boolean multimarca;
    private boolean showFirstNameLastNameEnabled;
    private boolean tokenizationEnabled;
    private boolean installments;
    private String currency;
    private String currencySymbol;
    private String commerceLogo;
    //endregion

    //region getter & setter
    public String getPayButtonEs() {
        return payButtonEs;
    }

    public String getPayButtonEn() {
        return payButtonEn;
    }

    public String getSubscribeButtonEs() {
        return subscribeButtonEs;
    }

    public String getSubscribeButtonEn() {
        return subscribeButtonEn;
    }

    /**
     * The boolean getters use the get prefix rather than is, unlike those in CardRetrieve.
     */
    public boolean getRecurrencyEnabled() {
        return recurrencyEnabled;
    }

    public boolean getMultimarca() {
        return multimarca;
    }

    public boolean getShowFirstNameLastNameEnabled() {
        return showFirstNameLastNameEnabled;
    }

    public boolean getTokenizationEnabled() {
        return tokenizationEnabled;
    }

    public boolean getInstallments() {
        return installments;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCommerceLogo() {
        return commerceLogo;
    }

    /**
     * The only setter, so the logo is the one value code can replace once the object exists.
     */
    public void setCommerceLogo(String commerceLogo) {
        this.commerceLogo = commerceLogo;
    }
    //endregion

}
