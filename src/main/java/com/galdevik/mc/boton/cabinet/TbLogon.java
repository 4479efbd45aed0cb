package com.galdevik.mc.boton.cabinet;

import com.galdevik.mc.boton.baseclass.Cabinet;
import com.galdevik.mc.boton.baseclass.Campo;
import com.galdevik.mc.boton.entidades.TbLogonE;

/*
 * Instanciar los campos desde la tabla principal. Esto con el fin de
 * realizar consultas sobre la table sin necesidad de crear objetos con superposicion de campos.
 * @see com.galdevik.mc.boton.baseclass.Campo
 */

public class TbLogon extends Cabinet {
	public static final String CAMPO = "campo";
	public static final String VALOR = "valor";

	public TbLogon(){
		super("tblogon"); //Nombre de la tabla interna asignada
		_struct.put("1", new Campo(1, "flag1", "", 1, 0, false, false));
		_struct.put("2", new Campo(2, "flag2", "", 1, 0, false, false));
		
		// CAMPO is the key, up to 10 characters.
		_struct.put("3", new Campo(3,CAMPO, "",10, 0, true, false));
		_struct.put("4", new Campo(4,VALOR, "",100, 0, false, false));
	}
	
	/**
	 * Inserts a default row only into an empty table.
	 */
	public void creaRegistro(){
		if (this.totalRecords()==0) this.save(new TbLogonE());
	}
	
	public void getObj(TbLogonE buffer){ load(buffer, null, null); }
}
