/*
 * Holds the state of one card payment operation and moves it through its exchanges with the
 * calling app and the payment service. receiveInfo copies a PaymentInfoE from an Android Bundle
 * into Memoria and into the operation Memoria holds, and setters then fill in card, buyer and
 * reading data. buildTramaAutorizacion or buildTramaEliminacion turn that state into an XML
 * request wrapped in a CDATA block. validaTramaAutorizacion parses the service reply back into the
 * fields, and assignResults packs the outcome into a PaymentResultE. Many methods read and write
 * the operation returned by Memoria.getOperacion() rather than this object, and progress text goes
 * to an optional PaymentInterface.
 */
package com.galdevik.mc.boton.entidades;

import android.os.Bundle;

import com.galdevik.mc.boton.baseclass.Constantes;
import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.entidades.bines.BinE;
import com.galdevik.mc.boton.entidades.interfaces.PaymentInterface;
import com.galdevik.mc.boton.libreria.Archivo;
import com.galdevik.mc.boton.libreria.FechaHora;
import com.galdevik.mc.boton.libreria.TLV;
import com.galdevik.mc.boton.libreria.TLVParser;
import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.manejadores.Memoria;
import com.galdevik.mc.boton.utilitarios.BCD;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.util.ArrayList;
import java.util.List;

/**
 * Entidad subclass that carries every field of a payment, from request data through card details
 * to the service's reply.
 */
public class OperacionE extends Entidad{
	private static final long serialVersionUID = 4880705059375916602L;
	/**
	 * Starts as "C"; isRegistrarTarjeta treats "G" as card registration, and isActivo tests this
	 * field for null.
	 */
	String tipoOperacion="C";
	/**
	 * Stays NONE until a reading method is set; isPorBanda and isPorChip compare against it.
	 */
	Constantes.TipoLectura tipoLectura= Constantes.TipoLectura.NONE;
	/**
	 * Payer document type, separate from the buyer's, and sent as payer_card_doc_type; the 8
	 * passed here matches the length receiveInfo uses for the buyer's type.
	 */
	private TipoDocumentoE tipodoc=new TipoDocumentoE("DNI",8);
	String dni="";
	private BuyerE buyerE = new BuyerE();
	
	Constantes.Moneda moneda=Constantes.Moneda.SOLES;
	Constantes.TipoPago tipoPago = Constantes.TipoPago.CRED_SIN_CUOTAS;
	private MarcaSeleccionadaE marcaSeleccionada = new MarcaSeleccionadaE();
	
	
	/**
	 * total is reset to importe by setImporte and is the amount that is sent and reported; propina
	 * is stored on its own and never added to total here.
	 */
	double importe=0, propina=0, total=0;
	
	String codigoMozo="";
	private String signature = "";
	String idTransaccion = "";
	
	private String nroCuotas = "";
	private String mesesDiferido = "";

	
	boolean isFallBack=false;
	/**
	 * qLecturaFallidaEMV counts failed chip reads and drives the fallback flag; qLecturaBanda
	 * counts stripe reads.
	 */
	int qLecturaFallidaEMV=0, qLecturaBanda=0;

	/**
	 * Kept as upper-case hex text so getPinEntryBytes can convert it to bytes.
	 */
	String pinEntry= "";
	boolean timeoutHost=false;
	
	String codAutorizacion="";
	String codReferencia="";
	String mensajerpta="";
	/**
	 * Holds the service or local return code; isOperacionAprobada requires it to be exactly "00".
	 */
	String response_code="";
	String flag_approval_code="";
	boolean bcc_sent = false;
    String voucher="";
    String voucher64 = null; 
     boolean firma=false;


     String appID = "";
	 /**
	  * Replaced as a whole by setEmvTags, which parses emvTagsText into this list.
	  */
	 List<TLV>	emvTagsList = new ArrayList<> ();	 
	 String emvTagsText="";

	 String emvClientDNI="";
	 String emvClienteName="";
	private boolean emvIdentidadOk=false;
	
	 boolean confirmacion1=false;
	 boolean confirmacion2=false;
	 
	 String operadorCode="";
	 String operadorClave="";
	 
	 
	private String numeroTarjeta = "";
	private BinE binE = null;
	private String vencimiento = "";
	private String cvc2 = "";
	private String nombresApellidos = "";
	private String email="";
	private String nrodoc = "";
	private String maskedPan = "";
	private String transCountry = "";
	private String transFirstCuotaDate = "";
	private String transCuotasNro = "";
	private String transCuotaCurrency = "";
	private String transCuotaMonto = "";
	private String transAuthFecha = "";
	private String transAuthHora = "";
	private String aliasTarjeta = "";
	private int recordarTarjeta;

	/**
	 * Daily denied and approved attempt counts, reset to 0 by the constructor and overwritten from
	 * the service reply.
	 */
	private int qVecesDenegadosDia, qVecesAprobadosDia;

	private String nombres, apellidos;

	/**
	 * fecha and hora start null, so getFecha and getHora fall back to the current clock until
	 * receiveInfo or a setter gives them values.
	 */
	private String fecha, hora, autogenerado = "";

	/**
	 * Receives progress text through sendBackPaymentHandler; while it is null, those messages are
	 * dropped.
	 */
	private PaymentInterface paymentHandler;
	
