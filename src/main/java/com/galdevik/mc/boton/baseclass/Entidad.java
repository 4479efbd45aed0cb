package com.galdevik.mc.boton.baseclass;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.io.Serializable;

/**
 * Base record for the local tables; subclasses supply getContentValues and getPKData, and a
 * Cabinet maps them to rows.
 */
public class Entidad implements Constantes,Cloneable,Serializable {
	private static final long serialVersionUID = -8839314507710696401L;

	/**
	 * '1', '2' and '7' count as closed rows in isRowClosed, so a fresh instance starts closed.
	 */
	protected char   _flag1 = '2';   //estado de la instancia respecto al cambio de datos
	protected char   _flag2 = ' ';
	/**
	 * -1 marks an instance not yet read from a table row.
	 */
	protected int    _rowid=-1;
	protected int    _id=0;
	protected String _code="";
	protected String _descripcion="";
	protected String _tag="";
	protected boolean _activo=true;

	protected boolean _refresh;

	protected java.sql.Date _fcreated;
	protected java.sql.Date _fupdated;
	
	protected String _usuario=""; //campo para conservar quien realizo cada operacion
	protected String _dataraw=""; //almacen de datos mezclando todos los campos de la entidad
	/**
	 * Set back to true by the string loader and to false by the cursor loader.
	 */
	protected boolean _nuevo=true; 
	
	public Entidad() {
	}	
	
	//Sobrecargas
	public Entidad(String code, String descripcion) { this(0, code, descripcion); }
	public Entidad(int id, String code, String descripcion) {
		this();
		this._id = id;
		this._code = code;
		this._descripcion = descripcion;
	}
			
	public Entidad(String descripcion, boolean activo) {
			this();
			this._descripcion = descripcion;
			this._activo = activo;	
	}
	public Entidad(int id, String descripcion, boolean activo) {
		this();
		this._id = id;
		this._descripcion = descripcion;
		this._activo = activo;
	}
	public Entidad(String code, String descripcion, String tag) {
		this(code, descripcion);		
		this.setTag(tag);
	}
	
	/**
	 * Builds the entity from a string; the base parser only marks it as new, and subclasses
	 * override it to fill fields.
	 */
	public Entidad(String data){
		this();
		this.asignaDataFields(data);
	}
	
	public void asignaDataFields(String data){
		//Lógica para cadena
		this._nuevo=true;
	}
	
	public void asignaDataFields(Cursor data){
		this._nuevo=false;
	}
	
	public String getRawData(){ return _dataraw; }
	
	//generar variable consolidada de todos los campos para resumir los cambios.
	
	public void rawData(Cabinet cab){
		ContentValues registro = getContentValues();		
		Campo col;
		Object data;
		
		_dataraw = "";
		// Fields are looked up by their position as a string key "1", "2", ..., and the loop runs
		// until every field has been found, so a gap in numbering skips that slot only.
		for(int i=1, n=0; n<cab._struct.size(); i++){
			col = cab._struct.get(""+i);
			if (col==null) continue;
			n++;
			// Separator goes in only after some text, so empty leading values are joined without a
			// pipe. Fields "", "A", "B" give "A|B", not "|A|B".
			if (!Soporte.isNullOrE(_dataraw)) _dataraw += "|";
			data = registro.get(col.getNombre());
			_dataraw += (data==null)? "" : ""+data;
		}		
	}
	
	/**
	 * Subclasses return the key values in primary key order; the base only logs and returns null.
	 */
	public String[] getPKData() {
		Soporte.dump(this.getClass().getName() + ":getPKData" + " no instanciado");
		return null;
	}
	/**
	 * Subclasses return the column map; rawData will throw on the null the base returns.
	 */
	public ContentValues getContentValues() {
		Soporte.dump(this.getClass().getName() + ":getContentValues" + " no instanciado");
		return null;
	}
	
	public int getId() { return _id; }	
	public void setId(int id) { this._id = id;} 	
	
	public int getRowid() { return this._rowid; }
	public void setRowid(int rowid) { this._rowid = rowid; }	
	
	public String getCode() { return _code; }
	public void setCode(String key) { this._code = key;	}
	
	public String getDescripcion() { return this._descripcion; }	
	public void setDescripcion(String value) { this._descripcion = value;}
		
	public void setTag(String tag) { this._tag = tag; }
	public String getTag() { return _tag; }
	
	public void setActivo(boolean activo) { this._activo = activo; }
	public boolean isActivo() { return this._activo; }
	
	public void setRefresh(boolean refresh) { this._refresh = refresh;  }
	public boolean isRefresh() { return this._refresh;  };
	
	public java.sql.Date getFcreated() { return this._fcreated; }
	public void setFcreated(java.sql.Date fecha) { this._fcreated = fecha; }
	
	public java.sql.Date getFupdated() { return this._fupdated; }
	public void setFupdated(java.sql.Date fecha) { this._fupdated = fecha; }

	public char getFlag1() { return this._flag1; }  //Estado respecto al cambio de datos por parte del usuario
	public char getFlag2() { return this._flag2; }	//Estado respecto al envio/recepcion del servidor
	
	public void setFlag1(char flag) { this._flag1 = flag;  }
	public void setFlag2(char flag) { this._flag2 = flag;  }
	
	public boolean isNuevo() { return this._nuevo; }
	public String getUsuario() { return _usuario; }
	public void setUsuario(String _usuario) { this._usuario = _usuario; }
	
	public String nvl(String str) { return Texto.nvl(str); }
	public boolean isRowClosed() {		
		// Closed means state '2' (the default), '1' or '7'; '7' alone means transmitted.
		return (_flag1=='2' || _flag1=='1' || _flag1=='7');		
	}
	public boolean isRowTransmitted() { return _flag1 == '7'; }	
	
	public String getString(String codeStr) { return Texto.codeDecode(codeStr); }
	
	@Override
	public String toString() { return getCode()+"="+getDescripcion(); }
	
	@Override
	public Object clone(){
		Object obj = null;
		try{
			obj = super.clone();
		}
		catch(CloneNotSupportedException ex){
			// Clone is shallow: dates and other references are shared with the copy.
			Soporte.dump("Objeto clone no soportado:"+ex); // If this object's class does not support the Cloneable interface
		}
		return obj;
	}	
}
