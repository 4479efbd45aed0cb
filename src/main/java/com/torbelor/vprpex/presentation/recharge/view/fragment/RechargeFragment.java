/*
 * Runs the vehicle recharge screen: the user types a six-character plate, picks a document type
 * and number, chooses an amount and a card brand, ticks the consent boxes and pays. A complete
 * plate loads the plan list from the server, each amount selection fetches the rate and the total,
 * and a complete document number fetches the client id and the consents already given. These
 * results are kept in the static IdClientex and the flag isValidaDocumento, and onClickPay checks
 * both. Paying validates through the presenter, saves consents when a client id is known, then
 * calls the presenter's pay process. The Visa and Mastercard activities return through
 * onActivityResult, which passes their results back to the presenter.
 */
package com.torbelor.vprpex.presentation.recharge.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.galdevik.mc.boton.Mediospago01thirdparties;
import com.galdevik.mc.boton.entidades.PaymentInfoE;
import com.galdevik.mc.boton.entidades.PaymentResultE;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.rest.api.RestClient;
import com.torbelor.vprpex.data.datasource.rest.api.interfaces.IRestPost;
import com.torbelor.vprpex.data.model.request.Recarga.RequestRecarga;
import com.torbelor.vprpex.data.model.request.RequestGetTasaXRecarga;
import com.torbelor.vprpex.data.model.request.RequestGetTerminosDatosbyDocumento;
import com.torbelor.vprpex.data.model.request.RequestRechargePlan;
import com.torbelor.vprpex.data.model.request.RequestUPDTerminos;
import com.torbelor.vprpex.data.model.request.TokenRequestData;
import com.torbelor.vprpex.data.model.response.ResponseData;
import com.torbelor.vprpex.data.model.response.ResponseGetTasaXRecarga;
import com.torbelor.vprpex.data.model.response.ResponseGetTerminosDatosbyDocumento;
import com.torbelor.vprpex.data.model.response.ResponseUPDTerminos;
import com.torbelor.vprpex.data.model.response.data.RechargePlanResultData;
import com.torbelor.vprpex.data.utils.EncryptUtils;
import com.torbelor.vprpex.data.utils.ProgressSingleton;
import com.torbelor.vprpex.data.utils.VolleySingleton;
import com.torbelor.vprpex.domain.entities.AccountEntity;
import com.torbelor.vprpex.domain.entities.BalanceEntity;
import com.torbelor.vprpex.domain.entities.MasterCardEntity;
import com.torbelor.vprpex.presentation.models.enums.DocumentTypeEnum;
import com.torbelor.vprpex.presentation.recharge.models.RechargePlanVM;
import com.torbelor.vprpex.presentation.recharge.models.VisaResponse;
import com.torbelor.vprpex.presentation.recharge.presenter.RechargePresenter;
import com.torbelor.vprpex.presentation.recharge.presenter.implementations.RechargePresenterImpl;
import com.torbelor.vprpex.presentation.recharge.view.adapter.spinner.SPDocumentTypeAdapter;
import com.torbelor.vprpex.presentation.recharge.view.adapter.spinner.SPRechargePlanAdapter;
import com.torbelor.vprpex.presentation.recharge.view.dialogs.TransaccionErrorDialog;
import com.torbelor.vprpex.presentation.recharge.view.dialogs.TransaccionSuccessDialog;
import com.torbelor.vprpex.presentation.recharge.view.interfaces.IRechargeView;
import com.torbelor.vprpex.presentation.utils.customViews.CustomCheckBox;
import com.torbelor.vprpex.presentation.utils.customViews.CustomEditText;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;
import com.torbelor.vprpex.presentation.visa.VisaActivity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.visanet.com.pe.visanetlib.presentation.custom.VisaNetViewAuthorizationCustom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RechargeFragment extends Fragment implements IRechargeView
{
    private static final int ID_VISANET_FOR_RESULT = 123;
    /**
     * Request code for the Mastercard payment activity; onActivityResult compares the incoming
     * request code against it to pick the Mastercard branch.
     */
    private static final int ID_MASTERCARD_FOR_RESULT = 3579;
    /**
     * Response code the Mastercard result carries when the user cancels; a RESULT_CANCELED result
     * with this code skips the transaction update and the payment check, and is only logged.
     */
    public static final String MASTER_CARD_CANCELLED_BY_USER = "M1";

    /**
     * The four rate and total views start invisible in onViewCreated and are shown only when the
     * rate lookup answers.
     */
    @BindView(R.id.tv_monto_recarga)
    protected CustomTextView txtViewMontoRecarga;

    @BindView(R.id.tv_tasa_recarga)
    protected CustomTextView txtViewTasaRecarga;

    @BindView(R.id.tv_value_monto_recarga)
    protected CustomTextView txtViewValorMontoR;

    @BindView(R.id.tv_value_tasa_recarga)
    protected CustomTextView txtViewValorTasa;

    /**
     * A plate of exactly six characters, after trimming, triggers the plan lookup through
     * onPlaqueTextChange.
     */
    @BindView(R.id.et_plate_user)
    protected CustomEditText etPlaqueUser;
    /**
     * Starts with the plan adapter from onViewCreated, but GetRecarguePlan later installs a plain
     * ArrayAdapter. Either way, the text of the selected item must parse as an amount once "S/. "
     * is removed.
     */
    @BindView(R.id.sp_amount)
    protected Spinner spAmount;
    /**
     * The selected DocumentTypeEnum sets the maximum length and the keyboard type of etIdUser, and
     * its id decides which length rule the document watcher applies.
     */
    @BindView(R.id.sp_doc_type)
    protected Spinner spDocType;
    @BindView(R.id.et_id_user)
    protected CustomEditText etIdUser;
    /**
     * The three consent boxes are checked and enabled, or disabled, by the document lookup. Only
     * the terms and data-policy boxes take part in presenter validation; all three are sent when
     * consents are saved.
     */
    @BindView(R.id.cb_terms_and_conditions)
    protected CustomCheckBox cbTermsAndConditions;
    @BindView(R.id.tv_terms_and_conditions)
    protected CustomTextView tvTermsAndConditions;

    @BindView(R.id.cb_politica_datos)
    protected CustomCheckBox cbPoliticaDatos;
    @BindView(R.id.tv_politica_datos)
    protected CustomTextView tvPoliticaDatos;

    @BindView(R.id.cb_publicidad)
    protected CustomCheckBox cbPublicidad;
    @BindView(R.id.tv_publicidad)
    protected CustomTextView tvPublicidad;

    @BindView(R.id.iv_visa)
    protected ImageView ivVisa;
    @BindView(R.id.iv_mastercard)
    protected ImageView ivMastercard;

    private Unbinder unbinder;
    private RechargePresenter presenter;
    private ProgressDialog progressDialog;
    /**
     * Payment brand: 0 until chosen, 1 for Visa and 2 for Mastercard, as set by onClickTypePayment
     * and showPaymentTypeSelected.
     */
    private int payment_type;
    private SPRechargePlanAdapter adapterRechargePlan;
    private SPDocumentTypeAdapter adapterDocType;
    private OnRechargeFragmentSuccessNextAction onRechargeFragmentSuccessNextAction;
    /**
     * Set to true by showDocumentTypeSelected so that the next doc-type selection callback keeps
     * the current document number instead of clearing it; the callback resets it to false.
     */
    private boolean selectionDocTypeDefault=false;
    /**
     * Static context stored by newInstance and used for every Volley queue, progress dialog and
     * toast in this class, so newInstance must have run before any lookup starts.
     */
    static Context ctx=null;
    /**
     * Static login flag stored by newInstance and forwarded to presenter.onPayProcess on every
     * payment.
     */
    private static boolean isLogin = false;
    Gson gson = new Gson();
    AccountEntity accountEntity = null;
    /**
     * Cleared on every edit of the document number and set to true once the consent lookup
     * answers, on success or on error. onClickPay returns without doing anything while it is
     * false.
     */
    boolean isValidaDocumento=false;
    /**
     * Client id returned by the consent lookup, reset to 0 when the lookup fails. A positive value
     * makes onClickPay save the consents before paying; 0 pays directly.
     */
    static Integer IdClientex=0;
    /**
     * Stores the login flag and context in static fields, because Fragment.instantiate builds the
     * fragment through its no-argument constructor. The bundle becomes the fragment arguments,
     * which onActivityCreated forwards to the presenter.
     */
    public static RechargeFragment newInstance(Context mContext, Bundle args, boolean mIsLogin)
    {
        isLogin = mIsLogin;
        ctx=mContext;
        return (RechargeFragment) Fragment.instantiate(mContext, RechargeFragment.class.getName(), args);
    }

    /**
     * Same as the overload above, but with no arguments, so onActivityCreated never calls
     * presenter.setArguments for fragments built this way.
     */
    public static RechargeFragment newInstance(Context mContext,boolean mIsLogin)
    {
        isLogin = mIsLogin;
        ctx=mContext;
        return (RechargeFragment) Fragment.instantiate(mContext, RechargeFragment.class.getName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Each new fragment instance starts with no payment brand selected; a brand comes later
        // from a click or from the presenter.
        payment_type = 0;
        // The presenter is created with the host activity here, but it gets this view only in
        // onViewCreated through initialize.
        presenter = new RechargePresenterImpl(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_recharge, container, false);
    }

    @Override
    public void onViewCreated(View view,
            @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        presenter.initialize(this);

        // ButterKnife fills the annotated view fields only from this point on; every view access
        // below relies on it, and onDestroy releases the binding.
        unbinder = ButterKnife.bind(this, view);

        //Configuración de las opciones del Spinner
        adapterRechargePlan=new SPRechargePlanAdapter(getActivity(), R.layout.spinner_item);
        spAmount.setAdapter(adapterRechargePlan);
        adapterDocType=new SPDocumentTypeAdapter(getActivity(), R.layout.spinner_item_gray);
        spDocType.setAdapter(adapterDocType);
        // Position 1 is the default document type; changing it changes which DocumentTypeEnum
        // first sets the length filter and input type.
        spDocType.setSelection(1);

        // Both watchers fire on any text change, including the setText calls made by
        // showInfoBalance and showIdUser, so values loaded by the presenter also trigger the
        // lookups.
        etIdUser.addTextChangedListener(onDocumentNumberChange);
        etPlaqueUser.addTextChangedListener(onPlaqueTextChange);

        // All rate and total views stay hidden until an amount selection gets a rate response
        // back.
        txtViewMontoRecarga.setVisibility(View.INVISIBLE);
        txtViewTasaRecarga.setVisibility(View.INVISIBLE);
        txtViewValorMontoR.setVisibility(View.INVISIBLE);
        txtViewValorTasa.setVisibility(View.INVISIBLE);


        ///************** GOOGLE ANALYTICS
        // Obtain the shared Tracker instance.
        PexApplication application = (PexApplication) getActivity().getApplication();
        // Fetches the app tracker from the application object and sends one screen-view hit each
        // time the view is created.
        t = application.getTracker(PexApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Recargar");
        t.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public void onDestroyView()
    {
        // Detaches the presenter when the view goes away. The ButterKnife binding is only released
        // later, in onDestroy.
        presenter.deattach();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached after onViewCreated has set the adapters and the default doc-type
        // position.
        spDocType.setOnItemSelectedListener(spDocumentTypeOnItemSelectedListener);
        spAmount.setOnItemSelectedListener(spGetpaymentItemSelected);

        Bundle bundle = getArguments();
        // Only the overload of newInstance that takes a bundle sets arguments, so the presenter
        // receives them only in that case.
        if (bundle != null) {
            presenter.setArguments(bundle);
        }
    }
    //GOOGLE ANALITICS
    Tracker t;

    @Override
    public void onStart() {
        super.onStart();

        // Reports the host activity start and stop to Google Analytics, matching the fragment's
        // own onStart and onStop.
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
    }

    @Override
    public void onStop()
    {
        super.onStop();

        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
    }

    // OBTENCIÓN DE TASA DE RECARGA
    private AdapterView.OnItemSelectedListener spGetpaymentItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
        {
             String montotexto=spAmount.getSelectedItem().toString();
             String placa=etPlaqueUser.getText().toString();
            GettasasRecargaItem(montotexto,placa);
        }
// Turns the item text into a number by removing the "S/. " prefix, so "S/. 50" is sent as 50.0.
// Text that does not parse after removal throws NumberFormatException before any request is
// queued.
private void GettasasRecargaItem(String montotexto, String placa){
    String montostr=montotexto;
    Float monto=Float.parseFloat(montostr.replace("S/. ",""));
    // The shared progress dialog is shown before the request and dismissed in both the response
    // and the error listener.
    ProgressSingleton.getInstance(ctx).pDialog.show();

    String URL_WS_API = RestClient.getUrlPex() + "Home/GetTasasDeRecargas";
    RequestGetTasaXRecarga request = new RequestGetTasaXRecarga();
    request.setPlacaenv(placa);
    request.setIdplan(monto);
    // The request body goes through Gson, then through ToJsonObjectRequest to become the
    // JSONObject that Volley posts.
    JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(Request.Method.POST, URL_WS_API,ToJsonObjectRequest(gson.toJson(request)), new Response.Listener<JSONObject>() {
        public void onResponse(JSONObject response) {
            ProgressSingleton.getInstance(ctx).pDialog.dismiss();
            // Both the rate and the total come back as strings and are displayed as they are, with
            // no formatting.
            ResponseGetTasaXRecarga responseAPI = gson.fromJson(response.toString(), ResponseGetTasaXRecarga.class);
            String tasaRecarga=responseAPI.tasaRecarga;
            String montoRecarga=responseAPI.totalRecarga;
            //Con tasa 0 solo se muestra el monto de recarga
            if(tasaRecarga.compareTo("0")==0){
                txtViewTasaRecarga.setVisibility(View.INVISIBLE);
                txtViewValorTasa.setVisibility(View.INVISIBLE);

                txtViewValorMontoR.setText(montoRecarga);

                txtViewMontoRecarga.setVisibility(View.VISIBLE);
                txtViewValorMontoR.setVisibility(View.VISIBLE);
            }
            else {
                txtViewValorTasa.setText(tasaRecarga);

                txtViewValorMontoR.setText(montoRecarga);

                txtViewMontoRecarga.setVisibility(View.VISIBLE);
                txtViewTasaRecarga.setVisibility(View.VISIBLE);

                txtViewValorMontoR.setVisibility(View.VISIBLE);
                txtViewValorTasa.setVisibility(View.VISIBLE);
            }

        }
    }, new Response.ErrorListener() {
        // A failed rate lookup shows nothing; it only closes the progress dialog.
        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressSingleton.getInstance(ctx).pDialog.dismiss();
        }
    }) {
    };
    // Volley delivers the response on the main thread, so the listeners above can touch the views
    // directly.
    VolleySingleton.getInstance(ctx).addToRequestQueue(jsObjRequest1);
}
        @Override
        public void onNothingSelected(AdapterView<?> adapterView)
        {

        }
    };

    // CAMBIO EN EL DOCUMENTO DE IDENTIDAD
    private AdapterView.OnItemSelectedListener spDocumentTypeOnItemSelectedListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
        {
            // The length filter replaces any filters set before it, so the maximum length always
            // matches the type currently selected.
            DocumentTypeEnum documentTypeEnum = (DocumentTypeEnum) adapterView.getSelectedItem();
            InputFilter[] inputFilters = new InputFilter[1];
            inputFilters[0] = new InputFilter.LengthFilter(documentTypeEnum.length);
            etIdUser.setFilters(inputFilters);


            // A selection made by the presenter keeps the number already typed; a selection made
            // by the user clears it, which also makes the document watcher reset
            // isValidaDocumento.
            if (selectionDocTypeDefault)
            {
                selectionDocTypeDefault = false;
            } else
            {
                etIdUser.setText("");
            }

            // Only spinner position 2 allows letters; every other position switches the keyboard
            // to digits.
            if (i == 2)
            {
                etIdUser.setInputType(InputType.TYPE_CLASS_TEXT);
            } else
            {
                etIdUser.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Cuts a kept number down to the new type's length. For example, a 9-character number
            // under an 8-character type keeps its first 8 characters, and the watcher then sees
            // the shortened text.
            if (etIdUser.getText().length() > documentTypeEnum.length)
            {
                etIdUser.setText(etIdUser.getText().toString().substring(0, documentTypeEnum.length));
            }

            // Places the cursor after the last character, since setText and setFilters can leave
            // it elsewhere.
            etIdUser.setSelection(etIdUser.getText().length());
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView)
        {

        }
    };

    // VALIDACIÓN DE LA PLACA
    private TextWatcher onPlaqueTextChange = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // The check icon and the plan lookup need exactly six trimmed characters; five or
            // seven remove the icon and load nothing. Each edit that reaches six characters starts
            // a new lookup.
            if (s.toString().trim().length() == 6)
            {
                etPlaqueUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
                GetRecarguePlan();
            } else
            {
                etPlaqueUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    };

    // VALIDACIÓN DEL NUMERO DE DOCUMENTO
    private TextWatcher onDocumentNumberChange = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Any edit invalidates the earlier lookup, so payment stays blocked until a lookup for
            // the new text answers.
            isValidaDocumento=false;
            DocumentTypeEnum documentTypeEnum = (DocumentTypeEnum) spDocType.getSelectedItem();
            // Types with ids other than 3 and 4 need the exact enum length, for example 8
            // characters for an 8-length type. Ids 3 and 4 need more than six characters, and
            // every further keystroke past six starts another lookup.
            if (documentTypeEnum.id != 3 && documentTypeEnum.id != 4)
            {
                if (s.toString().trim().length() == documentTypeEnum.length)
                {
                    etIdUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);

                    // Shows the shared progress dialog, which stays up until one of the listeners
                    // below dismisses it.
                    ProgressSingleton.getInstance(ctx).pDialog.show();

                    String URL_WS_API = RestClient.getUrlPex() + "Security/GetTerminosDatosbyDocumento";
                    RequestGetTerminosDatosbyDocumento request = new RequestGetTerminosDatosbyDocumento();
                    request.setnrodocumento(s.toString());
                    JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(Request.Method.POST, URL_WS_API,ToJsonObjectRequest(gson.toJson(request)), new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                            // On success all three boxes start checked. A box is disabled when the
                            // server flag says that consent was already given, so the user cannot
                            // withdraw it here, and enabled otherwise.
                            isValidaDocumento=true;
                            ProgressSingleton.getInstance(ctx).pDialog.dismiss();
                            ResponseGetTerminosDatosbyDocumento responseAPI = gson.fromJson(response.toString(), ResponseGetTerminosDatosbyDocumento.class);
                            cbTermsAndConditions.setChecked(true);
                            cbPoliticaDatos.setChecked(true);
                            cbPublicidad.setChecked(true);
                            // Keeps the client id for onClickPay; a positive id makes payment save
                            // the consents first.
                            IdClientex=responseAPI.idcliente;
                            if(responseAPI.flagterminos){
                                cbTermsAndConditions.setEnabled(false);
                            }else{
                                cbTermsAndConditions.setEnabled(true);}
                            if(responseAPI.flagpoliticas){
                                cbPoliticaDatos.setEnabled(false);
                            }else{
                                cbPoliticaDatos.setEnabled(true);
                            }
                            if(responseAPI.flagpublicidad){
                                cbPublicidad.setEnabled(false);
                            }else{
                                cbPublicidad.setEnabled(true);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed lookup still unblocks payment, with all boxes checked and
                            // editable and no client id, so onClickPay skips the consent save.
                            isValidaDocumento=true;
                            cbTermsAndConditions.setChecked(true);
                            cbPoliticaDatos.setChecked(true);
                            cbPublicidad.setChecked(true);
                            cbTermsAndConditions.setEnabled(true);
                            cbPoliticaDatos.setEnabled(true);
                            cbPublicidad.setEnabled(true);
                            IdClientex=0;
                            ProgressSingleton.getInstance(ctx).pDialog.dismiss();
                            NetworkResponse response = error.networkResponse;
                            // A 401 status is checked before the error class, so an unauthorized
                            // response shows the authorization message whatever its Volley type.
                            // In this branch a ParseError is reported as a client that does not
                            // exist.
                            if (response != null && response.statusCode == 401) {
                                Toast.makeText(ctx, "No tiene autorización para ejecutar la consulta", Toast.LENGTH_LONG).show();
                            } else if (error instanceof NetworkError) {
                                Toast.makeText(ctx, "No se puede conectar a Internet(NetworkError), valide su conexión", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ServerError) {
                                Toast.makeText(ctx, "No se puede encontrar el servidor(ServerError), intente nuevamente", Toast.LENGTH_LONG).show();
                            } else if (error instanceof AuthFailureError) {
                                Toast.makeText(ctx, "No se puede conectar a Internet(AuthFailureError), valide su conexión", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ParseError) {
                                Toast.makeText(ctx, "Cliente no existente", Toast.LENGTH_LONG).show();
                            } else if (error instanceof NoConnectionError) {
                                Toast.makeText(ctx, "No se puede conectar a Internet(NoConnectionError), valide su conexión", Toast.LENGTH_LONG).show();
                            } else if (error instanceof TimeoutError) {
                                Toast.makeText(ctx, "Error de conexión(TimeoutError),revise su conexión a Internet", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ctx, "Error descargando datos de fuerza laboral, intente nuevamente", Toast.LENGTH_LONG).show();
                            }
                        }
                    }) {
                    };
                    VolleySingleton.getInstance(ctx).addToRequestQueue(jsObjRequest1);
                } else {
                    etIdUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
            else
            {
                // Branch for document type ids 3 and 4, where any length above six counts as
                // complete.
                if (s.toString().trim().length() > 6)
                {
                    etIdUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);

                    ProgressSingleton.getInstance(ctx).pDialog.show();

                    String URL_WS_API = RestClient.getUrlPex() + "Security/GetTerminosDatosbyDocumento";
                    RequestGetTerminosDatosbyDocumento request = new RequestGetTerminosDatosbyDocumento();
                    request.setnrodocumento(s.toString());
                    JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(Request.Method.POST, URL_WS_API,ToJsonObjectRequest(gson.toJson(request)), new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                            // Same success handling as the exact-length branch: payment unblocked,
                            // boxes checked, and each one locked if the server reports that
                            // consent as given.
                            isValidaDocumento=true;
                            ProgressSingleton.getInstance(ctx).pDialog.dismiss();
                            ResponseGetTerminosDatosbyDocumento responseAPI = gson.fromJson(response.toString(), ResponseGetTerminosDatosbyDocumento.class);
                            cbTermsAndConditions.setChecked(true);
                            cbPoliticaDatos.setChecked(true);
                            cbPublicidad.setChecked(true);
                            IdClientex=responseAPI.idcliente;
                            if(responseAPI.flagterminos){
                                cbTermsAndConditions.setEnabled(false);
                            }else{
                                cbTermsAndConditions.setEnabled(true);}
                            if(responseAPI.flagpoliticas){
                                cbPoliticaDatos.setEnabled(false);
                            }else{
                                cbPoliticaDatos.setEnabled(true);
                            }
                            if(responseAPI.flagpublicidad){
                                cbPublicidad.setEnabled(false);
                            }else{
                                cbPublicidad.setEnabled(true);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Unlike the exact-length branch, a failed lookup here leaves all
                            // three boxes unchecked and enabled, so the user must tick them before
                            // validation can pass.
                            isValidaDocumento=true;
                            cbTermsAndConditions.setChecked(false);
                            cbPoliticaDatos.setChecked(false);
                            cbPublicidad.setChecked(false);
                            cbTermsAndConditions.setEnabled(true);
                            cbPoliticaDatos.setEnabled(true);
                            cbPublicidad.setEnabled(true);
                            IdClientex=0;
                            ProgressSingleton.getInstance(ctx).pDialog.dismiss();
                            NetworkResponse response = error.networkResponse;
                            if (response != null && response.statusCode == 401) {
                                Toast.makeText(ctx, "No tiene autorización para ejecutar la consulta", Toast.LENGTH_LONG).show();
                            } else if (error instanceof NetworkError) {
                                Toast.makeText(ctx, "No se puede conectar a Internet(NetworkError), valide su conexión", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ServerError) {
                                Toast.makeText(ctx, "No se puede encontrar el servidor(ServerError), intente nuevamente", Toast.LENGTH_LONG).show();
                            } else if (error instanceof AuthFailureError) {
                                Toast.makeText(ctx, "No se puede conectar a Internet(AuthFailureError), valide su conexión", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ParseError) {
                                // In this branch a ParseError shows the generic encoding message,
                                // not the missing-client message.
                                Toast.makeText(ctx, "Error codificando(ParseError), intente nuevamente", Toast.LENGTH_LONG).show();
                            } else if (error instanceof NoConnectionError) {
                                Toast.makeText(ctx, "No se puede conectar a Internet(NoConnectionError), valide su conexión", Toast.LENGTH_LONG).show();
                            } else if (error instanceof TimeoutError) {
                                Toast.makeText(ctx, "Error de conexión(TimeoutError),revise su conexión a Internet", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ctx, "Error descargando datos de fuerza laboral, intente nuevamente", Toast.LENGTH_LONG).show();
                            }
                        }
                    }) {
                    };
                    VolleySingleton.getInstance(ctx).addToRequestQueue(jsObjRequest1);
                } else {
                    etIdUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    };

    /**
     * Each true call opens a new non-cancelable ProgressDialog and stores it; a false call
     * dismisses only the one stored last.
     */
    @Override
    public void onLoader(boolean isLoading)
    {
        if (isLoading)
        {
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.message_loading_general), true, false);
        } else
        {
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Maps the tapped card image to payment_type, 2 for Mastercard and 1 for Visa, and keeps only
     * that image selected. Any other view id changes nothing.
     */
    protected void onClickTypePayment(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_mastercard:
                ivMastercard.setSelected(true);
                ivVisa.setSelected(false);
                payment_type = 2;
                break;
            case R.id.iv_visa:
                ivVisa.setSelected(true);
                ivMastercard.setSelected(false);
                payment_type = 1;
                break;
            default:

                break;
        }
    }

    @Override
    public void showInfoBalance(BalanceEntity balanceEntity)
    {
        // Fills in and locks the plate; setText fires the plate watcher, so a six-character plate
        // also loads the plans.
        etPlaqueUser.setText(balanceEntity.getPlaque());
        etPlaqueUser.setEnabled(false);
    }

    @Override
    public void showIdUser(String idUser)
    {
        // Fills in and locks the document number; setText fires the document watcher, which starts
        // the consent lookup when the length rule is met.
        etIdUser.setText(idUser);
        etIdUser.setEnabled(false);
    }

    @Override
    public void showPaymentTypeSelected(int paymentType)
    {
        // The value is always stored, but only 1 and 2 update the card images; any other value
        // leaves their selection as it was.
        payment_type = paymentType;
        switch (payment_type)
        {
            case 1:
                ivVisa.setSelected(true);
                ivMastercard.setSelected(false);
                break;
            case 2:
                ivVisa.setSelected(false);
                ivMastercard.setSelected(true);
                break;
        }
    }

    @OnClick(R.id.btn_pay)
    protected void onClickPay()
    {

        // Returns silently until a consent lookup has answered for the current document text.
        if(!isValidaDocumento){

            return;
        }
        int documentType = ((DocumentTypeEnum) spDocType.getSelectedItem()).id;
        // The presenter validates the document, plate, plan, brand and the terms and data-policy
        // boxes; the advertising box is not part of this check.
        boolean validado = presenter.ValidateInfo(documentType, etIdUser.getText().toString()
                .trim(), etPlaqueUser.getText().toString().trim(), (RechargePlanVM) spAmount.getSelectedItem(), payment_type, cbTermsAndConditions.isChecked(),cbPoliticaDatos.isChecked());

        if(validado)
        {
            // With a known client id, the consents are saved first, and the payment starts only if
            // that response reports status true.
            if(IdClientex>0)
            {
                ProgressSingleton.getInstance(ctx).pDialog.show();
                String URL_WS_API = RestClient.getUrlPex() + "Security/UPDTerminos";
                RequestUPDTerminos request = new RequestUPDTerminos();
                request.setIdcliente(IdClientex);
                request.setFlagterminos(cbTermsAndConditions.isChecked());
                request.setFlagleydatos(cbPoliticaDatos.isChecked());
                request.setFlagpublicidad(cbPublicidad.isChecked());
                JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(Request.Method.POST, URL_WS_API,ToJsonObjectRequest(gson.toJson(request)), new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        ProgressSingleton.getInstance(ctx).pDialog.dismiss();
                        ResponseUPDTerminos responseAPI = gson.fromJson(response.toString(), ResponseUPDTerminos.class);
                        if(responseAPI.status){
                            // Fields are read again when the save response arrives, so edits made
                            // while it was pending are the ones sent to the payment.
                            presenter.onPayProcess(documentType, etIdUser.getText().toString().trim(), etPlaqueUser.getText().toString().trim(), (RechargePlanVM) spAmount.getSelectedItem(), payment_type, cbTermsAndConditions.isChecked(), isLogin);
                        }else{
                            // A save answered with status false stops the payment and shows a
                            // generic error alert.
                            showAlertDefault("Ha ocurrido un error, inténtelo en unos momentos", GenericAlertDialog.AlertType.ERROR);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures of the consent save only show a toast by error type;
                        // the payment is not started.
                        ProgressSingleton.getInstance(ctx).pDialog.dismiss();
                        NetworkResponse response = error.networkResponse;
                        if (response != null && response.statusCode == 401) {
                            Toast.makeText(ctx, "No tiene autorización para ejecutar la consulta", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(ctx, "No se puede conectar a Internet(NetworkError), valide su conexión", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(ctx, "No se puede encontrar el servidor(ServerError), intente nuevamente", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(ctx, "No se puede conectar a Internet(AuthFailureError), valide su conexión", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(ctx, "Error codificando(ParseError), intente nuevamente", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(ctx, "No se puede conectar a Internet(NoConnectionError), valide su conexión", Toast.LENGTH_LONG).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(ctx, "Error de conexión(TimeoutError),revise su conexión a Internet", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ctx, "Error descargando datos de fuerza laboral, intente nuevamente", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
                };

                VolleySingleton.getInstance(ctx).addToRequestQueue(jsObjRequest1);
            }
            else
            {
                // Without a client id, nothing is saved and the payment starts right away.
                presenter.onPayProcess(documentType, etIdUser.getText().toString()
                        .trim(), etPlaqueUser.getText().toString().trim(), (RechargePlanVM) spAmount.getSelectedItem(), payment_type, cbTermsAndConditions.isChecked(), isLogin);
            }
        }
    }

    @Override
    public void onPaymentVisanetShowContext(Map<String, Object> configurationContext,
            VisaNetViewAuthorizationCustom viewAuthorizationCustom)
    {
        // The configuration map is cast to Serializable for the extra, so a map implementation
        // that is not serializable throws ClassCastException here.
        Intent intent = new Intent(getActivity(), VisaActivity.class);
        intent.putExtra("VisaConfigContext", (Serializable) configurationContext);
        intent.putExtra("VisaAuthorization", viewAuthorizationCustom);
        // This request code is the one onActivityResult tests for the Visa branch.
        startActivityForResult(intent, 58937);
    }

    @Override
    public void onPaymentMasterCardShowContext(PaymentInfoE paymentInfoE, String entorno)
    {
        // The payment info travels under the bundle key "com.galdevik.mc.boton", and
        // onActivityResult reads the result back under the same key.
        Intent intent = new Intent(getActivity(), Mediospago01thirdparties.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.galdevik.mc.boton", paymentInfoE);
        bundle.putString("entorno", entorno);

        intent.putExtras(bundle);

        startActivityForResult(intent, ID_MASTERCARD_FOR_RESULT);

    }

    @Override
    public void showPaymentSuccess(String numPlaca, String montoSoles, String rCode, CharSequence packagesRecharge, CharSequence numPedido, CharSequence cNombres, CharSequence cNumeroTarjeta, CharSequence dtFecha)
    {
        // The rate and the credited amount come from the first detail entry of the decrypted
        // rCode. If the code cannot be decrypted or parsed, or has no detail, both stay at 0.00.
        String rechargeRespond="";
        Double montoTasa = Double.parseDouble("0.00");
        Double montoRecargado = Double.parseDouble("0.00");
        try {

            rechargeRespond=EncryptUtils.getInstance().decrypt(rCode);

            Gson gson = new Gson();
            RequestRecarga responseApi = gson.fromJson(rechargeRespond,RequestRecarga.class);

            if(responseApi!= null && responseApi.detalle != null && responseApi.detalle.size()>0){
                 montoTasa = responseApi.detalle.get(0).getMonto_tasa();
                 montoRecargado = responseApi.detalle.get(0).getMonto_recargado();
            }


        } catch (Exception e1) {
            montoTasa = Double.parseDouble("0.00");
            montoRecargado = Double.parseDouble("0.00");
        }

        DecimalFormat df = new DecimalFormat("0.00");

        Spanned platesAndMonto;

        // A non-zero rate picks the string template that also shows the rate; for example, a rate
        // of 1.5 is shown as "S/. 1.50". A rate of zero uses the plate-and-amount template.
        if (montoTasa != 0) {

            // From API level N the mode-taking fromHtml is used; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                platesAndMonto = Html.fromHtml(getString(R.string.dialog_transaccion_tv_plate_and_amount_and_rate, numPlaca, montoSoles, "S/. "+df.format(montoTasa)), Html.FROM_HTML_MODE_LEGACY);
            } else {
                platesAndMonto = Html.fromHtml(getString(R.string.dialog_transaccion_tv_plate_and_amount_and_rate, numPlaca, montoSoles, "S/. "+df.format(montoTasa)));
            }
        }else{

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                platesAndMonto = Html.fromHtml(getString(R.string.dialog_transaccion_tv_plate_and_amount, numPlaca, montoSoles), Html.FROM_HTML_MODE_LEGACY);
            } else {
                platesAndMonto = Html.fromHtml(getString(R.string.dialog_transaccion_tv_plate_and_amount, numPlaca, montoSoles));
            }
        }

        TransaccionSuccessDialog transaccionSuccessDialog = new TransaccionSuccessDialog();
        // Pressing accept in the success dialog hands control back to the presenter through
        // processPaymentSuccess.
        transaccionSuccessDialog.setmCallback(new TransaccionSuccessDialog.TransaccionSuccessCallback()
        {
            @Override
            public void onClickAccept()
            {
                presenter.processPaymentSuccess();
            }
        });

        transaccionSuccessDialog.setmPlateAndAmount(platesAndMonto);
        transaccionSuccessDialog.setmDescription(packagesRecharge);
        transaccionSuccessDialog.setmDateTime(dtFecha);
        transaccionSuccessDialog.setmCard(cNumeroTarjeta);
        transaccionSuccessDialog.setmFullNameUser(cNombres);
        transaccionSuccessDialog.setmNumPedido(numPedido);
        // The credited amount is always shown with two decimals, for example 50 as "S/. 50.00",
        // and 0.00 when decoding failed.
        transaccionSuccessDialog.setmMontoRecargado("Monto Recargado: S/. "+df.format(montoRecargado));

        transaccionSuccessDialog.show(getFragmentManager(), transaccionSuccessDialog.getTag());

    }

    @Override
    public void showDocumentTypeSelected(String typeDocument)
    {
        try
        {
            // Parses the type id, finds the matching enum's position in the adapter and selects
            // it. The default flag then keeps the loaded number, and the spinner is locked. A type
            // string that is not a number is only logged, and the selection stays as it was.
            spDocType.setSelection(adapterDocType.getPosition(DocumentTypeEnum.getById(Integer.valueOf(typeDocument))));
            selectionDocTypeDefault = true;
            spDocType.setEnabled(false);
        } catch (NumberFormatException nfe)
        {
            nfe.printStackTrace();
        }
    }

    @Override
    public void showLstRechargePlan(List<RechargePlanVM> lstRechargePlanVM, int indexDefault)
    {
        // Replaces the contents of the original plan adapter and selects the presenter's default
        // index.
        adapterRechargePlan.clear();
        adapterRechargePlan.addAll(lstRechargePlanVM);
        spAmount.setSelection(indexDefault);
    }

    @Override
    public void goToHome()
    {
        // Leaves the screen only when the host has registered a callback; otherwise it does
        // nothing.
        if (onRechargeFragmentSuccessNextAction != null)
        {
            onRechargeFragmentSuccessNextAction.onRechargeFragmentSuccessNextAction();
        }
    }

    @Override
    public void showAlertSuccess(int message)
    {
        // The public alert overloads resolve string resources and pass a null callback, so the
        // dialogs they open have no action behind their button.
        showAlertDefault(getString(message), GenericAlertDialog.AlertType.SUCCESS, null);
    }

    @Override
    public void showAlertSuccess(CharSequence message)
    {
        showAlertDefault(message, GenericAlertDialog.AlertType.SUCCESS, null);
    }

    @Override
    public void showAlertError(int message)
    {
        showAlertDefault(getString(message), GenericAlertDialog.AlertType.ERROR, null);
    }

    @Override
    public void showAlertError(CharSequence message)
    {
        showAlertDefault(message, GenericAlertDialog.AlertType.ERROR, null);
    }

    @Override
    public void showAlertDefault(int message)
    {
        showAlertDefault(getString(message), GenericAlertDialog.AlertType.DEFAULT, null);
    }

    @Override
    public void showAlertDefault(CharSequence message)
    {
        showAlertDefault(message, GenericAlertDialog.AlertType.DEFAULT, null);
    }

    /**
     * Builds a single-button GenericAlertDialog of the given type and shows it on this fragment's
     * manager.
     */
    private void showAlertDefault(CharSequence message, GenericAlertDialog.AlertType alertType, GenericAlertDialog.GenericAlertDialogCallback callback)
    {
        GenericAlertDialog genericAlertDialog = new GenericAlertDialog();
        genericAlertDialog.setCallback(callback);
        genericAlertDialog.setAlertType(alertType);
        genericAlertDialog.setInformation(message);
        genericAlertDialog.setMultipleButton(false);
        genericAlertDialog.show(getFragmentManager(), genericAlertDialog.getTag());
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // The order number stays empty unless the Visa result carries nro_operacion.
            String orderNumber = "";
            //Respuesta de Visa
            Gson newgson = new Gson();
            String JSONString;
            VisaResponse visaResponse = new VisaResponse();

            // The Visa branch runs only when data is present; a Visa result without data is
            // ignored.
            if (requestCode == 58937 && data != null) {

                //Orden visa
                orderNumber = data.getStringExtra("nro_operacion");

                Log.e("XAVI_VISA_requestCode: ", String.valueOf(requestCode));
                Log.e("XAVI_VISA_resultCode: ", String.valueOf(resultCode));
                Log.e("XAVI_VISA_ORDER: ", orderNumber);

                // A successful result reads keySuccess and maps it only if it parses as JSON;
                // otherwise the empty VisaResponse created above is kept.
                if (resultCode == Activity.RESULT_OK) {
                    JSONString = data.getExtras().getString("keySuccess");
                    if (isJSONValid(JSONString)) {
                        visaResponse = newgson.fromJson(JSONString, VisaResponse.class);
                    }
                } else {
                    // A failed result reads keyError, treats a missing value as empty, and maps it
                    // only when it is non-empty valid JSON.
                    JSONString = data.getExtras().getString("keyError");
                    JSONString = JSONString != null ? JSONString : "";
                    if (!JSONString.equalsIgnoreCase("")) {
                        if (isJSONValid(JSONString)) {
                            visaResponse = newgson.fromJson(JSONString, VisaResponse.class);
                        }
                    }
                }
                // The operation number is copied into the order whatever the outcome, and the
                // presenter then checks the transaction.
                visaResponse.getOrder().setPurchaseNumber(orderNumber);
                // Se valida la transacción realizada por VISA
                presenter.checkVisaPayment(visaResponse);

            } else if (requestCode == ID_MASTERCARD_FOR_RESULT){
            StringBuilder sb = new StringBuilder();
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        try {
                            Gson gsonMC = new Gson();
                            String payment_info = "";
                            Boolean send_service = true;
                            // The payment result object is read back under the same key used to
                            // launch the activity.
                            PaymentResultE pResultado = (PaymentResultE) bundle.get("com.galdevik.mc.boton");

                            if (pResultado != null) {
                                // Copies the result into an entity, with each missing string
                                // stored as empty. Numeric amounts and installment counts are
                                // stored as their string forms, for example 50.0 as "50.0".
                                MasterCardEntity masterCardEntity = new MasterCardEntity();
                                masterCardEntity.setRequestCode(pResultado.getRequestCode() == null ? "" : pResultado.getRequestCode());
                                masterCardEntity.setTransactionCardBrand(pResultado.getTransactionCardBrand() == null ? "" : pResultado.getTransactionCardBrand());
                                masterCardEntity.setTransactionResult(pResultado.getTransactionResult() == null ? "" : pResultado.getTransactionResult());
                                masterCardEntity.setMerchantCode(pResultado.getMerchantCode() == null ? "" : pResultado.getMerchantCode());
                                masterCardEntity.setBuyerTokenId(pResultado.getBuyerTokenId() == null ? "" : pResultado.getBuyerTokenId());
                                masterCardEntity.setTransactionOrderNumber(pResultado.getTransactionOrderNumber() == null ? "" : pResultado.getTransactionOrderNumber());
                                masterCardEntity.setTransactionCurrency(pResultado.getTransactionCurrency() == null ? "" : pResultado.getTransactionCurrency());
                                masterCardEntity.setTransactionAmount(Double.toString(pResultado.getTransactionAmount()));
                                masterCardEntity.setTransactionReferenceNumber(pResultado.getTransactionReferenceNumber() == null ? "" : pResultado.getTransactionReferenceNumber());
                                masterCardEntity.setTransactionAuthorizationCode(pResultado.getTransactionAuthCode() == null ? "" : pResultado.getTransactionAuthCode());
                                masterCardEntity.setTransactionCard(pResultado.getTransactionCard() == null ? "" : pResultado.getTransactionCard());
                                masterCardEntity.setTransactionCountry(pResultado.getTransactionCountry() == null ? "" : pResultado.getTransactionCountry());
                                masterCardEntity.setTransactionCuotasNumber(Integer.toString(pResultado.getTransactionCuotasNumber()));
                                masterCardEntity.setTransactionFirstCuotaDate(pResultado.getTransactionFirstCuotaDate() == null ? "" : pResultado.getTransactionFirstCuotaDate());
                                masterCardEntity.setTransactionCuotaCurrency(pResultado.getTransactionCuotaCurrency() == null ? "" : pResultado.getTransactionCuotaCurrency());
                                masterCardEntity.setTransactionCuotaAmount(Double.toString(pResultado.getTransactionCuotaAmount()));
                                // This JSON is sent to updateRechargeTransaction only on the
                                // cancellation path below.
                                payment_info = gsonMC.toJson(masterCardEntity);
                            }

                            // An OK result asks the presenter to check the payment, with the
                            // service flag set to true.
                            if (resultCode == Activity.RESULT_OK) {
                                // Se valida la transacción realizada por MASTERCARD
                                presenter.checkMasterCardPayment(pResultado, send_service);
                                Log.d("MASTERCARD :", "RESULT_OK");
                            } else if (resultCode == Activity.RESULT_CANCELED && (pResultado == null || !pResultado.getResponseCode().equals(MASTER_CARD_CANCELLED_BY_USER))) {
                                //Se actualiza el estado la transacción de recarga
                                presenter.updateRechargeTransaction(payment_info);
                                Log.d("MASTERCARD :", "RESULT_CANCELED");
                                // Response code "TK" also sends the encrypted card brand and buyer
                                // token to expiredMToken.
                                if(pResultado.getResponseCode().trim().equalsIgnoreCase("TK")){
                                    Log.e("MASTERCARD:", "getResponseCode: "+ pResultado.getResponseCode());
                                    TokenRequestData obj = new TokenRequestData();
                                    obj.setMedio(EncryptUtils.getInstance().encrypt(pResultado.getTransactionCardBrand()));
                                    obj.setToken(EncryptUtils.getInstance().encrypt(pResultado.getBuyerTokenId()));
                                    expiredMToken(obj);
                                }
                                presenter.checkMasterCardPayment(pResultado, true);
                            } else {
                                Log.d("MASTERCARD :", "ELSE CANCELADO");
                            }
                            // Builds a text dump of every result field; any exception raised in
                            // this block is caught below and only logged.
                            sb.append("RequestCode=" + pResultado.getRequestCode() + "\n");
                            sb.append("TransactionCardBrand=" + pResultado.getTransactionCardBrand() + "\n");
                            sb.append("TransactionResult=" + pResultado.getTransactionResult() + "\n");
                            sb.append("MerchantCode=" + pResultado.getMerchantCode() + "\n");
                            sb.append("TransactionOrderNumber=" + pResultado.getTransactionOrderNumber() + "\n");
                            sb.append("TransactionCurrency=" + pResultado.getTransactionCurrency() + "\n");
                            sb.append("TransactionAmount=" + pResultado.getTransactionAmount() + "\n");
                            sb.append("TransactionReferenceNumber=" + pResultado.getTransactionReferenceNumber() + "\n");
                            sb.append("TransactionAuthorizationCode=" + pResultado.getTransactionAuthCode() + "\n");
                            sb.append("TransactionCard=" + pResultado.getTransactionCard() + "\n");
                            sb.append("TransactionCountry=" + pResultado.getTransactionCountry() + "\n");
                            sb.append("TransactionCuotasNumber=" + pResultado.getTransactionCuotasNumber() + "\n");
                            sb.append("TransactionFirstCuotaDate=" + pResultado.getTransactionFirstCuotaDate() + "\n");
                            sb.append("TransactionCuotaCurrency=" + pResultado.getTransactionCuotaCurrency() + "\n");
                            sb.append("TransactionCuotaAmount=" + pResultado.getTransactionCuotaAmount() + "\n");
                            sb.append("TransactionId=" + pResultado.getTransactionId() + "\n");
                            sb.append("TransactionAuthorizationDate=" + pResultado.getTransactionAuthDate() + "\n");
                            sb.append("TransactionAuthorizationTime=" + pResultado.getTransactionAuthTime() + "\n");
                            sb.append("NumberAttemptDeniedDay=" + pResultado.getNumberAttemptDeniedDay() + "\n");
                            sb.append("NumberAttemptApprovedDay=" + pResultado.getNumberAttemptApprovedDay() + "\n");
                            sb.append("ResponseCode=" + pResultado.getResponseCode() + "\n");
                            sb.append("ResponseMessage=" + pResultado.getResponseMessage() + "\n");

                   } catch (Exception ex) {
                        Log.d("MASTERCARD :", (ex.getMessage()));
                        sb.append("Exception: " + ex.getMessage());
                    }
                    } else {
                        showAlertError(R.string.recharge_fragment_error_payment);
                    }
                } else {
                    showAlertError(R.string.recharge_fragment_error_payment);
                }
            }
    }

    /**
     * Builds a new Retrofit client on the base URL for each call and queues the request. Both the
     * response and the failure are only logged, so the payment flow does not wait for it.
     */
    private void expiredMToken(TokenRequestData obj) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(RestClient.getUrlPex())
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        IRestPost postService = retrofit.create(IRestPost.class);
        Call<ResponseData<Object>> call = postService.expiredMToken(obj);

        call.enqueue(new Callback<ResponseData<Object>>() {
            @Override
            public void onResponse(Call<ResponseData<Object>> call, retrofit2.Response<ResponseData<Object>> response) {
                Log.e("MASTERCARD :", "expiredMToken(onResponse)");
            }

            @Override
            public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
                Log.e("MASTERCARD :", "expiredMToken(onFailure)");
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the view binding only if onViewCreated created one.
        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }

    /**
     * The host registers this callback so goToHome can leave the screen after a successful
     * recharge.
     */
    public void setOnRechargeFragmentSuccessNextAction(OnRechargeFragmentSuccessNextAction onRechargeFragmentSuccessNextAction)
    {
        this.onRechargeFragmentSuccessNextAction = onRechargeFragmentSuccessNextAction;
    }

    protected void onClickTermsAndConditions() {
        // Opens the terms PDF with ACTION_VIEW; without an app able to handle the URL,
        // startActivity throws ActivityNotFoundException.
        String URL_PDF_TERMINOS_CONDICIONES = RestClient.getUrlPex21() + "doc/TerminosCondicionesdeuso.pdf";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_PDF_TERMINOS_CONDICIONES)));
    }

    protected void onClickPoliticasDatos() {
        // Opens the data privacy PDF the same way, with the same need for an app able to view it.
        String URL_PDF_POLITICASDATOS = RestClient.getUrlPex21() + "doc/PoliticadePrivacidadDatos.pdf";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_PDF_POLITICASDATOS)));
    }

    /**
     * Implemented by the host to react when the presenter calls goToHome after a successful
     * recharge.
     */
    public interface OnRechargeFragmentSuccessNextAction
    {
        void onRechargeFragmentSuccessNextAction();
    }

    @Override
    public void showTransaccionAlertError(String title, CharSequence numPedido, CharSequence numTarjeta, CharSequence dtFecha) {

        // Fills the error dialog with the title, order number, card and date supplied by the
        // presenter, then shows it on this fragment's manager.
        TransaccionErrorDialog transaccionErrorDialog = new TransaccionErrorDialog();
        transaccionErrorDialog.setmTitleError(title);
        transaccionErrorDialog.setmNumpedido(numPedido);
        transaccionErrorDialog.setmNumCard(numTarjeta);
        transaccionErrorDialog.setmDateTime(dtFecha);

        transaccionErrorDialog.show(getFragmentManager(), transaccionErrorDialog.getTag());

    }

    /**
     * Turns the Gson string into a JSONObject for Volley, returning null after logging when the
     * string is not a valid JSON object.
     */
    private JSONObject ToJsonObjectRequest(String jsonObjectString) {
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject(jsonObjectString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * Same as the three-argument form, but no callback is set at all; onClickPay uses it when
     * saving consents fails.
     */
    private void showAlertDefault(CharSequence message, GenericAlertDialog.AlertType alertType)
    {
        GenericAlertDialog genericAlertDialog = new GenericAlertDialog();
        genericAlertDialog.setAlertType(alertType);
        genericAlertDialog.setInformation(message);
        genericAlertDialog.setMultipleButton(false);
        genericAlertDialog.show(getFragmentManager(), genericAlertDialog.getTag());
    }


    /**
     * Posts the plate and reads the "Result" array, taking each item's Amount and Code. The items
     * go into a new ArrayAdapter that replaces the spinner's adapter, and the adapter shows each
     * item's toString text, which GettasasRecargaItem parses.
     */
    public  void  GetRecarguePlan()
    {
        ProgressSingleton.getInstance(ctx).pDialog.show();

        String URL_WS_API = RestClient.getUrlPex() + "Pasarela/GetRechargePlanByPlaca";
        RequestRechargePlan request = new RequestRechargePlan();
        request.setplaque(etPlaqueUser.getText().toString());
        JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(Request.Method.POST, URL_WS_API, ToJsonObjectRequest(gson.toJson(request)),  new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response)
            {
                ProgressSingleton.getInstance(ctx).pDialog.dismiss();
                RechargePlanResultData result = gson.fromJson(response.toString(), RechargePlanResultData.class);
                try {

                    JSONArray plan_result = response.getJSONArray("Result");
                    List<RechargePlanVM> result_plan = new ArrayList<>();
                    // One RechargePlanVM is built per array entry, so an empty "Result" array
                    // leaves the spinner with no items.
                    for (int i = 0; i < plan_result.length(); i++) {
                        RechargePlanVM model_plan=new RechargePlanVM();
                        model_plan.setAmount(plan_result.getJSONObject(i).getString("Amount"));
                        model_plan.setCode(plan_result.getJSONObject(i).getString("Code"));
                        result_plan.add(model_plan);
                    }
                    ArrayAdapter<RechargePlanVM> planAdapter =
                            new ArrayAdapter<RechargePlanVM>(getActivity(), R.layout.spinner_item, result_plan);
                    spAmount.setAdapter(planAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed plan lookup shows nothing; it only closes the progress dialog.
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressSingleton.getInstance(ctx).pDialog.dismiss();
            }
        }) {
        };

        VolleySingleton.getInstance(ctx).addToRequestQueue(jsObjRequest1);

    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array. For example, "[1,2]" fails
     * as an object, passes as an array and returns true, while "abc" fails both and returns false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // in case a JSONArray is valid as well
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

}
