/*
 * Holds one DATALOCAL row: the key in the inherited code field, a date string and a ByteBuffer
 * payload. Cursor rows come in through asignaDataFields, go out through getContentValues, and
 * getPKData supplies the key for delete and save.
 */
package com.galdevik.mc.boton.cabinet;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.libreria.FechaHora;
import com.galdevik.mc.boton.utilitarios.ByteBuffer;
import com.galdevik.mc.boton.utilitarios.Soporte;

public class DataLocalE extends Entidad {
	private static final long serialVersionUID = 1021096112180934384L;
		
	private String aaaammdd="";
	private ByteBuffer data = new ByteBuffer();
	private String checksum = "";
	
	public DataLocalE() {
	}
	
	@Override
	public void asignaDataFields(Cursor rs){
		// Keeps the entity marked new, unlike the base method, which marks cursor-loaded rows as
		// not new.
		_nuevo = true;
		aaaammdd = rs.getString(rs.getColumnIndex("FECHA"));
		_code = rs.getString(rs.getColumnIndex("CAMPO"));
		
		// VALOR holds the ISO-8859 string written by getContentValues and is passed back to
		// ByteBuffer's String constructor.
		data = new ByteBuffer(rs.getString(rs.getColumnIndex("VALOR")));
		Soporte.dump(data.toString());
	}
	
	@Override
	public ContentValues getContentValues(){
		ContentValues registro = new ContentValues();		
		// FECHA is stamped with today's date from FechaHora, not the stored aaaammdd value.
		registro.put("FECHA", FechaHora.aaaammdd());		
		registro.put("CAMPO", getIdentificador());
		registro.put("VALOR", getData().toStringISO8859());
		return registro;
	}
	
	public void setIdentificador(String value) { _code = value; }	
	
	public String getIdentificador() {
		return _code;
	}

	public ByteBuffer getData() {
		return data;
	}

	public void setData(ByteBuffer data) {
		this.data = data;
	}
	
	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getAaaammdd() {
		return aaaammdd;
	}

	public void setAaaammdd(String aaaammdd) {
		this.aaaammdd = aaaammdd;
	}

	/**
	 * The key is only the identifier, the same CAMPO value setData deletes and saves by.
	 */
	@Override
	public String[] getPKData() { return new String[] { getIdentificador() };}
}