	/**
	 * Starts with zero attempt counters and no payment handler, so nothing is reported until
	 * setPaymentHandler is called.
	 */
	public OperacionE(){
		setqVecesDenegadosDia(0);
		setqVecesAprobadosDia(0);

		paymentHandler = null;
	}
	
	/**
	 * recibe la informacion del pago desde el Bundle
	 */
	public PaymentInfoE receiveInfo(Bundle b){
		// Stays null when the bundle is null or has no entry under the key, and then Memoria is
		// left untouched.
		PaymentInfoE paymentInfo = null;
		if(b != null){
			paymentInfo = (PaymentInfoE) b.get("com.galdevik.mc.boton");
		}
		if(paymentInfo != null){
			// initOperacion runs after the callback code is stored and before every
			// Memoria.getOperacion() call below, so the setters that follow fill the operation
			// Memoria holds after initialisation.
			Memoria.setCallbackApp(paymentInfo.getRequestCode());
			Memoria.initOperacion();
			Memoria.setAPILogin(paymentInfo.getApiLogin());
			Memoria.setAPIKey(paymentInfo.getApiKey());
			Memoria.setMerchanId(paymentInfo.getMerchantcode());
			Memoria.setTransactionMerchantCode(paymentInfo.getTransactionMerchantcode());
			// An empty transaction merchant code falls back to the merchant id, so
			// transaction_merchant_code is filled whenever the merchant id is.
			if(Texto.isNullOrEmpty(Memoria.getTransactionMerchantCode())){
				Memoria.setTransactionMerchantCode(Memoria.getMerchantId());
			}
			Memoria.getOperacion().setTipoOperacion(paymentInfo.getEvento());
			
			Memoria.setReferencia(paymentInfo.getTransactionOrderNumber());
			Memoria.getOperacion().setSignature(paymentInfo.getTransactionSignature());
			Memoria.getOperacion().setMoneda(Constantes.Moneda.getByCode(paymentInfo.getTransactionCurrency()));
			// setImporte also sets total, so the received amount becomes the total that is
			// authorised and reported.
			Memoria.getOperacion().setImporte(paymentInfo.getTransactionAmount());
			Memoria.setIdioma(Constantes.Lenguaje.get(paymentInfo.getTransactionLanguage()));
			
			Memoria.getOperacion().getBuyer().setTokenId(paymentInfo.getBuyerTokenId());
			Memoria.getOperacion().getBuyer().setMerchantId(paymentInfo.getBuyerMerchantId());
			// The buyer's document type is rebuilt from the incoming code with the same length 8
			// the default DNI type uses.
			Memoria.getOperacion().getBuyer().setTipodoc(new TipoDocumentoE(paymentInfo.getBuyerDocType(),8));
			Memoria.getOperacion().getBuyer().setNrodoc(paymentInfo.getBuyerDocNumber());
			Memoria.getOperacion().getBuyer().setNombres(paymentInfo.getBuyerFirstName());
			Memoria.getOperacion().getBuyer().setApellidos(paymentInfo.getBuyerLastName());
			Memoria.getOperacion().getBuyer().setEmail(paymentInfo.getBuyerEmail());

			Memoria.getOperacion().setAutogenerado(paymentInfo.getTransactionAutogenerate());
			Memoria.getOperacion().setFecha(paymentInfo.getTransactionAuthDate());
			Memoria.getOperacion().setHora(paymentInfo.getTransactionAuthTime());

			// Hands the caller's handler to the operation so later messages from setMensajeRpta
			// and validaTramaAutorizacion reach it.
			Memoria.getOperacion().setPaymentHandler(paymentInfo.getPaymentHandler());
		}
		return paymentInfo;
	}

	/**
	 * Builds the reply for the calling app from this operation and from Memoria; detalleMensaje
	 * replaces the response message only when it is not empty.
	 */
	public  PaymentResultE assignResults(String detalleMensaje){
		PaymentResultE pyRpta = new PaymentResultE();
		pyRpta.setRequestCode(""+Memoria.getCallbackApp());
		// Brand text is empty when no brand object is set; a brand object whose getMarca() is null
		// would still be dereferenced.
		pyRpta.setTransactionCardBrand(getMarcaSeleccionada() != null ? getMarcaSeleccionada().getMarca().value() : "");
		// "A" or "D" comes from isOperacionAprobada, which also writes a log line for each call.
		pyRpta.setTransactionResult(isOperacionAprobada() ? "A": "D");
		pyRpta.setMerchantCode(Memoria.getMerchantId());
		pyRpta.setBuyerTokenId(getBuyer().getTokenId());
		pyRpta.setTransactionOrderNumber(Memoria.getReferencia());
		pyRpta.setTransactionCurrency(getMoneda().code());
		// Reports total, not importe, so an amount changed through setTotalImporte is what the app
		// receives.
		pyRpta.setTransactionAmount(getTotal());
		// getCodReferencia pads the stored reference with leading zeros, so "42" is reported as
		// "00042".
		pyRpta.setTransactionReferenceNumber(getCodReferencia());
		pyRpta.setTransactionAuthCode(getCodAutorizacion());
		pyRpta.setTransactionCard(getMaskedPan());
		pyRpta.setTransactionCountry(getTransCountry());
		// The installment count and amount come back from the service as text and are parsed here
		// into an int and a double.
		pyRpta.setTransactionCuotasNumber(Texto.toInt(getTransCuotasNro()));
		pyRpta.setTransactionFirstCuotaDate(getTransFirstCuotaDate());
		pyRpta.setTransactionCuotaCurrency(getTransCuotaCurrency());
		pyRpta.setTransactionCuotaAmount(Texto.toDouble(getTransCuotaMonto()));
		pyRpta.setTransactionId(getIdTransaccion());
		pyRpta.setTransactionAuthDate(getTransAuthFecha());
		pyRpta.setTransactionAuthTime(getTransAuthHora());
		pyRpta.setResponseCode(getResponseCode());
		if(!Texto.isNullOrEmpty(detalleMensaje)){
			pyRpta.setResponseMessage(detalleMensaje);
		}
		pyRpta.setNumberAttemptDeniedDay(getqVecesDenegadosDia());
		pyRpta.setNumberAttemptApprovedDay(getqVecesAprobadosDia());
		return pyRpta;
	}

	
	public boolean isTimeoutHOST(){
		return timeoutHost;
	}
	public void setTimeoutHOST(boolean timeoutHost){
		this.timeoutHost=timeoutHost;
	}
	public boolean isPorBanda(){
		// Both reading checks are false while tipoLectura is still NONE.
		return this.tipoLectura==Constantes.TipoLectura.BANDA;
	}
	public boolean isPorChip(){
		return this.tipoLectura==Constantes.TipoLectura.CHIP;
	}
	public String getTipoOperacion() {
		return tipoOperacion;
	}
	public void setTipoOperacion(String tipoOperacion) {
		this.tipoOperacion = tipoOperacion;
	}
	/**
	 * indica si ya inicio una operacion
	 */
	@Override
	public boolean isActivo(){
		return tipoOperacion!=null;
	}
	
