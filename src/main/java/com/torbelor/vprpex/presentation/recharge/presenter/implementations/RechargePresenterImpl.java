/*
 * Drives the mobile recharge screen's payment flow, from validating the form to confirming the
 * recharge with the backend. onPayProcess stores the plate, amounts, document and payment type in
 * fields, then AbrirPasarellaPago runs a chain of callbacks: it fetches encrypted gateway
 * credentials, opens a recharge session, logs the pending transaction and only then shows the Visa
 * or MasterCard gateway. The view hands the gateway result back to checkVisaPayment or
 * checkMasterCardPayment, which log it and either call processPayment or mark the transaction
 * failed. Those later steps read the session saved by the first chain, so they must follow it.
 * Every callback checks the attached view, which deattach clears.
 */
package com.torbelor.vprpex.presentation.recharge.presenter.implementations;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.galdevik.mc.boton.entidades.PaymentInfoE;
import com.galdevik.mc.boton.entidades.PaymentResultE;
import com.galdevik.mc.boton.libreria.CheckSum;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.ErrorCodeEnum;
import com.torbelor.vprpex.data.datasource.factory.AccountDataStoreFactory;
import com.torbelor.vprpex.data.datasource.rest.api.RestClient;
import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.data.model.request.GetDataAPIRequest;
import com.torbelor.vprpex.data.model.request.GetDataAPIResponse;
import com.torbelor.vprpex.data.model.request.GetDataPEX21Response;
import com.torbelor.vprpex.data.model.response.ResponseRecharge;
import com.torbelor.vprpex.data.repositories.AccountDataRepository;
import com.torbelor.vprpex.data.utils.ConstanteSingleton;
import com.torbelor.vprpex.data.utils.EncryptUtils;
import com.torbelor.vprpex.data.utils.VolleySingleton;
import com.torbelor.vprpex.domain.entities.AccountEntity;
import com.torbelor.vprpex.domain.entities.BalanceEntity;
import com.torbelor.vprpex.domain.entities.RechargePlanEntity;
import com.torbelor.vprpex.domain.entities.RechargeSessionEntity;
import com.torbelor.vprpex.domain.entities.TokenEntity;
import com.torbelor.vprpex.domain.interactor.implementations.GetRechargePlanInteractorImpl;
import com.torbelor.vprpex.domain.interactor.implementations.GetRechargeSessionInteractorImpl;
import com.torbelor.vprpex.domain.interactor.implementations.RechargeInteractorImpl;
import com.torbelor.vprpex.domain.interactor.implementations.UpdateRechargeTransactionInteractorImpl;
import com.torbelor.vprpex.domain.interactor.implementations.VerifyMerchantIdVisaNetInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.GetRechargePlanInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.GetRechargeSessionInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.RechargeInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.UpdateRechargeTransactionInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.VerifyMerchantIdVisanetInteractor;
import com.torbelor.vprpex.domain.repositories.AccountRepository;
import com.torbelor.vprpex.presentation.mapper.RechargeMapper;
import com.torbelor.vprpex.presentation.recharge.models.RechargePlanVM;
import com.torbelor.vprpex.presentation.recharge.models.VisaResponse;
import com.torbelor.vprpex.presentation.recharge.models.enums.VisaCodAccionError;
import com.torbelor.vprpex.presentation.recharge.presenter.RechargePresenter;
import com.torbelor.vprpex.presentation.recharge.view.interfaces.IRechargeView;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import lib.visanet.com.pe.visanetlib.VisaNet;
import lib.visanet.com.pe.visanetlib.presentation.custom.VisaNetViewAuthorizationCustom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps state across one payment attempt: fields written by onPayProcess and the session callback
 * are read again when the gateway result arrives. Only one attempt at a time is held, so a new
 * onPayProcess overwrites the stored values.
 */
@SuppressWarnings("All")
public class RechargePresenterImpl implements RechargePresenter {

    //region Attributes
    private Context mContext;
    /**
     * Set by initialize and cleared by deattach; asynchronous callbacks test it for null so that a
     * reply arriving after the screen is gone does nothing.
     */
    private IRechargeView view;
    /**
     * Turns the recharge plan entities returned by the interactor into the view models the screen
     * lists.
     */
    private RechargeMapper rechargeMapper;
    //endregion

    //Interactor
    private VerifyMerchantIdVisanetInteractor visanetInteractor;
    /**
     * Each interactor runs one backend use case and reports back through its own Callback
     * interface.
     */
    private GetRechargeSessionInteractor getRechargeSessionInteractor;
    /**
     * Built in the constructor with the other interactors.
     */
    private RechargeInteractor rechargeInteractor;
    /**
     * Used only by getRechargePlan.
     */
    private GetRechargePlanInteractor getRechargePlanInteractor;
    /**
     * Used by updateRechargeTransaction to report a denied or empty gateway result.
     */
    private UpdateRechargeTransactionInteractor updateRechargeTransactionInteractor;

    //region Variables para grabar midia
    Gson gson = new Gson();
    /**
     * Saved by the session callback in AbrirPasarellaPago; checkVisaPayment,
     * checkMasterCardPayment, processPayment and updateRechargeTransaction all read its client,
     * session and operation number, so they need a session obtained first.
     */
    private RechargeSessionEntity rechargeSessionEntity = null;
    /**
     * Copied from onPayProcess so processPayment and the success dialog can reuse the values after
     * the gateway returns.
     */
    private String plate = null;
    /**
     * Kept as the plan's amount string; it is encrypted as the payable amount in processPayment.
     */
    private String amount = null;
    /**
     * Holds the plan view model's toString text and is shown only in the success dialog.
     */
    private String amountWithCurrency = null;
    /**
     * Sent encrypted as the document number in processPayment.
     */
    private String documentNumber = null;
    /**
     * The plan code, sent as the recharge amount both in the transaction log and in
     * processPayment.
     */
    private String amountCode = null;
    /**
     * Stays 0 until onPayProcess runs; updateRechargeTransaction sends it as text.
     */
    private int paymentType = 0;
    //endregion

 AccountEntity accountEntity = null;

