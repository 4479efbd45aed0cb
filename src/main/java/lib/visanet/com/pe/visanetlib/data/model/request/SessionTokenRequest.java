/*
 * Body of the session token call, which VisaNetCreateSessionTokenRestImpl posts as JSON: the
 * channel, the amount, a recurrence maximum and antifraud data.
 */
package lib.visanet.com.pe.visanetlib.data.model.request;

import lib.visanet.com.pe.visanetlib.data.model.CyberSource;

/**
 * Solicitud del token de sesion
 */

public class SessionTokenRequest {

    //region atributos
    private String channel;
    private double amount;
    /**
     * A primitive, so it is zero when unset.
     */
    private double recurrenceMaxAmount;
    private CyberSource antifraud;
    //endregion

    //region getter & setter
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setRecurrenceMaxAmount(double recurrenceMaxAmount) {
        this.recurrenceMaxAmount = recurrenceMaxAmount;
    }

    public void setAntifraud(CyberSource antifraud) {
        this.antifraud = antifraud;
    }
    //endregion

}