	public Constantes.TipoLectura getTipoLectura() {
		return tipoLectura;
	}
	public void setTipoLectura(Constantes.TipoLectura tipoLectura) {
		this.tipoLectura = tipoLectura;
	}
	public String getDni() {
		return dni;
	}
	public void setDni(String dni) {
		this.dni = dni;
	}
	public Constantes.Moneda getMoneda() {
		return moneda;
	}
	public void setMoneda(Constantes.Moneda moneda) {
		this.moneda = moneda;
	}
	public Constantes.TipoPago getTipoPago() {
		return tipoPago;
	}
	public void setTipoPago(Constantes.TipoPago tipoPago) {
		this.tipoPago = tipoPago;
	}
	public double getImporte() {
		return importe;
	}
	/**
	 * Writing the amount also overwrites total; call setTotalImporte afterwards if the total must
	 * differ, since setting importe later would undo it.
	 */
	public void setImporte(double importe) {
		this.importe = importe;
		total=importe;
	}
	public double getPropina() {
		return propina;
	}
	public void setPropina(double propina) {
		this.propina = propina;
	}
	public double getTotal() {
		return total;
	}
	
	/**
	 * Strips thousands separators from Texto.numberFormat output, so if it yields "1,234.50" the
	 * text sent is "1234.50".
	 */
	public String getTotalText(){
		return Texto.numberFormat(total).replace(",", "");
	}
	
	/**
	 * With conCifrado the formatted total without commas is encrypted by Memoria.crypTDES; without
	 * it the raw double text is returned, so 25.5 gives "25.5" rather than a two-decimal form.
	 */
	public String getTotal(boolean conCifrado) {
		if(conCifrado){
			return Memoria.crypTDES(Texto.numberFormat(total).replace(",", ""));
		}else{
			return ""+total;
		}
	}
	public void setTotalImporte(double total) {
		this.total = total;
	}
	public String getPropinaFormat() {
		// Prefixes the currency symbol and a space to the formatted tip.
		return moneda.simbolo() +" "+Texto.numberFormat(propina);
	}
	public String getPropinaFormatZeros() {
		// Drops both separators to give an implied-decimal digit string: if Texto.numberFormat
		// yields "1,234.50", this gives "123450".
		return Texto.numberFormat(propina).replaceAll("[.,]", "");
	}
	public String getTotalFormat() {
		return moneda.simbolo()+" " +Texto.numberFormat(total);
	}
	public String getImporteFormatZeros() {
		// Same digit-only form as getPropinaFormatZeros, applied to importe instead of the tip.
		return Texto.numberFormat(importe).replaceAll("[.,]", "");
	}
	public String getCodigoMozo() {
		return codigoMozo;
	}
	public void setCodigoMozo(String codigoMozo) {
		this.codigoMozo = codigoMozo;
	}
	
	public String getNroCuotas() {
		return nroCuotas;
	}
	public void setNroCuotas(String nroCuotas) {
		this.nroCuotas = nroCuotas;
	}
	
	public String getMesesDiferido() {
		return mesesDiferido;
	}
	public void setMesesDiferido(String mesesDiferido) {
		this.mesesDiferido = mesesDiferido;
	}
	public boolean isFallBack() {
		return isFallBack;
	}
	public void setFallBack(boolean isFallBack) {
		this.isFallBack = isFallBack;
	}
	
	public boolean IsBccEnviado(){
		return bcc_sent;
	}
	
	public void  setBccEnviado(boolean envio){
		bcc_sent = envio;
	}
	

	public String getPinEntry() {
		return pinEntry;
	}
	
