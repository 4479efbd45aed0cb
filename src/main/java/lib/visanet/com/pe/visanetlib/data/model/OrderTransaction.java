/*
 * Holds one order's token id, purchase number, product id, amount, currency, installment count and
 * billing address, and is nested in both the transaction and the authorization requests. It has
 * setters only: callers fill it in, and it leaves the object as part of a JSON request body.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Orden de la transaccion
 */

public class OrderTransaction {

    //region atributos
    private String tokenId;
    private String purchaseNumber;
    private String productId;
    /**
     * A primitive, so an amount that is never set stays 0.0 rather than being left out.
     */
    private double amount;
    private String currency;
    private int installment;
    private Address billingAddress;
    //endregion

    //region getter & setter
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setPurchaseNumber(String purchaseNumber) {
        this.purchaseNumber = purchaseNumber;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setInstallment(int installment) {
        this.installment = installment;
    }

    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }
    //endregion

}
