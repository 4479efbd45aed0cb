package com.galdevik.mc.boton.cabinet;

import com.galdevik.mc.boton.baseclass.Cabinet;
import com.galdevik.mc.boton.baseclass.Campo;
import com.galdevik.mc.boton.entidades.LogonEstadoE;
import com.galdevik.mc.boton.libreria.Texto;

/*
 * Instanciar los campos desde la tabla principal. Esto con el fin de
 * realizar consultas sobre la table sin necesidad de crear objetos con superposicion de campos.
 * @see com.galdevik.mc.boton.baseclass.Campo
 */

public class LogonEstado extends Cabinet {
	public static final String ID = "id";
	public static final String NRO_TRANSACC = "nrotransaccion";
	public static final String FECHA = "fecha";

	public LogonEstado(){
		super("logonestado"); //Nombre de la tabla interna asignada
		
		_struct.put("1", new Campo(1, "flag1", "", 1, 0, false, false));  
		_struct.put("2", new Campo(2, "flag2", "", 1, 0, false, false));
		
		_struct.put("3", new Campo(3, ID,"", 10, 0, true, false));
		_struct.put("4", new Campo(4, NRO_TRANSACC,  "", 6, 0, false, false));
		_struct.put("5", new Campo(5, FECHA,  "", 100, 0, false, false));
	}
	
	/**
	 * Makes sure the single counter row exists before nextTransaction loads it.
	 */
	public void creaRegistro(){
		if (this.totalRecords()==0) this.save(new LogonEstadoE());
	}
	
	public String nextTransaction(){
		int nroTransaccion;		
		LogonEstadoE buffer = new LogonEstadoE();
		getObj(buffer); nroTransaccion = buffer.getNroTransaccion();
		// Counter wraps so six digits are enough: 999999 becomes 0 before the increment.
		if (nroTransaccion==999999) nroTransaccion = 0;		
		nroTransaccion++;
		buffer.setNroTransaccion(nroTransaccion);		
		this.save(buffer);  //Actualiza datos
		// Returns the number before the increment, padded to six digits, e.g. stored 41 gives
		// "000041" and stores 42. After the wrap, stored 999999 gives "000000" and stores 1.
		return Texto.padLeft(""+(nroTransaccion-1), 6, "0"); //Devuelve el valor anterior con ceros a la izquierda
	}
	
	/**
	 * Loads with no filter, so it relies on the table holding one row.
	 */
	public void getObj(LogonEstadoE buffer){ load(buffer, null, null); }
}
