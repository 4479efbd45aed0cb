/*
 * Maps a bin-range row of two range bounds, group id and application to fields, from cursor
 * columns or from a four-token comma string. getContentValues writes back flag1, flag2, rangobin1,
 * rangobin2, grupoid and aplicacion. asignaDataFields does not call setValorTokens, and the tag is
 * not written out.
 */
package com.galdevik.mc.boton.entidades.bines;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.utilitarios.Soporte;

public class BinPosE extends Entidad 
{

	private static final long serialVersionUID = 1915212041235339730L;
	
	String RANGOBIN1;
	String RANGOBIN2;
	String grupo_id;
	String aplicacion;
	
	@Override
	public void asignaDataFields(Cursor cursor) 
	{
		super.asignaDataFields(cursor);
		
		// Columns 0 and 1 become flag chars, blank when null or empty, otherwise their first char;
		// columns 2 to 5 fill the remaining fields in order.
		_flag1	= (Soporte.isNullOrE(cursor.getString(0))  ? ' ' : cursor.getString(0).charAt(0));
		_flag2	= (!Soporte.isNullOrE(cursor.getString(1)) ? cursor.getString(1).charAt(0) : ' ');
		
		RANGOBIN1	= 	cursor.getString(2);
		RANGOBIN2	= 	cursor.getString(3);
		grupo_id	=	cursor.getString(4);
		aplicacion	=	cursor.getString(5);
	}
	
	@Override
	public ContentValues getContentValues() 
	{
		ContentValues  values = new ContentValues();
		
		values.put("flag1"			, getFlag1()		+ "");
		values.put("flag2"			, getFlag2()		+ "");
		values.put("rangobin1"		, getRANGOBIN1()	);
		values.put("rangobin2"		, getRANGOBIN2()	);
		values.put("grupoid"		, getGrupoId()      );
		values.put("aplicacion"		, getAplicacion()	);
		
		return values;
	}
	
	public void setValorTokens(String values)
	{
		String values_str[] = Texto.split(values, ",");

		// The tag always keeps the raw string. Fields change only with at least 4 tokens:
		// "100000,199999,G1,APP" gives RANGOBIN1 "100000", RANGOBIN2 "199999", grupo_id "G1" and
		// aplicacion "APP".
		setTag(values);		
							
		if ( values_str.length >= 4 )
		{
			RANGOBIN1		= values_str[0];
			RANGOBIN2		= values_str[1];
			grupo_id		= values_str[2];
			aplicacion 		= values_str[3];
		}
	}

	public String getRANGOBIN1() {
		return RANGOBIN1;
	}

	public void setRANGOBIN1(String rANGOBIN1) {
		RANGOBIN1 = rANGOBIN1;
	}

	public String getRANGOBIN2() {
		return RANGOBIN2;
	}

	public void setRANGOBIN2(String rANGOBIN2) {
		RANGOBIN2 = rANGOBIN2;
	}

	public String getGrupoId() {
		return grupo_id;
	}

	public void setGrupoId(String grupoId) {
		grupo_id = grupoId;
	}

	public String getAplicacion() {
		return aplicacion;
	}

	public void setAplicacion(String aplicacion) {
		this.aplicacion = aplicacion;
	}
	
}
