/*
 * Wrapper for a JSON reply whose currencyConversion key holds a CurrencyConversion object, which
 * is read through the getter.
 */
package lib.visanet.com.pe.visanetlib.data.model.temp;

/**
 * Respuesta de la conversion de moneda
 */

public class CurrencyConversionResponse {

    //region atributos
    private CurrencyConversion currencyConversion;
    //endregion

    //region getter & setter
    public CurrencyConversion getCurrencyConversion() {
        return currencyConversion;
    }
    //endregion

}