	public void setPinEntry(String pinEntry) {
		// The argument must not be null, because toUpperCase is called on it; upper-casing keeps
		// the hex text uniform before conversion.
		this.pinEntry = pinEntry.toUpperCase();
	}
	public byte[] getPinEntryBytes(){
		// Converts the stored hex text to bytes, so "0A1B" becomes two bytes.
		return BCD.stringHexToByteArray(pinEntry);
	}
	public String getCodAutorizacion() {
		return codAutorizacion;
	}
	public void setCodAutorizacion(String codAutorizacion) {
		this.codAutorizacion = codAutorizacion;
	}
	public String getCodReferencia() {
		// Pads on read only, so isOperacionAprobada, which reads the field directly, still sees
		// the unpadded value.
		return Texto.padLeft(codReferencia, 5, "0");
	}
	public void setCodReferencia(String codReferencia) {
		this.codReferencia = codReferencia;
	}
	
	/**
	 * Pulls both codes out of one text: for "REF00123 AP4B7Z" the REF digits "00123" go through
	 * Texto.toInt and are stored as "123", and "4B7Z" becomes the authorization code.
	 */
	public void setAprobacion_Referencia(String textoConAmbosCodigos){
		String[] codigos=Texto.regexToArray("REF(\\d+)",textoConAmbosCodigos);
		// The reference is taken only when the pattern yields exactly one capture, so text with
		// none or several REF values leaves the reference unchanged.
		if(codigos!=null && codigos.length==1){
			setCodReferencia(""+Texto.toInt(codigos[0]));
		}

		codigos=Texto.regexToArray("AP(\\w+)",textoConAmbosCodigos);
		// Unlike the reference, any number of AP captures is accepted and the first one is used.
		if(codigos!=null){
			setCodAutorizacion(codigos[0]);
		}
	}
	
	public String getMensajeRpta() {
		return mensajerpta;
	}

	
	public void setMensajeRpta(Constantes.CodigoRetorno codigoRetorno){
		setMensajeRpta(codigoRetorno,null);
	}
	/**
	 * Sets the response code from the enum, uses the given message or else the enum's own text,
	 * then reports both to the payment handler.
	 */
	public void setMensajeRpta(Constantes.CodigoRetorno codigoRetorno,String mensaje) {

		setResponseCode(codigoRetorno.value());
		if(!Texto.isNullOrEmpty(mensaje)){
			mensajerpta = mensaje;
		}else{
			mensajerpta = codigoRetorno.text();
		}
		sendBackPaymentHandler("Retorno:"+getResponseCode() + " " + getMensajeRpta());

	}
	
	/**
	 * Changes only the message text; unlike setMensajeRpta it leaves the response code alone and
	 * sends nothing to the handler.
	 */
	public void setMensajeRaw(String mensaje) {
		mensajerpta = mensaje;
	}
	
	/**
	 * Approval needs code "00", a non-empty reference, and either a card-registration operation or
	 * a non-empty authorization code; for example "00" with reference "123" and no authorization
	 * code is approved only when tipoOperacion is "G".
	 */
	public boolean isOperacionAprobada(){
		boolean aprobadoFinal;

		 aprobadoFinal= (
					(response_code.equals("00") 					&& !Soporte.isNullOrE(codReferencia) && (isRegistrarTarjeta() || !Soporte.isNullOrE(codAutorizacion)))
		);
		// Writes a log line with the outcome and all three inputs on every call.
		Soporte.dump("Operacion "+(aprobadoFinal?"APROBADO":"NO APROBADO") +" response_code="+response_code +" codReferencia="+codReferencia+" codAutorizacion="+codAutorizacion);
		
		return aprobadoFinal;
	}
	public String getFlagApprovalCode() {
		return flag_approval_code;
	}
	public void setFlagApprovalCode(String flag_approval_code) {
		this.flag_approval_code = flag_approval_code;
	}
	public String getResponseCode() {
		return response_code;
	}
	public void setResponseCode(String response_code) {
		this.response_code = response_code;
	}
	
