/*
 * Gathers the seven string values of one operation-number request, from client and total to
 * payment method and session. Each value is bound to a PascalCase JSON key by @SerializedName.
 * Every value, including Total, is a String, so the caller sets the text format of amounts before
 * they are sent.
 */
package com.torbelor.vprpex.data.model.request;

import com.google.gson.annotations.SerializedName;

public class OperationNumberRequestData {

    @SerializedName("Client")
    private String client;

    /**
     * Sent as a JSON string, not a number. For example, setTotal("25.5") goes out as "25.5"
     * exactly as given.
     */
    @SerializedName("Total")
    private String total;

    @SerializedName("PaymentMethod")
    private String paymentMethod;

    @SerializedName("SystemSession")
    private String systemSession;

    @SerializedName("TradeNumber")
    private String tradeNumber;

    @SerializedName("BusinessOperation")
    private String businessOperation;

    /**
     * The Java name codeDevice and its accessors map to the wire key KeyAndroid. Look for
     * KeyAndroid when tracing this value in the payload.
     */
    @SerializedName("KeyAndroid")
    private String codeDevice;

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getSystemSession() {
        return systemSession;
    }

    public void setSystemSession(String systemSession) {
        this.systemSession = systemSession;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getBusinessOperation() {
        return businessOperation;
    }

    public void setBusinessOperation(String businessOperation) {
        this.businessOperation = businessOperation;
    }

    public String getCodeDevice() {
        return codeDevice;
    }

    public void setCodeDevice(String codeDevice) {
        this.codeDevice = codeDevice;
    }
}
