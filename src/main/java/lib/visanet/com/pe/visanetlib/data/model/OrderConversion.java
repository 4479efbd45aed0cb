/*
 * Currency and amount of an order to convert. The amount is a double, 0.0 until set, so a value
 * such as 10.1 is stored as the nearest binary fraction.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Orden para la conversion de moneda
 */

public class OrderConversion {

    //region atributos
    private String currency;
    private double amount;
    //endregion

    //region getter & setter
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
    //endregion

}