	public int getQLecturaBanda() {
		return qLecturaBanda;
	}
	public void addQLecturaBanda() {
		this.qLecturaBanda++;
	}
	public int getLecturaFallidaEMV() {
		return qLecturaFallidaEMV;
	}
	/**
	 * Each failed chip read increments the counter, and because it starts at 0 the very first
	 * failure already turns fallback on.
	 */
	public void addLecturaFallidaEMV() {
		this.qLecturaFallidaEMV++;
		if(this.qLecturaFallidaEMV >=1){
			setFallBack(true);
		}
	}
	public String getAppID() {
		return appID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
	public String getEmvTags() {
		return emvTagsText;
	}
	public List<TLV> getEmvTagsList() {
		return emvTagsList;
	}
	
	/**
	 * Stores the raw text, logs only its length, and replaces emvTagsList with a fresh parse of
	 * the same text.
	 */
	public void setEmvTags(String tags) {
		this.emvTagsText = tags;
		Soporte.dump("EMV Tags longitud="+(tags != null ? tags.length() : 0));
		this.emvTagsList= TLVParser.parse(tags);
	}
	public String getEmvClientDNI() {
		return emvClientDNI;
	}
	public void setEmvClientDNI(String emvClientDNI) {
		this.emvClientDNI = emvClientDNI;
	}
	public String getEmvClienteName() {
		return emvClienteName;
	}
	public void setEmvClienteName(String emvClienteName) {
		this.emvClienteName = emvClienteName;
	}
	public boolean isEmvIdentidadOk() {
		return emvIdentidadOk;
	}
	public void setEmvIdentidadOk(boolean emvIdentidadOk) {
		this.emvIdentidadOk = emvIdentidadOk;
	}
	public boolean isFirma() {
		return firma;
	}
	public void setFirma(boolean firma) {
		this.firma = firma;
	}
	public boolean isConfirmacion1() {
		return confirmacion1;
	}
	public boolean isConfirmacion2() {
		return confirmacion2;
	}
	public void setConfirmacion1(boolean confirmacion1) {
		this.confirmacion1 = confirmacion1;
	}
	public void setConfirmacion2(boolean confirmacion2) {
		this.confirmacion2 = confirmacion2;
	}

	public String getUrlFirma(){
		// Both signature paths are built under Archivo.getRootDefault() in its procesos folder,
		// one for the image and one for the archive.
		return Archivo.getRootDefault() + "/procesos/firma.jpg";
	}
	public String getUrlFirmaZip() {
		return Archivo.getRootDefault() + "/procesos/firma.rar";
	}

	public String getOperadorCode() {
		return operadorCode;
	}

	public void setOperadorCode(String operadorCode) {
		this.operadorCode = operadorCode;
	}

	public String getOperadorClave() {
		return operadorClave;
	}

	public void setOperadorClave(String operadorClave) {
		this.operadorClave = operadorClave;
	}
	
	public String getNumeroTarjeta() {
		return getNumeroTarjeta(false);
	}
	/**
	 * Without conCifrado the card number is returned as stored; with it the value is passed
	 * through Memoria.crypTDES.
	 */
	public String getNumeroTarjeta(boolean conCifrado) {
		if(conCifrado){
			return Memoria.crypTDES(numeroTarjeta);
		}else{
			return numeroTarjeta;
		}
	}
	public void setNumeroTarjeta(String numeroTarjeta) {
		this.numeroTarjeta = numeroTarjeta;
	}
	
	public String getVencimiento(){
		return getVencimiento(false);
	}
	public String getVencimiento(boolean conCifrado){
		if(conCifrado){
			// Before encryption "/20" is removed from the stored expiry, so "MM/20YY" is sent as
			// "MMYY"; the unencrypted value keeps its original form.
			return Memoria.crypTDES(vencimiento.replace("/20", ""));
		}else{
			return vencimiento;
		}
	}
	public void setVencimiento(String vencimiento) {
		this.vencimiento = vencimiento;
	}
	public String getCvc2(){
		return getCvc2(false);
	}
	public String getCvc2(boolean conCifrado) {
		if(conCifrado){
			// Concatenating with "" turns the field into text even when it is null, giving "null"
			// in that case.
			return Memoria.crypTDES(""+cvc2);
		}else{
			return ""+cvc2;
		}
	}
	
	public void setCvc2(String cvc2) {
		this.cvc2 = cvc2;
	}
	
	public String getNombresApellidos() {
		return nombresApellidos;
	}
	public void setNombresApellidos(String nombresApellidos) {
		this.nombresApellidos = nombresApellidos;
	}
	public BinE getBinE() {
		return binE;
	}
	public void setBinE(BinE binE) {
		this.binE = binE;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public String getIdTransaccion() {
		return idTransaccion;
	}

	public void setIdTransaccion(String idTransaccion) {
		this.idTransaccion = idTransaccion;
	}
	public String getNrodoc() {
		return nrodoc;
	}
	public void setNrodoc(String nrodoc) {
		this.nrodoc = nrodoc;
	}
	public TipoDocumentoE getTipodoc() {
		return tipodoc;
	}
	public void setTipodoc(TipoDocumentoE tipodoc) {
		this.tipodoc = tipodoc;
	}
	public String getNombres() {
		return nombres;
	}
	public void setNombres(String nombres) {
		this.nombres = nombres;
	}
	public String getApellidos() {
		return apellidos;
	}
	public void setApellidos(String apellidos) {
		this.apellidos = apellidos;
	}

	public MarcaSeleccionadaE getMarcaSeleccionada() {
		return marcaSeleccionada;
	}
	public void setMarcaSeleccionada(MarcaSeleccionadaE marcaSeleccionadaE) {
		this.marcaSeleccionada = marcaSeleccionadaE;
	}

	public BuyerE getBuyer() {
		return buyerE;
	}

	public void setBuyer(BuyerE buyerE) {
		this.buyerE = buyerE;
	}

	public String getAutogenerado() {
		return autogenerado;
	}

	public void setAutogenerado(String autogenerado) {
		this.autogenerado = autogenerado;
	}

	public String getFecha() {
		// With no stored date, the current date from FechaHora.aaaammdd is returned on every call,
		// so the value can move forward between calls.
		if(Texto.isNullOrEmpty(fecha)){
			return FechaHora.aaaammdd();
		}
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getHora() {
		// The time falls back to the current clock in the same way as getFecha.
		if(Texto.isNullOrEmpty(hora)){
			return FechaHora.hhmmss();
		}
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public String getAliasTarjeta() {
		return aliasTarjeta;
	}

	public void setAliasTarjeta(String aliasTarjeta) {
		this.aliasTarjeta = aliasTarjeta;
	}

	public int getRecordarTarjeta() {
		return recordarTarjeta;
	}

	public void setRecordarTarjeta(int recordarTarjeta) {
		this.recordarTarjeta = recordarTarjeta;
	}

	/**
	 * Builds the authorization request without a saved-card token, leaving the card token fields
	 * empty.
	 */
	public String buildTramaAutorizacion(String tipoOperacion){
		return buildTramaAutorizacion(tipoOperacion,null);
	}
	/**
	 * Every field is read from Memoria or from Memoria.getOperacion(), not from this object's
	 * fields, and passed through xml() so that characters such as "<" or "&" cannot break the
	 * tags; tipoOperacion names the root element.
	 */
	public String buildTramaAutorizacion(String tipoOperacion, TarjetaInfoE tarjetaInfo){
		return "<![CDATA[<"+ tipoOperacion +">"+
				"\r\n<api_login>"+ xml(Memoria.getAPILogin()) +"</api_login>"+
				"\r\n<api_key>"+xml(Memoria.getAPIKey())+"</api_key>"+
				"\r\n<merchant_code>"+xml(Memoria.getMerchantId())+"</merchant_code>"+
				"\r\n<transaction_order_number>"+xml(Memoria.getReferencia())+"</transaction_order_number>"+
				"\r\n<transaction_merchant_code>"+ xml(Memoria.getTransactionMerchantCode()) +"</transaction_merchant_code>" +
				"\r\n<transaction_currency>"+ xml(Memoria.getOperacion().getMoneda().code())+ "</transaction_currency>"+
				"\r\n<transaction_amount>"+
				xml(
					Memoria.getOperacion().isRegistrarTarjeta() &&
					Memoria.getOperacion().getMarcaSeleccionada().getValidarTarjetaMonto() == 1 &&
					Memoria.getMontoValidactionTarjeta() > 0
					?
						Texto.numberFormat(Memoria.getMontoValidactionTarjeta()).replace(",", "")
					:
						Memoria.getOperacion().getTotalText()
				)
				+"</transaction_amount>"+
				"\r\n<transaction_language>"+xml(Memoria.getIdioma().value())+"</transaction_language>" +
				"\r\n<buyer_token_id>"+xml(Memoria.getOperacion().getBuyer().getTokenId())+"</buyer_token_id>" +
				"\r\n<buyer_merchant_id>"+xml(Memoria.getOperacion().getBuyer().getMerchantId())+"</buyer_merchant_id>" +
				"\r\n<buyer_doc_type>"+xml(Memoria.getOperacion().getBuyer().getTipodoc().getCode())+"</buyer_doc_type>" +
				"\r\n<buyer_doc_number>"+xml(Memoria.getOperacion().getBuyer().getNrodoc())+"</buyer_doc_number>" +
				"\r\n<buyer_first_name>"+xml(Memoria.getOperacion().getBuyer().getNombres())+"</buyer_first_name>" +
				"\r\n<buyer_last_name>"+xml(Memoria.getOperacion().getBuyer().getApellidos())+"</buyer_last_name>" +
				"\r\n<buyer_email>"+xml(Memoria.getOperacion().getBuyer().getEmail())+"</buyer_email>" +
				"\r\n<brand_validar_tarjeta_monto>"+xml(Memoria.getOperacion().getMarcaSeleccionada().getValidarTarjetaMonto())+"</brand_validar_tarjeta_monto>" +
				"\r\n<transaction_autogenerate>"+ xml(Memoria.getOperacion().getAutogenerado()) +"</transaction_autogenerate>"+
				"\r\n<transaction_autentication_date>"+ xml(Memoria.getOperacion().getFecha())+"</transaction_autentication_date>"+
				"\r\n<transaction_autentication_time>"+ xml(Memoria.getOperacion().getHora())+"</transaction_autentication_time>"+

				"\r\n<card_token_id>" + xml(tarjetaInfo != null ? tarjetaInfo.getTokenId() : "") + "</card_token_id>" +
				"\r\n<card_mask>" + xml(tarjetaInfo != null ? tarjetaInfo.getMaskedPan() : "") + "</card_mask>" +
				"\r\n<card_validation>" + xml(tarjetaInfo != null ? tarjetaInfo.getValidado() : "0") + "</card_validation>" +

				"\r\n<payer_card_brand>"+ xml(Memoria.getOperacion().getMarcaSeleccionada().getCode()) +"</payer_card_brand>" +
				"\r\n<payer_card_number>"+ xml(Memoria.getOperacion().getNumeroTarjeta()) +"</payer_card_number>" +
				"\r\n<payer_card_date_exp>"+ xml(Memoria.getOperacion().getVencimiento())+"</payer_card_date_exp>" +
				"\r\n<payer_card_cvc>"+ xml(Memoria.getOperacion().getCvc2())+"</payer_card_cvc>" +
				"\r\n<payer_card_full_name>"+ xml(Memoria.getOperacion().getNombresApellidos())+"</payer_card_full_name>" +
				"\r\n<payer_card_doc_type>"+ xml(Memoria.getOperacion().getTipodoc().getCode())+"</payer_card_doc_type>" +
				"\r\n<payer_card_doc_number>"+ xml(tarjetaInfo  == null ? Memoria.getOperacion().getNrodoc() : "")+"</payer_card_doc_number>" +
				"\r\n<payer_card_email>"+ xml(Memoria.getOperacion().getEmail())+"</payer_card_email>" +
				"\r\n<payer_card_alias>"+ xml(tarjetaInfo  == null ? Memoria.getOperacion().getAliasTarjeta() : tarjetaInfo.getDescripcion())+"</payer_card_alias>" +
				"\r\n<payer_card_save>"+ xml(Memoria.getOperacion().getRecordarTarjeta())+"</payer_card_save>" +
				"\r\n<payer_card_cuotas>"+ xml(Memoria.getOperacion().getNroCuotas())+"</payer_card_cuotas>" +
				"\r\n<payer_card_diferido>"+ xml(Memoria.getOperacion().getMesesDiferido())+"</payer_card_diferido>" +
				"\r\n<transaction_authorization_date>"+ FechaHora.aaaammdd()+"</transaction_authorization_date>" +
				"\r\n<transaction_authorization_time>"+ FechaHora.hhmmss()+"</transaction_authorization_time>" +
				"\r\n</"+tipoOperacion+">]]>";
	}

	/**
	 * Builds the request to delete a stored card token, identified by the API credentials,
	 * merchant, buyer and card token id; a null card gives an empty token.
	 */
	public String buildTramaEliminacion(TarjetaInfoE tarjetaInfo){
		return "<![CDATA[<Elimina_Token_Card>\r\n"+
				"<api_login>"+ xml(Memoria.getAPILogin()) +"</api_login>"+
				"\r\n<api_key>"+xml(Memoria.getAPIKey())+"</api_key>"+
				"\r\n<merchant_code>"+xml(Memoria.getMerchantId())+"</merchant_code>"+
				"\r\n<transaction_language>"+xml(Memoria.getIdioma().value())+"</transaction_language>" +
				"\r\n<buyer_token_id>"+xml(Memoria.getOperacion().getBuyer().getTokenId())+"</buyer_token_id>" +
				"\r\n<buyer_merchant_id>"+xml(Memoria.getOperacion().getBuyer().getMerchantId())+"</buyer_merchant_id>" +
				"\r\n<card_token_id>" + xml(tarjetaInfo != null ? tarjetaInfo.getTokenId() : "") + "</card_token_id>" +
				"\r\n</Elimina_Token_Card>]]>";
	}

	/**
	 * Escapes the five XML special characters, so "A&B <x>" becomes "A&amp;B &lt;x&gt;";
	 * String.valueOf renders numbers in decimal form and a null argument as "null".
	 */
	private static String xml(Object valor){
		String texto = String.valueOf(valor);
		StringBuilder sb = new StringBuilder(texto.length());
		for(int i = 0; i < texto.length(); i++){
			char c = texto.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	//validando la respuesta del servicio
	public boolean validaTramaAutorizacion(String responseAutorizacion){
		// Stays false unless the reply carries a response_code of exactly "00".
		boolean response = false;
		String rpta[] = null;
		// Each tag is looked up on its own, so a tag missing from the reply leaves the earlier
		// value of its field unchanged.
		rpta = Texto.regexToArray("<response_code>(.+)</response_code>", responseAutorizacion);
		if(rpta != null){
			// The response code is written to Memoria's operation and reported to the payment
			// handler before the other tags are read.
			Memoria.getOperacion().setResponseCode(rpta[0]);
			response = Memoria.getOperacion().getResponseCode().equals("00");
			Memoria.getOperacion().sendBackPaymentHandler("Service response code:"+rpta[0]);
		}
		rpta = Texto.regexToArray("<response_message>(.+)</response_message>", responseAutorizacion);
		if(rpta != null){
			Memoria.getOperacion().sendBackPaymentHandler("Service response message:"+rpta[0]);
			// The service message replaces the stored message directly, without changing the
			// response code.
			Memoria.getOperacion().setMensajeRaw(rpta[0]);
		}
		rpta = Texto.regexToArray("<buyer_token_id>(.+)</buyer_token_id>", responseAutorizacion);
		if(rpta != null){
			// From here on, buyer, card, installment, date and counter fields are written to this
			// object, while the code, message, authorization and reference fields go to
			// Memoria.getOperacion().
			getBuyer().setTokenId(rpta[0]);
		}
		rpta = Texto.regexToArray("<transaction_card>(.+)</transaction_card>", responseAutorizacion);
		if(rpta != null){
			setMaskedPan(rpta[0]);
		}


		rpta = Texto.regexToArray("<transaction_country>(.+)</transaction_country>", responseAutorizacion);
		if(rpta != null){
			setTransCountry(rpta[0]);
		}
		rpta = Texto.regexToArray("<transaction_cuotas_number>(.+)</transaction_cuotas_number>", responseAutorizacion);
		if(rpta != null){
			setTransCuotasNro(rpta[0]);
		}
		rpta = Texto.regexToArray("<transaction_first_cuota_date>(.+)</transaction_first_cuota_date>", responseAutorizacion);
		if(rpta != null){
			setTransFirstCuotaDate(rpta[0]);
		}
		rpta = Texto.regexToArray("<transaction_cuota_amount>(.+)</transaction_cuota_amount>", responseAutorizacion);
		if(rpta != null){
			setTransCuotaMonto(rpta[0]);
		}
		rpta = Texto.regexToArray("<transaction_cuota_currency>(.+)</transaction_cuota_currency>", responseAutorizacion);
		if(rpta != null){
			setTransCuotaCurrency(rpta[0]);
		}
		rpta = Texto.regexToArray("<transaction_id>(.+)</transaction_id>", responseAutorizacion);
		if(rpta != null){
			setIdTransaccion(rpta[0]);
		}
		rpta = Texto.regexToArray("<transaction_authorization_date>(.+)</transaction_authorization_date>", responseAutorizacion);
		if(rpta != null){
			setTransAuthFecha(rpta[0]);
		}
		rpta = Texto.regexToArray("<transaction_authorization_time>(.+)</transaction_authorization_time>", responseAutorizacion);
		if(rpta != null){
			setTransAuthHora(rpta[0]);
		}

		rpta = Texto.regexToArray("<Number_Attempt_Denied_Day>(.+)</Number_Attempt_Denied_Day>", responseAutorizacion);
		if(rpta != null){
			// Attempt counts arrive as text and are parsed with Texto.toInt.
			setqVecesDenegadosDia(Texto.toInt(rpta[0]));
		}
		rpta = Texto.regexToArray("<Number_Attempt_Approved_Day>(.+)</Number_Attempt_Approved_Day>", responseAutorizacion);
		if(rpta != null){
			setqVecesAprobadosDia(Texto.toInt(rpta[0]));
		}

		rpta = Texto.regexToArray("<transaction_authorization_code>(.+)</transaction_authorization_code>", responseAutorizacion);
		if(rpta != null){
			Memoria.getOperacion().setCodAutorizacion(rpta[0]);
		}
		rpta = Texto.regexToArray("<transaction_reference_number>(.+)</transaction_reference_number>", responseAutorizacion);
		if(rpta != null){
			Memoria.getOperacion().setCodReferencia(rpta[0]);
		}
		// On approval the current activity vibrates and the id, authorization code and padded
		// reference are logged before returning true.
		if(response){
			Memoria.getCurrentMyActivity().vibrar();

			Soporte.dump(Memoria.getOperacion().getMensajeRpta()+"\r\n\r\n"+
					"ID:"+Memoria.getOperacion().getIdTransaccion()+"\r\n"+
					"COD.AUTORIZA:"+Memoria.getOperacion().getCodAutorizacion()+"\r\n"+
					"REFERENCIA:"+Memoria.getOperacion().getCodReferencia()+"\r\n");
			return true;
		}else{
			// On refusal an empty message is replaced by "*", so later readers of getMensajeRpta
			// get some non-empty text.
			if(Texto.isNullOrEmpty(Memoria.getOperacion().getMensajeRpta())){
				Memoria.getOperacion().setMensajeRaw("*");
			}
			return false;
		}
	}

	public String getMaskedPan() {
		return maskedPan;
	}

	public void setMaskedPan(String maskedPan) {
		this.maskedPan = maskedPan;
	}

	public String getTransCountry() {
		return transCountry;
	}

	public void setTransCountry(String transCountry) {
		this.transCountry = transCountry;
	}

	public String getTransFirstCuotaDate() {
		return transFirstCuotaDate;
	}

	public void setTransFirstCuotaDate(String transFirstCuotaDate) {
		this.transFirstCuotaDate = transFirstCuotaDate;
	}

	public String getTransCuotaCurrency() {
		return transCuotaCurrency;
	}

	public void setTransCuotaCurrency(String transCuotaCurrency) {
		this.transCuotaCurrency = transCuotaCurrency;
	}

	public String getTransCuotaMonto() {
		return transCuotaMonto;
	}

	public void setTransCuotaMonto(String transCuotaMonto) {
		this.transCuotaMonto = transCuotaMonto;
	}

	public String getTransAuthFecha() {
		return transAuthFecha;
	}

	public void setTransAuthFecha(String transAuthFecha) {
		this.transAuthFecha = transAuthFecha;
	}

	public String getTransAuthHora() {
		return transAuthHora;
	}

	public void setTransAuthHora(String transAuthHora) {
		this.transAuthHora = transAuthHora;
	}

	public String getTransCuotasNro() {
		return transCuotasNro;
	}

	public void setTransCuotasNro(String transCuotasNro) {
		this.transCuotasNro = transCuotasNro;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getqVecesDenegadosDia() {
		return qVecesDenegadosDia;
	}

	public void setqVecesDenegadosDia(int qVecesDenegadosDia) {
		this.qVecesDenegadosDia = qVecesDenegadosDia;
	}

	public int getqVecesAprobadosDia() {
		return qVecesAprobadosDia;
	}

	public void setqVecesAprobadosDia(int qVecesAprobadosDia) {
		this.qVecesAprobadosDia = qVecesAprobadosDia;
	}

	public boolean isRegistrarTarjeta() {
		// Card registration is marked by operation type "G" in either case; tipoOperacion must not
		// be null here, because equalsIgnoreCase is called on it.
		return getTipoOperacion().equalsIgnoreCase("G");
	}

	public void setPaymentHandler(PaymentInterface paymentHandler){
		this.paymentHandler = paymentHandler;
	}

	/**
	 * Prefixes "PAYINFO|" to every message so the receiver can tell these apart; nothing happens
	 * when no handler is set.
	 */
	public void sendBackPaymentHandler(String text){
		if(paymentHandler != null){
			paymentHandler.onPaymentHandle("PAYINFO|"+text);
		}
	}
}
