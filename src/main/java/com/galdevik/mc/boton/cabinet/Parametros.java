package com.galdevik.mc.boton.cabinet;

import com.galdevik.mc.boton.baseclass.Cabinet;
import com.galdevik.mc.boton.baseclass.Campo;
import com.galdevik.mc.boton.entidades.ParametrosE;

/*
 * Instanciar los campos desde la tabla principal. Esto con el fin de
 * realizar consultas sobre la table sin necesidad de crear objetos con superposicion de campos.
 * @see com.galdevik.mc.boton.baseclass.Campo
 */

public class Parametros extends Cabinet {
	public static final String URL_SERVIDOR = "url_servidor";
	public static final String PUERTO = "puerto";
	public static final String RATIO_BYTES = "ratio_bytes";
	public static final String F_ULT_SINC = "f_ult_sinc";
	public static final String CURRENT_IDGESTOR = "cur_idgestor";

	public Parametros(){
		super("parametros"); //Nombre de la tabla interna asignada
		
		_struct.put("1", new Campo(1, "flag1", "", 1, 0, false, false));
		_struct.put("2", new Campo(2, "flag2", "", 1, 0, false, false));
		
		_struct.put("3", new Campo(3,URL_SERVIDOR, "",100, 0, true, false));		
		// Port and ratio use size 22 with 20 in the fifth argument, unlike the text columns, which
		// use 0.
		_struct.put("4", new Campo(4,PUERTO, "",22, 20, false, false));		
		_struct.put("5", new Campo(5,RATIO_BYTES, "",22, 20, false, false));		
		_struct.put("6", new Campo(6,F_ULT_SINC, "",100, 0, false, false));		
		_struct.put("7", new Campo(7,CURRENT_IDGESTOR, "",20, 0, false, false));
	}	
	
	/**
	 * Inserts the single default parameters row only when the table is empty.
	 */
	public void creaRegistro(){
		if (this.totalRecords()==0) this.save(new ParametrosE());
	}	
	/**
	 * Loads with no filter, so it relies on the one row from creaRegistro.
	 */
	public void getObj(ParametrosE buffer){ load(buffer, null, null); }
}
