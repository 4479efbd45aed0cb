/*
 * Client side of a TCP connection to a configured server, built on MySocket, whose inherited
 * fields hold the form, socket, streams and byte ratio. conectar reads host lists and ports from a
 * new ParametrosE and tries each host in turn. stop closes the streams and socket and raises the
 * flag that isStop reports. The int constants name synchronisation modes that the setters store in
 * currentSINC, and the error flags summarise the session for callers.
 */
package com.galdevik.mc.boton.manejadores;

import android.app.ProgressDialog;

import com.galdevik.mc.boton.baseclass.MyActivity;
import com.galdevik.mc.boton.baseclass.MySocket;
import com.galdevik.mc.boton.entidades.ParametrosE;
import com.galdevik.mc.boton.libreria.Cipher;
import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketCliente extends MySocket{

    /**
     * Mode codes, each a distinct int from 1 to 12; currentSINC holds one of them.
     */
    public static int RCV_LOGON             = 1;
    public static int RCV_TABLAS_MAESTRAS   = 2;
    public static int RCV_GESTOR_INFO       = 3;
    public static int RCV_CORRESPONSABILIDAD= 4;
    public static int RCV_TODO              = 5;

    public static int ENV_SALUD02           = 6;
    public static int ENV_SALUD03           = 7;
    public static int ENV_EDU02             = 8;
    public static int ENV_EDU03             = 9;

    public static int RCV_INDICADORES       =  10;
    public static int RCV_MENSAJES          =  11;
    public static int ENV_TODO              =  12;

    /**
     * Starts as RCV_TODO until a setter changes it.
     */
    protected int currentSINC=RCV_TODO;

    private boolean stop=false;

    private boolean bitChangedPwd=false;

    /**
     * errorCONEX is set on each failed connect attempt and cleared only once a connection is fully
     * opened.
     */
    private boolean errorCONEX=false;
    private boolean errorAUTH=false;
    private boolean errorINHABILITADO=false;

    private ParametrosE parametrosE;

    private ProgressDialog _progressDialog;


    /**
     * form may be null, because every progress message first checks _myform.
     */
    public SocketCliente(MyActivity form){
        super(form);
    }

    public boolean conectar() throws Exception  {
        return conectar(true);
    }


    //Si se reintenta se hace con otra Ip, si no se logra conectar se lanza excepcion
    public boolean conectar(boolean bServer) throws  Exception  {

        InetSocketAddress inetSocketAddress;
        int reintentos=0;
        String[] servidores;

        parametrosE= new ParametrosE();

        // bServer picks between the server and the interface host lists and ports. The list is
        // split on semicolons, so h1;h2 gives two hosts, tried in that order.
        servidores=Texto.split(bServer?parametrosE.getUrlServer():parametrosE.getUrlInterface(),";");

        // Each host gets one attempt with a 15 second connect timeout, and the first success
        // leaves the loop.
        while(reintentos<servidores.length) {
            try {
                if(_myform!=null)
                    mensaje(reintentos==0 ?"Conectando...":"Reintentando...");

                Soporte.dump("Conectando socket://" + servidores[reintentos] + ":" + (bServer ? parametrosE.getPortServer() : parametrosE.getPortInterface()));

                inetSocketAddress = new InetSocketAddress(servidores[reintentos], bServer ? parametrosE.getPortServer() : parametrosE.getPortInterface());
                _socketCliente = new Socket();
                _socketCliente.connect(inetSocketAddress, 15000);

                break; //conexion Ok

            } catch (Exception e) {

                // After a failure the next host is tried. When the last host fails, a new
                // Exception holding only that host's error message is thrown.
                errorCONEX=true;

                reintentos++;

                if(reintentos==servidores.length)
                    throw new Exception(e.getMessage());
            }
        }

        // Nagle's delay is turned off, keepalive is disabled, and any read that waits longer than
        // 90 seconds throws.
        _socketCliente.setTcpNoDelay(true);
        _socketCliente.setKeepAlive(false);
        _socketCliente.setSoTimeout(90000);
        _ratioBytes=parametrosE.getRatioBytes();

        mensaje("Conectando...");

        _inputStream = _socketCliente.getInputStream();
        _outputStream = _socketCliente.getOutputStream();

        mensaje("Conexión abierta...");

        errorCONEX=false;
        // Always true when reached, since a socket was assigned before the loop broke.
        return (_socketCliente != null);
    }

    public ParametrosE getParametros() {
        return parametrosE;
    }

    @Override
    public void run(){

    }

    /**
     * The work runs on a new lowest-priority thread using this object's run method, and start
     * returns at once.
     */
    public void start()  {
        Thread th= new Thread(this);
        th.setPriority(Thread.MIN_PRIORITY);
        th.start();
        if(_myform!=null)
            _myform.msgNotify("Iniciando proceso de sincronizacion");
    }

    private void mensaje(String msg){
        if(_myform!=null)
            _myform.msgNotify(msg);
    }

    public void stop() {

        // The flag is raised before closing, so isStop already reports true while the streams shut
        // down.
        stop=true;

        try {

            if (_inputStream != null)
                _inputStream.close();

            if (_outputStream != null)
                _outputStream.close();

            // Nulling the socket makes isConnected report false afterwards. An IOException from
            // any close is ignored.
            if (_socketCliente != null) {
                _socketCliente.close();
                _socketCliente = null;
            }

        } catch (IOException e) {

        } finally {
            // The progress dialog is dismissed even when a close fails.
            if (_progressDialog != null) {
                _progressDialog.dismiss();
                _progressDialog = null;
            }
        }
     }

    public boolean isConnected() {
        return _socketCliente != null;
    }

    public boolean isStop(){
        return stop;
    }

    public void sender(String msg) {

        Soporte.dump("CLIENTE:"+msg);

    }

    public boolean isChangedPassword(){
        return bitChangedPwd;
    }

    public String crypPassword(String password){

        Cipher cipher = new Cipher();
        // Passes the characters and a constant key to Cipher.cryp, with true as the third
        // argument, and turns the returned chars into a String. A null password throws.
        return new String(cipher.cryp(password.toCharArray(), "rinoceronteazul0", true));

    }

    public boolean isError(){
        // Unlike isSessionOK, this ignores errorINHABILITADO, so a disabled session alone gives
        // isError false but also isSessionOK false.
        return isErrorAUTH() || isErrorCONEX();
    }

    public boolean isErrorAUTH(){
        return errorAUTH;
    }

    public boolean isErrorCONEX(){
        return errorCONEX;
    }

    public boolean isErrorINHABILITADO(){
        return errorINHABILITADO;
    }

    public boolean isSessionOK() {
        return !errorCONEX && !errorAUTH && !errorINHABILITADO;
    }

    //---------- AUTOMATA------
    public void setModoSINC(int tipo){
        // Any int is accepted without checking. Each named setter below stores one fixed constant;
        // for example, setStockSINC stores RCV_CORRESPONSABILIDAD and setCobranzasENV stores
        // ENV_EDU02.
        currentSINC=tipo;
    }

    public int getModoSINC(){
        return  currentSINC;
    }

    public void setLogonSINC(){
        currentSINC=RCV_LOGON;
    }

    public void setTablasMaestrasSINC(){
        currentSINC=RCV_TABLAS_MAESTRAS;
    }

    public void setAllInfoSINC(){
        currentSINC=RCV_TODO;
    }

    public void setStockSINC(){
        currentSINC=RCV_CORRESPONSABILIDAD;
    }

    public void setAgenteInfoSINC() {
        currentSINC=RCV_GESTOR_INFO;
    }

    public void setPedidosENV(){
        currentSINC=ENV_SALUD02;
    }

    public void setReclamosENV(){
        currentSINC=ENV_SALUD03;
    }

    public void setCobranzasENV(){
        currentSINC=ENV_EDU02;
    }

    public void setMotivosENV(){
        currentSINC=ENV_EDU03;
    }

    public void setAllInfoENV(){
        currentSINC=ENV_TODO;
    }
}
