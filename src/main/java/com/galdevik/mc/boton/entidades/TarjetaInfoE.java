/*
 * Holds the data of one card read for a payment, meaning the PAN, tracks, EMV data and terminal
 * ids, and classifies the card by its BIN. validarBIN looks up the first six PAN characters in the
 * BIN tables held by Memoria and sets tipoTarjeta. It fills the flagBines object in place, and a
 * POS group and the service code can then override those flags. Callers set the read fields first
 * (maskedPan and serviceCode at least) and then call validarBIN; isLecturaCorrecta tells whether
 * those fields are present. The masked-PAN helpers return different renderings of the same stored
 * PAN.
 */
package com.galdevik.mc.boton.entidades;

import com.galdevik.mc.boton.baseclass.Constantes;
import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.entidades.bines.BinGruposE;
import com.galdevik.mc.boton.entidades.bines.BinPosE;
import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.manejadores.Memoria;
import com.galdevik.mc.boton.utilitarios.BCD;
import com.galdevik.mc.boton.utilitarios.Soporte;

public class TarjetaInfoE extends Entidad  {

	private static final long serialVersionUID = -854499408296621494L;

	String formatId;
	String maskedPan;
	String expDate;
	String cardHolder;
	String ksn;
	String serviceCode;
	String track1;
	String track2;
	String track3;
	int lenTrack1;
	int lenTrack2;
	int lenTrack3;
	String dataElement55;
	String partialTrack;
	String encTracks;
	/**
	 * Stays NONE after clear until validarBIN picks a type; the is* checks below read it.
	 */
	Constantes.TipoTarjeta tipoTarjeta;
	Constantes.MarcaTarjeta marca;
	/**
	 * validarBIN changes this object in place rather than replacing it, so a reference taken from
	 * getFlagBines sees its updates.
	 */
	BinGruposE flagBines;

	String emvAppl;
	String emvTags;

	String aid;
	String appLabel;
	String tc;
	String tid;
	String mid;

	String fechaHoraTransac;
	private String cardEmail;
	private String tokenId;
	boolean requierePin;
	/**
	 * Reset to 1 by every clear.
	 */
	private int validado;

	public TarjetaInfoE() {
		clear();
		
	}

	public TarjetaInfoE(Constantes.MarcaTarjeta marca, String descripcion, String maskedPan) {
		// Delegates with an empty email, so cardEmail starts as "" rather than null.
		this(marca, descripcion, maskedPan, "");



	}

	public TarjetaInfoE(Constantes.MarcaTarjeta marca, String descripcion, String maskedPan, String cardEmail) {
		// clear runs first so every default, including marca MASTERCARD, is set before the
		// arguments overwrite it; the inherited code comes from marca.value().
		clear();
		setCode(marca.value());
		this.marca = marca;
		setDescripcion(descripcion);
		this.maskedPan = maskedPan;
		this.cardEmail = cardEmail;
	}

	/**
	 * Resets each read field to empty, zero or its default and gives flagBines a fresh object;
	 * cardEmail and the inherited code and description are left as they are.
	 */
	public void clear() {
		tokenId = "";
		formatId = "";
		maskedPan = "";
		expDate = "";
		cardHolder = "";
		ksn = "";
		serviceCode = "";
		track1 = "";
		track2 = "";
		track3 = "";
		lenTrack1 = 0;
		lenTrack2 = 0;
		lenTrack3 = 0;
		partialTrack = "";
		encTracks = "";
		dataElement55 = "";
		marca = Constantes.MarcaTarjeta.MASTERCARD;
		tipoTarjeta = Constantes.TipoTarjeta.NONE;
		flagBines = new BinGruposE();

		emvAppl = "";
		emvTags = "";
		aid = "";
		appLabel = "";

		tc = "";
		tid = "";
		mid = "";

		fechaHoraTransac = "";
		requierePin = false;
		validado = 1;

	}

	@Override
	public String getDescripcion() {
		// Falls back to the brand text when no description was set, so the 3-argument constructor
		// with an empty description still shows a name.
		return Texto.isNullOrEmpty(super.getDescripcion()) ? marca.text() : super.getDescripcion();
	}

	//region Getters and Setters
	public String getFormatId() {
		return formatId;
	}

	public void setFormatId(String id) {
		this.formatId = id;
	}

	public String getMaskedPan() {
		return maskedPan;
	}

	public boolean isMaskedPanEndWithX() {
		// Case-insensitive on the last character, so a PAN ending in "x" or "X" both count.
		return Texto.right(this.maskedPan, 1).equalsIgnoreCase("X");
	}

