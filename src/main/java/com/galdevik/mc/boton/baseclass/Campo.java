package com.galdevik.mc.boton.baseclass;

import com.galdevik.mc.boton.utilitarios.Soporte;

/**
 * Describes one column: its name and type, its order in Cabinet._struct, its pk and index flags,
 * its current value, and the start and end positions in a fixed-width text line.
 */
public class Campo implements Constantes {

	/**
	 * Es el lugar relativo de este campo.
	 */
	private int liOrden;
	
	/**
	 * Nombre del campo como es grabado en la DB.
	 */
	private String lsNombre;
	
	/**
	 * Tipo de dato del campo (por defecto Tipos.TEXT).
	 */
	private String lsTipo;
	
	/**
	 * Tamano que ocupa el campo en la DB.
	 */
	private int liSize;
    
	/**
	 * Numero de decimales de acuerdo al lsTipo.
	 */
	private int liDecimales;
	
	/**
	 * True si es parte de la clave de esta tabla.
	 */
	private boolean lbPk;
	
	/**
	 * True si debe ser parte de los indices de esta tabla.
	 */
	private boolean lbIndice;
	
	/**
	 * Contenido de este campo.
	 */
	private String lsContenido;

	/**
	 * Posicion inicial en el archivo de donde fue sacado.
	 */
	private int liPosIni;
	private int liPosFin;
	
	public Campo(int pliOrden, String plsNombre, String tipo, int liSize, int liDecimales, boolean pbPk, boolean pbIndice) {
	
		this.liOrden = pliOrden;
		this.lsNombre = plsNombre;
		
		// A null or empty type defaults to TEXT.
		if (Soporte.isNullOrE(tipo))
			this.lsTipo = Tipos.TEXT.toString();
		else
			this.lsTipo = tipo;
		
		this.liSize = liSize;
		this.liDecimales = liDecimales;
		this.lbPk = pbPk;
		this.lbIndice = pbIndice;
	}

	public Campo(int pliOrden, String plsNombre, Tipos tipo, int liSize, int liDecimales, boolean pbPk, boolean pbIndice) {
		
		this.liOrden = pliOrden;
		this.lsNombre = plsNombre;
		// Stores the enum constant's name, so both constructors keep the type as a string.
		this.lsTipo = tipo.name();
		this.liSize = liSize;
		this.liDecimales = liDecimales;
		this.lbPk = pbPk;
		this.lbIndice = pbIndice;
	}

	public int getDecimales() {
		return liDecimales;
	}

	public String getNombre() {
		return lsNombre;
	}
	
	public int getOrden() {
		return liOrden;
	}
	
	public int getSize() {
		return liSize;
	}
	
	public String getTipo() {
		return lsTipo;
	}

	public boolean isIndice() {
		return lbIndice;
	}

	public boolean isPk() {
		return lbPk;
	}

	public void setDecimales(int liDecimales) {
		this.liDecimales = liDecimales;
	}
	public void setIndice(boolean lbIndice) {
		this.lbIndice = lbIndice;
	}

	public void setNombre(String lsNombre) {
		this.lsNombre = lsNombre;
	}

	public void setOrden(int liOrden) {
		this.liOrden = liOrden;
	}

	public void setPk(boolean lbPk) {
		this.lbPk = lbPk;
	}
	
	public void setSize(int liSize) {
		this.liSize = liSize;
	}

	public void setTipo(String lsTipo) {
		this.lsTipo = lsTipo;
	}
	
	public void setContenido(String val) {
	
		// Null becomes "" and other values are trimmed, so leading and trailing spaces from
		// fixed-width input never reach the database. Before the first call the value is still
		// null.
		this.lsContenido = val == null ? "" : val.trim();  
	}
	
	public String getContenido() {
		
		return lsContenido;
	}
	
	public void setPosIni(int val) {
		
		this.liPosIni = val;  
	}
	
	/**
	 * Posicion inicial en el archivo plano de donde fue sacado
	 * @return posicion inicial
	 */
	public int getPosIni() {
		
		return liPosIni;
	}
	
	public void setPosFin(int val) {
		this.liPosFin = val;  
	}
	/**
	 * Posicion final en el archivo plano de donde fue sacado
	 * @return posicion final
	 */
	public int getPosFin() {
		return liPosFin;
	}
}
