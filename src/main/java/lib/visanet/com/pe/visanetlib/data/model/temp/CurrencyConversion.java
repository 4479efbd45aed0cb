/*
 * Read-only conversion offer filled by JSON parsing: a currency code, an amount and two rates. It
 * is both the payload of CurrencyConversionResponse and a field of AuthorizationRequest, so one
 * parsed instance can be passed on into an authorization.
 */
package lib.visanet.com.pe.visanetlib.data.model.temp;

/**
 * Conversion de moneda ofrecida (se reenvia en la autorizacion)
 */

public class CurrencyConversion {

    //region atributos
    private String currencyCodeAlpha;
    private double amount;
    private double exchangeRate;
    private double wholeSaleRate;
    //endregion

    //region getter & setter
    public String getCurrencyCodeAlpha() {
        return currencyCodeAlpha;
    }

    public double getAmount() {
        return amount;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public double getWholeSaleRate() {
        return wholeSaleRate;
    }
    //endregion

}
