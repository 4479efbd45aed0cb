package com.galdevik.mc.boton.baseclass;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdevik.mc.boton.libreria.Archivo;
import com.galdevik.mc.boton.libreria.FechaHora;
import com.galdevik.mc.boton.manejadores.Log;
import com.galdevik.mc.boton.manejadores.Memoria;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Base data access for one SQLite table. Subclasses fill _struct with Campo entries keyed "1",
 * "2", ... in column order and override getObjE to supply their own entity type.
 */
public class Cabinet implements Constantes {

	private long _tally;
	public final Hashtable<String, Campo> _struct;
	static Vector<String> vectorRows;
	static byte[] resto;
	protected String _whereFilter;
	protected String _condicionPrevia;
	protected String _table;
	private int max_records_result = 20;

	public Cabinet(String table) {
		_table = table;
		_struct = new Hashtable<String, Campo>(); 
		_whereFilter = null;
		_condicionPrevia = null;
	}
	
	public List<?> listar() {
		return listar(null, null);
	}

	public List<?> listar(String[] whereArgs) {
		return listar(null, whereArgs);
	}

	public List<?> listar(String filtro, String[] whereArgs) {
		return null;
	}

	public boolean load() {
		return load(null, null, null);
	}
	
	public boolean load(Entidad objE) {
		return load(objE, null, null);
	}
	
	public boolean load(Entidad objE, String[] selectionArgs) {
		return load(objE, selectionArgs, null);
	}
	
	/**
	 * Carga un registro en el objeto param objE
	 * @param objE a cargar y/o Si viene null se usara el Objeto sobrecargable Entidad
	 */
	public boolean load(Entidad objE, String[] selectionArgs, SQLiteDatabase db) {
		
		boolean lbEncontro = false;
		Cursor c = null;
		try {
			
			if (db == null)
				db = Memoria.getDb().open_lectura();

			if (db.isOpen()) {

				String sql = buildSELECT();

				if (_whereFilter != null)
					sql += " WHERE ".concat(_whereFilter);

				sql += " ".concat(buildORDERBY());
				
				Soporte.dump(sql);

				c = db.rawQuery(sql, selectionArgs);

				Soporte.dump("records : " + c.getCount());
				
				// Only the first row is used even when the filter matches several; the ORDER BY on
				// index fields decides which one that is.
				if (c.moveToFirst()) { 

					lbEncontro = true;
					
					// With no entity passed, the row goes into a fresh getObjE instance that is
					// then discarded, so the result is only the returned flag.
					if (objE == null)
						objE = getObjE();

					objE.asignaDataFields(c);
				}
			}
		} catch (Exception e) {
			
			lbEncontro = false;
			Log.mensaje(this.getClass().toString() + ":" + e.getMessage());
			
		} finally { 
			
			if (c != null)
				try { c.close(); } catch (Exception e) {}
			
			// The filter built with addFilter/addAND/addOR is single use. It is cleared here
			// whether or not the query succeeded, so each load must rebuild it.
			_whereFilter = null;
			_condicionPrevia = null;
		}
		
		return lbEncontro;
	}
	
