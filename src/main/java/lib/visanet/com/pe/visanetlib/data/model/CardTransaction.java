/*
 * Card data for one payment: either a saved token id, or a number, CVV2 and expiry, plus a verify
 * flag and an alias name. It has setters only, and the expiry month and year are ints with no
 * range check, so a month of 13 is stored as given.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Tarjeta de la transaccion
 */

public class CardTransaction {

    //region atributos
    private String tokenId;
    private String cardNumber;
    private String cvv2;
    /**
     * Both ints are 0 until set.
     */
    private int expirationMonth;
    private int expirationYear;
    private boolean verify;
    private String cardAliasName;
    //endregion

    //region getter & setter
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public void setExpirationMonth(int expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public void setExpirationYear(int expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public void setCardAliasName(String cardAliasName) {
        this.cardAliasName = cardAliasName;
    }
    //endregion

}
