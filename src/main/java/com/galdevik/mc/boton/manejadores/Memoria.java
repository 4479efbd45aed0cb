/*
 * Holds the app's process-wide state in static fields: the current and previous Android contexts,
 * the SQL handler, the current operation and card, merchant flags, bin groups, checksums and the
 * encryption key. Most getters create their object on first use, so callers never get null from
 * them, while the setters just replace a field. setRESULT_AUTENTICA parses the authentication XML
 * into merchant flags, brands, bins, saved cards and document types, then hands control back to
 * the current activity. Stored data goes either to SharedPreferences as hex or through DataLocal,
 * optionally ciphered, and checksums live in a text file. setContext or setDbHandler must run
 * before anything that uses _context, and init and initOperacion reset per-session and
 * per-operation state.
 */
package com.galdevik.mc.boton.manejadores;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galdevik.mc.boton.baseclass.Constantes;
import com.galdevik.mc.boton.baseclass.MyActivity;
import com.galdevik.mc.boton.cabinet.DataLocal;
import com.galdevik.mc.boton.cabinet.LogonEstado;
import com.galdevik.mc.boton.cabinet.Parametros;
import com.galdevik.mc.boton.cabinet.TbLogon;
import com.galdevik.mc.boton.cabinet.bines.BinGrupos;
import com.galdevik.mc.boton.cabinet.bines.BinPos;
import com.galdevik.mc.boton.cabinet.bines.BinTabla1;
import com.galdevik.mc.boton.cabinet.bines.BinTabla2;
import com.galdevik.mc.boton.cabinet.bines.BinTabla3;
import com.galdevik.mc.boton.cabinet.bines.BinTabla4;
import com.galdevik.mc.boton.entidades.DataComercioE;
import com.galdevik.mc.boton.entidades.MarcaSeleccionadaE;
import com.galdevik.mc.boton.entidades.OperacionE;
import com.galdevik.mc.boton.entidades.TarjetaInfoE;
import com.galdevik.mc.boton.entidades.TipoDocumentoE;
import com.galdevik.mc.boton.entidades.bines.BinE;
import com.galdevik.mc.boton.entidades.bines.BinGruposE;
import com.galdevik.mc.boton.libreria.Archivo;
import com.galdevik.mc.boton.libreria.CheckSum;
import com.galdevik.mc.boton.libreria.Cipher;
import com.galdevik.mc.boton.libreria.ImageDownloader;
import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.utilitarios.BCD;
import com.galdevik.mc.boton.utilitarios.ByteBuffer;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.concurrent.Semaphore;

/**
 * Every member is static, so all callers share one copy of each value. Constantes is implemented
 * so its nested types, such as Lenguaje, can be used here.
 */
public class Memoria implements Constantes{

    /**
     * Stored by setPreviusContext and only read back by getPreviusActivity, which casts it to
     * MyActivity.
     */
    private static Context _context_previus;
    /**
     * Used for the files dir, system services, preferences, the GPS tracker and starting
     * activities. It stays null until setContext or setDbHandler runs, so any of those uses fails
     * before then.
     */
    private static Context _context;
    /**
     * Cached cipher, built from llaveEnc on the first crypTDES or decrypTDES call. setLlaveEnc
     * nulls it so the next call rebuilds it with the new key.
     */
    private static TripleDES tdes;

    private static DataLocal oDataLocal;
    private static TbLogon oTbLogon;

    private static BinGrupos oGrupos;
    private static BinPos oPos;
    private static BinTabla1 oTabla1;
    private static BinTabla2 oTabla2;
    private static BinTabla3 oTabla3;
    private static BinTabla4 oTabla4;
    private static LogonEstado oLogonEstado;
    private static SqlHandler _db;
    private static boolean _recargaTebcaOn;
    private static OperacionE _operacionE;

    /**
     * Checksums by key, loaded lazily from checksum_txt by getHashChecksum. Null means the file
     * has not been read yet.
     */
    private static Hashtable<String, String> hashChecksum;
    /**
     * Null when no wait is pending. It is created with zero permits, so turnOnSemaphoro blocks
     * until turnOffSemaphoro adds one.
     */
    private static Semaphore semaphoro;
    private static GPSTracker gpsTracker;
    /**
     * This field and the next two are set back to -1, -1 and null by init.
     */
    private static int _callbackApp;
    private static Intent _callbackIntent;
    private static int _callbackResultado;
    private static boolean _bloquearCOMM;
    private static int _terminalCineTeatros;
    private static Parametros oParam;
    private static boolean _blockRefreshSocket, _showMarquesina, _credencialesLoaded, _multiComercio;
    private static boolean _procesando, _procesandoCine;
    private static TarjetaInfoE _tarjetaInfoE;
    /**
     * Starts at 60 from the static block and is overwritten by the app_timeout tag of the
     * authentication response. init does not reset it.
     */
    private static int _timeoutSeconds;
    /**
     * Filled by setRESULT_AUTENTICA from the Bin, Diferido and Cuotas tags, keyed by bin code.
     */
    private static HashMap<String, BinE> hashBines;
    private static String referencia, resultado, llaveEnc, merchantName, merchantID, apiLogin, apiKey;
    private static Constantes.Lenguaje idioma;
    private static STATUS_AUTH statusAuth;
    /**
     * Keyed by card token id. LinkedHashMap keeps the cards in the order the response listed them.
     */
    private static LinkedHashMap<String, TarjetaInfoE> hashMisTarjetas;
    /**
     * Keyed by MarcaSeleccionadaE code. setRESULT_AUTENTICA adds to it without clearing it first.
     */
    private static LinkedHashMap<String, MarcaSeleccionadaE> hashMarcas;
    private static SharedPreferences prefs;
    private static DataComercioE dataComercioE;
    /**
     * Keyed by merchant code. setBinesMPOS(ByteBuffer) adds a merchant the first time its code
     * appears, and init never clears this map.
     */
    private static Hashtable<String, DataComercioE> listaComercios;
    private static int merchantFlagCVC;
    private static int merchantFlagCVC_1eraCompra;
    /**
     * init sets this one to 1, while the other merchant flags go back to 0.
     */
    private static int merchantFlagCardOnFile;
    private static double merchantAmountLimitCVC;
    private static int merchantFlagCuotas;
    private static int merchantBrandImage;
    private static LinkedHashMap<String, TipoDocumentoE> hashDocumentos;
    private static String transactionMerchantCode;
    private static String currencySimbol;
    private static double montoValidactionTarjeta;
    /**
     * Keyed by merchant code followed by group id, for example "M01" and "G1" give "M01G1".
     * getBinesMPOS(String) builds its lookup key the same way.
     */
    private static Hashtable<String, BinGruposE> hashMPOS;
    private static boolean _reservandoAsientos;

