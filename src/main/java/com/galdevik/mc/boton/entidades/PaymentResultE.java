package com.galdevik.mc.boton.entidades;

import java.io.Serializable;

/**
 * Result of a payment transaction; setters are protected so only this package fills it, while
 * callers read through public getters.
 */
public class PaymentResultE implements Serializable{
	/**
	 * Clase con los datos verificados del resultado de una transaccion de pago,
	 */
	private static final long serialVersionUID = 4855795096304553360L;
	
	/**
	 * Identificador de la constante del intent
	 */
	public static final String PAYMENT_RESULT =  "com.galdevik.mc.boton";
	
	/**
	 * Kept as a String here although PaymentInfoE holds the request code as an int, so comparisons
	 * need a conversion.
	 */
	private String requestCode =""; 				//Corresponde al codigo enviado
	/**
	 * Fields marked with -1 hold that value when the attribute could not be read from the
	 * response; check for it before using the value.
	 */
	private String transactionCardBrand = ""; 		//-- codigo -1 indica que no se pudo extraer el atributo del xml
	private String transactionResult = ""; 			//-- codigo -1 indica que no se pudo extraer el atributo del xml
	private String merchantCode = "";				//-- codigo -1 indica que no se pudo extraer el atributo del xml
	private String buyerTokenId = ""; 				//-- codigo -1 indica que no se pudo extraer el atributo del xml
	private String transactionOrderNumber = ""; 	//-- codigo -1 indica que no se pudo extraer el atributo del xml
	private String transactionCurrency = ""; 		//-- codigo -1 indica que no se pudo extraer el atributo del xml
	/**
	 * For numeric fields the -1 marker arrives as -1.0 or -1, so a negative amount or count means
	 * missing rather than a real value.
	 */
	private double transactionAmount = 0.0;    		//-- codigo -1 indica que no se pudo extraer el atributo del xml
	/**
	 * Reference number, authorization code and auth date are built from two values joined as
	 * value1/value2.
	 */
	private String transactionReferenceNumber = ""; //-- todo  - para obtener este valor se obtiene - valor1/valor2
	private String transactionAuthorizationCode = ""; //-- todo  - para obtener este valor se obtiene - valor1/valor2
	private String transactionCard = "";			//String- xml - card
    private String transactionCountry = "";			//String- xml - country;
    private int transactionCuotasNumber = 0;		//int(numero de cuotas) -- codigo -1 indica que no se pudo extraer el atributo del xml
    /**
     * First installment date uses YYYY-MM-DD, unlike the DD/MM/YYYY date format used on the
     * request side.
     */
    private String transactionFirstCuotaDate = "";  //String- xml - firstCuotaDate; --- formato de dia = YYYY-MM-DD
    private String transactionCuotaCurrency = "";	//String- xml - cuota currency;
    private double transactionCuotaAmount = 0.0;	//double- xml -cuota amount  -- codigo -1 indica que no se pudo extraer el atributo del xml
    private String transactionId = "";				//String.  xml - transactionId - 
    private String transactionAuthDate = "";        // string -- todo  - para obtener este valor se obtiene - valor1/valor2
    private String transactionAuthorizationTime = "";//String- xml - AuthorizationTime;
    private String responseCode = "";				//String-- codigo -1 indica que no se pudo extraer el atributo del xml
    private String responseMessage = "";			//String - xml - responseMessage;
    private int numberAttemptDeniedDay = 0;
    private int numberAttemptApprovedDay = 0;
	
