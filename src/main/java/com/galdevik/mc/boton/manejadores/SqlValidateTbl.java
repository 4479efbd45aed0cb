/*
 * Builds the schema from the Cabinet definitions held in Memoria, issuing CREATE TABLE for each
 * table that does not exist yet. Indexes and the seed row are added only in the run that creates
 * their table, so later runs leave them alone. The SQL text is assembled from each Cabinet's alias
 * and the numbered Campo map in its _struct.
 */
package com.galdevik.mc.boton.manejadores;

import android.database.sqlite.SQLiteDatabase;

import com.galdevik.mc.boton.baseclass.Cabinet;
import com.galdevik.mc.boton.baseclass.Campo;
import com.galdevik.mc.boton.baseclass.Constantes;
import com.galdevik.mc.boton.cabinet.LogonEstado;
import com.galdevik.mc.boton.entidades.LogonEstadoE;

import java.util.Hashtable;

public class SqlValidateTbl implements Constantes{

    private static boolean DATA_PRUEBA=false;

    public static boolean create_update_tables(SQLiteDatabase db){
          // Tables are created in a fixed order, and the first exception stops the rest. That
          // exception is logged through Log.sistema and makes the result false, while tables
          // already created stay in place.
          boolean bRetorno=true;

        SqlHandler sqlDB;

        try {

            sqlDB=Memoria.getDb();

            // The passed db is used for the existence checks, so they run on the handle being
            // created or upgraded rather than one opened through sqlDB.
            crearTabla(Memoria.getDataLocal(), sqlDB,db);


            if (crearTabla(Memoria.getTbLogon(), sqlDB,db))
                db.execSQL(buildINDEX(Memoria.getTbLogon().getAlias(), "FLAG", "'flag1'"));


            // LogonEstado gets a unique index on nrotransaccion and a seed row with id 1 and
            // transaction number 1, saved through the same db handle.
            if (crearTabla(Memoria.getLogonEstado(), sqlDB,db )) {
                String tabla = Memoria.getLogonEstado().getAlias();
                db.execSQL(buildUNIQUE(tabla, "'nrotransaccion'"));
                db.execSQL(buildINDEX(tabla, "FLAG", "'flag1'"));
            // crear registro con el nro transaccion=1
                LogonEstadoE  logonEstadoE = new  LogonEstadoE();
                logonEstadoE.setId(1);
                logonEstadoE.setNroTransaccion(1);
                new LogonEstado().save(logonEstadoE,db);
            }

            crearTabla(Memoria.getParametros(),sqlDB,db);

            crearTabla(Memoria.getBinFlags(),sqlDB,db);
            crearTabla(Memoria.getBinPos(),sqlDB,db);


            crearTabla(Memoria.getBinTabla1(),sqlDB,db);
            crearTabla(Memoria.getBinTabla2(),sqlDB,db);
            crearTabla(Memoria.getBinTabla3(),sqlDB,db);
            crearTabla(Memoria.getBinTabla4(),sqlDB,db);

        } catch(Exception e) {
            bRetorno=false;
            Log.sistema("ValidataDB.iniciar:"+e.getMessage());
        }

        return bRetorno;

    }
    //Retorna true si creo la tabla, falso si ya existe y lanza excepcion si hay error.
    private  static  boolean crearTabla(Cabinet tabla, SqlHandler db,SQLiteDatabase dbS) throws Exception{

        String sql;

        String alias=tabla.getAlias();

        // Returns true only when the table was missing and CREATE succeeded. An execSQL error
        // propagates to the caller.
        if (!db.existsTable(alias,dbS)){
            sql=buildCREATE(alias, tabla._struct);
            Log.sistema("CREANDO : "+alias);
            dbS.execSQL(sql);
            return true;
        }

        return false;
        
    }



    final private static String buildCREATE(String alias, Hashtable<String, Campo> struct) {
        return buildCREATE(alias, struct, true);
    }

    /**
     * With conPK false, the PRIMARY KEY clause is left out even for pk fields. The two-argument
     * form always passes true.
     */
    final private static String buildCREATE(String alias, Hashtable<String, Campo> struct, boolean conPK){

        int campo;

        String sql = "CREATE TABLE '" + alias + "' (";
        // Fields must be keyed "1" to "n", where n is the map size. Keys are visited in that
        // numeric order, so column order follows the key number and a key above the size is never
        // reached. Example: {1: id INTEGER, pk; 2: nombre TEXT} with alias T gives CREATE TABLE
        // 'T' ( 'id' INTEGER PRIMARY KEY NOT NULL,  'nombre' TEXT ).
        for (campo = 1; campo <= struct.size(); campo++) {
            Campo mCampo = struct.get("" + campo);
            if (mCampo != null) {
                if (campo > 1) {
                    sql += ", ";
                }
                sql += " '" + mCampo.getNombre() + "' " + mCampo.getTipo();

                if (conPK) {
                    if (mCampo.isPk()) {
                        sql += " PRIMARY KEY NOT NULL";
                    }
                }
            }
        }
        sql += " )";
        return sql;
    }


    final private static String buildUNIQUE(String alias, String conjunto) {
        // conjunto is inserted as given, already quoted by the callers. Alias T with
        // 'nrotransaccion' gives CREATE UNIQUE INDEX 'T_IDX' ON 'T' ('nrotransaccion').
        return "CREATE UNIQUE INDEX '" + alias + "_IDX' ON '" + alias + "' (" + conjunto + ")";
    }

    final private static String buildINDEX(String alias, String index, String conjunto) {
        // The index name joins alias and index, so T, FLAG and 'flag1' give CREATE INDEX
        // 'T_FLAG_IDX' ON 'T' ('flag1').
        return "CREATE INDEX '" + alias + "_" + index + "_IDX' ON '" + alias + "' (" + conjunto + ")";
    }

}
