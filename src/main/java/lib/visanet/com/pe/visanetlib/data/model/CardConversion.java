/*
 * Two card strings, the BIN and the last four digits, each null until set; there are no getters
 * and no length checks.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Tarjeta para la conversion de moneda
 */

public class CardConversion {

    //region atributos
    private String binNumber;
    private String last4Digits;
    //endregion

    //region getter & setter
    public void setBinNumber(String binNumber) {
        this.binNumber = binNumber;
    }

    public void setLast4Digits(String last4Digits) {
        this.last4Digits = last4Digits;
    }
    //endregion

}