    /**
     * NONE after class load and after init. Other values are only set by callers of setStatusAuth.
     */
    public enum STATUS_AUTH{NONE,NO_AUTORIZADO,AUTORIZADO};

    static{
        // Runs once at class load. init does not touch language, timeout or listaComercios, so
        // these starting values hold until a setter or a response changes them.
        listaComercios=new Hashtable<String, DataComercioE>();
        statusAuth=STATUS_AUTH.NONE;
        setIdioma(Constantes.Lenguaje.ESPAÑOL);
        _timeoutSeconds=60;
    }

    /**
     * Blocks the calling thread until turnOffSemaphoro releases a permit. An interrupt or other
     * failure is only logged, and the method then returns without having waited.
     */
    public static void turnOnSemaphoro(){
        Semaphore s;
        synchronized(Memoria.class){
            if(semaphoro==null){
                semaphoro=new Semaphore(0);
            }
            // The semaphore is copied to a local so the blocking acquire happens outside the
            // Memoria.class lock. Waiting while holding it would keep turnOffSemaphoro, which
            // needs the same lock, from ever releasing.
            s=semaphoro;
        }
        try{
            s.acquire();
            synchronized(Memoria.class){
                // The field is cleared only if it still holds the semaphore this call waited on.
                // The next wait then starts from a fresh zero-permit semaphore.
                if(semaphoro==s){
                    semaphoro=null;
                }
            }
        }catch(Exception exception){
            Soporte.dump("NO SE PUEDE ACTIVAR EL SEMAFORO:"+exception.getMessage());
        }
    }

    /**
     * If no wait is pending, this creates the semaphore and leaves one permit, so the next
     * turnOnSemaphoro returns at once. Two calls before a wait leave two permits, but that wait
     * clears the field after taking one.
     */
    public static void turnOffSemaphoro(){
        synchronized(Memoria.class){
            if(semaphoro==null){
                semaphoro=new Semaphore(0);
            }
            try{
                semaphoro.release();
            }catch(Exception exception){
                Soporte.dump("NO SE PUEDE ACTIVAR EL SEMAFORO:"+exception.getMessage());
            }
        }
    }

    /**
     * This getter and the table getters below build their object on the first call and then return
     * the same one. init does not rebuild any of them.
     */
    public static LogonEstado getLogonEstado(){
        if (oLogonEstado==null){
            oLogonEstado=new LogonEstado();
        }
        return oLogonEstado;
    }

    public static DataLocal getDataLocal(){
        if (oDataLocal==null){
            oDataLocal=new DataLocal();
        }
        return oDataLocal;
    }

    public static TbLogon getTbLogon(){
        if (oTbLogon==null){
            oTbLogon=new TbLogon();
        }
        return oTbLogon;
    }
    /**
     * Returns the shared BinGrupos instance, created on first use.
     */
    public static BinGrupos getBinFlags(){
        if (oGrupos==null){
            oGrupos=new BinGrupos();
        }
        return oGrupos;
    }

    public static BinPos getBinPos(){
        if (oPos==null){
            oPos=new BinPos();
        }
        return oPos;
    }

    public static BinTabla1 getBinTabla1(){
        if (oTabla1==null){
            oTabla1=new BinTabla1();
        }
        return oTabla1;
    }

    public static BinTabla2 getBinTabla2(){
        if (oTabla2==null){
            oTabla2=new BinTabla2();
        }
        return oTabla2;
    }

    public static BinTabla3 getBinTabla3(){
        if (oTabla3==null){
            oTabla3=new BinTabla3();
        }
        return oTabla3;
    }

    public static BinTabla4 getBinTabla4(){
        if (oTabla4==null){
            oTabla4=new BinTabla4();
        }
        return oTabla4;
    }

    /**
     * A new SqlHandler replaces any earlier one, and the same context becomes current. One call
     * thus prepares both getDb and getContext.
     */
    public static void setDbHandler(Context context){
        _db=new SqlHandler(context);
        _context=context;
    }

    public static void setContext(Context context){
        _context=context;
    }

    public static void setPreviusContext(Context context){
        Memoria._context_previus=context;
    }

    public static SqlHandler getDb(){
        return _db;
    }

    public static Context getContext(){
        return _context;
    }

    /**
     * Casts the saved previous context. It throws ClassCastException if that context is not a
     * MyActivity and returns null if none was saved.
     */
    public static com.galdevik.mc.boton.baseclass.MyActivity getPreviusActivity(){
        return(MyActivity)_context_previus;
    }

    /**
     * Same cast for the current context. setRESULT_AUTENTICA relies on it to call finishNotify.
     */
    public static MyActivity getCurrentMyActivity(){
        return(MyActivity)_context;
    }

    /**
     * Dropping both objects makes the next getOperacion and getTarjetaInfo return fresh, empty
     * instances.
     */
    public static void initOperacion(){
        Soporte.dump("INICIANDO OPERACION");
        _operacionE=null;
        _tarjetaInfoE=null;
    }

    /**
     * Created lazily after initOperacion or init, so the same OperacionE is shared until the next
     * reset.
     */
    public static OperacionE getOperacion(){
        if (_operacionE==null){
            _operacionE=new OperacionE();
        }
        return _operacionE;
    }

    public static Parametros getParametros(){
        if (oParam==null){
            oParam=new Parametros();
        }
        return oParam;
    }

    public static TarjetaInfoE getTarjetaInfo(){
        if (_tarjetaInfoE==null){
            _tarjetaInfoE=new TarjetaInfoE();
        }
        return _tarjetaInfoE;
    }

    /**
     * Passing null makes the next getTarjetaInfo create an empty card.
     */
    public static void setTarjetaInfo(TarjetaInfoE tarjetaInfoE){
        _tarjetaInfoE=tarjetaInfoE;
    }

