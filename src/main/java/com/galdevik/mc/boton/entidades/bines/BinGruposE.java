/*
 * Maps a bin-group database row to fields and back. asignaDataFields reads flag characters, group
 * id, application and a comma-separated value string from a cursor. It then hands that string to
 * setValorTokens, which splits it into named flag fields. getContentValues writes flag1, flag2,
 * grupoid, aplicacion and the raw string under "valores". Most boolean accessors count a flag as
 * set only when its text is exactly "0". A separate Hashtable holds free-form key/value flags.
 */
package com.galdevik.mc.boton.entidades.bines;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.util.Hashtable;

public class BinGruposE extends Entidad 
{

	private static final long serialVersionUID = 3444923253951702130L;
	
	/**
	 * Independent of the named flag fields. setBinFlags assigns the caller's map itself, so later
	 * changes made through either reference are seen by both.
	 */
	Hashtable<String,String> hashFlags = new Hashtable<>();
	
	String aplicacion;
	
	String GRUPOID;
	
	/**
	 * These default to "", so every is...Flag accessor returns false until setValorTokens or a
	 * setter fills them.
	 */
	String cash_back_flag 		= "";
	String doc_request_flag		= "";
	String pin_request_flag		= "";
	String pin2_request_flag	= "";
	String quota_request_flag	= "";
	String multi_product_flag	= "";
	String card_type_flag   	= "";
	String card_writer_flag		= "";
	String last_digits_flag		= "";
	String multi_currency_flag	= "";
	
	boolean menu_3_opciones;
	boolean solo_credito;
	String mon_account_type;
	/**
	 * Unlike the flag strings, this starts null; isPinOpcional calls equals on it, so
	 * setPin_opcional must run first.
	 */
	String pin_opcional;
	String flag_request_data = "";
	
	@Override
	public void asignaDataFields(Cursor cursor) 
	{
		super.asignaDataFields(cursor);
		
		// Columns read are 0 flag1, 1 flag2, 2 grupoid, 3 aplicacion and 4 the value string. A
		// null or empty column becomes a blank char, otherwise its first char is kept; _flag2
		// applies the same test written the other way round.
		_flag1	= (Soporte.isNullOrE(cursor.getString(0)) ? ' ' : cursor.getString(0).charAt(0));
		_flag2	= (!Soporte.isNullOrE(cursor.getString(1)) ? cursor.getString(1).charAt(0) : ' ');
		
		GRUPOID			= cursor.getString(2);
		aplicacion		= cursor.getString(3);
		_tag			= cursor.getString(4);
		
		// Parsing comes last, so with 12 or more tokens GRUPOID and aplicacion from columns 2 and
		// 3 are overwritten by tokens 0 and 11.
		setValorTokens(_tag);
	}
	
	public void set(String key,String value)
	{
		hashFlags.put(key, value);
	}
	
	public String get(String key)
	{
		// Keys never set return whatever Texto.nvl gives for null.
		return Texto.nvl(hashFlags.get(key));
	}
	
	public void setBinFlags(Hashtable<String,String> hash)
	{
		hashFlags = hash;
	}
	
	public Hashtable<String,String> getBinFlags()
	{
		return hashFlags;
	}
	
	public void setValorTokens(String values)
	{
		// The raw string is stored as the tag even when it has too few tokens. With fewer than 12
		// tokens no field changes, and tokens past the twelfth are ignored. Example:
		// "G1,0,1,0,1,0,1,C,W,0,1,APP" gives GRUPOID "G1", isCashBackFlag true, isDocRequestFlag
		// false and aplicacion "APP".
		String values_str[] = Texto.split(values, ",");
		
		setTag(values);
	
		if ( values_str.length >= 12 )
		{
			GRUPOID 			= values_str[0];
			cash_back_flag 		= values_str[1];
			doc_request_flag 	= values_str[2];
			pin_request_flag	= values_str[3];
			pin2_request_flag	= values_str[4];
			quota_request_flag	= values_str[5];
			multi_product_flag	= values_str[6];
			card_type_flag		= values_str[7];
			card_writer_flag 	= values_str[8];
			last_digits_flag 	= values_str[9];
			multi_currency_flag	= values_str[10];
			aplicacion 			= values_str[11];
		}
	}
	
