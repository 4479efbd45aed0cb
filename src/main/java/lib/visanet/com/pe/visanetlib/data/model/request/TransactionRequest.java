/*
 * Body of the create-transaction call, which VisaNetCreateTransactionRestImpl posts as JSON. It
 * combines channel, merchant and client identifiers and a callback URL with nested order,
 * recurrence, alias, card and customer objects. The same OrderTransaction and Recurrence types are
 * reused by AuthorizationRequest.
 */
package lib.visanet.com.pe.visanetlib.data.model.request;

import lib.visanet.com.pe.visanetlib.data.model.Alias;
import lib.visanet.com.pe.visanetlib.data.model.CardTransaction;
import lib.visanet.com.pe.visanetlib.data.model.Customer;
import lib.visanet.com.pe.visanetlib.data.model.OrderTransaction;
import lib.visanet.com.pe.visanetlib.data.model.Recurrence;

/**
 * Solicitud de creacion de la transaccion
 */

public class TransactionRequest {

    //region atributos
    private String channel;
    /**
     * Sent in the body, while the REST implementation also puts VisaNet.merchantID in the URL
     * path. The two values are set independently of each other.
     */
    private String merchantId;
    private String clientIp;
    private OrderTransaction order;
    private Recurrence recurrence;
    private Alias alias;
    private CardTransaction card;
    private Customer customer;
    private String callbackUrl;
    //endregion

    //region getter & setter
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setOrder(OrderTransaction order) {
        this.order = order;
    }

    public void setRecurrence(Recurrence recurrence) {
        this.recurrence = recurrence;
    }

    public void setAlias(Alias alias) {
        this.alias = alias;
    }

    public void setCard(CardTransaction card) {
        this.card = card;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
    //endregion

}
