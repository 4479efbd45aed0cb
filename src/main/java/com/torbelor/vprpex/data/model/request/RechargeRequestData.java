/*
 * Builds the body of a recharge request. It holds the client, payment method, recharge type,
 * payment state and transaction data as strings, plus a list of RechargeDetailRequesData entries
 * under Detail. Every field gets its JSON key from @SerializedName; most keys are PascalCase, but
 * idtoken and result are lowercase, so the wire names must be matched exactly. setDetail keeps the
 * caller's list reference, so later changes made through that reference appear in this request.
 */
package com.torbelor.vprpex.data.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeRequestData {

    @SerializedName("Client")
    private String client;

    /**
     * With Gson's default settings a null list is left out of the output and an empty list is
     * written as [], so the receiver sees the two cases differently.
     */
    @SerializedName("Detail")
    private List<RechargeDetailRequesData> detail;

    @SerializedName("PaymentMethod")
    private String paymentMethod;

    @SerializedName("RechargeType")
    private String rechargeType;

    @SerializedName("StatePaymentMethod")
    private String statePaymentMethod;

    @SerializedName("TransactionCode")
    private String transactionCode;

    @SerializedName("UnexusSession")
    private String unexusSession;

    /**
     * This key is lowercase, unlike most keys here. Changing it to PascalCase would change the
     * name the receiver sees.
     */
    @SerializedName("idtoken")
    private String idtoken;

    @SerializedName("result")
    private String result;

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public List<RechargeDetailRequesData> getDetail() {
        return detail;
    }

    public void setDetail(List<RechargeDetailRequesData> detail) {
        this.detail = detail;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getStatePaymentMethod() {
        return statePaymentMethod;
    }

    public void setStatePaymentMethod(String statePaymentMethod) {
        this.statePaymentMethod = statePaymentMethod;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public String getUnexusSession() {
        return unexusSession;
    }

    public void setUnexusSession(String unexusSession) {
        this.unexusSession = unexusSession;
    }

    public String getIdtoken() {
        return idtoken;
    }

    public void setIdtoken(String idtoken) {
        this.idtoken = idtoken;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
