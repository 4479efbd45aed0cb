/*
 * Runs a low-priority background thread that watches network state and, on the first pass where no
 * credentials are held and the callback value is positive, authenticates the current purchase once
 * against the payment service. run calls onPreExecute, doInBackground and onPostExecute in that
 * order, and doInBackground polls the shared Memoria state until it stops or done() sets the flag.
 * The authentication request is an XML template whose "#name" placeholders are filled from the
 * current operation, posted through ServicioHttp, and read back with regular expressions. The
 * outcome is written back to Memoria and the activity: auth status, response code and message, the
 * card-on-file flag and the saved LOGON response.
 */
package com.galdevik.mc.boton.hilos;

import com.galdevik.mc.boton.Mediospago01thirdparties;
import com.galdevik.mc.boton.baseclass.Constantes;
import com.galdevik.mc.boton.baseclass.MyActivity;
import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.manejadores.Log;
import com.galdevik.mc.boton.manejadores.Memoria;
import com.galdevik.mc.boton.manejadores.ServicioHttp;
import com.galdevik.mc.boton.utilitarios.ByteBuffer;
import com.galdevik.mc.boton.utilitarios.Soporte;

public class SocketThread implements Runnable, Constantes {
    /**
     * Each name serves twice in requerirCredenciales: as the XML tag and, prefixed with "#", as
     * the placeholder inside that tag, so a replace never alters the tag names themselves.
     */
    private static String API_LOGIN           = "api_login";
    private static String API_KEY             = "api_key";
    private static String MERCHANT_CODE       = "merchant_code";

    private static String TRANSACTION_ORDER_NUMBER = "transaction_order_number";
    private static String TRANSACTION_CURRENCY     = "transaction_currency";
    private static String TRANSACTION_AMOUNT       = "transaction_amount";
    private static String TRANSACTION_SIGNATURE    = "transaction_signature";
    private static String TRANSACTION_LANGUAGE     = "transaction_language";
    private static String TRANSACTION_MERCHANT_CODE = "transaction_merchant_code";
    private static String TRANSACTION_AUTOGENERATE  = "transaction_autogenerate";
    private static String TRANSACTION_AUTENTICATION_DATE        = "transaction_autentication_date";
    private static String TRANSACTION_AUTENTICATION_TIME        = "transaction_autentication_time";
    private static String BUYER_TOKEN_ID     = "buyer_token_id";
    private static String BUYER_MERCHANT_ID  = "buyer_merchant_id";

    private static String BUYER_DOC_TYPE    = "buyer_doc_type";
    private static String BUYER_DOC_NUMBER  = "buyer_doc_number";
    private static String BUYER_FIRST_NAME  = "buyer_first_name";
    private static String BUYER_LAST_NAME   = "buyer_last_name";
    private static String BUYER_EMAIL       = "buyer_email";

    /**
     * Static, so every instance shares it and the last setActivity call on any instance wins; the
     * loop exits in doInBackground call it without a null check.
     */
    static MyActivity _activity;
    /**
     * Loop exit flag for doInBackground; done() sets it, and onPreExecute clears it when the
     * thread starts, so a done() call made before ejecutar is lost.
     */
    boolean done;

    /**
     * Counts authentication attempts; reset in onPreExecute and incremented once per call to
     * requerirCredenciales.
     */
    int _reintentos;
    /**
     * Key under which the approved authentication response and its checksum are stored, always in
     * preference slot 1.
     */
    final String LOGON = "LOGON";
    String imei;
    LogonStatus _status = LogonStatus.NO_INICIADO;
    private Thread thread;

    /**
     * The thread is only created here; nothing runs until ejecutar starts it.
     */
    public SocketThread(){
        thread = new Thread(this);
        thread.setPriority(Thread.MIN_PRIORITY);
    }
    public void setActivity(MyActivity activity){
        _activity = activity;
    }