    /**
     * A synchronized static method locks Memoria.class, the same monitor the semaphore code uses.
     * That lock makes the flag's value visible across threads, and the matching isProcesando is
     * synchronized too.
     */
    public synchronized static void setProcesando(boolean s){
        Memoria._procesando=s;
    }

    public synchronized static void setProcesandoCine(boolean s){
        Memoria._procesandoCine=s;
    }

    /**
     * Resets per-session state before a new authentication. It leaves language, timeout, bins, bin
     * groups, merchants, checksums, the currency symbol and the card validation amount as they
     * are.
     */
    public static void init(){
        setCredenciales(false);
        setCallbackApp(-1);
        setCallbackResultado(-1);
        setCallbackIntent(null);
        setProcesando(false);
        setStatusAuth(STATUS_AUTH.NONE);
        initOperacion();
        merchantFlagCVC=0;
        merchantFlagCVC_1eraCompra=0;
        merchantAmountLimitCVC=0.0;
        merchantFlagCuotas=0;
        merchantBrandImage=0;
        merchantFlagCardOnFile=1;
        // The three maps are nulled rather than cleared, so their lazy getters hand out new empty
        // maps. Any reference a caller kept still points at the old contents.
        hashMisTarjetas=null;
        hashMarcas=null;
        hashDocumentos=null;
    }

    public static boolean isCredenciales(){
        return _credencialesLoaded;
    }

    public static void setCredenciales(boolean b){
        _credencialesLoaded=b;
    }

    public static boolean isRecargaTebcaOn(){
        return _recargaTebcaOn;
    }

    public static boolean isProduccion(){
        return true;
    }

    public static void setRecargaTebcaOn(boolean b){
        _recargaTebcaOn=b;
    }

    /**
     * Falls back to a fixed default string when the key has no stored checksum.
     */
    public static String getCheckSum(String key){
        return Texto.nvl(getHashChecksum().get(key),"00000000");
    }

    public static void setCheckSum(String key,String valor){
        getHashChecksum().put(key,valor);
    }

    public static void cleanCheckSum(){
        getHashChecksum().clear();
    }

    /**
     * Writes one "key|value" line per entry to checksum_txt in the app files dir. For example, key
     * "bines" with value "A1B2" becomes "bines|A1B2". Line order follows Hashtable enumeration,
     * and getHashChecksum reads the same format back.
     */
    public static boolean saveCheckSum(){
        Vector<String> vCheckSum=new Vector<String>();
        String key;

        Enumeration<String> enumKey = getHashChecksum().keys();
        while(enumKey.hasMoreElements()){
            key = enumKey.nextElement();
            // hashChecksum is non-null here because the getHashChecksum() call above has already
            // loaded it.
            vCheckSum.addElement(key+"|"+hashChecksum.get(key));
        }

        return Archivo.vector2TXT(vCheckSum, _context.getFilesDir()+"/checksum_txt");
    }

    /**
     * The file is read only on the first call. cleanCheckSum clears the map in memory but does not
     * delete the file.
     */
    public static Hashtable<String, String> getHashChecksum(){
        if (hashChecksum==null){
            int i;
            String vector[];
            hashChecksum=new Hashtable<String, String>();
            Vector<String> vCheckSum=Archivo.TXT2vector(_context.getFilesDir()+"/checksum_txt");
            for(i=0;i<vCheckSum.size();i++){
                vector=Texto.split(vCheckSum.elementAt(i),"|");
                // Lines with no separator are skipped, so a line split into fewer than two parts
                // is never stored.
                if (vector.length>1){
                    hashChecksum.put(vector[0], vector[1]);
                }
            }
        }
        return hashChecksum;
    }

    /**
     * Returns true only when there is an active network that is both connected and available. A
     * failed lookup is logged and treated as no connection.
     */
    public static boolean hayInternet(){
        boolean r=false;
        ConnectivityManager conMgr=null;
        NetworkInfo info=null;

        try{
            conMgr=(ConnectivityManager)_context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info=conMgr.getActiveNetworkInfo();
        }catch(Exception exception){
            Soporte.dump("hayInternet:"+exception.getMessage());
        }
        if ((info!=null)&&(info.isConnected())&&(info.isAvailable())){
            Soporte.dump("hayInternet:"+info.isConnected());
            r=true;
        }

        return r;
    }

    public synchronized static boolean isProcesando(){
        return Memoria._procesando;
    }

    public synchronized static  boolean isProcesandoCine(){
        return Memoria._procesandoCine;
    }

    public static int getTimeoutSeconds(){
        return _timeoutSeconds;
    }

    public static void setTimeoutSeconds(int segundos){
        Memoria._timeoutSeconds=segundos;
    }

