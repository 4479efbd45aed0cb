/*
 * Shows the client's name with two required checkboxes and one optional advertising checkbox, then
 * posts the choices to the Security/UPDTerminos endpoint. onCreate reads an AccountEntity,
 * serialized as JSON, from the launching intent's "AccountEntity" extra. That account supplies the
 * name, the two PDF links opened from the underlined labels, and the client ID sent with the
 * request. The checkbox handlers keep int flags that the send button reads, and both required
 * flags must be 1 before anything is sent. A response with status true saves the account locally,
 * requests FCM registration and replaces this screen with MainActivity; failures show an alert or
 * a toast.
 */
package com.torbelor.vprpex.presentation.terminos.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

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
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.account.AccountDataStore;
import com.torbelor.vprpex.data.datasource.factory.AccountDataStoreFactory;
import com.torbelor.vprpex.data.datasource.rest.api.RestClient;
import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.data.mapper.AccountDataMapper;
import com.torbelor.vprpex.data.model.request.RequestUPDTerminos;
import com.torbelor.vprpex.data.model.response.ResponseUPDTerminos;
import com.torbelor.vprpex.data.repositories.AccountDataRepository;
import com.torbelor.vprpex.data.utils.ProgressSingleton;
import com.torbelor.vprpex.data.utils.VolleySingleton;
import com.torbelor.vprpex.domain.entities.AccountEntity;
import com.torbelor.vprpex.presentation.main.view.activities.MainActivity;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TerminosActivity extends AppCompatActivity {

    /**
     * Shows accountEntity's full name; it keeps the layout's text when no account could be read.
     */
    protected CustomTextView tvClientName;
    private CheckBox cb_terms_and_conditions, cb_recibir_publicidad, cb_privacidad_datos;
    private TextView tv_terms_and_conditions, tv_recibir_publicidad, tv_privacidad_datos;
    private Button btnEnviarData;

    /**
     * Each flag is 1 (accepted) from the start and changes only when its checkbox handler runs, so
     * until a checkbox is clicked its flag stays 1.
     */
    private  int termns_and_conditions = 1;
    private  int ley_de_datos = 1;
    private  int allow_publicidad = 1;

    /**
     * Both URLs start empty and are replaced by the account's getters when an account is present;
     * the getters may assign null, which the click listeners also check.
     */
    private String urlTerminoYCondiciones, urlLeyDatos;

    /**
     * The data store saves and reads the local account; the repository, built over the factory and
     * a mapper, is used here only to request FCM registration.
     */
    private AccountDataStoreFactory mAccountDataStoreFactory;
    private AccountDataRepository mAccountDataRepository;
    private AccountDataStore mAccountDataStore;

    /**
     * Filled in onCreate from the intent extra; the send button reads its client ID, so the submit
     * path needs it to be non-null.
     */
    AccountEntity accountEntity = null;

    /**
     * Shared instance used both to serialize the request body and to parse the response body.
     */
    Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminos);

        // The storage objects are created before any listener can fire, because the success path
        // of the submit request uses the data store and the repository.
        mAccountDataStore = new AccountDataStore(this);
        mAccountDataStoreFactory = new AccountDataStoreFactory(this);
        mAccountDataRepository = new AccountDataRepository(mAccountDataStoreFactory, new AccountDataMapper());

        tvClientName = (CustomTextView) findViewById(R.id.tv_client_name_term);

        tv_terms_and_conditions = (TextView) findViewById(R.id.tv_terms_and_conditions);
        // The span runs from index 0 to the text length, so the whole label is underlined; tapping
        // this label opens the terms PDF.
        SpannableString content = new SpannableString("Acepto términos y condiciones de uso");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tv_terms_and_conditions.setText(content);

        tv_recibir_publicidad = (TextView) findViewById(R.id.tv_recibir_publicidad);
        tv_privacidad_datos = (TextView) findViewById(R.id.tv_privacidad_datos);
        // Same full-length underline for the privacy label; the advertising label gets no span and
        // no click listener.
        SpannableString content3 = new SpannableString("Acepto la política de privacidad de datos");
        content3.setSpan(new UnderlineSpan(), 0, content3.length(), 0);
        tv_privacidad_datos.setText(content3);

        cb_terms_and_conditions = (CheckBox) findViewById(R.id.cb_terms_and_conditions);
        cb_recibir_publicidad = (CheckBox) findViewById(R.id.cb_recibir_publicidad);
        cb_privacidad_datos = (CheckBox) findViewById(R.id.cb_privacidad_datos);

        btnEnviarData = (Button) findViewById(R.id.btnEnviarTerminosLey);
        // Empty defaults mean that, without an account, tapping either label falls into the "no
        // PDF path" alert.
        urlTerminoYCondiciones = "";
        urlLeyDatos = "";

        // Without extras the JSON string stays empty; the code below uses the account for display
        // only when deserialization gives a non-null object.
        String jsonMyObject = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jsonMyObject = extras.getString("AccountEntity");
        }

        accountEntity = new Gson().fromJson(jsonMyObject, AccountEntity.class);

        // Only a non-null account fills the name and the two PDF links; otherwise all three keep
        // their defaults.
        if(accountEntity != null){

            tvClientName.setText(accountEntity.getFullName());
            urlTerminoYCondiciones = accountEntity.getURLPDFTerminosCondiciones();
            urlLeyDatos = accountEntity.getURLPDFLeyDatos();
        }

        // Opens the terms URL with ACTION_VIEW so another app handles it; a null or empty URL
        // shows an error alert instead.
        tv_terms_and_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(urlTerminoYCondiciones != null && !urlTerminoYCondiciones.isEmpty()){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlTerminoYCondiciones)));
                }else{
                    showAlertDefault("No se encontró ruta del pdf.", GenericAlertDialog.AlertType.ERROR);
                }

            }
        });

        // Same pattern for the data privacy PDF link.
        tv_privacidad_datos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(urlLeyDatos != null && !urlLeyDatos.isEmpty()){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlLeyDatos)));
                }else{
                    showAlertDefault("No se encontró ruta del pdf.", GenericAlertDialog.AlertType.ERROR);
                }

            }
        });

        //EVENT CLICK ENVIAR LOS DATOS AL API
        btnEnviarData.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // The checks run in order, terms first and then data privacy, so with both
                // unchecked only the terms message appears. Advertising never blocks the submit.
                if(termns_and_conditions == 0){
                    showAlertDefault("Debe aceptar los términos y condiciones de uso", GenericAlertDialog.AlertType.ERROR);
                    return;
                }else if(ley_de_datos == 0){
                    showAlertDefault("Debe aceptar la política de privacidad de datos", GenericAlertDialog.AlertType.ERROR);
                    return;
                }else{

                    // The progress dialog shown here is dismissed first thing in both the success
                    // and the error listener, so any completed request closes it.
                    ProgressSingleton.getInstance(TerminosActivity.this).pDialog.show();
                    //GET URL SERVICE API PEX
                    String URL_WS_API = RestClient.getUrlPex() + "Security/UPDTerminos";

                    // The body holds the client ID, parsed from the account's string ID, and the
                    // three flags as booleans, where 0 gives false and any other value gives true.
                    // A non-numeric ID makes parseInt throw before the request is built. For
                    // example, allow_publicidad 0 sends false, and 1 sends true.
                    RequestUPDTerminos valuesPoolAndClientID = new RequestUPDTerminos();
                    valuesPoolAndClientID.setIdcliente(Integer.parseInt(accountEntity.getClientID()));
                    valuesPoolAndClientID.setFlagterminos((termns_and_conditions == 0 ? false : true));
                    valuesPoolAndClientID.setFlagleydatos((ley_de_datos == 0 ? false : true));
                    valuesPoolAndClientID.setFlagpublicidad((allow_publicidad == 0 ? false : true));


                    //CREATE ONE REQUEST WEBSERVICE WITH CONFIGURATION
                    JsonObjectRequest jsObjRequest = new JsonObjectRequest
                            (Request.Method.POST, URL_WS_API, ToJsonObjectRequest(gson.toJson(valuesPoolAndClientID)), new Response.Listener<JSONObject>() {
                                // Runs when Volley delivers a parsed JSON response. The body is
                                // mapped onto ResponseUPDTerminos, and only its status field
                                // decides what happens next.
                                @Override
                                public void onResponse(JSONObject response) {

                                    ProgressSingleton.getInstance(TerminosActivity.this).pDialog.dismiss();
                                    ResponseUPDTerminos temp = gson.fromJson(response.toString(),ResponseUPDTerminos.class);

                                   // With status false nothing is saved locally, and a generic
                                   // retry alert keeps the user on this screen.
                                   if(temp.status){

                                       // The account is saved locally only after the server
                                       // reports success. The saved copy is read back into
                                       // PexApplication.account before FCM registration, then
                                       // MainActivity starts and finish() removes this screen. If
                                       // createAccount returns false, the generic alert is shown
                                       // instead.
                                       try{

                                           //ADD DATA ACCOUNT LOCAL
                                           if(mAccountDataStore.createAccount(accountEntity)){

                                               /*LLAMAR A MI SERVICE PARA REGISTRAR MI FIREBASE*/
                                               PexApplication.account = mAccountDataStore.getAccount();
                                               mAccountDataRepository.registerFCM();
                                               Intent myIntent = new Intent(TerminosActivity.this, MainActivity.class);
                                               myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                       Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                               startActivity(myIntent);
                                               finish();

                                           }else{

                                               showAlertDefault("Ha ocurrido un error, inténtelo en unos momentos", GenericAlertDialog.AlertType.ERROR);
                                           }

                                       } catch (AccountException e){
                                       }

                                   }else{

                                       showAlertDefault("Ha ocurrido un error, inténtelo en unos momentos", GenericAlertDialog.AlertType.ERROR);
                                   }
                                }
                            }, new Response.ErrorListener() {
                                // Runs on any Volley failure. The first matching branch wins, and
                                // the HTTP 401 test comes before any error-type test.
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                    ProgressSingleton.getInstance(TerminosActivity.this).pDialog.dismiss();

                                    // networkResponse is null when no HTTP response arrived, and
                                    // the null check keeps the statusCode read from throwing.
                                    NetworkResponse response = error.networkResponse;
                                    if (response != null && response.statusCode == 401) {

                                        Toast.makeText(TerminosActivity.this, "No tiene autorización para ejecutar la consulta", Toast.LENGTH_LONG).show();
                                    }
                                    //Additional cases
                                    else if (error instanceof NetworkError)
                                    {
                                        Toast.makeText(TerminosActivity.this, "No se puede conectar a Internet(NetworkError), valide su conexión", Toast.LENGTH_LONG).show();
                                    }
                                    else if (error instanceof ServerError)
                                    {
                                        Toast.makeText(TerminosActivity.this, "No se puede encontrar el servidor(ServerError), intente nuevamente", Toast.LENGTH_LONG).show();
                                    }
                                    else if (error instanceof AuthFailureError)
                                    {
                                        Toast.makeText(TerminosActivity.this, "No se puede conectar a Internet(AuthFailureError), valide su conexión", Toast.LENGTH_LONG).show();

                                    }
                                    else if (error instanceof ParseError)
                                    {
                                        Toast.makeText(TerminosActivity.this, "Error codificando(ParseError), intente nuevamente", Toast.LENGTH_LONG).show();

                                    }
                                    else if (error instanceof NoConnectionError)
                                    {
                                        Toast.makeText(TerminosActivity.this, "No se puede conectar a Internet(NoConnectionError), valide su conexión", Toast.LENGTH_LONG).show();

                                    }
                                    else if (error instanceof TimeoutError)
                                    {
                                        Toast.makeText(TerminosActivity.this, "Error de conexión(TimeoutError),revise su conexión a Internet", Toast.LENGTH_LONG).show();
                                    }
                                    else
                                    {
                                        // Fallback message for any error not matched by the
                                        // branches above.
                                        Toast.makeText(TerminosActivity.this, "Error descargando datos de fuerza laboral, intente nuevamente", Toast.LENGTH_LONG).show();
                                    }

                                }
                            }) {

                    };

                    // Access the RequestQueue through your singleton class.
                    VolleySingleton.getInstance(TerminosActivity.this).addToRequestQueue(jsObjRequest);
                }
            }

        });


    }

    /**
     * Stores the terms checkbox state as 1 or 0; a view with any other id leaves the flag
     * unchanged. The cast requires the view to be a CheckBox.
     */
    public void onCheckboxTerminosClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.cb_terms_and_conditions:
                if (checked) {
                    termns_and_conditions = 1;
                }else{
                    termns_and_conditions = 0;
                }
                break;
        }
    }

    /**
     * Same as the terms handler, but it feeds ley_de_datos from the data privacy checkbox.
     */
    public void onCheckboxLeyDatosClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.cb_privacidad_datos:
                if (checked) {
                    ley_de_datos = 1;
                }else{
                    ley_de_datos = 0;
                }
                break;
        }
    }

    /**
     * Same pattern for the advertising checkbox; its flag is sent with the request but never stops
     * the submit.
     */
    public void onCheckboxPublicidadClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.cb_recibir_publicidad:
                if (checked) {
                    allow_publicidad = 1;
                }else{
                    allow_publicidad = 0;
                }
                break;
        }
    }


    /**
     * Shows a single-button GenericAlertDialog of the given type; it is used for missing PDF
     * links, unchecked required boxes and failed updates.
     */
    private void showAlertDefault(CharSequence information, GenericAlertDialog.AlertType alertType) {
        GenericAlertDialog genericAlertDialog = new GenericAlertDialog();
        genericAlertDialog.setAlertType(alertType);
        genericAlertDialog.setInformation(information);
        genericAlertDialog.setMultipleButton(false);
        genericAlertDialog.show(getFragmentManager(), genericAlertDialog.getTag());
    }

    /**
     * Converts the Gson-produced string into a JSONObject for the Volley request body. On a
     * JSONException it prints the stack trace and returns null.
     */
    private JSONObject ToJsonObjectRequest(String objectJSON){
        JSONObject jsonObject = null;

        try {

            JSONObject jsonBody = new JSONObject(objectJSON);
            return  jsonBody;

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return  jsonObject;
    }

    /**
     * Only delegates to the superclass; the shown startActivity calls don't ask for results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