    /**
     * Interrupts the worker thread, which may be waiting inside one of the Soporte.sleep calls in
     * the polling loop.
     */
    public void wake(){
        thread.interrupt();
    }
    public LogonStatus getLogoStatus(){
        return _status;
    }
    /**
     * Thread.start may only be called once, so a second call on the same instance throws
     * IllegalThreadStateException.
     */
    public void ejecutar(){
        thread.start();
    }
    protected void onPreExecute() {
        Log.d("PreExecute","SocketThread - On pre Execute......");
        done = false;
        _reintentos = 0;
    }

    /**
     * Reads a[0], so calling it with no arguments throws ArrayIndexOutOfBoundsException.
     */
    protected void onProgressUpdate(Integer... a){
        Log.d("SocketThread - You are in progress update ... " + a[0]);
    }

    protected void onPostExecute() {
        Log.d("SocketThread.onPostExecute");

    }
    public void done(){
        done = true;
    }

    /**
     * Always returns the same end marker; the real results are side effects on Memoria and the
     * activity.
     */
    protected String doInBackground(Void... args) {
        // Last connectivity state reported through showStatus; it starts false, so a status is
        // shown on the first pass that finds a connection.
        boolean determinado=false;
        Log.d("DoINBackGround", "SocketThread - On doInBackground...");
        boolean conexion = false;

        while (!done){
            Soporte.dump("SocketThread.BotonPago: Procesando=" + Memoria.isProcesando() + " Internet=" + conexion);

            // While an operation is in progress, poll every second without checking the network or
            // authenticating.
            if(Memoria.isProcesando()) {
                Soporte.sleep(1000);
                continue;
            }
            conexion = Memoria.hayInternet();

            if(!conexion) {
                Soporte.dump("No hay RED");
                // With no connection but credentials already held, the loop keeps polling instead
                // of stopping.
                if (!Memoria.isCredenciales()) {
                    // A nonzero callback reports NO_HAY_INTERNET through the operation and resets
                    // it; with callback 0 the message is shown on screen instead, and either way
                    // the loop ends.
                    if (Memoria.getCallbackApp()!=0) {
                        Memoria.getOperacion().setMensajeRpta(CodigoRetorno.NO_HAY_INTERNET);
                        _activity.resetOperacion();
                        break;
                    } else {
                        _activity.showMessage("NO SE HA DETECTADO ACCESO A INTERNET",600);
                        break;
                    }
                }
            }

            // Only a positive callback triggers authentication, so a negative one leaves the loop
            // polling.
            if(!Memoria.isCredenciales() && Memoria.getCallbackApp()>0) {
                _reintentos++;
                Soporte.dump("CALLBACK = " + Memoria.getCallbackApp());
                Soporte.dump("PREFERENCE LOGON = " + Memoria.preferenceExists(1, LOGON));
                if (requerirCredenciales()) {
                    Memoria.setCredenciales(true);
                    if(_activity!=null) {
                        _activity.transparenciaOff();
                        _activity.setStatus(StatusGeneral.EN_LINEA);
                    }
                } else {
                    // An explicit rejection has already been handled inside requerirCredenciales,
                    // so only other failures, such as an exception or no response, get the
                    // fallback message and a reset here.
                    if(Memoria.getStatusAuth()!=Memoria.STATUS_AUTH.NO_AUTORIZADO){
                        if(Texto.isNullOrEmpty(Memoria.getOperacion().getMensajeRpta())) {
                            Memoria.getOperacion().setMensajeRaw("HOST NO VISIBLE");
                        }
                        _activity.resetOperacion();
                    }
                }
                // The loop ends after a single authentication attempt, whether it succeeded or
                // not.
                break;
            }

            if(conexion!=determinado) {
                if(_activity!=null)
                    _activity.showStatus();
                determinado = conexion;
            }
            // Five seconds between network checks when nothing else ended the pass.
            Soporte.sleep(5000);
        }
        return "SocketThread - END";
    }
    /**
     * Returns true only when the response carries code "00" and card-on-file rules allow the
     * operation; every failure path records its reason on the current operation.
     */
    private boolean requerirCredenciales() {
        Memoria.getCurrentMyActivity().showProgressBar("Espere un momento por favor...!");

        boolean rpta = false;

        // Each "#name" placeholder is replaced below with the current operation's value
        String xml = "<![CDATA[<Autentica_Purchase>\r\n" +
                "<" + API_LOGIN + ">#" + API_LOGIN + "</" + API_LOGIN + ">\r\n" +
                "<" + API_KEY + ">#" + API_KEY + "</" + API_KEY + ">\r\n" +
                "<" + MERCHANT_CODE + ">#" + MERCHANT_CODE + "</" + MERCHANT_CODE + ">\r\n" +
                "<" + TRANSACTION_ORDER_NUMBER  + ">#" + TRANSACTION_ORDER_NUMBER  + "</" + TRANSACTION_ORDER_NUMBER + ">\r\n" +
                "<" + TRANSACTION_CURRENCY  + ">#" + TRANSACTION_CURRENCY  + "</" + TRANSACTION_CURRENCY + ">\r\n" +
                "<" + TRANSACTION_AMOUNT + ">#" + TRANSACTION_AMOUNT + "</" + TRANSACTION_AMOUNT + ">\r\n" +
                "<" + TRANSACTION_SIGNATURE + ">#" + TRANSACTION_SIGNATURE + "</" + TRANSACTION_SIGNATURE  + ">\r\n" +
                "<" + TRANSACTION_LANGUAGE  + ">#" + TRANSACTION_LANGUAGE  + "</" + TRANSACTION_LANGUAGE + ">\r\n" +
                "<" + TRANSACTION_MERCHANT_CODE  + ">#" + TRANSACTION_MERCHANT_CODE + "</" + TRANSACTION_MERCHANT_CODE + ">\r\n" +
                "<" + BUYER_TOKEN_ID  + ">#" + BUYER_TOKEN_ID  + "</" + BUYER_TOKEN_ID + ">\r\n" +
                "<" + BUYER_MERCHANT_ID  + ">#" + BUYER_MERCHANT_ID  + "</" + BUYER_MERCHANT_ID + ">\r\n" +
                "<" + BUYER_DOC_TYPE  + ">#" + BUYER_DOC_TYPE  + "</" + BUYER_DOC_TYPE + ">\r\n" +
                "<" + BUYER_DOC_NUMBER + ">#" + BUYER_DOC_NUMBER + "</" + BUYER_DOC_NUMBER  + ">\r\n" +
                "<" + BUYER_FIRST_NAME  + ">#" + BUYER_FIRST_NAME  + "</" + BUYER_FIRST_NAME + ">\r\n" +
                "<" + BUYER_LAST_NAME  + ">#" + BUYER_LAST_NAME  + "</" + BUYER_LAST_NAME + ">\r\n" +
                "<" + BUYER_EMAIL  + ">#" + BUYER_EMAIL + "</" + BUYER_EMAIL  + ">\r\n" +
                "<" + TRANSACTION_AUTOGENERATE + ">#" + TRANSACTION_AUTOGENERATE  + "</" + TRANSACTION_AUTOGENERATE + ">\r\n" +
                "<" + TRANSACTION_AUTENTICATION_DATE + ">#" + TRANSACTION_AUTENTICATION_DATE + "</" + TRANSACTION_AUTENTICATION_DATE + ">\r\n" +
                "<" + TRANSACTION_AUTENTICATION_TIME + ">#" + TRANSACTION_AUTENTICATION_TIME + "</" + TRANSACTION_AUTENTICATION_TIME + ">\r\n" +
                "</Autentica_Purchase>]]>";

        // Null or empty values become empty elements; the placeholders are distinct, so the order
        // of these replaces does not change the result.
        xml = xml.replace("#"+ API_LOGIN,xmlValue(Texto.nvl(Memoria.getAPILogin())));
        xml = xml.replace("#"+ API_KEY,xmlValue(Texto.nvl(Memoria.getAPIKey())));
        xml = xml.replace("#" + MERCHANT_CODE,xmlValue(Memoria.getMerchantId()));
        xml = xml.replace("#" + TRANSACTION_ORDER_NUMBER,xmlValue(Texto.nvl(Memoria.getReferencia())));
        xml = xml.replace("#" + TRANSACTION_CURRENCY,xmlValue(Memoria.getOperacion().getMoneda().code()));
        xml = xml.replace("#" + TRANSACTION_AMOUNT,xmlValue(""+Memoria.getOperacion().getTotalText()));
        xml = xml.replace("#" + TRANSACTION_SIGNATURE,xmlValue(Memoria.getOperacion().getSignature()));
        xml = xml.replace("#" + TRANSACTION_LANGUAGE,xmlValue(Memoria.getIdioma().value()));
        xml = xml.replace("#" + TRANSACTION_MERCHANT_CODE,xmlValue(Memoria.getTransactionMerchantCode()));
        xml = xml.replace("#" + BUYER_TOKEN_ID,xmlValue(Memoria.getOperacion().getBuyer().getTokenId()));
        xml = xml.replace("#" + BUYER_MERCHANT_ID,xmlValue(Memoria.getOperacion().getBuyer().getMerchantId()));
        xml = xml.replace("#" + BUYER_DOC_TYPE,xmlValue(Memoria.getOperacion().getBuyer().getTipodoc().getCode()));
        xml = xml.replace("#" + BUYER_DOC_NUMBER,xmlValue(Memoria.getOperacion().getBuyer().getNrodoc()));
        xml = xml.replace("#" + BUYER_FIRST_NAME,xmlValue(Memoria.getOperacion().getBuyer().getNombres()));
        xml = xml.replace("#" + BUYER_LAST_NAME,xmlValue(Memoria.getOperacion().getBuyer().getApellidos()));
        xml = xml.replace("#" + BUYER_EMAIL ,xmlValue(Memoria.getOperacion().getBuyer().getEmail()));
        xml = xml.replace("#" + TRANSACTION_AUTOGENERATE,xmlValue(Memoria.getOperacion().getAutogenerado()));
        xml = xml.replace("#" + TRANSACTION_AUTENTICATION_DATE,xmlValue(Memoria.getOperacion().getFecha()));
        xml = xml.replace("#" + TRANSACTION_AUTENTICATION_TIME,xmlValue(Memoria.getOperacion().getHora()));

        Soporte.dump("AUTENTICA ENVIADOS: " + xml.length() + " bytes");
        ByteBuffer rbuffer;
        try {
            // The request payload is the CDATA-wrapped XML built above, sent as the
            // Autentica_Purchase action.
            rbuffer = ServicioHttp.callService(Mediospago01thirdparties.PRE_URL + "/Service.svc", "Autentica_Purchase", xml, true);
        } catch (Exception e) {
            // With rbuffer null the method returns false, and the caller then sees a
            // non-NO_AUTORIZADO status and resets the operation.
            Memoria.getOperacion().setMensajeRpta(CodigoRetorno.EXCEPCION,e.getMessage());
            rbuffer = null;
        }
        String response_message=null;
        String response_code = null;
        if(rbuffer!=null) {
            String html = rbuffer.toHtmlEscape();
            Soporte.dump("AUTENTICA RECIBIDOS: " + rbuffer.size() + " bytes");
            // A body that cannot be converted is a format error: the operation is reset here and
            // false is returned at once.
            if(html==null) {
                Memoria.getOperacion().setMensajeRpta(CodigoRetorno.EXCEPCION,"Formato de contenido inválido");
                Memoria.getCurrentMyActivity().resetOperacion();
                return false;
            }
            Soporte.dump("RESPUESTA:\r\n" + html);

            String resultado;
            String[] flag;
            // Only the first element of the regex result is used; when the tag is missing,
            // aprobado stays false and response_code stays null.
            flag = Texto.regexToArray("<response_code>(.+)</response_code>",html);
            boolean aprobado=false;
            if (flag!=null) {
                aprobado = flag[0].equals("00");
                resultado = flag[0].toString();
                response_code = resultado;
                Memoria.getOperacion().sendBackPaymentHandler("Service response code:" + resultado);
            }
            flag = Texto.regexToArray("<response_message>(.+)</response_message>",html);
            if (flag!=null) {
                response_message=flag[0];
                Memoria.getOperacion().sendBackPaymentHandler("Service response message:" + flag[0]);
            }
            // Only a digit-only value updates the flag, so if the tag is missing, the flag tested
            // below is whatever was stored earlier.
            flag = Texto.regexToArray("<merchant_flag_CardOnFile>(\\d+)</merchant_flag_CardOnFile>",html);
            if (flag!=null) {
                int DEO = Texto.toInt(flag[0]);
                Memoria.setMerchantFlagCardOnFile(DEO);
            }

            // A flag of 0 forbids card registration: a request with registration is turned into
            // ACCION_NO_PERMITIDA even after a "00" code.
            if (Memoria.getMerchantFlagCardOnFile() == 0) {
                if (Memoria.getOperacion().isRegistrarTarjeta()) {
                    aprobado = false;
                    response_code=CodigoRetorno.ACCION_NO_PERMITIDA.value();
                    response_message=CodigoRetorno.ACCION_NO_PERMITIDA.text();
                }
            }

            if(aprobado){
                Memoria.setStatusAuth(Memoria.STATUS_AUTH.AUTORIZADO);
                String checksum;
                boolean guardar=false;
                // The response is rewritten only when no LOGON entry exists or its stored checksum
                // differs from this response's checksum; an identical response is not saved again.
                boolean existe = Memoria.preferenceExists(1,LOGON);
                if(existe) {
                    checksum = Memoria.getCheckSum(LOGON);
                    guardar = !checksum.equals(rbuffer.checksum());
                }
                else {
                    guardar = true;
                }
                if(guardar){
                    if(existe){
                        // The old entry is deleted before the new one is saved, and the checksum
                        // is saved afterwards so it matches the stored response.
                        Memoria.preferenceDelete(1,LOGON);
                    }
                    Memoria.preferenceSave(1, LOGON, rbuffer);
                    Memoria.setCheckSum(LOGON,rbuffer.checksum());
                    Memoria.saveCheckSum();
                }
                // The raw approved response is kept in Memoria for later use, whether or not it
                // was saved to preferences.
                Memoria.setRESULT_AUTENTICA(rbuffer);
                Memoria.getCurrentMyActivity().hideProgressBar();
            }
            else{
                Memoria.getCurrentMyActivity().hideProgressBar();
                Memoria.setStatusAuth(Memoria.STATUS_AUTH.NO_AUTORIZADO);
                // Records the code even when it is null, which happens when the response had no
                // response_code tag.
                Memoria.getOperacion().setResponseCode(response_code);

                // With an empty message no reset happens here, and the caller skips its own reset
                // too because the status is now NO_AUTORIZADO.
                if (!Texto.isNullOrEmpty(response_message)) {
                    Memoria.getOperacion().setMensajeRaw(response_message);
                    Memoria.getCurrentMyActivity().resetOperacion();
                }
            }
            rpta = aprobado;
        }
        return rpta;
    }

    /**
     * Escapes a value before it is substituted into the request XML. The "#" escape keeps a value
     * containing "#name" from being matched by a later placeholder replace in
     * requerirCredenciales. "&" must be replaced first, or the "&" inside "&lt;", "&gt;" and
     * "&#35;" would be escaped twice. A null value becomes an empty string.
     */
    private static String xmlValue(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("#", "&#35;");
    }

    /**
     * The three steps run in order on the worker thread, so onPostExecute runs only after the
     * polling loop has ended.
     */
    @Override
    public void run() {
        onPreExecute();
        doInBackground();
        onPostExecute();
    }

}
