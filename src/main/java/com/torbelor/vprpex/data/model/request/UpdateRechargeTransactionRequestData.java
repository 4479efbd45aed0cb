/*
 * Holds the four strings that update a recharge transaction: operation number, payment method id,
 * session channel and result. Each is bound to a JSON key by @SerializedName, and nothing here
 * checks or converts the values.
 */
package com.torbelor.vprpex.data.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdateRechargeTransactionRequestData {

    @SerializedName("OperationNumber")
    private String operationNumber;

    @SerializedName("PaymentMethodId")
    private String paymentMethodId;

    @SerializedName("SessionChannel")
    private String sessionChannel;

    /**
     * The key result is lowercase, matching the result key in RechargeRequestData rather than the
     * PascalCase keys of the other three fields here.
     */
    @SerializedName("result")
    private String result;

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getPaymentMethodId() {
        return this.paymentMethodId;
    }

    public void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    public String getOperationNumber() {
        return this.operationNumber;
    }

    public void setSessionChannel(String sessionChannel) {
        this.sessionChannel = sessionChannel;
    }

    public String getSessionChannel() {
        return this.sessionChannel;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
