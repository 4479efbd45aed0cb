/*
 * A serializable holder for the data a caller supplies to start a payment intent. Callers fill it
 * through public setters, while most getters are protected, so only code in this package or
 * subclasses can read those values back. The evento, paymentHandler and transactionMerchantcode
 * fields also have public getters. Buyer fields are not kept here; their accessors pass through to
 * a nested BuyerE. The evento field chooses the operation: AUTORIZACION for card validation or
 * REGISTRAR_TARJETA for registering a card to tokenize it, with AUTORIZACION as the default.
 */
package com.galdevik.mc.boton.entidades;

import com.galdevik.mc.boton.entidades.interfaces.PaymentInterface;

import java.io.Serializable;

public class PaymentInfoE implements Serializable{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8125238028987440188L;

	/**
	 * Indica que el intent se iniciara para validar tarjeta.
	 */
	public static final String AUTORIZACION = "C";
	
	/**
	 * Identificador de la constante del intent
	 */
	public static final String PAYMENT_INFO =  "com.galdevik.mc.boton" ;
	/**
	 * Indica que el intent se iniciara para registrar para tokenizar tarjeta.
	 */
	public static final String REGISTRAR_TARJETA = "G"; 	
	
	/**
	 * Starts at 0 when setRequestCode is never called; nothing here checks the value.
	 */
	private int requestCode = 0; 				//CODIGO ENVIADO
	private String apiLogin = ""; 				//VC,M
	private String apiKey = ""; 				//VC,M
	private String merchantcode = "";			// VC,M
	private String transactionMerchantcode = "";// VC,M (OPCIONAL-OBLIGATORIO enviar dicho parametro cuando el proceso sea de tokenizar tarjeta) 
	private String transactionOrderNumber = ""; // VC,M
	private String transactionCurrency = ""; 	// VC,M
	/**
	 * Kept as a raw double; the setter does no rounding, range check or formatting.
	 */
	private double transactionAmount = 0.0;    	// VC(calculando campos minimos para enviar, dibujado 10 caracteres como maximo),M
	private String transactionSignature = "";   // VC,M
	private String transactionLanguage = "";	// VC,M
	
	/**
	 * Created together with the object, so the buyer setters below always have a holder to write
	 * into, and every getBuyer/setBuyer method goes through this instance.
	 */
	private BuyerE buyerE = new BuyerE();		// Opcional datos comprador. 
	private String transactionAutogenerate = ""; // String -- valores esperados 1 o 0 para generar el trasanctionoOrderNumber automaticamente - Si enviamos trasanctionoOrderNumber  se debe enviar un campo de fecha que aproxime los milisegundos 
	private String transactionAuthDate = ""; //String- formato de fecha DD/MM/YYYY --  
	private String transactionAuthTime = "";//String- formato de hora HH:mm:ss   
	/**
	 * An instance that never calls setEvento therefore runs as a card validation.
	 */
	private String evento = AUTORIZACION; 
	/**
	 * Stays null until setPaymentHandler is called, so getPaymentHandler can return null.
	 */
	private PaymentInterface paymentHandler = null;
	
	protected int getRequestCode() {
		return requestCode;
	}
	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
	
	protected String getApiLogin() {
		return apiLogin;
	}
	public void setApiLogin(String apiLogin) {
		this.apiLogin = apiLogin;
	}
	
