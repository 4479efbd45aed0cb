/*
 * Body of the currency conversion call: channel and terminal id plus nested card and order
 * details. VisaNetCurrencyConversionImpl posts it as JSON to the merchant's conversion path, and
 * the answer comes back as raw text, not as a parsed object.
 */
package lib.visanet.com.pe.visanetlib.data.model.request;

import lib.visanet.com.pe.visanetlib.data.model.CardConversion;
import lib.visanet.com.pe.visanetlib.data.model.OrderConversion;

/**
 * Solicitud de conversion de moneda
 */

public class CurrencyConversionRequest {

    //region atributos
    private String channel;
    private String terminalId;
    private CardConversion card;
    private OrderConversion order;
    //endregion

    //region getter & setter
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setCard(CardConversion card) {
        this.card = card;
    }

    public void setOrder(OrderConversion order) {
        this.order = order;
    }
    //endregion

}
