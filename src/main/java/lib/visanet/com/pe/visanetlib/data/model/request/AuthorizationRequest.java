/*
 * Gathers what an authorization call sends: terminal id and channel, flags for unattended
 * terminals and countability, the capture type, and nested order, card holder, recurrence,
 * antifraud and currency conversion objects. VisaNetAuthorizationAPI.authorization takes it as its
 * input. The currencyConversion field has the same type that CurrencyConversionResponse returns,
 * so a parsed offer can be set here as it is.
 */
package lib.visanet.com.pe.visanetlib.data.model.request;

import lib.visanet.com.pe.visanetlib.data.model.CardHolder;
import lib.visanet.com.pe.visanetlib.data.model.CyberSource;
import lib.visanet.com.pe.visanetlib.data.model.OrderTransaction;
import lib.visanet.com.pe.visanetlib.data.model.Recurrence;
import lib.visanet.com.pe.visanetlib.data.model.temp.CurrencyConversion;

/**
 * Solicitud de Autorizacion
 */

public class AuthorizationRequest {

    //region atributos
    private String terminalId;
    private String channel;
    /**
     * Primitive flags default to false, so a request that never sets them still carries false.
     */
    private boolean terminalUnattended;
    private String captureType;
    private boolean countable;
    /**
     * Stores a reference to the caller's OrderTransaction, so changes made to that object before
     * the request is serialized still appear in the body.
     */
    private OrderTransaction order;
    private CardHolder cardHolder;
    private Recurrence recurrence;
    private CyberSource antifraud;
    private CurrencyConversion currencyConversion;
    //endregion

    //region getter & setter
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTerminalUnattended(boolean terminalUnattended) {
        this.terminalUnattended = terminalUnattended;
    }

    public void setCaptureType(String captureType) {
        this.captureType = captureType;
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
    }

    public void setOrder(OrderTransaction order) {
        this.order = order;
    }

    public void setCardHolder(CardHolder cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setRecurrence(Recurrence recurrence) {
        this.recurrence = recurrence;
    }

    public void setAntifraud(CyberSource antifraud) {
        this.antifraud = antifraud;
    }

    public void setCurrencyConversion(CurrencyConversion currencyConversion) {
        this.currencyConversion = currencyConversion;
    }
    //endregion

}