	protected String getApiKey() {
		return apiKey;
	}
	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}
	
	protected String getMerchantcode() {
		return merchantcode;
	}
	public void setMerchantcode(String merchantcode) {
		this.merchantcode = merchantcode;
	}
	
	protected String getTransactionOrderNumber() {
		return transactionOrderNumber;
	}
	public void setTransactionOrderNumber(String transactionOrderNumber) {
		this.transactionOrderNumber = transactionOrderNumber;
	}
	
	protected String getTransactionCurrency() {
		return transactionCurrency;
	}
	public void setTransactionCurrency(String transactionCurrency) {
		this.transactionCurrency = transactionCurrency;
	}
	
	protected double getTransactionAmount() {
		return transactionAmount;
	}
	public void setTransactionAmount(double transactionAmount) {
		this.transactionAmount = transactionAmount;
	}
	
	protected String getTransactionSignature() {
		return transactionSignature;
	}
	public void setTransactionSignature(String transactionSignature) {
		this.transactionSignature = transactionSignature;
	}
	
	protected String getTransactionLanguage() {
		return transactionLanguage;
	}
	public void setTransactionLanguage(String transactionLanguage) {
		this.transactionLanguage = transactionLanguage;
	}
	
	/**
	 * Getter and setter pair that does not read or write a field of this class; both delegate to
	 * buyerE, as do the other buyer accessors below.
	 */
	protected String getBuyerTokenId() {
		return buyerE.getTokenId();
	}
	public void setBuyerTokenId(String tokenId) {
		this.buyerE.setTokenId(tokenId);
	}
	
	protected String getBuyerMerchantId() {
		return buyerE.getMerchantId();
	}
	public void setBuyerMerchantId(String MerchantId) {
		this.buyerE.setMerchantId(MerchantId);
	}
	
	protected String getBuyerDocType() {
		// Reads the code from the TipoDocumentoE stored in buyerE, which is normally placed there
		// by setBuyerDocType.
		return buyerE.getTipodoc().getCode();
	}
	public void setBuyerDocType(String value) {
		// Each call builds a new TipoDocumentoE from the value and the fixed second argument 8,
		// replacing whatever document type buyerE held before.
		this.buyerE.setTipodoc(new TipoDocumentoE(value,8));
	}
	
	protected String getBuyerDocNumber() {
		return buyerE.getNrodoc();
	}
	public void setBuyerDocNumber(String nrodoc) {
		this.buyerE.setNrodoc(nrodoc);
	}
	
	protected String getBuyerFirstName() {
		return buyerE.getNombres();
	}
	public void setBuyerFirstName(String value) {
		this.buyerE.setNombres(value);
	}
	
	protected String getBuyerLastName() {
		return buyerE.getApellidos();
	}
	public void setBuyerLastName(String value) {
		this.buyerE.setApellidos(value);
	}
	
	protected String getBuyerEmail() {
		return buyerE.getEmail();
	}
	public void setBuyerEmail(String email) {
		this.buyerE.setEmail(email);
	}
	
	protected String getTransactionAutogenerate() {
		return transactionAutogenerate;
	}
	/**
	 * Callers must use this exact setter name, trailing letter included; it is the only method
	 * that writes transactionAutogenerate.
	 */
	public void setTransactionAutogeneratel(String transactionAutogenerate) {
		this.transactionAutogenerate = transactionAutogenerate;
	}
	
	protected String getTransactionAuthDate() {
		return transactionAuthDate;
	}
	public void setTransactionAuthDate(String transactionAuthDate) {
		this.transactionAuthDate = transactionAuthDate;
	}
	
	protected String getTransactionAuthTime() {
		return transactionAuthTime;
	}
	public void setTransactionAuthTime(String transactionAuthTime) {
		this.transactionAuthTime = transactionAuthTime;
	}
	
	public String getEvento() {
		return evento;
	}
	/**
	 * No check limits evento to AUTORIZACION or REGISTRAR_TARJETA; any string is stored as given.
	 */
	public void setEvento(String evento) {
		this.evento = evento;
	}

	public PaymentInterface getPaymentHandler() {
		return paymentHandler;
	}
	public void setPaymentHandler(PaymentInterface paymentHandler) {
		this.paymentHandler = paymentHandler;
	}
	
	/**
	 * Unlike the other transaction getters, this one is public.
	 */
	public String getTransactionMerchantcode() {
		return transactionMerchantcode;
	}
	public void setTransactionMerchantcode(String transactionMerchantcode) {
		this.transactionMerchantcode = transactionMerchantcode;
	}
}
