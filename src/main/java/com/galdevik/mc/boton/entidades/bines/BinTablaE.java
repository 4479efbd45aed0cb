/*
 * Maps a bin table row of two range bounds and a group id to fields, from cursor columns 0 to 4 or
 * from a three-token comma string. getContentValues writes back flag1, flag2, rangobin1, rangobin2
 * and grupoid. The tag is neither read from the cursor nor written out.
 */
package com.galdevik.mc.boton.entidades.bines;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.utilitarios.Soporte;

public class BinTablaE extends Entidad 
{

	private static final long serialVersionUID = 4547159019033893552L;
	
	String RANGOBIN1;
	String RANGOBIN2;
	String grupo_id;
	
	@Override
	public void asignaDataFields(Cursor cursor) 
	{
		super.asignaDataFields(cursor);
		
		// Null or empty flag columns become a blank char, otherwise their first char is kept.
		_flag1	= (Soporte.isNullOrE(cursor.getString(0))  ? ' ' : cursor.getString(0).charAt(0));
		_flag2	= (!Soporte.isNullOrE(cursor.getString(1)) ? cursor.getString(1).charAt(0) : ' ');
		
		RANGOBIN1	= 	cursor.getString(2);
		RANGOBIN2	= 	cursor.getString(3);
		grupo_id	=	cursor.getString(4);	
	}
	
	@Override
	public ContentValues getContentValues() 
	{
		ContentValues  values = new ContentValues();
		
		values.put("flag1"		  , getFlag1()							+ "");
		values.put("flag2"		  , getFlag2()							+ "");
		values.put("rangobin1"	  , getRANGOBIN1()						);
		values.put("rangobin2"	  , getRANGOBIN2()						);
		values.put("grupoid"      , getGrupoId()                       );
		
		return values;
	}
	
	public void setValorTokens(String values)
	{
		String values_str[] = Texto.split(values, ",");
		
		// The raw string becomes the tag regardless of length. With fewer than 3 tokens, such as
		// "100000,199999", no field changes; with "100000,199999,G1", grupo_id becomes "G1".
		setTag(values);
		
		if ( values_str.length >= 3 )
		{
			RANGOBIN1		= values_str[0];
			RANGOBIN2		= values_str[1];
			grupo_id		= values_str[2];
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
	
}
