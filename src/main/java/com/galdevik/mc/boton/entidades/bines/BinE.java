/*
 * Holds two integer settings, diferido and cuotas, which start at 0, next to the code inherited
 * from Entidad; toString prints them after that code.
 */
package com.galdevik.mc.boton.entidades.bines;

import com.galdevik.mc.boton.baseclass.Entidad;

public class BinE extends Entidad 
{

	
	private static final long serialVersionUID = 2979081715160783495L;
	
	private int diferido 	= 0;
	private int cuotas		= 0;

	public int getDiferido() {
		return diferido;
	}

	public void setDiferido(int diferido) {
		this.diferido = diferido;
	}

	public int getCuotas() {
		return cuotas;
	}

	public void setCuotas(int cuotas) {
		this.cuotas = cuotas;
	}
	
	@Override
	public String toString() 
	{
		return getCode()+" - diferido="+diferido+" / cuotas="+cuotas;
	}

}
