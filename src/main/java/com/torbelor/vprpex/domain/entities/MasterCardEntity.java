/*
 * Holds twenty-three text fields describing a card transaction and its response in a plain mutable
 * object. Nothing is parsed, validated or converted: each getter returns exactly the String last
 * given to its setter or to the full constructor. An object from the no-arg constructor has every
 * field null until set. Unlike the other entities, it is not Parcelable, so it cannot go into a
 * Parcel as it stands.
 */
package com.torbelor.vprpex.domain.entities;

public class MasterCardEntity {

    /**
     * Field names start with a capital letter, so each setter assigns its field without this; the
     * parameter differs only in the case of its first letter.
     */
    private String RequestCode;
    private String TransactionCardBrand;
    private String TransactionResult;
    private String MerchantCode;
    private String BuyerTokenId;
    private String TransactionOrderNumber;
    private String TransactionCurrency;
    /**
     * Currency and amount are kept as separate Strings; no currency is applied to the amount, and
     * no numeric rounding happens here.
     */
    private String TransactionAmount;
    private String TransactionReferenceNumber;
    private String TransactionAuthorizationCode;
    private String TransactionCard;
    private String TransactionCountry;
    /**
     * The four Cuota fields follow the same plain-text rule: a value such as 3, or a date, is held
     * as whatever text was passed in, with no parsing.
     */
    private String TransactionCuotasNumber;
    private String TransactionFirstCuotaDate;
    private String TransactionCuotaCurrency;
    private String TransactionCuotaAmount;
    /**
     * TransactionId is separate from TransactionOrderNumber and TransactionReferenceNumber, and
     * nothing here links or checks the three.
     */
    private String TransactionId;
    /**
     * Authorization date and time are two separate Strings; nothing here combines them or checks
     * their format.
     */
    private String TransactionAuthorizationDate;
    private String TransactionAuthorizationTime;
    /**
     * The attempt figures are Strings too, so comparing them as numbers needs parsing by the
     * caller.
     */
    private String NumberAttemptDeniedDay;
    private String NumberAttemptApprovedDay;
    /**
     * ResponseCode and ResponseMessage stand apart from RequestCode and TransactionResult, and
     * nothing here checks any of them against the others.
     */
    private String ResponseCode;
    private String ResponseMessage;

    /**
     * Leaves all twenty-three fields null; callers fill in only the ones they need through the
     * setters.
     */
    public MasterCardEntity() {
    }

    /**
     * Parameters map one to one onto the fields in declaration order. With twenty-three String
     * parameters, swapping two arguments still compiles and silently stores values in the wrong
     * fields, so callers must match the order above. A field added later needs a new parameter, an
     * assignment and an accessor pair.
     */
    public MasterCardEntity(String requestCode, String transactionCardBrand, String transactionResult, String merchantCode, String buyerTokenId, String transactionOrderNumber, String transactionCurrency, String transactionAmount, String transactionReferenceNumber, String transactionAuthorizationCode, String transactionCard, String transactionCountry, String transactionCuotasNumber, String transactionFirstCuotaDate, String transactionCuotaCurrency, String transactionCuotaAmount, String transactionId, String transactionAuthorizationDate, String transactionAuthorizationTime, String numberAttemptDeniedDay, String numberAttemptApprovedDay, String responseCode, String responseMessage) {
        RequestCode = requestCode;
        TransactionCardBrand = transactionCardBrand;
        TransactionResult = transactionResult;
        MerchantCode = merchantCode;
        BuyerTokenId = buyerTokenId;
        TransactionOrderNumber = transactionOrderNumber;
        TransactionCurrency = transactionCurrency;
        TransactionAmount = transactionAmount;
        TransactionReferenceNumber = transactionReferenceNumber;
        TransactionAuthorizationCode = transactionAuthorizationCode;
        TransactionCard = transactionCard;
        TransactionCountry = transactionCountry;
        TransactionCuotasNumber = transactionCuotasNumber;
        TransactionFirstCuotaDate = transactionFirstCuotaDate;
        TransactionCuotaCurrency = transactionCuotaCurrency;
        TransactionCuotaAmount = transactionCuotaAmount;
        TransactionId = transactionId;
        TransactionAuthorizationDate = transactionAuthorizationDate;
        TransactionAuthorizationTime = transactionAuthorizationTime;
        NumberAttemptDeniedDay = numberAttemptDeniedDay;
        NumberAttemptApprovedDay = numberAttemptApprovedDay;
        ResponseCode = responseCode;
        ResponseMessage = responseMessage;
    }