	public String getMaskedPanWithZeros() {
		// Without an X the middle is rebuilt: "4111111111111111" gives "411111" + "000000" +
		// "1111".
		if (this.maskedPan.indexOf("X") == -1) {
			return Texto.left(this.maskedPan, 6) + "000000" + Texto.right(this.maskedPan, 4);
		} else {
			// Only uppercase X is replaced, because String.replace is case-sensitive, e.g.
			// "411111XXXXXX1111" becomes "4111110000001111".
			return this.maskedPan.replace("X", "0");
		}
	}

	public String getMaskedPanWith06() {
		// Keeps BIN and last four around a fixed "06": "4111111111111111" gives "411111061111".
		return Texto.left(this.maskedPan, 6) + "06" + Texto.right(this.maskedPan, 4);
	}

	public String getMaskedPanWithAsteriscos() {
		// The last four characters are parsed as a number and then padded back to four digits with
		// zeros, so a tail "0042" goes 42 and back to "0042"; everything before it is rendered as
		// asterisks.
		int p4 = Texto.toInt(Texto.right(this.maskedPan, 4));
		return Texto.padLeft("*", maskedPan.length() - 4, "*") + Texto.padLeft("" + p4, 4, "0");
	}

	public void setMaskedPan(String maskedPan) {
		this.maskedPan = maskedPan;
	}

	public String getBin() {
		// The same six characters validarBIN uses as its lookup key.
		return Texto.left(this.maskedPan, 6);
	}

	public void validarBIN() {
		
		// On a null or short PAN it only logs and returns, leaving tipoTarjeta and flagBines with
		// whatever they held before.
		if (this.maskedPan==null || this.maskedPan.length() < 6) {
			Soporte.dump("PAN invalido : " + this.maskedPan);
			return;
		}
		
		String xBip = this.maskedPan.substring(0,6);
		Soporte.dump("BIN: " + xBip);

		// Table 4 is checked first and wins over all other tables; this branch does not set
		// mon_account_type, so that flag keeps its earlier value.
		if (Memoria.getBinTabla4().findByBIN(xBip) != null) {
			setTipoTarjeta(Constantes.TipoTarjeta.UNIONPAY);
			Soporte.dump("Es China UnionPay");
			flagBines.setPin_opcional("0");
			flagBines.setMenu_3_opciones(true);
			flagBines.setLast_digits_flag("0");
			flagBines.setPin_request_flag("0");
			flagBines.setSolo_credito(false);
		} else {
			// A table 1 hit is split by table 2: in both gives CREDITO with account type "30" and
			// PIN requested, in table 1 only gives DEBITO with "00" and no PIN.
			if (Memoria.getBinTabla1().findByBIN(xBip) != null) {
				if (Memoria.getBinTabla2().findByBIN(xBip) != null) {
					setTipoTarjeta(Constantes.TipoTarjeta.CREDITO);
					Soporte.dump("Es Credito");
					
					flagBines.setMon_account_type("30");
					flagBines.setMenu_3_opciones(true);
					flagBines.setSolo_credito(true);
					flagBines.setLast_digits_flag("0");
					flagBines.setPin_request_flag("1");
				} else {
					setTipoTarjeta(Constantes.TipoTarjeta.DEBITO);
					Soporte.dump("Es debito");
					
					flagBines.setMon_account_type("00");
					flagBines.setPin_request_flag("0");
					flagBines.setLast_digits_flag("0");
					flagBines.setMenu_3_opciones(true);
					flagBines.setSolo_credito(false);
				}
			} else {
				// Outside table 1, table 3 gives MASTERDEBIT, the only type branch that turns
				// menu_3_opciones off; every other BIN falls to GENERICO.
				if (Memoria.getBinTabla3().findByBIN(xBip) != null) {
					setTipoTarjeta(Constantes.TipoTarjeta.MASTERDEBIT);
					Soporte.dump("Es MasterDebit");
					
					flagBines.setMon_account_type("30");
					flagBines.setPin_request_flag("0");
					flagBines.setLast_digits_flag("0");
					flagBines.setMenu_3_opciones(false);
					flagBines.setSolo_credito(false);
				} else {
					
					setTipoTarjeta(Constantes.TipoTarjeta.GENERICO);
					Soporte.dump("Es generico");
					
					flagBines.setLast_digits_flag("0");
					flagBines.setMenu_3_opciones(true);
					flagBines.setMon_account_type("30");
					flagBines.setPin_request_flag("1");
					flagBines.setSolo_credito(false);
				}
			}
		}

		// enforce grupo de bines
		BinPosE xBinPos = Memoria.getBinPos().findByBIN(xBip);
		
	    // A POS entry whose group exists in Memoria overwrites the type-based flags, including
	    // last_digits_flag and pin_request_flag; a POS entry with no matching group changes
	    // nothing.
	    if (xBinPos != null) {
		     BinGruposE xGrupo = Memoria.getBinesMPOS(xBinPos.getGrupoId());
		     if( xGrupo != null ) {
			     flagBines.setBinFlags(xGrupo.getBinFlags());
			     flagBines.setGRUPOID(xGrupo.getGRUPOID());
			     Soporte.dump("LOGON - " + xBinPos.getGrupoId() + " actualizando valores");
			     flagBines.setFlag_request_data(xGrupo.get("flag_request_data"));
			     flagBines.setQuota_request_flag(xGrupo.get("quota_request_flag"));
			     flagBines.setLast_digits_flag(xGrupo.get("last_digits_flag"));
			     flagBines.setMulti_currency_flag(xGrupo.get("multi_currency_flag"));
			     flagBines.setPin_request_flag(xGrupo.get("pin_request_flag"));
		
			     Soporte.dump("Grupo " + xBinPos.getGrupoId() + " pinRequestFlag = " + flagBines.isPinRequestFlag());
			     Soporte.dump("Grupo " + xBinPos.getGrupoId() + " lastDigitsFlag = " + flagBines.isLastDigitsFlag());
			     Soporte.dump("Grupo " + xBinPos.getGrupoId() + " quotaRequestFlag = " + flagBines.isQuotaRequestFlag());		     
			     Soporte.dump("Grupo " + xBinPos.getGrupoId() + " multi_currency_flag = " + flagBines.getMulti_currency_flag());
			     Soporte.dump("Grupo " + xBinPos.getGrupoId() + " flag_request_data = " + flagBines.getFlag_request_data());
		     }		
	    }else{
				Soporte.dump("No se encontro en la tabla POSDAT");				    	
	    }		    
	    
	    
		// Reads the third digit of the service code. This needs serviceCode to have at least 3
		// characters; isLecturaCorrecta checks that, and a shorter code skips the check below.
		int flagServiceCode =  serviceCode.length() >= 3 ? Texto.toInt(serviceCode.substring(2,3)) : -1;
		Soporte.dump("flagServiceCode = " + flagServiceCode);		    
		
		// Runs after the group override, so it has the last word: "206" gives digit 6 and clears
		// the PIN request and the menu, while "201" gives 1 and leaves both as set above.
		if (flagServiceCode==0 || flagServiceCode==5 || flagServiceCode==6 || flagServiceCode==7){
			Soporte.dump("Service Code esta dentro de rango {0, 5 ,6 ,7}");				
			//Verificando los 3ros Espacios para ver si solicita PIN.
			flagBines.setPin_request_flag("0");
			flagBines.setMenu_3_opciones(false);		
		}
	}