	@Override
	public ContentValues getContentValues() 
	{
		ContentValues  values = new ContentValues();
		
		// The chars are turned into one-character strings, so a blank flag is stored as " ".
		values.put("flag1"		, getFlag1()		+"");
		values.put("flag2"		, getFlag2()		+"");
		values.put("grupoid"	, getGRUPOID()		);
		values.put("aplicacion"	, getAplicacion()	);
		values.put("valores"	, getTag());
		
		return values;
	}
	
	public String getGRUPOID() {
		return GRUPOID;
	}

	public void setGRUPOID(String gRUPOID) {
		GRUPOID = gRUPOID;
	}

	/**
	 * True only for the exact text "0"; "1", "" and " 0" all give false.
	 */
	public boolean isCashBackFlag() {
		return cash_back_flag.equals("0");
	}

	public void setCash_back_flag(String cash_back_flag) {
		this.cash_back_flag = cash_back_flag;
	}

	public boolean isDocRequestFlag() {
		return doc_request_flag.equals("0");
	}

	public void setDoc_request_flag(String doc_request_flag) {
		this.doc_request_flag = doc_request_flag;
	}

	public boolean isPinRequestFlag() {
		return pin_request_flag.equals("0");
	}

	public void setPin_request_flag(String pin_request_flag) {
		this.pin_request_flag = pin_request_flag;
	}

	public boolean isPin2RequestFlag() {
		return pin2_request_flag.equals("0");
	}

	public void setPin2_request_flag(String pin2_request_flag) {
		this.pin2_request_flag = pin2_request_flag;
	}

	public boolean isQuotaRequestFlag() {
		return quota_request_flag.equals("0");
	}

	public void setQuota_request_flag(String quota_request_flag) {
		this.quota_request_flag = quota_request_flag;
	}

	public boolean isMultiProductFlag() {
		return multi_product_flag.equals("0");
	}

	public void setMulti_product_flag(String multi_product_flag) {
		this.multi_product_flag = multi_product_flag;
	}

	/**
	 * The card type, card writer and multi-currency flags are returned as raw text rather than
	 * tested against "0".
	 */
	public String getCard_type_flag() {
		return card_type_flag;
	}

	public void setCard_type_flag(String card_type_flag) {
		this.card_type_flag = card_type_flag;
	}

	public String getCard_writer_flag() {
		return card_writer_flag;
	}

	public void setCard_writer_flag(String card_writer_flag) {
		this.card_writer_flag = card_writer_flag;
	}

	public boolean isLastDigitsFlag() 
	{
		return last_digits_flag.equals("0");
	}

	public void setLast_digits_flag(String last_digits_flag) {
		this.last_digits_flag = last_digits_flag;
	}

	public String getMulti_currency_flag() {
		return multi_currency_flag;
	}

	public void setMulti_currency_flag(String multi_currency_flag) {
		this.multi_currency_flag = multi_currency_flag;
	}
	
	public String getAplicacion() {
		return aplicacion;
	}

	public void setAplicacion(String aplicacion) {
		this.aplicacion = aplicacion;
	}

	public boolean isMenu3Opciones() 
	{
		return menu_3_opciones;
	}

	public void setMenu_3_opciones(boolean menu_3_opciones) 
	{
		this.menu_3_opciones = menu_3_opciones;
	}

	public boolean isSoloCredito() 
	{
		return solo_credito;
	}

	public void setSolo_credito(boolean solo_credito) 
	{
		this.solo_credito = solo_credito;
	}

	public String getMon_account_type() 
	{
		return mon_account_type;
	}

	public void setMon_account_type(String mon_account_type) 
	{
		this.mon_account_type = mon_account_type;
	}

	public boolean isPinOpcional() 
	{
		return pin_opcional.equals("0");
	}

	public void setPin_opcional(String pin_opcional) 
	{
		this.pin_opcional = pin_opcional;
	}

	public String getFlag_request_data() 
	{
		return flag_request_data;
	}

	public void setFlag_request_data(String flag_request_data) 
	{
		this.flag_request_data = flag_request_data;
	}
	
	
}