    /**
     * Getters hand back the stored reference; Strings are immutable, so callers cannot change the
     * entity through them.
     */
    public String getRequestCode() {
        return RequestCode;
    }

    public void setRequestCode(String requestCode) {
        RequestCode = requestCode;
    }

    public String getTransactionCardBrand() {
        return TransactionCardBrand;
    }

    public void setTransactionCardBrand(String transactionCardBrand) {
        TransactionCardBrand = transactionCardBrand;
    }

    public String getTransactionResult() {
        return TransactionResult;
    }

    public void setTransactionResult(String transactionResult) {
        TransactionResult = transactionResult;
    }

    public String getMerchantCode() {
        return MerchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        MerchantCode = merchantCode;
    }

    public String getBuyerTokenId() {
        return BuyerTokenId;
    }

    public void setBuyerTokenId(String buyerTokenId) {
        BuyerTokenId = buyerTokenId;
    }

    public String getTransactionOrderNumber() {
        return TransactionOrderNumber;
    }

    public void setTransactionOrderNumber(String transactionOrderNumber) {
        TransactionOrderNumber = transactionOrderNumber;
    }

    public String getTransactionCurrency() {
        return TransactionCurrency;
    }

    public void setTransactionCurrency(String transactionCurrency) {
        TransactionCurrency = transactionCurrency;
    }

    public String getTransactionAmount() {
        return TransactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        TransactionAmount = transactionAmount;
    }

    public String getTransactionReferenceNumber() {
        return TransactionReferenceNumber;
    }

    public void setTransactionReferenceNumber(String transactionReferenceNumber) {
        TransactionReferenceNumber = transactionReferenceNumber;
    }

    public String getTransactionAuthorizationCode() {
        return TransactionAuthorizationCode;
    }

    public void setTransactionAuthorizationCode(String transactionAuthorizationCode) {
        TransactionAuthorizationCode = transactionAuthorizationCode;
    }

    /**
     * TransactionCard is stored exactly as given; this class does no formatting or shortening of
     * its text.
     */
    public String getTransactionCard() {
        return TransactionCard;
    }

    public void setTransactionCard(String transactionCard) {
        TransactionCard = transactionCard;
    }

    public String getTransactionCountry() {
        return TransactionCountry;
    }

    public void setTransactionCountry(String transactionCountry) {
        TransactionCountry = transactionCountry;
    }

    public String getTransactionCuotasNumber() {
        return TransactionCuotasNumber;
    }

    public void setTransactionCuotasNumber(String transactionCuotasNumber) {
        TransactionCuotasNumber = transactionCuotasNumber;
    }

    public String getTransactionFirstCuotaDate() {
        return TransactionFirstCuotaDate;
    }

    public void setTransactionFirstCuotaDate(String transactionFirstCuotaDate) {
        TransactionFirstCuotaDate = transactionFirstCuotaDate;
    }

    public String getTransactionCuotaCurrency() {
        return TransactionCuotaCurrency;
    }

    public void setTransactionCuotaCurrency(String transactionCuotaCurrency) {
        TransactionCuotaCurrency = transactionCuotaCurrency;
    }

    public String getTransactionCuotaAmount() {
        return TransactionCuotaAmount;
    }

    public void setTransactionCuotaAmount(String transactionCuotaAmount) {
        TransactionCuotaAmount = transactionCuotaAmount;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getTransactionAuthorizationDate() {
        return TransactionAuthorizationDate;
    }

    public void setTransactionAuthorizationDate(String transactionAuthorizationDate) {
        TransactionAuthorizationDate = transactionAuthorizationDate;
    }

    public String getTransactionAuthorizationTime() {
        return TransactionAuthorizationTime;
    }

    public void setTransactionAuthorizationTime(String transactionAuthorizationTime) {
        TransactionAuthorizationTime = transactionAuthorizationTime;
    }

    public String getNumberAttemptDeniedDay() {
        return NumberAttemptDeniedDay;
    }

    public void setNumberAttemptDeniedDay(String numberAttemptDeniedDay) {
        NumberAttemptDeniedDay = numberAttemptDeniedDay;
    }

    public String getNumberAttemptApprovedDay() {
        return NumberAttemptApprovedDay;
    }

    public void setNumberAttemptApprovedDay(String numberAttemptApprovedDay) {
        NumberAttemptApprovedDay = numberAttemptApprovedDay;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    /**
     * No equals, hashCode or toString overrides exist, so two entities with identical fields are
     * still different objects for equals and in hash-based collections.
     */
    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }
}