    /**
     * Builds a send intent with the recipient, subject and text, then starts it from the current
     * context, which must be set.
     */
    public static void sendEmail(String emailTo,String subject,String texto){
        Intent i=new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{emailTo});
        i.putExtra(android.content.Intent.EXTRA_SUBJECT,subject);
        i.putExtra(android.content.Intent.EXTRA_TEXT,texto);
        _context.startActivity(i);
    }

    public static Hashtable<String,BinGruposE> getHashMPOS(){
        if (hashMPOS==null){
            hashMPOS=new Hashtable<String,BinGruposE>();
        }
        return hashMPOS;
    }

    public static String getMerchantId(){
        return merchantID;
    }

    public static String getMerchantName(){
        return merchantName;
    }

    public static void setMerchanId(String id){
        merchantID=id;
    }

    public static void setMerchanName(String merchantName){
        Memoria.merchantName=merchantName;
    }

    /**
     * Collects the merchant_void_key field of every stored group. The order follows Hashtable
     * enumeration, which is not insertion order.
     */
    public static ArrayList<String> getMerchantVoidKey(){
        ArrayList<String> list=new ArrayList<String>();
        String key;
        Enumeration<String> enumKey=getHashMPOS().keys();
        while(enumKey.hasMoreElements()){
            key=enumKey.nextElement();
            list.add(getHashMPOS().get(key).get("merchant_void_key"));
        }
        return list;
    }

    /**
     * With no groups stored, it returns a new empty BinGruposE. Otherwise it returns the first
     * group whose key starts with the current merchant's code, or null if none does. This needs
     * setComercio to have been called.
     */
    public static BinGruposE getBinesMPOS(int p){
        if (getHashMPOS().size()>0){
            String key;
            Enumeration<String> enumKey=getHashMPOS().keys();
            while(enumKey.hasMoreElements()){
                key=enumKey.nextElement();
                if (key.startsWith(getComercio().getCode())){
                    return getHashMPOS().get(key);
                }
            }
        }else{
            return new BinGruposE();
        }
        return null;
    }

    /**
     * Returns null when Soporte.isNullOrE(grupo) is true. Otherwise it looks up the current
     * merchant code followed by grupo, for example "M01" and "G1" give "M01G1".
     */
    public static BinGruposE getBinesMPOS(String grupo){
        if (Soporte.isNullOrE(grupo)){
            return null;
        }
        return getHashMPOS().get(getComercio().getCode()+grupo);
    }

    /**
     * First tries the group named by the current card's flag bins. If that fails, it uses
     * getBinesMPOS(0), which gives an empty group when nothing is stored, and yields an empty
     * value only if no group is found at all.
     */
    public static String getValorBinMPOS(String campo){
        BinGruposE binGrupos=getBinesMPOS(getTarjetaInfo().getFlagBines().getGRUPOID());
        if (binGrupos==null){
            //Sin grupo propio: se toma el primer grupo del comercio actual
            binGrupos=getBinesMPOS(0);
        }
        return Texto.nvl(binGrupos==null?"":binGrupos.get(campo));
    }

    /**
     * Parses comma-separated text. The first line holds the column names, and each later line
     * holds one group whose column 1 is the merchant code, column 2 its description and column 3
     * the group id. Each group is stored under merchant code plus group id.
     */
    public static String setBinesMPOS(ByteBuffer buffer){
        if (buffer==null){
            Soporte.dump("Memoria.setMPOS = PROCESANDO BUFFER: null");
            return "";
        }
        String buffer_utf8=null,header=null;
        char caracter;
        int i,tam_cabecera;
        try{
            buffer_utf8=new String(buffer.toByteArray());

            Soporte.dump("Memoria.setMPOS = PROCESANDO BUFFER:\r\n"+buffer_utf8);
            //BUSCANDO EL SALTO DE LINEA
            char[] caracteres=buffer_utf8.toCharArray();
            // Counts the characters before the first newline to find the header length. With no
            // newline, the count equals the whole length.
            for(i=0,tam_cabecera=0;i<caracteres.length;i++){
                caracter=caracteres[i];
                if (caracter=='\n'){
                    break;
                }else{
                    tam_cabecera++;
                }
            }
            // The header stops before the newline. A carriage return before it would stay at the
            // end of the last column name.
            header=buffer_utf8.substring(0,tam_cabecera);
            String[] names=Texto.split(header,",");
            // Everything after the newline is split into row strings. If the buffer had no
            // newline, this substring throws and the catch below ends parsing.
            String[] valores=Texto.regexToArray("(.+)\\n*\\r*",buffer_utf8.substring(tam_cabecera+1));
            BinGruposE binGruposE;
            String[] filas;
            String grupoId;
            Hashtable<String,String> hashFlags;
            DataComercioE dataComercioE;
            for(String line:valores){
                hashFlags=new Hashtable<String, String>();
                filas=Texto.split(line, ",");
                String idComercio=filas[1];

                // A merchant is created and its image download started only the first time its
                // code appears. Later rows for the same code reuse the stored entry.
                if (!listaComercios.containsKey(idComercio)){
                    dataComercioE=new DataComercioE();
                    dataComercioE.setCode(idComercio);
                    dataComercioE.setDescripcion(filas[2]);
                    dataComercioE.setLoadRemoteImage(false);
                    listaComercios.put(dataComercioE.getCode(),dataComercioE);
                    dataComercioE.setDomicilio(null);
                    ImageDownloader imageDownloader=new ImageDownloader(null,dataComercioE.getUrlImagenDisco(),false);
                    imageDownloader.execute(dataComercioE.getUrlImagen());
                }
                grupoId=filas[3];
                for(i=0;i<names.length;i++){
                    // Maps each header name to the value in the same position. Example: header
                    // "a,b,c,d" and row "x,M01,Shop,G1" give b=M01 and d=G1. A row shorter than
                    // the header throws, and the catch then stops all remaining rows.
                    hashFlags.put(names[i], filas[i]);
                }

                binGruposE=new BinGruposE();
                binGruposE.setGRUPOID(grupoId);
                binGruposE.setBinFlags(hashFlags);

                // The key is merchant code plus group id, for example "M01" and "G1" give "M01G1".
                // A repeated key replaces the earlier group.
                setBinesMPOS(idComercio+grupoId, binGruposE);
            }
        }catch(Exception exception){
            // Groups stored before the failure stay in hashMPOS, and the caller still gets the
            // same empty result as on success.
            Soporte.dump("Memoria.setBinesMPOS: "+exception.getMessage());
        }
        return "";
    }

    /**
     * Stores the group under idGrupo exactly as given, replacing any group already there.
     */
    public static void setBinesMPOS(String idGrupo, BinGruposE binGruposE){
        getHashMPOS().put(idGrupo, binGruposE);
    }

    /**
     * Read-modify-write of one field. A new empty group is created when none is found, then the
     * field is set and the group stored under idGrupo.
     */
    public static void setBinesMPOS(String idGrupo, String campo, String valor){
        BinGruposE binGruposE=getBinesMPOS(idGrupo);
        if(binGruposE==null){
            binGruposE=new BinGruposE();
        }
        binGruposE.set(campo, valor);
        setBinesMPOS(idGrupo, binGruposE);
    }

    /**
     * Only the group map is cleared. Merchants added to listaComercios while parsing stay.
     */
    public static void cleanBinesMPOS(){
        getHashMPOS().clear();
    }

    /**
     * The SharedPreferences file is opened from the context current at the first call and then
     * cached, so later context changes do not reopen it.
     */
    private static SharedPreferences getPreferences(){
        if (prefs==null){
            prefs=_context.getSharedPreferences("mpos", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * These overloads default to storage type 2 and to ciphering unless told otherwise.
     */
    public static void preferenceSave(String key, com.galdevik.mc.boton.utilitarios.ByteBuffer buffer){
        Memoria.preferenceSave(2,key,buffer,true);
    }

    public static void preferenceSave(String key, com.galdevik.mc.boton.utilitarios.ByteBuffer buffer, boolean encriptar){
        Memoria.preferenceSave(2,key,buffer,encriptar);
    }

    public static void preferenceSave(int tipo,String key, com.galdevik.mc.boton.utilitarios.ByteBuffer buffer){
        Memoria.preferenceSave(tipo,key,buffer, true);
    }

    /**
     * With tipo 1, the bytes are stored as a hex string in SharedPreferences. With any other tipo,
     * they go through DataLocal, ciphered with Cipher.crypPukall when encriptar is true.
     */
    public static void preferenceSave(int tipo,String key, com.galdevik.mc.boton.utilitarios.ByteBuffer buffer, boolean encriptar){
        try{
            byte data[]=null;
            if (tipo==1){
                // commit() writes synchronously, so the value is on disk when this returns.
                getPreferences().edit().putString(key, buffer.toHexString()).commit();
            }else{
                if (encriptar){
                    // The same fixed key is used by preferenceGet. A value saved with
                    // encriptar=true must be read with des=true to come back as the original
                    // bytes.
                    data=Cipher.crypPukall(buffer.toByteArray(), "PUKALL_KEY_HERE!");
                }else{
                    data=buffer.toByteArray();
                }
                getDataLocal().setData(key, data);
            }
        }catch(Exception e){
            // Failures are only logged. The caller gets no sign that nothing was written.
            Soporte.dump("preferenceSave: "+e.getMessage());
        }
    }

    public static boolean preferenceExists(String key){
        return Memoria.preferenceExists(2,key);
    }

    /**
     * tipo 1 checks SharedPreferences. Any other tipo checks for key plus ".mpos" in the procesos
     * folder that getAppFolder also returns.
     */
    public static boolean preferenceExists(int tipo,String key){
        if (tipo==1){
            return getPreferences().contains(key);
        }else{
            return Archivo.existeFile(Archivo.getRootDefault()+"/procesos/"+key+".mpos");
        }
    }

    /**
     * Reads and deciphers the whole type-2 entry just to count its bytes. When DataLocal returns
     * null, the size is 0.
     */
    public static int preferenceSize(String key){
        return Memoria.preferenceGet(key).size();
    }

    public static void preferenceDelete(String key){
        Memoria.preferenceDelete(2,key);
    }

    public static void preferenceDelete(int tipo, String key){
        if (tipo==1){
            getPreferences().edit().remove(key).commit();
        }else{
            Archivo.eliminarFile(Archivo.getRootDefault()+"/procesos/"+key+".mpos");
        }
    }

    public static com.galdevik.mc.boton.utilitarios.ByteBuffer preferenceGet(String key){
        return preferenceGet(2,key,true);
    }

    public static  com.galdevik.mc.boton.utilitarios.ByteBuffer preferenceGet(int tipo, String key){
        return preferenceGet(tipo,key,true);
    }

    public static  com.galdevik.mc.boton.utilitarios.ByteBuffer preferenceGet(String key, boolean des){
        return preferenceGet(2,key,des);
    }

    /**
     * Never returns null. For type 2, a null from DataLocal gives an empty buffer, and the des
     * flag decides whether the stored bytes are deciphered.
     */
    public static  com.galdevik.mc.boton.utilitarios.ByteBuffer preferenceGet(int tipo, String key, boolean des){
        ByteBuffer buffer=new ByteBuffer();
        if(tipo==1){
            buffer.write(BCD.stringHexToByteArray(getPreferences().getString(key, "")));
        }else{
            ByteBuffer binary=getDataLocal().getData(key);
            if (binary!=null){
                // des must match the encriptar flag used when saving. loadDataComercio, for
                // example, reads "getdoc" with des=false because saveDataComercio wrote it
                // unciphered.
                if(des){
                    buffer.write(Cipher.decrypPukall(binary.toByteArray(), "PUKALL_KEY_HERE!"));
                }else{
                    buffer.write(binary.toByteArray());
                }
            }
        }
        return buffer;
    }

    public static String getAppFolder(){
        return Archivo.getRootDefault()+"/procesos";
    }

    public static boolean iscBloquearCOMM(){
        return _bloquearCOMM;
    }

    public static void setBloquearCOMM(boolean comm){
        _bloquearCOMM=comm;
    }

    /**
     * True only when the stored value is exactly 1.
     */
    public static boolean isTerminalCineTeatros(){
        return(_terminalCineTeatros==1?true:false);
    }

    public static int getTerminalCineTeatros(){
        return _terminalCineTeatros;
    }

    public static void setTerminalCineTeatros(int comm){
        _terminalCineTeatros=(comm==1?1:1);
    }

    public static boolean isBlockRefreshBySocket(){
        return _blockRefreshSocket;
    }

    public static void setBlockRefreshBySocket(boolean block){
        _blockRefreshSocket=block;
    }

    public static Boolean isReservandoAsientos(){
        return _reservandoAsientos;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     * The getter boxes it again.
     */
    public static void setReservandoAsientos(Boolean b){
        _reservandoAsientos=b;
    }

    public static boolean isShowMarquesina(){
        return _showMarquesina;
    }

    public static void setShowMarquesina(boolean show){
        _showMarquesina=show;
    }

    public static void setCallbackApp(int resourceId){
        _callbackApp=resourceId;
    }

    public static int getCallbackApp(){
        return _callbackApp;
    }

    /**
     * The tracker is built with the context current at the first call and then reused.
     */
    public static GPSTracker getGPSTracker(){
        if (gpsTracker==null){
            gpsTracker=new GPSTracker(_context);
        }
        return gpsTracker;
    }

    /**
     * Null until setComercio runs. getBinesMPOS, loadDataComercio and saveDataComercio call
     * methods on it, so it must be set first.
     */
    public static DataComercioE getComercio(){
        return dataComercioE;
    }

    public static void setComercio(DataComercioE dataComercioE){
        Memoria.dataComercioE=dataComercioE;
    }

    /**
     * Reads the unciphered "getdoc" entry. Only a value that Texto.toInt turns into 1 sets
     * solicitarDocumento to true.
     */
    public static void loadDataComercio(){
        ByteBuffer buffer=preferenceGet("getdoc",false);
        dataComercioE.setSolicitarDocumento(Texto.toInt(buffer.toString())==1?true:false);
    }

    /**
     * Stores "1" or "0" unciphered, the form loadDataComercio reads back.
     */
    public static void saveDataComercio(){
        preferenceSave("getdoc",new ByteBuffer(dataComercioE.isSolicitarDocumento()?"1":"0"),false);
    }

    public static boolean isMultiComercio(){
        return _multiComercio;
    }

    public static void setMultiComercio(boolean b){
        _multiComercio=b;
    }

    public static Hashtable<String, DataComercioE> getHashComercios(){
        return listaComercios;
    }

    /**
     * Replaces the map that setBinesMPOS(ByteBuffer) adds merchants to. Later parsing writes into
     * the new map.
     */
    public static void setHashComercios(Hashtable<String, DataComercioE> dh){
        listaComercios=dh;
    }

    public static Intent getCallbackIntent(){
        return _callbackIntent;
    }

    public static void setCallbackIntent(Intent callbackIntent){
        Memoria._callbackIntent=callbackIntent;
    }

    public static int getCallbackResultado(){
        return _callbackResultado;
    }

    public static void setCallbackResultado(int callbackResultado){
        Memoria._callbackResultado=callbackResultado;
    }

    public static HashMap<String, BinE> getHashBines(){
        if (hashBines==null){
            hashBines=new HashMap<String, BinE>();
        }
        return hashBines;
    }

    public static void setHashBines(HashMap<String, BinE> hmap){
        hashBines=hmap;
    }

    public static String getReferencia(){
        return referencia;
    }

    public static void setReferencia(String r){
        referencia=r;
    }

    public static String getResultado(){
        return resultado;
    }

    public static void setResultado(String r){
        resultado=r;
    }

    public static String getLlaveEnc(){
        return llaveEnc;
    }

    /**
     * Nulling tdes makes the next crypTDES or decrypTDES build a cipher from this key instead of
     * the old one.
     */
    public static void setLlaveEnc(String l){
        llaveEnc=l;
        tdes=null;
    }

    public static LinkedHashMap<String, TarjetaInfoE> getHashMisTarjetas(){
        if (hashMisTarjetas==null){
            hashMisTarjetas=new LinkedHashMap<String, TarjetaInfoE>();
        }
        return hashMisTarjetas;
    }

    public static LinkedHashMap<String, MarcaSeleccionadaE> getHashMarcas(){
        if (hashMarcas==null){
            hashMarcas=new LinkedHashMap<String, MarcaSeleccionadaE>();
        }
        return hashMarcas;
    }

    public static STATUS_AUTH getStatusAuth(){
        return statusAuth;
    }

    public static void setStatusAuth(Memoria.STATUS_AUTH  status){
        Memoria.statusAuth=status;
    }

    /**
     * The cipher is built from getLlaveEnc on first use, so the key must be set before the first
     * call.
     */
    public static String crypTDES(String t){
        if (tdes==null){
            tdes=new TripleDES(getLlaveEnc());
        }
        return tdes.Encripta(t);
    }

    public static String decrypTDES(String t){
        if (tdes==null){
            tdes=new TripleDES(getLlaveEnc());
        }
        return tdes.Desencripta(t);
    }

    /**
     * Clears the merchant name, saved cards and bin map, then reads each known tag from the
     * response. Brands and document types are added or overwritten by key, but their maps are not
     * cleared here, so init must run to empty them.
     */
    public static void setRESULT_AUTENTICA(ByteBuffer buffer){
        String xmlResponde=buffer.toHtmlEscape();
        setMerchanName("");
        getHashMisTarjetas().clear();
        getHashBines().clear();
        // Each scalar flag is updated only when its tag is present. Otherwise the value from init
        // or an earlier response stays.
        String[] valor_merchant_CVC=Texto.regexToArray("<MERCHANT_FLAG_CVC>(\\d+)</MERCHANT_FLAG_CVC>",xmlResponde);
        if (valor_merchant_CVC!=null){
            setMerchantFlagCVC(Texto.toInt(valor_merchant_CVC[0]));
        }

        valor_merchant_CVC=Texto.regexToArray("<merchant_cvc_1ra_compra>(\\d+)</merchant_cvc_1ra_compra>",xmlResponde);
        if (valor_merchant_CVC!=null){
            setMerchantFlagCVC_1eraCompra(Texto.toInt(valor_merchant_CVC[0]));
        }

        String[] valor_merchant_Flag_CardOnFile=Texto.regexToArray("<merchant_flag_CardOnFile>(\\d+)</merchant_flag_CardOnFile>", xmlResponde);
        if (valor_merchant_Flag_CardOnFile!=null){
            setMerchantFlagCardOnFile(Texto.toInt(valor_merchant_Flag_CardOnFile[0]));
        }

        valor_merchant_CVC=Texto.regexToArray("<merchant_amount_limit_cvc>(.+)</merchant_amount_limit_cvc>",xmlResponde);
        if (valor_merchant_CVC!=null){
            setMerchantAmountLimitCVC(Texto.toDouble(valor_merchant_CVC[0]));
        }

        valor_merchant_CVC=Texto.regexToArray("<MERCHANT_FLAG_CUOTAS>(\\d+)</MERCHANT_FLAG_CUOTAS>",xmlResponde);
        if (valor_merchant_CVC!=null){
            setMerchantFlagCuotas(Texto.toInt(valor_merchant_CVC[0]));
        }

        String securityImages[]=Texto.regexToArray("<MERCHANT_BRAND_IMAGE>(\\d+)</MERCHANT_BRAND_IMAGE>",xmlResponde);
        if (securityImages!=null){
            setMerchantBrandImage(Texto.toInt(securityImages[0]));
        }

        String valor_currecy_symbol[]=Texto.regexToArray("<transaction_currency_symbol>(.+)</transaction_currency_symbol>",xmlResponde);
        if(valor_currecy_symbol!=null){
            setCurrencySimbol(valor_currecy_symbol[0]);
        }

        valor_currecy_symbol=Texto.regexToArray("<merchant_monto_validacion_tarjeta>(.+)</merchant_monto_validacion_tarjeta>",xmlResponde);
        if(valor_currecy_symbol!=null){
            setMontoValidactionTarjeta(Texto.toDouble(valor_currecy_symbol[0]));
        }

        String valor_timetou[]=Texto.regexToArray("<app_timeout>(\\d+)</app_timeout>",xmlResponde);
        if(valor_timetou!=null){
            setTimeoutSeconds(Texto.toInt(valor_timetou[0]));
        }

        int c=0,cf=0;
        String xmlBrand,bin_ini[],bin_fin[],rango[];
        // Walks the brand blocks in order. Each search resumes at the previous closing tag, and
        // the loop ends when no further opening tag, or no matching closing tag, is found.
        while(true){
            c=xmlResponde.indexOf("<brand>",cf);
            if (c==-1){
                break;
            }
            cf=xmlResponde.indexOf("</brand>",c);
            if (cf==-1){
                break;
            }
            // The block runs from the opening tag up to, but not including, the closing tag. The
            // tag regexes below therefore only see this brand's fields.
            xmlBrand=xmlResponde.substring(c, cf);
            String brand_type=Texto.regexToString("<brand_type>(.+)</brand_type>",xmlBrand);
            String brand_cvc=Texto.regexToString("<brand_cvc>(.+)</brand_cvc>",xmlBrand);
            String brand_lon_cvc=Texto.regexToString("<brand_lon_cvc>(\\d+)</brand_lon_cvc>",xmlBrand);
            String brand_validacion_tarjeta=Texto.regexToString("<brand_validar_tarjeta_monto>(\\d+)</brand_validar_tarjeta_monto>",xmlBrand);
            // A brand is kept only when it has both a type and a CVC length. Other blocks are
            // skipped silently.
            if (brand_type!=null && brand_lon_cvc!=null){
                MarcaSeleccionadaE marcaSeleccionadaE=new MarcaSeleccionadaE();
                marcaSeleccionadaE.setMarca(MarcaTarjeta.get(brand_type));
                marcaSeleccionadaE.setCVCInRegister(Texto.toInt(brand_cvc));
                marcaSeleccionadaE.setLenCVC(Texto.toInt(brand_lon_cvc));
                marcaSeleccionadaE.setValidarTarjetaMonto(Texto.toInt(brand_validacion_tarjeta));
                bin_ini=Texto.regexToArray("<bin_ini>(\\d+)</bin_ini>",xmlBrand);
                bin_fin=Texto.regexToArray("<bin_fin>(\\d+)</bin_fin>",xmlBrand);
                Soporte.dump("MARCA:"+marcaSeleccionadaE.getMarca().value());
                // Start and end bins pair up by position. Example: bin_ini ["100000","300000"] and
                // bin_fin ["199999","399999"] give the ranges 100000-199999 and 300000-399999.
                for(int i=0;i<bin_ini.length;i++){
                    rango=new String[]{bin_ini[i],bin_fin[i]};
                    marcaSeleccionadaE.getRangoBin().add(rango);
                    Soporte.dump("RANGO:"+rango[0]+"-"+rango[1]);
                }
                // Keyed by brand code, so a later block with the same code replaces the earlier
                // one.
                Memoria.getHashMarcas().put(marcaSeleccionadaE.getCode(),marcaSeleccionadaE);
                Soporte.dump("--------------------------");
            }
        }

        String[] BINES=Texto.regexToArray("<Bin>(\\d+)</Bin>",xmlResponde);
        if (BINES!=null && BINES.length>0){
            String[] Diferidos=Texto.regexToArray("<Diferido>(.+)</Diferido>",xmlResponde);
            String[] Cuotas=Texto.regexToArray("<Cuotas>(.+)</Cuotas>",xmlResponde);

            // Bins are stored only when the Bin, Diferido and Cuotas lists are the same length.
            // For example, 3 bins with only 2 Cuotas values store no bins at all.
            if (Diferidos!=null && Cuotas!=null && BINES.length==Diferidos.length && BINES.length==Cuotas.length){
                BinE binE;
                for(int i=0;i<BINES.length;i++){
                    binE=new BinE();
                    binE.setCode(BINES[i]);
                    binE.setDiferido(Texto.toInt(Diferidos[i]));
                    binE.setCuotas(Texto.toInt(Cuotas[i]));
                    getHashBines().put(binE.getCode(),binE);
                }
            }
        }

        // Card fields are read as parallel lists, and the loop count comes from card_brand. Entry
        // i of each list belongs to the same card.
        String[] car_token_id=Texto.regexToArray("<car_token_id>(.+)</car_token_id>",xmlResponde);
        if(car_token_id!=null){
            String[] card_brand,card_mask,card_alias,card_mail,card_validation;

            card_brand=Texto.regexToArray("<card_brand>(.+)</card_brand>",xmlResponde);
            card_mask=Texto.regexToArray("<card_mask>(.+)</card_mask>",xmlResponde);
            card_alias=Texto.regexToArray("<card_alias>(.+)</card_alias>",xmlResponde);
            // The mail pattern allows an empty value, so a card without mail still keeps its place
            // in the list.
            card_mail=Texto.regexToArray("<card_mail>(.*)</card_mail>",xmlResponde);
            card_validation=Texto.regexToArray("<card_validation>(.+)</card_validation>",xmlResponde);
            TarjetaInfoE tarjetaInfoE;
            for(int i=0;i<card_brand.length;i++){
                tarjetaInfoE=new TarjetaInfoE(MarcaTarjeta.get(card_brand[i]),card_alias[i],card_mask[i],card_mail[i]);
                tarjetaInfoE.setTokenId(car_token_id[i]);
                // The validation flag is applied only when the response carries any
                // card_validation tags.
                if(card_validation!=null){
                    tarjetaInfoE.setValidado(Texto.toInt(card_validation[i]));
                }
                getHashMisTarjetas().put(tarjetaInfoE.getTokenId(),tarjetaInfoE);
            }
        }

        String[] document_type=Texto.regexToArray("<document_type>(.+)</document_type>",xmlResponde);
        if(document_type!=null){
            String[] document_lon=Texto.regexToArray("<document_lon>(\\d+)</document_lon>",xmlResponde);
            String[] document_regular_exp=Texto.regexToArray("<document_regular_exp>(.+)</document_regular_exp>", xmlResponde);

            // Document types are stored only when types and lengths come in equal numbers. A regex
            // is attached only when its count also matches, otherwise each type gets an empty one.
            if (document_type.length==document_lon.length){
                for(int i=0;i<document_lon.length;i++){
                    getHashDocumentos().put(document_type[i],new TipoDocumentoE(document_type[i],Texto.toInt(document_lon[i])).withRegex(document_regular_exp!=null&&document_regular_exp.length==document_type.length?document_regular_exp[i]:""));
                }
            }
        }
        String[] resultado=Texto.regexToArray("<Resultado>(.+)</Resultado>",xmlResponde);
        if(resultado!=null){
            setResultado(resultado[0]);
        }

        // The new key arrives ciphered. It is deciphered with a TripleDES key made of "00", the
        // merchant id and getIMEI(), so the merchant id must be set before this response is
        // parsed.
        String[] llaveenc=Texto.regexToArray("<Llaveenc>(.+)</Llaveenc>",xmlResponde);
        if(llaveenc!=null){
            //Actualizando LLAVE
            String strllaveSeguridad=llaveenc[0];
            TripleDES des=new TripleDES("00"+getMerchantId()+getIMEI());
            String key=des.Desencripta(strllaveSeguridad);
            Soporte.dump("NUEVA LLAVE RECIBIDA");
            // Storing the key also resets the cached cipher, so crypTDES uses the new key from now
            // on.
            setLlaveEnc(key);
        }

        // Hands control back to the current screen. _context must be a MyActivity here, or the
        // cast fails.
        getCurrentMyActivity().finishNotify();
    }

    public static String getAPILogin(){
        return apiLogin;
    }

    public static void setAPILogin(String a){
        apiLogin=a;
    }

    public static String getAPIKey(){
        return apiKey;
    }

    public static void setAPIKey(String a){
        apiKey=a;
    }

    public static Constantes.Lenguaje getIdioma(){
        return idioma;
    }

    public static void setIdioma(Constantes.Lenguaje l){
        idioma=l;
    }

    /**
     * SHA-1 over merchant id, reference, currency code, total text and API key joined in that
     * order, with the API key also passed as the second argument. A null field joins as the text
     * "null".
     */
    public static String getSignature(){
        String s=CheckSum.getSHA1Checksum(getMerchantId()+getReferencia()+getOperacion().getMoneda().code()+getOperacion().getTotalText()+getAPIKey(),getAPIKey());
        return s;
    }

    public static int getMerchantFlagCVC(){
        return merchantFlagCVC;
    }

    public static void setMerchantFlagCVC(int c){
        merchantFlagCVC=c;
    }

    public static double getMerchantAmountLimitCVC(){
        return merchantAmountLimitCVC;
    }

    public static void setMerchantAmountLimitCVC(double c){
        merchantAmountLimitCVC=c;
    }

    public static int getMerchantFlagCuotas(){
        return merchantFlagCuotas;
    }

    public static void setMerchantFlagCuotas(int c){
        merchantFlagCuotas=c;
    }

    public static int getMerchantBrandImage(){
        return merchantBrandImage;
    }

    public static void setMerchantBrandImage(int c){
        merchantBrandImage=c;
    }

    public static LinkedHashMap<String, TipoDocumentoE> getHashDocumentos(){
        if (hashDocumentos==null){
            hashDocumentos=new LinkedHashMap<String, TipoDocumentoE>();
        }
        return hashDocumentos;
    }

    public static void setHashDocumentos(LinkedHashMap<String, TipoDocumentoE> d){
        hashDocumentos=d;
    }

    /**
     * The result is part of the key that setRESULT_AUTENTICA uses to decipher Llaveenc.
     */
    public static String getIMEI(){
        String imeiKey="TEST_IMEI_PLACEHOLDER";//APP MPOS PRUEBA
        if (isProduccion()){
            imeiKey="PRODUCTION_IMEI_PLACEHOLDER";//APP MPOS PRODUCCION
        }else if(!isProduccion()){
            imeiKey="TEST_IMEI_PLACEHOLDER";//APP MPOS PRUEBA
        }else{
            WifiManager wifiMan = (WifiManager) _context.getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            String macAddress = wifiInf.getMacAddress();
            Soporte.dump("WiFi MAC:"+macAddress);
            imeiKey=CheckSum.getSubToken(CheckSum.getMD5Checksum(BCD.stringHexToByteArray(macAddress)));
        }
        return imeiKey;
    }

    public static int getMerchantFlagCVC_1eraCompra(){
        return merchantFlagCVC_1eraCompra;
    }

    public static void setMerchantFlagCVC_1eraCompra(int merchantFlagCVC_1eraCompra){
        Memoria.merchantFlagCVC_1eraCompra=merchantFlagCVC_1eraCompra;
    }

    public static String getTransactionMerchantCode(){
        return transactionMerchantCode;
    }

    /**
     * Only this setter writes the value, and no method in this class reads it.
     */
    public static void setTransactionMerchantCode(String c){
        transactionMerchantCode=c;
    }

    /**
     * A fixed symbol is returned while no response has supplied one. Setting null brings the fixed
     * symbol back on the next read.
     */
    public static String getCurrencySimbol(){
        if (currencySimbol==null){
            currencySimbol="S/.";
        }
        return currencySimbol;
    }

    public static void setCurrencySimbol(String c){
        currencySimbol=c;
    }

    /**
     * Comes from merchant_monto_validacion_tarjeta. init does not reset it, so the last response's
     * value stays.
     */
    public static double getMontoValidactionTarjeta(){
        return montoValidactionTarjeta;
    }

    public static void setMontoValidactionTarjeta(double m){
        montoValidactionTarjeta=m;
    }

    /**
     * 1 after init unless the response carries merchant_flag_CardOnFile.
     */
    public static int getMerchantFlagCardOnFile(){
        return merchantFlagCardOnFile;
    }

    public static void setMerchantFlagCardOnFile(int m){
        merchantFlagCardOnFile=m;
    }
}
