/*
 * Connection and sync parameters. The constructor picks production or test defaults from
 * Memoria.isProduccion(). asignaDataFields loads a cursor row by column position, getContentValues
 * writes the same values by column name, and the server string serves as the key. The interface
 * host and port are set only by the constructor and their setters; they are never loaded from the
 * row or saved to it.
 */
package com.galdevik.mc.boton.entidades;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.libreria.FechaHora;
import com.galdevik.mc.boton.manejadores.Memoria;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.util.Date;

public class ParametrosE extends Entidad {

    private static final long serialVersionUID = -9142085287856177897L;
    private String urlServer;
    private int portServer;
    private String urlInterface;
    private int portInterface;

    private int ratioBytes;
    private Date fultSinc;
    private String currentGestor;


    public ParametrosE() {

        if (Memoria.isProduccion()) {
            // servidores separados por ';'
            urlServer = "mpos01.example;mpos02.example";
            portServer = 4140;

            setUrlInterface("203.0.113.10");
            setPortInterface(4150);
        } else {
            urlServer = "testmpos.example";
            portServer = 4138;

            setUrlInterface("203.0.113.10");
            setPortInterface(4150);
        }

        // These defaults hold in both modes: a ratioBytes of 8192, the current time as the last
        // sync, and an empty gestor id.
        ratioBytes = 8192;
        fultSinc = new Date();
        currentGestor = "";
    }

    @Override
    public void asignaDataFields(Cursor c) {
        super.asignaDataFields(c);
        _flag1 = Soporte.isNullOrE(c.getString(0)) ? ' ' : c.getString(0).charAt(0);
        _flag2 = Soporte.isNullOrE(c.getString(1)) ? ' ' : c.getString(1).charAt(0);
        // Columns 2 to 6 are read as server, port, ratio, last-sync date and gestor id, in that
        // order.
        urlServer = c.getString(2);
        portServer = c.getInt(3);
        ratioBytes = c.getInt(4);
        // The date text is parsed by FechaHora.getSQLDate but written through FechaHora.aaaammdd,
        // so a round trip relies on those two helpers agreeing on the format.
        fultSinc = FechaHora.getSQLDate(c.getString(5));
        currentGestor = c.getString(6);
    }

    @Override
    public String[] getPKData() {
        // The server string is the key, so changing urlServer changes the key value returned here.
        return new String[]{this.getUrlServer()};
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("flag1", "" + this.getFlag1());
        cv.put("flag2", "" + this.getFlag2());
        // The column names differ from the field names: url_servidor holds urlServer, puerto holds
        // portServer and cur_idgestor holds currentGestor.
        cv.put("url_servidor", this.getUrlServer());
        cv.put("puerto", this.getPortServer());
        cv.put("ratio_bytes", this.getRatioBytes());
        cv.put("f_ult_sinc", FechaHora.aaaammdd(this.getFultSinc()));
        cv.put("cur_idgestor", this.getCurrentGestor());
        return cv;
    }

    public String getUrlServer() {
        return urlServer;
    }

    public void setUrlServer(String urlServer) {
        this.urlServer = urlServer;
    }

    public int getPortServer() {
        return portServer;
    }

    public void setPortServer(int portServer) {
        this.portServer = portServer;
    }

    public int getRatioBytes() {
        return ratioBytes;
    }

    public void setRatioBytes(int ratioBytes) {
        this.ratioBytes = ratioBytes;
    }

    public void setFultSinc(Date fultSinc) {
        this.fultSinc = fultSinc;
    }

    public Date getFultSinc() {
        return fultSinc;
    }

    public void setCurrentGestor(String currentGestor) {
        this.currentGestor = currentGestor;
    }

    public String getCurrentGestor() {
        return currentGestor;
    }

    public String getUrlInterface() {
        return urlInterface;
    }

    public void setUrlInterface(String urlInterface) {
        this.urlInterface = urlInterface;
    }

    public int getPortInterface() {
        return portInterface;
    }

    public void setPortInterface(int portInterface) {
        this.portInterface = portInterface;
    }

}
