/*
 * Holds the values of the recharge-session request as strings. Gson writes each one under the
 * PascalCase key named in its annotation. The class offers setters only, and a field left unset is
 * null, which Gson leaves out of the body by default.
 */
package com.torbelor.vprpex.data.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of Pasarela/GetSystemSession, every value encrypted. The device code travels as
 * "KeyAndroid", as in OperationNumberRequestData.
 */
public class RechargeSessionRequestData {
    @SerializedName("Plate")
    private String plate;
    @SerializedName("DocumentType")
    private String documentType;
    @SerializedName("DocumentNumber")
    private String documentNumber;
    /**
     * The Java name differs from the JSON key. Renaming the field does not change the request, but
     * changing the annotation changes the key the server receives.
     */
    @SerializedName("KeyAndroid")
    private String deviceCode;
    /**
     * The amount is a string, so its format is exactly what the caller passes in.
     */
    @SerializedName("Total")
    private String total;
    @SerializedName("PaymentMethod")
    private String paymentMethod;
    @SerializedName("TradeNumber")
    private String tradeNumber;
    @SerializedName("BusinessOperation")
    private String businessOperation;

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public void setBusinessOperation(String businessOperation) {
        this.businessOperation = businessOperation;
    }
}
