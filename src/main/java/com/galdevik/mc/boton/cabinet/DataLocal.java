/*
 * Stores named binary values in the DATALOCAL table, one row per CAMPO key with a date and the
 * payload in VALOR. getData loads a row by key into a DataLocalE; setData replaces a row by
 * deleting it and saving again.
 */
package com.galdevik.mc.boton.cabinet;

import com.galdevik.mc.boton.baseclass.Cabinet;
import com.galdevik.mc.boton.baseclass.Campo;
import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.utilitarios.ByteBuffer;

@SuppressWarnings("unused")
public class DataLocal extends Cabinet {	
		
	public DataLocal(){
		super("DATALOCAL"); //Nombre de la tabla interna asignada
		_struct.put("1", new Campo(1, "flag1", "", 1, 0, false, false));
		_struct.put("2", new Campo(2, "flag2", "", 1, 0, false, false));
		
		_struct.put("3", new Campo(3, "FECHA",  "", 10, 0, false, false));
		_struct.put("4", new Campo(4, "CAMPO",    "", 30, 0, true, false));
		_struct.put("5", new Campo(5, "VALOR",  "", 100, 0, false, false));		
	}
	
	public ByteBuffer getData(String campo){
		DataLocalE buffer = new DataLocalE();		
		// The key filter is added to this cabinet before load runs.
		addFilter("CAMPO", campo, 3);				
		load(buffer);			
		// If load fills nothing, this is the fresh entity's initially empty ByteBuffer.
		return buffer.getData();
	}
		
	public boolean setData(String campo, byte[] data){ return setData(campo, null, data); }
	public boolean setData(String campo, ByteBuffer data){ return setData(campo, data, null); }
	
	public boolean setData(String campo, ByteBuffer data, byte[] arrayData){
		//buscar campo si existe eliminarlo y crearlo nuevo
		boolean done=false;
		DataLocalE buffer = new DataLocalE();		
		buffer.setIdentificador(campo);		
		// When no ByteBuffer is given, arrayData is written into a new one.
		if (data==null){
			data = new ByteBuffer();
			data.write(arrayData);
		}
		buffer.setData(data);
		// A freshly built DataLocalE is always marked new, so any row with this key is deleted
		// before the save inserts it again.
		if (buffer.isNuevo()){ delete(buffer); }		
		save(buffer);
		return done;
	}
	
	public Entidad getEntidad(){ return new DataLocalE(); }
}