	public String getTransactionCardBrand() {
		return transactionCardBrand;
	}
	protected void setTransactionCardBrand(String transactionCardBrand) {
		this.transactionCardBrand = transactionCardBrand;
	}
	public String getTransactionResult() {
		return transactionResult;
	}
	protected void setTransactionResult(String transactionResult) {
		this.transactionResult = transactionResult;
	}
	public String getMerchantCode() {
		return merchantCode;
	}
	protected void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}
	public String getBuyerTokenId() {
		return buyerTokenId;
	}
	protected void setBuyerTokenId(String buyerTokenId) {
		this.buyerTokenId = buyerTokenId;
	}
	public String getTransactionOrderNumber() {
		return transactionOrderNumber;
	}
	protected void setTransactionOrderNumber(String transactionOrderNumber) {
		this.transactionOrderNumber = transactionOrderNumber;
	}
	public String getTransactionCurrency() {
		return transactionCurrency;
	}
	protected void setTransactionCurrency(String transactionCurrency) {
		this.transactionCurrency = transactionCurrency;
	}
	public double getTransactionAmount() {
		return transactionAmount;
	}
	protected void setTransactionAmount(double transactionAmount) {
		this.transactionAmount = transactionAmount;
	}
	public String getTransactionReferenceNumber() {
		return transactionReferenceNumber;
	}
	protected void setTransactionReferenceNumber(String transactionReferenceNumber) {
		this.transactionReferenceNumber = transactionReferenceNumber;
	}
	/**
	 * Getter and setter names shorten the field name; the stored field is
	 * transactionAuthorizationCode.
	 */
	public String getTransactionAuthCode() {
		return transactionAuthorizationCode;
	}
	protected void setTransactionAuthCode(String transactionAuthorizationCode) {
		this.transactionAuthorizationCode = transactionAuthorizationCode;
	}
	public String getTransactionCard() {
		return transactionCard;
	}
	protected void setTransactionCard(String transactionCard) {
		this.transactionCard = transactionCard;
	}
	public String getTransactionCountry() {
		return transactionCountry;
	}
	protected void setTransactionCountry(String transactionCountry) {
		this.transactionCountry = transactionCountry;
	}
	public int getTransactionCuotasNumber() {
		return transactionCuotasNumber;
	}
	protected void setTransactionCuotasNumber(int transactionCuotasNumber) {
		this.transactionCuotasNumber = transactionCuotasNumber;
	}
	public String getTransactionFirstCuotaDate() {
		return transactionFirstCuotaDate;
	}
	protected void setTransactionFirstCuotaDate(String transactionFirstCuotaDate) {
		this.transactionFirstCuotaDate = transactionFirstCuotaDate;
	}
	public String getTransactionCuotaCurrency() {
		return transactionCuotaCurrency;
	}
	protected void setTransactionCuotaCurrency(String transactionCuotaCurrency) {
		this.transactionCuotaCurrency = transactionCuotaCurrency;
	}
	public double getTransactionCuotaAmount() {
		return transactionCuotaAmount;
	}
	protected void setTransactionCuotaAmount(double transactionCuotaAmount) {
		this.transactionCuotaAmount = transactionCuotaAmount;
	}
	public String getTransactionId() {
		return transactionId;
	}
	protected void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public String getTransactionAuthDate() {
		return transactionAuthDate;
	}
	protected void setTransactionAuthDate(String transactionAuthDate) {
		this.transactionAuthDate = transactionAuthDate;
	}
	/**
	 * Exposes transactionAuthorizationTime under the shorter AuthTime name, matching the request
	 * class.
	 */
	public String getTransactionAuthTime() {
		return transactionAuthorizationTime;
	}
	protected void setTransactionAuthTime(String transactionAuthorizationTime) {
		this.transactionAuthorizationTime = transactionAuthorizationTime;
	}
	public String getResponseCode() {
		return responseCode;
	}
	protected void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public String getResponseMessage() {
		return responseMessage;
	}
	protected void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}
	public String getRequestCode() {
		return requestCode;
	}
	protected void setRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}
	/**
	 * Unlike the other fields these counters have public setters, so code outside the package can
	 * change them.
	 */
	public int getNumberAttemptDeniedDay() {
		return numberAttemptDeniedDay;
	}
	public void setNumberAttemptDeniedDay(int numberAttemptDeniedDay) {
		this.numberAttemptDeniedDay = numberAttemptDeniedDay;
	}
	public int getNumberAttemptApprovedDay() {
		return numberAttemptApprovedDay;
	}
	public void setNumberAttemptApprovedDay(int numberAttemptApprovedDay) {
		this.numberAttemptApprovedDay = numberAttemptApprovedDay;
	}
	
}