	public String getExpiration() {
		return expDate;
	}

	public void setExpiration(String expDate) {
		this.expDate = expDate;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	 public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getTrack1() {
		return track1;
	}

	public void setTrack1(String track1) {
		this.track1 = track1;
	}

	public String getTrack2() {
		return track2;
	}

	public byte[] getTrack2Bytes() {
		// Joins the track 2 and KSN strings before converting, so the KSN bytes follow the track
		// bytes in one array; both are passed as hex text.
		return BCD.stringHexToByteArray(this.track2 + this.ksn);
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public String getTrack3() {
		return track3;
	}

	public void setTrack3(String track3) {
		this.track3 = track3;
	}

	public int getLenTrack1() {
		return lenTrack1;
	}

	public void setLenTrack1(int lenTrack1) {
		this.lenTrack1 = lenTrack1;
	}

	public int getLenTrack2() {
		return lenTrack2;
	}

	public void setLenTrack2(int lenTrack2) {
		this.lenTrack2 = lenTrack2;
	}

	public int getLenTrack3() {
		return lenTrack3;
	}

	public void setLenTrack3(int lenTrack3) {
		this.lenTrack3 = lenTrack3;
	}

	public String getDataElement55() {
		return dataElement55;
	}

	public void setDataElement55(String dataElement55) {
		this.dataElement55 = dataElement55;
	}

	public String getPartialTrack() {
		return partialTrack;
	}

	public void setPartialTrack(String partialTrack) {
		this.partialTrack = partialTrack;
	}

	public String getEncTracks() {
		return encTracks;
	}

	public void setEncTracks(String encTracks) {
		this.encTracks = encTracks;
	}

	public Constantes.TipoTarjeta getTipoTarjeta() {
		return tipoTarjeta;
	}

	public boolean isUNIONPAY() {
		// These type checks are all false while tipoTarjeta is still NONE, that is before
		// validarBIN sets it.
		return (getTipoTarjeta() == Constantes.TipoTarjeta.UNIONPAY);
	}

	public boolean isGENERICO() {
		return (getTipoTarjeta() == Constantes.TipoTarjeta.GENERICO);
	}

	public boolean isCREDITO() {
		return (getTipoTarjeta() == Constantes.TipoTarjeta.CREDITO);
	}

	public boolean isMASTERDEBIT() {
		return (getTipoTarjeta() == Constantes.TipoTarjeta.MASTERDEBIT);
	}

	public boolean isDEBITO() {
		return (getTipoTarjeta() == Constantes.TipoTarjeta.DEBITO);
	}

	public void setTipoTarjeta(Constantes.TipoTarjeta tipoTarjeta) {
		this.tipoTarjeta = tipoTarjeta;
	}

	public Constantes.MarcaTarjeta getTarjeta() {
		return marca;
	}

	public void setTarjeta(Constantes.MarcaTarjeta marca) {
		this.marca = marca;
	}

	public String getEmvAppl() {
		return emvAppl;
	}

	public void setEmvAppl(String emvAppl) {
		this.emvAppl = emvAppl;
	}

	public String getEmvTags() {
		return emvTags;
	}

	public void setEmvTags(String emvTags) {
		this.emvTags = emvTags;
	}
	 
	public BinGruposE getFlagBines() {
		return flagBines;
	}

	public void setFlagBines(BinGruposE flagBines) {
		this.flagBines = flagBines;
	}
	
	
	public String getAid() {
		// Uppercased on read, so the prefix checks below also match an AID stored in lower case.
		return aid.toUpperCase();
	}

	public void setAid(String emvAID) {
		this.aid = emvAID;
	}

	public String getAppLabel() {
		return appLabel;
	}

	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	public String getTc() {
		return tc;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public boolean isEMVCredito() {
		// Prefix match on the uppercased AID; A0000006110102 is listed here and in isEMVDebito, so
		// that AID counts as both credit and debit.
		return getAid().startsWith("A0000000031011") ||
				getAid().startsWith("A0000000041010") ||
				getAid().startsWith("A00000002501") ||
				getAid().startsWith("A0000001523010") ||
				getAid().startsWith("A0000003330101") ||
				getAid().startsWith("A0000006110102");
	}

	public boolean isEMVDebito () {
		return getAid().startsWith("A0000000031012") ||
				getAid().startsWith("A0000000043060") ||
				getAid().startsWith("A0000006110102");
	}
	
	public String getFechaHoraTransac() {
		return fechaHoraTransac;
	}
	
	public void setFechaHoraTransac(String fechaHoraTransac) {
		this.fechaHoraTransac = fechaHoraTransac;
	}

	public boolean isRequierePin() {
		return requierePin;
	}

	public void setRequierePin(boolean requierePin) {
		this.requierePin = requierePin;
	}
	//endregion

	public boolean isLecturaCorrecta() {
		// Only track 2, a service code of at least three characters and the PAN are required;
		// track 1, track 3 and the expiry are not checked.
		return !Soporte.isNullOrE(track2) &&
				!Soporte.isNullOrE(serviceCode) && serviceCode.length() >= 3 &&
				!Soporte.isNullOrE(maskedPan);
	}

	@Override
	public String toString() {
		// Builds a log line; a newline follows the ksn entry, and the token, email, EMV and
		// terminal fields are not included.
		String s = "";
		s += "marca " + marca.text() + " ";
		s += "format_id " + formatId + " ";
		s += "maskedPan " + maskedPan + " ";
		s += "expiry_date " + expDate + " ";
		s += "cardholder_name " + cardHolder + " ";
		s += "ksn " + ksn + "\n";
		s += "service_code " + serviceCode + " ";
		s += "track_1_length " + lenTrack1 + " ";
		s += "track_2_length " + lenTrack2 + " ";
		s += "track_3_length " + lenTrack3 + " ";

		s += "encrypted_tracks " + encTracks + " ";
		s += "encrypted_track_1 " + track1 + " ";
		s += "encrypted_track_2 " + track2 + " ";
		s += "encrypted_track_3 " + track3 + " ";
		s += "partial_track " + partialTrack + " ";

		return s;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getCardEmail() {
		return cardEmail;
	}

	public void setCardEmail(String cardEmail) {
		this.cardEmail = cardEmail;
	}

	public int getValidado() {
		return validado;
	}

	public void setValidado(int validado) {
		this.validado = validado;
	}
}
