/*
 * Opens the SQLite file botonProcesos.db at schema version 2 and keeps one cached handle for
 * callers. Creation, upgrade and downgrade all call SqlValidateTbl.create_update_tables, which
 * creates only the tables that are missing and leaves existing ones unchanged. The existence
 * checks query sqlite_master, through the cached handle or a handle passed in.
 */
package com.galdevik.mc.boton.manejadores;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galdevik.mc.boton.baseclass.Constantes;

public class SqlHandler extends SQLiteOpenHelper implements Constantes{

    /**
     * Once set by onCreate or by an open method, both open methods return this handle unchanged,
     * whatever mode it was opened in.
     */
    SQLiteDatabase _database=null;

    public SqlHandler(Context owner) {
        // Raising the version number triggers onUpgrade on the next open, and lowering it triggers
        // onDowngrade.
        super(owner, "botonProcesos.db", null , 2); //--VERSION
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Storing db here makes getSQLite return the new handle while creation is still running.
        _database=db;
        SqlValidateTbl.create_update_tables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SqlValidateTbl.create_update_tables(db);
    }

    @Override

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SqlValidateTbl.create_update_tables(db);
    }

    public SQLiteDatabase getSQLite() {
        return _database;
    }

    //Verifica la existencia de la tabla, sino se pasa el tbSQL entonces abre uno readable
    public boolean existsTable(String tableName,SQLiteDatabase tbSQL) {

        Cursor mCursor;

        if (tbSQL == null)
            tbSQL = open_lectura();

        String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        // Matches any schema row whose tbl_name equals the given name, so a table's indexes count
        // as well. Any row at all means true.
        mCursor = tbSQL.rawQuery(sql, new String[]{String.valueOf(tableName)});

        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                mCursor.close();
                return true;
            } else
                mCursor.close();
        }
        return false;
    }

    //Verifica la existencia de una indice
    public boolean existsIndice(String indice) {
        String sql = "select DISTINCT tbl_name from sqlite_master where type='index' " +
                "   AND name= ?";
        // Opens or reuses the cached handle through open_lectura; any row of type index with that
        // name means true.
        Cursor mCursor = open_lectura().rawQuery(sql, new String[]{String.valueOf(indice)});
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                mCursor.close();
                return true;
            } else
                mCursor.close();
        }
        return false;
    }

    public SQLiteDatabase open_lectura() {

        if (_database == null) {
            // getReadableDatabase usually hands back a writable handle. In that case it is closed
            // and requested once more, and the second result is kept whatever its mode.
            _database = getReadableDatabase();
            if (!_database.isReadOnly()) {
                _database.close();
                _database = getReadableDatabase();
            }
        }
        return _database;
    }

    public SQLiteDatabase open_escritura() {

        if (_database == null) {
            // A read-only handle is closed and the writable open is tried once more, and that
            // result is kept.
            _database = getWritableDatabase();
            if (_database.isReadOnly()) {
                _database.close();
                _database = getWritableDatabase();
            }
        }
        return _database;
    }
}