	public List<?> loadAll() {
		return loadAll(null, null);
	}
	/**
	 * Carga todos los registros del filtro (si existe) en el Objeto sobrecargable de esta clase Cabinet.<br> 
	 */
	public List<?> loadAll(String[] selectionArgs, SQLiteDatabase db) {
		
		List<Entidad> listaObjE = new ArrayList<Entidad>(); 
		Cursor c = null;
		try {
			
			if (db == null)
				db = Memoria.getDb().open_lectura();

			if (db.isOpen()) {

				String sql = buildSELECT();

				if (_whereFilter != null)
					sql += " WHERE ".concat(_whereFilter);

				sql += " ".concat(buildORDERBY());
								
				Soporte.dump(sql);

				c = db.rawQuery(sql, selectionArgs);

				Soporte.dump("records : " + c.getCount());
				
				if (c.moveToFirst()) {
					
					do {
						Entidad objE = getObjE();
						objE.asignaDataFields(c);
						listaObjE.add(objE);
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			
			Log.mensaje(this.getClass().toString() + ":" + e.getMessage());
			
		} finally { 
			
			if (c != null)
				try { c.close(); } catch (Exception e) {}
			
			// Same one-shot reset as in load; a following query runs unfiltered unless a new
			// filter is added.
			_whereFilter = null; 
			_condicionPrevia = null;
		}
		
		return listaObjE;
	}
	
	/**
	 * Inserta un registro en la tabla o lo Actualiza<br>
	 * dependiendo del valor del Key del registro
	 * @param objE Objeto que contiene los datos a insertar o actualizar
	 * @return True si se Inserto o actualizo con exito
	 */
	public boolean save(Entidad objE) {
		return save(objE, null);
	}
	/**
	 * Inserta un registro en la tabla o lo Actualiza<br>
	 * dependiendo del valor del Key del registro
	 * @param objE Objeto que contiene los datos a insertar o actualizar
	 * @return True si se Inserto o actualizo con exito
	 */
	public boolean save(Entidad objE, SQLiteDatabase db) {
		
		if (db == null)
			db = Memoria.getDb().open_escritura();
		
		_tally = 0;
		boolean lbSaved = false;
		
		try {
			
			if (db.isOpen()) {
				
				// isNuevo picks INSERT versus an UPDATE keyed on the pk fields. insert returns -1
				// on failure and update returns the rows changed, so only a positive value counts
				// as saved.
				if (objE.isNuevo())
					_tally = db.insert(_table, null, objE.getContentValues());
				else 
					_tally = db.update(_table, objE.getContentValues(), buildFIELDS_CLAVE(), objE.getPKData());
			}
			
		} catch (Exception e) {
			
			_tally = 0;
			Log.sistema("Cabinet.save:" + e.getMessage() + " alias:" + _table);
			
		} finally { 

			// An update that matched no row leaves _tally at 0 and reports false just like an
			// error.
			if (_tally > 0) 
				lbSaved = true;
		}
		
		return lbSaved;
	}
	
	/**
	 * Cierra logicamente un registro<br>
	 * @return True si se cerro satisfactoriamente
	 */
	public boolean cerrarRegistro(Entidad objE) {
		
		SQLiteDatabase db = Memoria.getDb().open_escritura();
		
		boolean lbSaved = false;
		
		try {
			
			if (db.isOpen()) {
				
				// The closing date is written as a literal from FechaHora.aaaammdd while the key
				// values bind to the ? markers from buildWHERE, in pk field order.
				String sql = "UPDATE " + _table.concat(" SET ") +
					" FLAG1 = '" + objE.getFlag2() + "', " +
					" FLAG2 = '0', " +
					" F_USUARIO = '" + FechaHora.aaaammdd() + "' ".concat(buildWHERE());
				
				// getPKData must return values in the same order that buildFIELDS_CLAVE lists the
				// pk fields.
				db.execSQL(sql, objE.getPKData());
				
				lbSaved = true;
			}
			
		} catch (Exception e) {
			
			Log.sistema("Cabinet.cerrarRegistro:" + e.getMessage());
			
		}
		
		return lbSaved;
	}

	public boolean delete() {
		return delete(null);
	}
	/**
	 * Elimina el registro de esta tabla
	 * @param objE sus datos de clave deben estar seteados
	 */
	public boolean delete(Entidad objE) {
		
		SQLiteDatabase db = Memoria.getDb().open_escritura();
		
		boolean lbSaved = false;
		
		try {
			
			if (db.isOpen()) {
				
				String sql = buildDELETE();

				db.execSQL(sql, objE.getPKData());
				
				lbSaved = true;
			}
		} catch (Exception e) {

			Log.sistema("Cabinet.delete:" + e.getMessage());
			
		}

		return lbSaved;
	}

	/**
	 * Elimina todos los registros de esta tabla
	 * 
	 * @return true si se elimino con exito
	 */
	public boolean deleteAllRecords() {

		SQLiteDatabase db = Memoria.getDb().open_escritura();

		boolean lbSaved = false;

		try {
			if (db.isOpen()) {
				db.execSQL("DELETE FROM ".concat(_table));

				Soporte.dump(_table + ": todos los registros eliminados");

				lbSaved = true;
			}
		} catch (Exception e) {

			Log.sistema("Cabinet.deleteAllRecords:" + e.getMessage());

		}

		// The stored checksum is reset to "none" and persisted only after a successful delete. On
		// failure the method returns before touching it.
		if (lbSaved)
			Memoria.setCheckSum(_table, "none");
		else
			return lbSaved;

		Memoria.saveCheckSum();

		return lbSaved;
	}

	/**
	 * Elimina todos los registros y la tabla
	 * 
	 * @return true si se elimino con exito
	 */
	public boolean dropTable() {

		SQLiteDatabase db = Memoria.getDb().open_escritura();

		boolean lbSaved = false;

		try {
			if (db.isOpen()) {
				db.execSQL("DROP TABLE ".concat(_table));

				Soporte.dump(_table + ": tabla dropeada");

				lbSaved = true;
			}
		} catch (Exception e) {

			Log.sistema("Cabinet.dropTable:" + e.getMessage());

		}

		// Same checksum reset as deleteAllRecords, only after the drop succeeded.
		if (lbSaved)
			Memoria.setCheckSum(_table, "none");
		else
			return lbSaved;

		Memoria.saveCheckSum();

		return lbSaved;
	}

	/**
	 * Retorna el numero total de registros de esta tabla
	 * @return Numero total de registros
	 */
	public int totalRecords() {
		
		Cursor c = null;
		int nro = 0;
		
		try {

			SQLiteDatabase db = Memoria.getDb().open_lectura();

			if (db.isOpen()) {
				
				// The sum of 1 per row is the row count, but SUM over an empty table gives NULL,
				// which getInt reads as 0.
				String sql = "SELECT SUM(CASE WHEN (1=1) THEN 1 ELSE 0 END) TOTAL FROM " + _table;
				c = db.rawQuery(sql, null);
				if (c.moveToFirst()) {
					nro = c.getInt(0);
				}
			}
		} catch (Exception e) {
			
			Log.sistema("Cabinet.totalRecords:" + e.getMessage());
			
		} finally {  

			// Unlike load, a failing close here is not caught.
			if (c != null)
				c.close();
		}
		
		return nro;
	}
	
	/**
	 * Construye la cadena SQL del SELECT<br> con sus respectivos campos<br>
	 * pero sin alias para las tablas afectadas
	 * 
	 * @return Sentencia SQL con formato listo para usarse.
	 */
	protected String buildSELECT() {
		return buildSELECT(null);
	}

	/**
	 * Construye la cadena SQL del SELECT<br> con sus respectivos campos<br>
	 * usando los alias de las tablas afectadas
	 * 
	 * @return Sentencia SQL con formato listo para usarse.
	 */
	protected String buildSELECT(String alias) {
		String sql = "SELECT " + buildFIELDS(alias);
		sql += " FROM " + _table + " ";
		// An alias adds "AS alias" after the table, so alias-qualified field lists from
		// buildFIELDS(alias) resolve against it.
		sql += alias != null ? "AS " + alias : "";
		return sql;
	}

	/**
	 * Construye los campos del SELECT
	 * 
	 * @return Campos del SELECT listo para usarse.
	 */
	protected String buildFIELDS() {
		return buildFIELDS(null);
	}

	/**
	 * Construye los campos del SELECT
	 * 
	 * @param alias
	 *            de la tabla de donde apartece cada campo listado.
	 * @return Campos del SELECT listo para usarse.
	 */
	protected String buildFIELDS(String alias) {

		String flds = "";
		Campo campo = null;

		// Keys are looked up as "1", "2", ... until every field has been found, so a gap in the
		// numbering skips that key only.
		for (int i = 1, n = 0; n < _struct.size(); i++) {

			campo = _struct.get(i + "");
			if (campo != null) n++;

			if (campo != null) {

				if (flds.length() > 0)
					flds += ", ";

				flds += (alias != null ? alias + "." : "") + campo.getNombre();
			}
		}

		return flds;
	}

	/**
	 * Construye el WHERE de acuerdo a la clave de la tabla
	 * 
	 * @return String con el WHERE preparado para usar en la SQL del UPDATE o DELETE
	 */
	protected String buildWHERE() {
		return buildWHERE(null);
	}

	/**
	 * Construye el WHERE de acuerdo a la clave de la tabla
	 * 
	 * @param alias
	 *            de la tabla.
	 * @return String con el WHERE preparado para usar en la SQL.
	 */
	protected String buildWHERE(String alias) {

		String tmp = buildFIELDS_CLAVE(alias);

		// With no pk fields the WHERE is empty, so buildUPDATE and buildDELETE then apply to every
		// row of the table.
		if (Soporte.isNullOrEmpty(tmp))
			tmp = "";
		else
			tmp = " WHERE " + tmp;

		return tmp;
	}

	/**
	 * Construye los campos clave para el WHERE
	 * 
	 * @return Campos clave preparados para usar en la SQL.
	 */
	protected String buildFIELDS_CLAVE() {
		return buildFIELDS_CLAVE(null);
	}

	/**
	 * @param alias
	 *            de la tabla de donde apartece cada campo listado.
	 * @return Campos clave preparados para usar en la SQL.
	 */
	protected String buildFIELDS_CLAVE(String alias) {

		String flds = "";
		Campo campo = null;

		for (int i = 1, n = 0; n < _struct.size(); i++) {

			campo = _struct.get(i + "");
			if (campo != null) n++;

			if (campo != null && campo.isPk()) {

				if (flds.length() > 0)
					flds += " AND ";

				// Example: pk fields A and B give "A = ? AND B = ?", with one bind value needed
				// per pk.
				flds += (alias != null ? alias + "." : "") + campo.getNombre() + " = ?";
			}
		}

		return flds;
	}

	/**
	 * Construye el ORDER BY de los campos que son indices<br>
	 * de acuerdo a la configuracion de la estructura de la tabla<br>
	 * usada en la clase Campo
	 * 
	 * @return cadena con el ORDER BY preparada para usarla en el SELECT.
	 */
	protected String buildORDERBY() {
		return buildORDERBY(null);
	}

	/**
	 * Construye el ORDER BY
	 * 
	 * @param alias
	 *            de la tabla.
	 * @return cadena con el ORDER BY preparada para usarla en el SELECT.
	 */
	protected String buildORDERBY(String alias) {

		String tmp = "";
		String flds = "";
		Campo campo = null;

		for (int i = 1, n = 0; n < _struct.size(); i++) {

			campo = _struct.get(i + "");
			if (campo != null) n++;

			if (campo != null && campo.isIndice()) {

				if (flds.length() > 0)
					flds += ", ";

				flds += (alias != null ? alias + "." : "") + campo.getNombre();
			}
		}

		// Returns "" when no field is an index, leaving the query without ORDER BY.
		if (!Soporte.isNullOrEmpty(flds))
			tmp = " ORDER BY " + flds;

		return tmp;
	}

	/**
	 * Construye la sentencia para el INSERT e inserta todos los campos
	 * 
	 * @return SQL del INSERT para los campos de la tabla.
	 */
	protected String buildINSERT() {

		// SQL del INSERT.
		String sql = "INSERT INTO " + _table;

		// Campos y valores para el INSERT.
		String flds = "", vals = "";
		Campo campo = null;

		for (int i = 1, n = 0; n < _struct.size(); i++) {

			campo = _struct.get(i + "");
			if (campo != null) n++;

			if (campo != null) {

				if (flds.length() > 0) {
					flds += ", ";
					vals += ", ";
				}

				flds += campo.getNombre();
				vals += "?";
			}
		}
		
		sql += " (" + flds + ") ";

		sql += " VALUES (" + vals + ")";

		return sql;
	}

	/**
	 * Construye la sentencia para el UPDATE e inserta todos los campos
	 * 
	 * @return SQL del UPDATE para los campos de la tabla.
	 */
	protected String buildUPDATE() {

		// SQL del UPDATE.
		String sql = "UPDATE " + _table;

		// Campos para el UPDATE.
		String flds = "";
		Campo campo = null;

		for (int i = 1, n = 0; n < _struct.size(); i++) {

			campo = _struct.get(i + "");
			if (campo != null) n++;

			if (campo != null) {

				if (flds.length() > 0)
					flds += ", ";

				flds += campo.getNombre() + " = ?";
			}
		}
		
		sql += " SET " + flds;

		sql += buildWHERE();

		return sql;
	}

	/**
	 * @return SQL del DELETE.
	 */
	protected String buildDELETE() {

		// SQL del DELETE.
		String sql = "DELETE FROM " + _table;

		sql += buildWHERE();

		return sql;
	}
	
	/**
	 * Agrega un filtro al bloque WHERE 
	 * @param campo
	 * @param valor ("?" se deja como parametro)
	 * @param oper codigo del operador
	 */
	public void addFilter(String campo, String valor, int oper) { 

		// The first filter starts the string. A later one gets an automatic AND only when the
		// previous call was addFilter, since addAND/addOR clear _condicionPrevia after appending
		// their own joiner.
		if (_whereFilter == null) { 
			_whereFilter = "";
		} else if (_condicionPrevia != null) { 
			_whereFilter += " AND ";
		}

		// IN
		if (oper == 1) {
			// For IN and NOT IN the value is inserted as is, so the caller supplies the list, for
			// example "?, ?" or quoted literals.
			_whereFilter += campo + " IN (" + valor + ")"; 
		}
		
		// NOT IN
		if (oper == 2) {
			_whereFilter += campo + " NOT IN (" + valor + ")"; 
		}
		
		// Comparaciones: =, <>, >, >=, <, <=
		if (oper == 3 || oper == 4 || oper == 12 || oper == 13 || oper == 14 || oper == 15) { 
			
			// A lone "?" is kept as a bind marker. Any other value becomes a quoted literal with
			// its single quotes doubled.
			if (!valor.equals("?"))
				valor = "'".concat(escaparLiteral(valor)).concat("'");
			
			if (oper == 3)
				_whereFilter += campo + " = " + valor;
			
			if (oper == 4)
				_whereFilter += campo + " <> " + valor;

			if (oper == 12)
				_whereFilter += campo + " > " + valor;

			if (oper == 13)
				_whereFilter += campo + " >= " + valor;

			if (oper == 14)
				_whereFilter += campo + " < " + valor;
			
			if (oper == 15)
				_whereFilter += campo + " <= " + valor;
		}
		
		// LIKE que empieza con
		if (oper == 5) {
			// The value is escaped for quotes only, so % and _ inside it still act as LIKE
			// wildcards.
			_whereFilter += campo + " LIKE '" + escaparLiteral(valor) + "%'"; 
		}
		
		// LIKE que contiene
		if (oper == 6) {
			_whereFilter += campo + " LIKE '%" + escaparLiteral(valor) + "%'"; 
		}

		// BETWEEN
		if (oper == 11) {
			valor = !valor.equals("?") ? "'".concat(escaparLiteral(valor)).concat("'") : valor;
			// The value comes before BETWEEN and campo after it, so campo must hold the "low AND
			// high" bounds text.
			_whereFilter += valor + " BETWEEN " + campo;
		}

		// Records that a condition was just added, so the next addFilter inserts AND. Operator
		// codes not handled above still set it.
		_condicionPrevia = oper + "";
	}

	/**
	 * Duplica las comillas simples de un valor literal para usarlo entre comillas en la SQL
	 */
	private static String escaparLiteral(String valor) {
		return valor.replace("'", "''");
	}
	
	public void addAND() {
		addAND(false);
	}
	
	public void addAND(boolean agrupado) {

		_condicionPrevia = null;
		
		if (_whereFilter == null)
			return;
		
		// Grouping wraps everything built so far in parentheses before the joiner, for example "(
		// a = 1 OR b = 2 ) AND ".
		if (agrupado)
			_whereFilter = "( ".concat(_whereFilter).concat(" )");
		
		_whereFilter += " AND ";
	}
	
	public void addOR() {
		addOR(false);
	}
	
	public void addOR(boolean agrupado) {

		_condicionPrevia = null;
		
		if (_whereFilter == null)
			return;
		
		if (agrupado)
			_whereFilter = "( ".concat(_whereFilter).concat(" )");
		
		_whereFilter += " OR ";
	}
	
	
	public void setMaxRecordsResult(int max) {
	
		// Zero or negative values fall back to the default of 20.
		if (max <= 0)
			max_records_result = 20;
		else
			max_records_result = max;
	}
	
	public String getAlias() {
		return _table;
	}

	public Entidad getObjE() {
		return new Entidad();
	}
	
	/**
	 * Escribe todos los registros en la tabla de acuerdo al archivo entrante.<br>
	 * que fue seteado si la liPosIni y liPosFin de cada campo.
	 * @param nombreArchivo archivo con los registros entrantes
	 */
	public synchronized void escribirEnTabla(MyActivity ma, String nombreArchivo, Entidad objE) {
		
		// Kept in static fields, so the method is synchronized on this instance only; two
		// different Cabinet objects still share vectorRows.
		vectorRows = Archivo.TXT2vector(nombreArchivo);
		
		SQLiteDatabase db = null;
		try {
			db = Memoria.getDb().open_escritura();

			if (db.isOpen()) {

				db.beginTransaction();
					
				Iterator<String> iter = vectorRows.iterator();
				
				while (iter.hasNext()) {
					
					String ls = iter.next(); 
					
					if (Soporte.isNullOrE(ls)) 
						continue;
					
					// The same entity is refilled and saved for every line, so its isNuevo state
					// applies to each one.
					objE.asignaDataFields(ls);
					
					objE.setFlag1(' ');
					objE.setFlag2(' ');
					
					// La carga se detiene ante el primer registro no grabado
					if (!save(objE, db))
						break;
				}

				// Se confirma lo grabado hasta ese momento
				db.setTransactionSuccessful();
				
			}
		} catch (Exception ex) {

			Log.sistema(getAlias() + " : " + ex.getMessage() + " (Cabinet.escribirEnTabla)");
			
		} finally {
			
			if (db != null)
				db.endTransaction();

			resto = null;
			vectorRows = null;

			// El archivo se elimina en todos los casos
			Archivo.eliminarFile(nombreArchivo);

			Soporte.dump(getAlias() + " : " + totalRecords() + " insertados");
		}
	}
	
	/**
	 * Metodo usado para escribir los registros GetSync en el respectivo temporal<br>
	 */
	public void escribirEnTemporal(byte[] bytes, String id) {

		Archivo.escribirArchivo("//sdcard//botonpmp_root/temp/".concat(_table).concat("_").concat(id).concat(".sync"), bytes, false);

	}
	
	/**
	 * Obtiene todos los registros dentro de la vista en un formato<br>
	 * de array de bytes.
	 * @return byte[] con todos los registros<br>
	 * cada uno seguido de Archivo.RETORNO
	 */
	@SuppressWarnings("unchecked")
	public byte[] getResultInBytes() {

		List<Entidad> list = (List<Entidad>) loadAll();

		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

		try {

			for (Entidad objE : list) {

				// rawData(this) builds the entity's text from this table's fields before
				// getRawData is read.
				objE.rawData(this);

				byteOut.write(objE.getRawData().getBytes());
				// Each record is followed by Archivo.RETORNO; an empty result gives an empty
				// array.
				byteOut.write(Archivo.RETORNO);
			}
		} catch (Exception e) {

			Soporte.dump(String.valueOf(getClass()) + ".getResultInBytes: Error de escritura en memoria - " + e + "");

		}

		return byteOut.toByteArray();
	}
}