    /**
     * Keeps the context for Volley queues and string resources, and gives every interactor the
     * same pair of executors taken from PexApplication.
     */
    public RechargePresenterImpl(Context context) {
        mContext = context;
        rechargeMapper = new RechargeMapper();
        visanetInteractor = new VerifyMerchantIdVisaNetInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor);
        getRechargeSessionInteractor = new GetRechargeSessionInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor);
        rechargeInteractor = new RechargeInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor);
        getRechargePlanInteractor = new GetRechargePlanInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor);
        updateRechargeTransactionInteractor = new UpdateRechargeTransactionInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor);
    }

    /**
     * Fills the form from the screen arguments and from the account loaded in PexApplication; a
     * null bundle leaves the form untouched.
     */
    @Override
    public void setArguments(Bundle bundle) {
        if (bundle != null) {
            // Reads the balance under the bundle_balance_entity key; when it is present and no
            // view is attached, the method returns before applying anything else.
            BalanceEntity balanceEntity = bundle.getParcelable("bundle_balance_entity");
            if (balanceEntity != null) {
                if (view == null) return;
                view.showInfoBalance(balanceEntity);
            }
            // getInt yields 0 when the key is missing, and only a positive type is shown as
            // selected.
            int paymentType = bundle.getInt("bundle_payment_type");
            if (paymentType > 0)
                view.showPaymentTypeSelected(paymentType);

            // Document type and user name come from the loaded account, not from the bundle; the
            // user name is trimmed before display.
            if (PexApplication.account != null) {
                if (PexApplication.account.getDocumentType() != null)
                    view.showDocumentTypeSelected(PexApplication.account.getDocumentType());

                if (PexApplication.account.getUsername() != null)
                    view.showIdUser(PexApplication.account.getUsername().trim());
            }
        }
    }

    //region Metdo de Validaciones
    @Override
    public boolean ValidateInfo(int docType, String document, String plate
            , RechargePlanVM rechargePlanVM, int payment_type, boolean termsAndConditionsIsAccepted, boolean politicadatos) {
        // Checks the fields in a fixed order and stops at the first failure, showing its alert and
        // returning false; document and plate must not be null because they are trimmed. For
        // example, a blank plate with every other field valid shows only the plate alert. A
        // payment type of 0 counts as not chosen. Returns false without alerts when no view is
        // attached.
        if (view == null) return false;
        if (TextUtils.isEmpty(document.trim())) {
            view.showAlertDefault(R.string.recharge_fragment_error_document_empty);
            return false;
        }
        if (TextUtils.isEmpty(plate.trim())) {
            view.showAlertDefault(R.string.recharge_fragment_error_plate_empty);
            return false;
        }

        if (rechargePlanVM == null) {
            view.showAlertDefault(R.string.recharge_fragment_error_amount_empty);
            return false;
        }

        if (payment_type == 0) {
            view.showAlertDefault(R.string.recharge_fragment_no_type_payment);
            return false;
        }
        if (!termsAndConditionsIsAccepted) {
            view.showAlertDefault(R.string.recharge_fragment_alert_accept_terms_and_condition_text);
            return false;
        }
        if (!politicadatos) {
            view.showAlertDefault(R.string.recharge_fragment_alert_accept_politica_datos);
            return false;
        }
        return true;
    }
    //endregion

    //region Pagos
    @Override
    public void onPayProcess(int docType, String document, String plate
            , RechargePlanVM rechargePlanVM, int payment_type, boolean termsAndConditionsIsAccepted, boolean isLogin) {

        // Shows the loader for the whole network chain; every later failure path hides it again.
        view.onLoader(true);
        // The plan amount string must parse as a double; for example "20" becomes 20.0 for the
        // gateway, while the string itself is stored for the signature and processPayment.
        String amount = rechargePlanVM.getAmount();
        double amountTodouble = getAmount(amount);

        // These fields must be set before the chain starts because the session callback and
        // processPayment read them later rather than receiving them as arguments.
        this.plate = plate;
        this.amount = amount;
        this.amountWithCurrency = rechargePlanVM.toString();
        this.documentNumber = document;
        this.amountCode = rechargePlanVM.getCode();
        this.paymentType = payment_type;

       // The gateway opens only if credentials, session and transaction log all succeed in turn.
       AbrirPasarellaPago(amount, payment_type,amountTodouble, plate, docType, document, isLogin);
    }

    /**
     * Runs three requests in sequence, each started from the success callback of the one before,
     * so any failure stops the chain, hides the loader and shows an alert. Payment type 1 asks for
     * the "VS" credentials and any other value asks for "MC", though showPaymentPasarela opens a
     * gateway only for 1 or 2.
     */
    public void AbrirPasarellaPago(String amount, int payment_type,double amountTodouble, String plate, int docType, String document, boolean isLogin){
        String URL_WS_API = RestClient.getUrlPex()+"Pasarela/GetDataAPI";
        GetDataAPIRequest requestAPI = new GetDataAPIRequest();
        if (payment_type == 1) {
            requestAPI.setPK_API_MP("VS");
        }else {
            requestAPI.setPK_API_MP("MC");
        }
        // The credential request body is the Gson serialisation of the request object, turned back
        // into a JSONObject for Volley.
        JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(Request.Method.POST, URL_WS_API, ToJsonObjectRequest(gson.toJson(requestAPI)),
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Only a Code of "200" goes ahead; any other code shows the general error.
                    GetDataAPIResponse responseApi = gson.fromJson(response.toString(), GetDataAPIResponse.class);
                    if (responseApi.Code.equals("200")) {
                        try {
                            // The merchant number and the two credentials arrive encrypted and are
                            // decrypted here; a decryption failure falls into the catch blocks
                            // below, which show the general error.
                            final String NroComercio = EncryptUtils.getInstance().decrypt(responseApi.Result.getCodigo());
                            final String USER_MP = EncryptUtils.getInstance().decrypt(responseApi.Result.getAPI1());
                            final String PASS_MP = EncryptUtils.getInstance().decrypt(responseApi.Result.getAPI2());

                            // Stores the credentials joined as user:pass in the shared singleton
                            // before the session request, so other code that reads it sees the
                            // current pair.
                            ConstanteSingleton.getInstance().setAuthVisa(String.format("%s:%s", USER_MP, PASS_MP));
                            // The session request receives the plate, document, amount and payment
                            // type as strings; its result becomes the stored rechargeSessionEntity
                            // used by all later steps.
                            getRechargeSessionInteractor.execute(new GetRechargeSessionInteractor.Callback() {
                                @Override
                                public void onRechargeSessionSuccess(RechargeSessionEntity rechargeSession) {
                                    if (view == null) return;
                                    // Saved before the log request so that showPaymentPasarela and
                                    // the result handlers can reach it.
                                    rechargeSessionEntity = rechargeSession;

                                     // The detail is a one-element array holding plate, plan code
                                     // and numeric amount; it is sent as a JSON string inside the
                                     // log object, not as a nested array.
                                     JSONArray aDetalleRecarga = new JSONArray();
                                    JSONObject detalleRecarga = new JSONObject();
                                    try {
                                        detalleRecarga.put("contrato", "0");
                                        detalleRecarga.put("monto_a_recargar", amountCode);
                                        detalleRecarga.put("monto_a_pagar", amountTodouble);
                                        detalleRecarga.put("placa", RechargePresenterImpl.this.plate);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    aDetalleRecarga.put(detalleRecarga);

                                    // The log entry ties the payment type to the session's
                                    // operation number, session and client; a JSONException here
                                    // is only printed, leaving the remaining keys out.
                                    JSONObject logTransaccion = new JSONObject();
                                    try {
                                        logTransaccion.put("detalle", aDetalleRecarga.toString());
                                        logTransaccion.put("mediopago", payment_type);
                                        logTransaccion.put("numero_operacion", rechargeSession.getOperationNumber());
                                        logTransaccion.put("sesion_unexos", rechargeSession.getUnexusSession());
                                        logTransaccion.put("ServicioUtilizado", "Clientes.realizarRecargaMidiasOfCliente");
                                        logTransaccion.put("venta", "");
                                        logTransaccion.put("tipo_recarga", "1");
                                        logTransaccion.put("cliente", rechargeSession.getClient());
                                        logTransaccion.put("estado_respuesta_mediopago", "1");
                                        logTransaccion.put("tipo_midia", "");
                                        logTransaccion.put("midia", "0");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // This log request goes to the PEX21 base URL, not the one
                                    // used for the credentials.
                                    String URL_WS_API = RestClient.getUrlPex21()+"Clientes/GrabarLogTransaccion";
                                    JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(Request.Method.POST, URL_WS_API, ToJsonObjectRequest(logTransaccion.toString()),
                                            new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    Log.e("GrabarLogTransaccion", response.toString());
                                                    GetDataPEX21Response responseApi = gson.fromJson(response.toString(), GetDataPEX21Response.class);
                                                    // The gateway is shown only when the reply's error
                                                    // flag is false; the decrypted credentials are
                                                    // passed straight through rather than stored.
                                                    if(!responseApi.error){

                                                        if (view != null) view.onLoader(false);
                                                        showPaymentPasarela(rechargeSessionEntity, payment_type, amount, amountTodouble, NroComercio,USER_MP,PASS_MP, isLogin);
                                                    }else{
                                                        view.onLoader(false);
                                                        view.showAlertDefault(R.string.error_general);
                                                    }

                                                }
                                            }
                                            , new com.android.volley.Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // Every error kind shows the same general alert; a
                                            // response with status 401 only hides the loader and
                                            // shows nothing.
                                            if (view == null) return;
                                            view.onLoader(false);
                                            NetworkResponse response = error.networkResponse;
                                            if (response == null || response.statusCode != 401) {
                                                if (error instanceof NetworkError) {
                                                    if (view == null) return;
                                                    view.onLoader(false);
                                                    view.showAlertDefault(R.string.error_general);
                                                } else if (error instanceof ServerError) {
                                                    if (view == null) return;
                                                    view.onLoader(false);
                                                    view.showAlertDefault(R.string.error_general);
                                                } else if (error instanceof AuthFailureError) {
                                                    if (view == null) return;
                                                    view.onLoader(false);
                                                    view.showAlertDefault(R.string.error_general);
                                                } else if (error instanceof ParseError) {
                                                    if (view == null) return;
                                                    view.onLoader(false);
                                                    view.showAlertDefault(R.string.error_general);
                                                } else if (error instanceof NoConnectionError) {
                                                    if (view == null) return;
                                                    view.onLoader(false);
                                                    view.showAlertDefault(R.string.error_general);
                                                } else if (error instanceof TimeoutError) {
                                                    if (view == null) return;
                                                    view.onLoader(false);
                                                    view.showAlertDefault(R.string.error_general);
                                                } else {
                                                    if (view == null) return;
                                                    view.onLoader(false);
                                                    view.showAlertDefault(R.string.error_general);
                                                }
                                            }
                                        }
                                    });
                                    // Queued on the shared Volley queue; the reply is delivered to
                                    // the listeners above.
                                    VolleySingleton.getInstance(mContext).addToRequestQueue(jsObjRequest1);
                                }

                                // The session error message from the interactor is shown as is.
                                @Override
                                public void onRechargeSessionError(String message) {
                                    if (view == null) return;
                                    view.onLoader(false);
                                    view.showAlertError(message);
                                }

                                // Reported by the interactor when there is no connection; shown
                                // with the internet message.
                                @Override
                                public void onMessageInternet() {
                                    if (view == null) return;
                                    view.onLoader(false);
                                    view.showAlertError(R.string.error_message_internet);
                                }
                            }, plate, String.valueOf(docType), document, RechargePresenterImpl.this.amount, String.valueOf(payment_type));
                        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
                            // Any exception while decrypting or starting the session ends the
                            // attempt with the general error.
                            if (view == null) return;
                            view.onLoader(false);
                            view.showAlertDefault(R.string.error_general);
                        }catch (Exception e) {
                            if (view == null) return;
                            view.onLoader(false);
                            view.showAlertDefault(R.string.error_general);
                        }

                    }else{
                        // Reached when the credential reply code is not "200".
                        if (view == null) return;
                        view.onLoader(false);
                        view.showAlertDefault(R.string.error_general);
                    }
                }
            }
            , new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As with the log request, a 401 response hides the loader without an alert, and
                // all other errors share one message.
                if (view == null) return;
                view.onLoader(false);
                NetworkResponse response = error.networkResponse;
                if (response == null || response.statusCode != 401) {
                    if (error instanceof NetworkError) {
                        view.showAlertDefault(R.string.error_general);
                    } else if (error instanceof ServerError) {
                        view.showAlertDefault(R.string.error_general);
                    } else if (error instanceof AuthFailureError) {
                        view.showAlertDefault(R.string.error_general);
                    } else if (error instanceof ParseError) {
                        view.showAlertDefault(R.string.error_general);
                    } else if (error instanceof NoConnectionError) {
                        view.showAlertDefault(R.string.error_general);
                    } else if (error instanceof TimeoutError) {
                        view.showAlertDefault(R.string.error_general);
                    } else {
                        view.showAlertDefault(R.string.error_general);
                    }
                }
            }
        });
        // Starts the chain; nothing after this call waits for the reply.
        VolleySingleton.getInstance(mContext).addToRequestQueue(jsObjRequest1);
    }

    /**
     * Handles the Visa gateway result. When both data and dataMap are missing, the raw result is
     * recorded through updateRechargeTransaction and the general error shown. Otherwise the result
     * is logged to the backend without waiting for the reply, and the action code decides the
     * outcome: "000" goes to processPayment, anything else updates the transaction and shows a
     * failure dialog with the mapped message.
     */
    @Override
    public void checkVisaPayment(VisaResponse paymentInfo) {

        if (paymentInfo.getData() == null && paymentInfo.getDataMap() == null){
            Gson gson = new Gson();
            updateRechargeTransaction(gson.toJson(paymentInfo));
            view.showAlertError(R.string.error_general);
        }else{
            // Copies data into dataMap when only data was filled, so all later reads can use
            // dataMap alone.
            if(paymentInfo.getDataMap() == null && paymentInfo.getData() != null)paymentInfo.setDataMap(paymentInfo.getData());
            // The current time is formatted, parsed back and reformatted, so the log gets the time
            // to the minute with zero seconds; for example 14:07 becomes "14:07:00". A parse
            // failure keeps the fixed fallback string.
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            String dtStart = sdf.format(date);
            String parsedDate = "19000101 00:00:00";
            try {
                Date initDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(dtStart);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                parsedDate = formatter.format(initDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // flaglogin is "1" only when an account with a client ID is loaded; otherwise "0".
            String flag_login = "0";
            if(PexApplication.account != null) {
                if (PexApplication.account.getClientID() != null) flag_login = "1";
            }
            // Visa results are logged with payment method 1; the full result is embedded as a Gson
            // string under JSONRespuestaMP.
            JSONObject logTransaccion = new JSONObject();
            try {
                logTransaccion.put("IdMedioPago", 1);
                logTransaccion.put("ResultadoTransaccion", paymentInfo.getDataMap().getACTION_CODE());
                logTransaccion.put("NroOperacion", paymentInfo.getOrder().getPurchaseNumber());
                logTransaccion.put("NroOperacionMP", paymentInfo.getDataMap().getID_UNICO());
                logTransaccion.put("FechaTransaccion", parsedDate);
                logTransaccion.put("CodigoAutorizacion", paymentInfo.getDataMap().getAUTHORIZATION_CODE());
                logTransaccion.put("MontoTransaccion", paymentInfo.getDataMap().getAMOUNT());
                logTransaccion.put("NumeroTarjeta", paymentInfo.getDataMap().getCARD());
                logTransaccion.put("MensajeRespuesta", paymentInfo.getDataMap().getACTION_DESCRIPTION());
                logTransaccion.put("IdCliente", rechargeSessionEntity.getClient());
                logTransaccion.put("SessionUnexos", rechargeSessionEntity.getUnexusSession());
                logTransaccion.put("plataforma", "9");
                logTransaccion.put("flaglogin", flag_login);
                logTransaccion.put("JSONRespuestaMP", gson.toJson(paymentInfo));
                logTransaccion.put("VersionAPP", "4.0.14");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("checkVisaPayment", logTransaccion.toString());
            // Sent to the same endpoint as the MasterCard result log.
            String URL_WS_API = RestClient.getUrlPex21()+"Clientes/GrabarLogRptaMP";
            JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(Request.Method.POST, URL_WS_API, ToJsonObjectRequest(logTransaccion.toString()),
                    new Response.Listener<JSONObject>() { @Override public void onResponse(JSONObject response) { Log.e("WS_LOGRESPUESTA", response.toString());  } }
                    , new com.android.volley.Response.ErrorListener() {
                // Failures of this log request are ignored, so they never block the payment
                // outcome below.
                @Override public void onErrorResponse(VolleyError error) { }
            });
            VolleySingleton.getInstance(mContext).addToRequestQueue(jsObjRequest1);


            // Read after the copy above, so it comes from dataMap even when the gateway filled
            // only data.
            String codaccion = paymentInfo.getDataMap().getACTION_CODE();

            // Replaces a missing vault block with an empty string before it is passed on as the
            // token to processPayment.
            if (paymentInfo.getDataMap().getVAULT_BLOCK() == null){ paymentInfo.getDataMap().setVAULT_BLOCK(""); }

            // For example, ID_UNICO "123" gives transaction code "VS123", and the order number
            // shown is "VISA " plus the purchase number; the date uses the same dd/MM/yyyy HH:mm
            // text as above.
            if(codaccion.equals("000")){
                processPayment(
                        1,
                        "VS".concat(paymentInfo.getDataMap().getID_UNICO()),
                        "Recarga PEX",
                        "VISA ".concat(paymentInfo.getOrder().getPurchaseNumber()),
                        "",
                        paymentInfo.getDataMap().getCARD(),
                        sdf.format(date),
                       paymentInfo.getDataMap().getVAULT_BLOCK(),
                        paymentInfo.getDataMap().toString());
            }else {
                // The failure dialog gets its message from VisaCodAccionError for this action
                // code, plus the order, card and time lines.
                updateRechargeTransaction(paymentInfo.getDataMap().toString());
                 view.showTransaccionAlertError( mContext.getString(R.string.dialog_transaccion_error_title_message, VisaCodAccionError.getVisaMessageError(codaccion)),
                        spannedTextHtml(R.string.dialog_transaccion_tv_pedido_value, "VISA ".concat(paymentInfo.getOrder().getPurchaseNumber())),
                        spannedTextHtml(R.string.dialog_transaccion_tv_card_value, paymentInfo.getDataMap().getCARD()),
                        spannedTextHtml(R.string.dialog_transaccion_tv_datetime_value, sdf.format(date)));
            }

        }
    }

    /**
     * Fills the string resource's placeholder with the given text and parses the result as HTML,
     * so markup in the resource styles the dialog line.
     */
    private CharSequence spannedTextHtml(int stringResource, String text) {
        Spanned spanned;
        // API 24 and later need the flag overload of fromHtml; older releases only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(mContext.getString(stringResource, text), Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(mContext.getString(stringResource, text));
        }
        return spanned;
    }

    /**
     * Handles the MasterCard gateway result. The result is always logged to the backend, even when
     * isSuccess is false; only when isSuccess is true does response code "00" go to processPayment
     * while other codes update the transaction and show a denial dialog. With isSuccess false
     * nothing else happens and the view is not told.
     */
    @Override
    public void checkMasterCardPayment(PaymentResultE paymentResult, boolean isSuccess) {
        String dtStart ="";
        // The whole log step sits in a catch-all so that a failure while building or sending it
        // still lets the success or denial handling below run.
        try {
            dtStart = paymentResult.getTransactionAuthDate() + " " +paymentResult.getTransactionAuthTime();
            String parsedDate = "19000101 00:00:00";
            try {
                // Auth date and time are joined with a space and read as yyyyMMdd HHmmss; for
                // example a time of "143005" becomes "14:30:05" in the log.
                Date initDate = new SimpleDateFormat("yyyyMMdd HHmmss").parse(dtStart);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                parsedDate = formatter.format(initDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Same login flag rule as for Visa.
            String flag_login = "0";
            if(PexApplication.account != null) {
                if (PexApplication.account.getClientID() != null) flag_login = "1";
            }
            JSONObject logTransaccion = new JSONObject();
            try {
                // MasterCard results are logged with payment method 2.
                logTransaccion.put("IdMedioPago", 2);
                logTransaccion.put("ResultadoTransaccion", paymentResult.getResponseCode());
                logTransaccion.put("NroOperacion", paymentResult.getTransactionOrderNumber());
                logTransaccion.put("NroOperacionMP", paymentResult.getTransactionAuthCode());
                logTransaccion.put("FechaTransaccion", parsedDate);
                logTransaccion.put("CodigoAutorizacion", paymentResult.getTransactionReferenceNumber());
                logTransaccion.put("MontoTransaccion", paymentResult.getTransactionAmount());
                logTransaccion.put("NumeroTarjeta", paymentResult.getTransactionCard());
                logTransaccion.put("MensajeRespuesta", paymentResult.getResponseMessage());
                logTransaccion.put("IdCliente", rechargeSessionEntity.getClient());
                logTransaccion.put("SessionUnexos", rechargeSessionEntity.getUnexusSession());
                logTransaccion.put("plataforma", "9");
                logTransaccion.put("flaglogin", flag_login);
                logTransaccion.put("JSONRespuestaMP", gson.toJson(paymentResult));
                logTransaccion.put("VersionAPP", "4.0.14");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("RESULTADO_MASTERCARD", logTransaccion.toString());
            String URL_WS_API = RestClient.getUrlPex21()+"Clientes/GrabarLogRptaMP";
            JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(Request.Method.POST, URL_WS_API, ToJsonObjectRequest(logTransaccion.toString()),
                    new Response.Listener<JSONObject>() { @Override public void onResponse(JSONObject response) { Log.e("WS_LOGRESPUESTA", response.toString());  } }
                    , new com.android.volley.Response.ErrorListener() {
                // Reply errors of the result log are ignored.
                @Override public void onErrorResponse(VolleyError error) { }
            });
            VolleySingleton.getInstance(mContext).addToRequestQueue(jsObjRequest1);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Serialised once and reused both as the processPayment result and as the
        // failed-transaction record.
        if (isSuccess) {
            Gson gsonConvert = new Gson();
            String objectSring = gsonConvert.toJson(paymentResult);
            Log.v("RESULTADO_MASTERCARD", objectSring);
            // Only "00" counts as approved; any other code takes the denial branch.
            if (paymentResult.getResponseCode().equals("00")) {
                // The success dialog time is reformatted to dd/MM/yyyy HH:mm; on a parse failure
                // it stays empty.
                SimpleDateFormat spfInput = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault());
                SimpleDateFormat spfOutPut = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                String dateTime = "";
                try {
                    dateTime = spfOutPut.format(spfInput.parse(paymentResult.getTransactionAuthDate().concat(" ").concat(paymentResult.getTransactionAuthTime())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The transaction code is the card brand followed by the auth code, and the token
                // passed on is the buyer token from the result.
                processPayment(2,
                        paymentResult.getTransactionCardBrand().concat(paymentResult.getTransactionAuthCode()),
                        "Recarga PEX",
                        paymentResult.getTransactionOrderNumber(),
                        "-",
                        paymentResult.getTransactionCardBrand().concat(" ").concat(paymentResult.getTransactionCard()),
                        dateTime,
                        paymentResult.getBuyerTokenId(),
                        objectSring);
            } else {
                // The denial dialog uses a fixed message, and its date line shows the raw auth
                // date without reformatting.
                updateRechargeTransaction(objectSring);
                view.showTransaccionAlertError(mContext.getString(R.string.dialog_transaccion_error_title_message, "Su operaci\u00f3n fue denegada. Por favor intente nuevamente en unos minutos."),
                        spannedTextHtml(R.string.dialog_transaccion_tv_pedido_value, paymentResult.getTransactionCardBrand().concat(" ").concat(paymentResult.getTransactionOrderNumber())),
                        spannedTextHtml(R.string.dialog_transaccion_tv_card_value, paymentResult.getTransactionCard()),
                        spannedTextHtml(R.string.dialog_transaccion_tv_datetime_value, paymentResult.getTransactionAuthDate()));
            }
        }
    }

    /**
     * Confirms an approved payment with the backend. Every value is encrypted before sending, and
     * the amounts, plate, document and session come from fields set earlier. On a SUCCESS_PEX code
     * the success dialog is shown with the arguments formatted as HTML lines; any other code, or a
     * network error, shows the general error, and a network error is also reported through
     * saveLogFilePex21.
     */
    private void processPayment(int paymentType, String transactionCode, String description, String numPedido, String fullName, String cardPan
            , String dateAndTime, String token, String result) {
        Log.v("checkVisaPayment", "processPayment correcto");
        // Needs an attached view since the loader is shown before any request.
        if (view == null) return;
        view.onLoader(true);

        //Request Data Api
        JSONObject oRechargeDetail = new JSONObject();
        // The detail array holds a single object; an encryption or JSON failure is only printed,
        // so the array may carry a partly filled object or stay empty.
        JSONArray aRechargeDetail = new JSONArray();

        try {
            oRechargeDetail.put("AmountPayable", EncryptUtils.getInstance().encrypt(amount));
            oRechargeDetail.put("AmountRecharge", EncryptUtils.getInstance().encrypt(amountCode));
            oRechargeDetail.put("BusinessName", EncryptUtils.getInstance().encrypt(rechargeSessionEntity.getBusinessName()));
            oRechargeDetail.put("DocumentNumber", EncryptUtils.getInstance().encrypt(documentNumber));
            oRechargeDetail.put("Plate", EncryptUtils.getInstance().encrypt(plate));
            aRechargeDetail.put(oRechargeDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Payment method, recharge type and payment state are also encrypted strings; the Detail
        // array itself is placed as is, with its values already encrypted.
        JSONObject oRecharge = new JSONObject();
        try {
            oRecharge.put("Client", EncryptUtils.getInstance().encrypt(String.valueOf(rechargeSessionEntity.getClient())));
            oRecharge.put("Detail", aRechargeDetail);
            oRecharge.put("idtoken", EncryptUtils.getInstance().encrypt(token));
            oRecharge.put("PaymentMethod", EncryptUtils.getInstance().encrypt(String.valueOf(paymentType)));
            oRecharge.put("RechargeType", EncryptUtils.getInstance().encrypt("1"));
            oRecharge.put("result", EncryptUtils.getInstance().encrypt(result));
            oRecharge.put("StatePaymentMethod", EncryptUtils.getInstance().encrypt("2"));
            oRecharge.put("TransactionCode", EncryptUtils.getInstance().encrypt(transactionCode));
            oRecharge.put("UnexusSession", EncryptUtils.getInstance().encrypt(rechargeSessionEntity.getUnexusSession()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.e("REC_JSON",ToJsonObjectRequest(oRecharge.toString()).toString());
        // Posts the encrypted payload to the PEX21 recharge endpoint.
        String URL_WS_API = RestClient.getUrlPex21()+"Clientes/realizarRecargaMovil";
        Log.e("REC_JSON",URL_WS_API);
        JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(Request.Method.POST, URL_WS_API, ToJsonObjectRequest(oRecharge.toString()),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The loader is hidden as soon as any reply arrives, before the code is
                        // checked.
                        if (view == null) return;
                        view.onLoader(false);
                        Log.e("PEX21_RechargeMovil", response.toString());
                        // ResponseRecharge wraps the raw reply; the code read from it is mapped
                        // through ErrorCodeEnum to decide success.
                        final ResponseRecharge oResponse = new ResponseRecharge(response);
                        if (ErrorCodeEnum.getError(oResponse.getPexCode()) == ErrorCodeEnum.SUCCESS_PEX)
                            view.showPaymentSuccess(plate, amountWithCurrency, oResponse.getResult().getData()
                                    , spannedTextHtml(R.string.dialog_transaccion_tv_description_value, description)
                                    , spannedTextHtml(R.string.dialog_transaccion_tv_pedido_value, numPedido)
                                    , spannedTextHtml(R.string.dialog_transaccion_tv_fullname_value, fullName)
                                    , spannedTextHtml(R.string.dialog_transaccion_tv_card_value, cardPan)
                                    , spannedTextHtml(R.string.dialog_transaccion_tv_datetime_value, dateAndTime));
                        else view.showAlertError(R.string.error_general);

                    }
                }
                , new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the request payload, the URL and the error text are
                        // sent to the error log endpoint.
                        if (view == null) return;
                        view.onLoader(false);
                        view.showAlertError(R.string.error_general);
                        saveLogFilePex21(gson.toJson(oRecharge), URL_WS_API, String.valueOf(error));
                    }
                });
        VolleySingleton.getInstance(mContext).addToRequestQueue(jsObjRequest1);
    }

    //Guardar Error en PEX21
    private void saveLogFilePex21(String sParametros, String  sUrlServicios, String sExcepcion){
        // Sends a record of a failed request, with its parameters, URL and error text, to the
        // PEX21 log endpoint; the reply and any error are only written to the device log.
        JSONObject requestLogFileRecargas = new JSONObject();
        try {
            requestLogFileRecargas.put("Parametros", sParametros);
            requestLogFileRecargas.put("UrlServicio",sUrlServicios);
            requestLogFileRecargas.put("Excepcion",sExcepcion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String URL_WS_API = RestClient.getUrlPex21()+"Clientes/logFileRecargaMovil";
        Log.e("PEX21_LogFileRecarga", URL_WS_API);
        Log.e("PEX21_LogFileRecarga", requestLogFileRecargas.toString());
        // The record is sent as the JSONObject built above without a string round trip.
        JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(Request.Method.POST, URL_WS_API, requestLogFileRecargas,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Log.e("PEX21_LogFileRecarga", response.toString());

                }
            }
            , new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("PEX21_LogFileRecarga", String.valueOf(error));
                }
            });
        VolleySingleton.getInstance(mContext).addToRequestQueue(jsObjRequest1);
    }


    //Mostar modal just pasarela
    private void showPaymentPasarela(RechargeSessionEntity rechargeSessionEntity,int payment_type, String amount,double amountTodouble, String nroComencio, String userMP , String passMP, boolean isLogin) {
        // Opens the gateway chosen by the payment type: 1 builds the Visa context map, 2 builds
        // the MasterCard payment info, and any other value shows the no-payment-type alert. For a
        // stored account and isLogin true, a saved card token of the matching brand is added so
        // the gateway can reuse it.
        switch (payment_type) {
            case 1:
                Log.v("codeSuccess", rechargeSessionEntity.getOperationNumber());
                if (view == null) return;

                // The session's operation number becomes the Visa purchase number.
                Map<String, Object> visanetConfigurationContext = getVisaConfiguration(rechargeSessionEntity.getOperationNumber(), amountTodouble, nroComencio,userMP,passMP);
                VisaNetViewAuthorizationCustom authorizationCustom = getAuthorizationCustom();
                try {
                    // The account store is checked on each call; an AccountException skips token
                    // lookup but the gateway still opens.
                    AccountRepository accountRepository = new AccountDataRepository(new AccountDataStoreFactory(PexApplication.context));
                    if (accountRepository.isAccountExist()) {
                        if (rechargeSessionEntity.getListToken() != null) Log.e("LISTADO_TOKEN", "VS Token Nº - " + Integer.toString(rechargeSessionEntity.getListToken().size()));
                        // Tokens are used only when the list is non-null, non-empty and the user
                        // is logged in.
                        if (rechargeSessionEntity.getListToken() != null)
                        if(rechargeSessionEntity.getListToken().size() > 0 && isLogin) {
                            List<TokenEntity> tokenRequestDatas = rechargeSessionEntity.getListToken();
                            // The loop does not stop at the first match, so the last matching
                            // token wins; with "VS" tokens at indexes 0 and 2, index 2's token is
                            // put under userToken.
                            for (int i = 0; i < tokenRequestDatas.size(); i++) {
                                Log.e("LISTADO_TOKEN", "VS Token  -  " + i);
                                if (tokenRequestDatas.get(i).getBrand().equals("VS")) {
                                    visanetConfigurationContext.put("userToken", tokenRequestDatas.get(i).getNrtoken());
                                    Log.e("LISTADO_TOKEN", "VS Token Sele -  " + i);

                                }

                            }
                        }

                    }


                } catch (AccountException e) {
                    e.printStackTrace();
                }

                // Hides the loader just before the view opens the Visa screen with the context and
                // styling.
                view.onLoader(false);
                view.onPaymentVisanetShowContext(visanetConfigurationContext,authorizationCustom);

                break;
            case 2:
                // The MasterCard signature inside is built from the amount string while the
                // transaction amount uses the parsed double.
                PaymentInfoE paymentMaster = getMasterCardConfiguration(rechargeSessionEntity,amount,amountTodouble, nroComencio,userMP,passMP);
                AccountRepository accountRepository = new AccountDataRepository(new AccountDataStoreFactory(PexApplication.context));
                try {
                    if (accountRepository.isAccountExist()) {
                        if (rechargeSessionEntity.getListToken() != null) Log.v("LISTADO_TOKEN", "MC Token Nº - " + Integer.toString(rechargeSessionEntity.getListToken().size()));
                        // Same rule as for Visa, matching brand "MC"; the last matching token
                        // replaces the empty buyer token set by getMasterCardConfiguration.
                        if (rechargeSessionEntity.getListToken() != null)
                            if (rechargeSessionEntity.getListToken().size() > 0 && isLogin) {
                                List<TokenEntity> tokenRequestDatas = rechargeSessionEntity.getListToken();
                                for (int i = 0; i < tokenRequestDatas.size(); i++) {
                                    Log.v("LISTADO_TOKEN", "MC Token  -  " + i);
                                    if (tokenRequestDatas.get(i).getBrand().equals("MC")) {
                                        paymentMaster.setBuyerTokenId(tokenRequestDatas.get(i).getNrtoken());
                                        Log.v("LISTADO_TOKEN", "MC Token Sele -  " + i);
                                    }
                                }
                            }

                    }

                } catch (AccountException e) {
                    e.printStackTrace();
                }

                if (view == null) return;
                view.onLoader(false);
                view.onPaymentMasterCardShowContext(paymentMaster,"P");

                break;
            // Reached for any type other than 1 or 2, even though AbrirPasarellaPago already
            // requested "MC" credentials for it.
            default:
                if (view == null) return;
                view.onLoader(false);
                view.showAlertError(R.string.recharge_fragment_no_type_payment);
        }
    }
    //Configuración de la pasarela de MasterCard
    private PaymentInfoE getMasterCardConfiguration(RechargeSessionEntity rechargeSessionEntity,String amount,double amountTodouble,String nroComencio,String userMP,String passMP) {
        // Builds the MasterCard request from the decrypted credentials and the session's operation
        // number, in soles ("PEN"). When an account is stored, the buyer merchant ID is the
        // account's client ID and the buyer token starts empty for showPaymentPasarela to fill.
        AccountRepository accountRepository = null;
        accountRepository = new AccountDataRepository(new AccountDataStoreFactory(PexApplication.context));

        PaymentInfoE paymentMaster = new PaymentInfoE();
        paymentMaster.setEvento("C");
        paymentMaster.setRequestCode(252525);
        paymentMaster.setApiLogin(userMP);
        paymentMaster.setApiKey(passMP);
        paymentMaster.setMerchantcode(nroComencio);
        paymentMaster.setTransactionMerchantcode(nroComencio);
        paymentMaster.setTransactionOrderNumber(rechargeSessionEntity.getOperationNumber());
        paymentMaster.setTransactionCurrency("PEN");
        // The double from getAmount; the signature below uses the original string instead.
        paymentMaster.setTransactionAmount(amountTodouble);
        try {
            if(accountRepository.isAccountExist()){
                paymentMaster.setBuyerTokenId("");
                paymentMaster.setBuyerMerchantId(PexApplication.account.getClientID());

            }
        } catch (AccountException e) {
            e.printStackTrace();
        }
        // The signature is computed over merchant, order number, currency, amount string and key,
        // so these must match the values set on the request.
        paymentMaster.setTransactionSignature(getSignature(rechargeSessionEntity.getOperationNumber(), amount,nroComencio,passMP));
        paymentMaster.setTransactionLanguage("ES");
        // The generated value and the auth date are taken from the current time at build time,
        // using the default locale.
        paymentMaster.setTransactionAutogeneratel(""+new SimpleDateFormat("ddMMyyyyhhmmssSSS", Locale.getDefault()).format(new Date()));
        paymentMaster.setTransactionAuthDate(""+new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
        paymentMaster.setTransactionAuthTime(""+new SimpleDateFormat("hhmmss", Locale.getDefault()).format(new Date()));
        return paymentMaster;
    }

    //Configuración de la pasarela de Visa
    private Map<String, Object> getVisaConfiguration(String codeSuccess,double amountTodouble, String nroComencio, String userMP, String passMP) {
        // Builds the map the Visa library reads, with the decrypted user, password and merchant,
        // the session operation number as purchase number and the double amount.
        // showPaymentPasarela may add userToken to it before it is handed to the view.
        Map<String,Object> visanetConfigurationContext = new HashMap<>();
        visanetConfigurationContext.put("channel", VisaNet.Channel.MOBILE);
        visanetConfigurationContext.put("countable", true);
        visanetConfigurationContext.put("username", userMP);
        visanetConfigurationContext.put("password", passMP);
        visanetConfigurationContext.put("merchant", nroComencio);
        visanetConfigurationContext.put("purchaseNumber", codeSuccess);
        visanetConfigurationContext.put("amount", amountTodouble);

        // Visa metodo MDD Inicio
        HashMap<String, String> MDDdata = new HashMap<String, String>();
        MDDdata.put("19", "LIM");
        MDDdata.put("20", "AQP");
        MDDdata.put("21", "AFKI345");
        MDDdata.put("94", "ABC123DEF");
        visanetConfigurationContext.put("mdd", MDDdata);
        // Visa metodo MDD Fin
        visanetConfigurationContext.put("endPointURL", System.getProperty("visanet.endpoint.url", "https://apiprod.vnforapps.com/"));
        Log.e("VISANET_USERNAME", userMP   );
        Log.e("VISANET_MERCHANT", nroComencio   );
        return visanetConfigurationContext;
    }
    /**
     * Sets the merchant button color and logo for the Visa screen, with the logo text turned off.
     */
    private VisaNetViewAuthorizationCustom getAuthorizationCustom() {
        VisaNetViewAuthorizationCustom authorizationCustom = new VisaNetViewAuthorizationCustom();
        authorizationCustom.setButtonColorMerchant(R.color.colorRed);
        authorizationCustom.setLogoTextMerchant(false);
        authorizationCustom.setLogoImage(R.drawable.logotipo_pex);
        return authorizationCustom;
    }
    /**
     * Computes the checksum over the plain concatenation of merchant number, order id, "PEN",
     * amount and key, also keyed with the key; for example merchant "M", order "O" and amount "20"
     * give "MOPEN20" followed by the key.
     */
    private static String getSignature(String uuid, String amount,String nroComencio,String passMP) {

        String signature = CheckSum.getSHA1Checksum(nroComencio
                + uuid
                + "PEN"
                + amount
                +  passMP,
                passMP);

        return signature;
    }
    //endregion

 
    private double getAmount(String amount){
  // Double.valueOf throws NumberFormatException for text that is not a number and
  // NullPointerException for null, which would stop onPayProcess with the loader still shown.
  double monto =  Double.valueOf(amount);
        return monto;
    }
    /**
     * Parses a JSON string into the request body Volley expects.
     */
    private JSONObject ToJsonObjectRequest(String json) {

        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // On malformed JSON the error is printed and null is returned, which callers pass on
            // as the body.
            return null;
        }
        return jsonBody;

    }

    /**
     * Loads the plan list; the interactor also picks which plan the screen selects by default.
     */
    @Override
    public void getRechargePlan() {
        getRechargePlanInteractor.execute(new GetRechargePlanInteractor.Callback() {
            @Override
            public void onGetRechargePlanSuccess(List<RechargePlanEntity> lstRechargePlanEntity, int indexDefault) {
              // The mapped list and the default index go to the view together; both callbacks use
              // the view without a null check.
              view.showLstRechargePlan(rechargeMapper.transformLstRechargePlanToLstEntity(lstRechargePlanEntity), indexDefault);
            }

            @Override
            public void onGetRechargePlanError() {
                view.showAlertError(R.string.error_general);
            }
        });
    }

    /**
     * Records a failed or empty gateway result against the stored session, sending the operation
     * number, payment type, session and raw result text. Success and error callbacks are empty, so
     * the outcome is not reported; the stored session must be set first.
     */
    @Override
    public void updateRechargeTransaction(String results) {
        updateRechargeTransactionInteractor.execute(new UpdateRechargeTransactionInteractor.Callback() {
            @Override
            public void onUpdateRechargeTransactionSuccess() {

            }
            @Override
            public void onUpdateRechargeTransactionError() {
            }
        },  rechargeSessionEntity.getOperationNumber()
                , String.valueOf(paymentType)
                , rechargeSessionEntity.getUnexusSession()
                , results );
    }
    /**
     * Goes home only when an account is loaded; otherwise the screen stays where it is.
     */
    @Override
    public void processPaymentSuccess() {

        if (view == null) return;
        if (PexApplication.account != null)
           view.goToHome();
    }
    /**
     * Sends a transaction-log request shaped like the one in AbrirPasarellaPago, using the stored
     * session, and on a non-error reply opens the gateway through showPaymentPasarela.
     */
    public void pruebaGuardado(String amount, int payment_type,double amountTodouble, String plate, int docType, String document, boolean isLogin){
        if (view == null) return;

        rechargeSessionEntity = this.rechargeSessionEntity;

        JSONArray aDetalleRecarga = new JSONArray();
        JSONObject detalleRecarga = new JSONObject();
        try {
            detalleRecarga.put("contrato", "0");
            detalleRecarga.put("monto_a_recargar",amountCode );
            detalleRecarga.put("monto_a_pagar", amountTodouble);
            detalleRecarga.put("placa", this.plate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        aDetalleRecarga.put(detalleRecarga);

        JSONObject logTransaccion = new JSONObject();
        try {
            logTransaccion.put("detalle", aDetalleRecarga.toString());
            logTransaccion.put("mediopago", payment_type);
            logTransaccion.put("numero_operacion", "0000005");
            logTransaccion.put("sesion_unexos", "454545454");
            logTransaccion.put("ServicioUtilizado", "Clientes.realizarRecargaMidiasOfCliente");
            logTransaccion.put("venta", "");
            logTransaccion.put("tipo_recarga", "1");
            logTransaccion.put("cliente", "sdfsdfsdfsdf");
            logTransaccion.put("estado_respuesta_mediopago", "1");
            logTransaccion.put("tipo_midia", "");
            logTransaccion.put("midia", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String URL_WS_API = RestClient.getUrlPex21()+"Clientes/GrabarLogTransaccion";
        JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(Request.Method.POST, URL_WS_API, ToJsonObjectRequest(logTransaccion.toString()),
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Log.e("GrabarLogTransaccion", response.toString());
                    GetDataPEX21Response responseApi = gson.fromJson(response.toString(), GetDataPEX21Response.class);
                    if(!responseApi.error){

                        showPaymentPasarela(rechargeSessionEntity, payment_type, amount, amountTodouble, "123456","111111","111111",isLogin);
                    }else{
                        view.onLoader(false);
                        view.showAlertDefault(R.string.error_general);
                    }

                }
            }
            , new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.onLoader(false);
                NetworkResponse response = error.networkResponse;
                if (response == null || response.statusCode != 401) {
                    if (error instanceof NetworkError) {
                        view.showAlertDefault(R.string.error_general);
                    } else if (error instanceof ServerError) {
                        view.showAlertDefault(R.string.error_general);
                    } else if (error instanceof AuthFailureError) {
                        view.showAlertDefault(R.string.error_general);
                    } else if (error instanceof ParseError) {
                        view.showAlertDefault(R.string.error_general);
                    } else if (error instanceof NoConnectionError) {
                        view.showAlertDefault(R.string.error_general);
                    } else if (error instanceof TimeoutError) {
                        view.showAlertDefault(R.string.error_general);
                    } else {
                        view.showAlertDefault(R.string.error_general);
                    }
                }
            }
        });
        VolleySingleton.getInstance(mContext).addToRequestQueue(jsObjRequest1);
    }

    /**
     * Attaches the view; a null argument is ignored, so the previous view stays attached.
     */
    @Override
    public void initialize(IRechargeView view) {
        if (view == null) return;
        this.view = view;

    }

    /**
     * Clears the view so pending callbacks that test it stop touching the screen.
     */
    @Override
    public void deattach() {
        view = null;

    }
}
