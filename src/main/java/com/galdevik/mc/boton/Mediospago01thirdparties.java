/*
 * Runs the card payment and card registration screens as one Android activity that swaps screens
 * inside a single body container. onCreate checks the launch extras, picks the service base URL
 * and starts the helper threads; finishNotify then chooses the first screen once Memoria reports
 * AUTORIZADO. The screen builders read and write the shared Memoria state, mainly the current
 * operation, its selected brand and BIN, and the hashes of brands, BINs, saved cards and document
 * types. procesoEnLinea checks the form and encrypts the card fields into the operation before a
 * worker thread posts the SOAP request. The static flags PROCESANDO and CLICK_CURRENT stop a
 * second request or click from starting while one is running.
 */
package com.galdevik.mc.boton;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdevik.mc.boton.baseclass.Constantes;
import com.galdevik.mc.boton.baseclass.Constantes.MarcaTarjeta;
import com.galdevik.mc.boton.baseclass.MyActivity;
import com.galdevik.mc.boton.entidades.MarcaSeleccionadaE;
import com.galdevik.mc.boton.entidades.OperacionE;
import com.galdevik.mc.boton.entidades.TarjetaInfoE;
import com.galdevik.mc.boton.entidades.TipoDocumentoE;
import com.galdevik.mc.boton.entidades.bines.BinE;
import com.galdevik.mc.boton.hilos.ProcesoGlobalThread;
import com.galdevik.mc.boton.hilos.SocketThread;
import com.galdevik.mc.boton.libreria.FechaHora;
import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.manejadores.Log;
import com.galdevik.mc.boton.manejadores.Memoria;
import com.galdevik.mc.boton.manejadores.ServicioHttp;
import com.galdevik.mc.boton.manejadores.TripleDES;
import com.galdevik.mc.boton.utilitarios.ByteBuffer;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

/**
 * Each screen builder replaces the EditText and layout fields below with new instances.
 * procesoEnLinea reads whatever instances the most recently shown screen created, so a field must
 * be built by that screen before it is read.
 */
public class Mediospago01thirdparties extends MyActivity {
    /**
     * Set in onCreate from a system property. The worker threads add "/Service.svc" to it for
     * every SOAP call, so it must be set before any network work starts.
     */
    public static String PRE_URL;
    /**
     * Layout ids let showHideBackButton and backButton tell, through findViewById on the body
     * container, which screen is showing. They are also used as RelativeLayout anchors for the
     * header and footer.
     */
    private  int HEADLAYOUT_ID = 10002;
    private  int BODY_SELECT_LAYOUT_ID = 10003;
    private  int BODY_INPUT_LAYOUT_ID = 10004;
    private  int BODY_LISTA_LAYOUT_ID = 10005;
    private  int BODY_CONFIRMA_LAYOUT_ID = 10006;
    private  int FOOTLAYOUT_ID = 10005;
    /**
     * Input fields of the screen now showing. Watchers and procesoEnLinea read them directly, and
     * a rebuilt screen replaces them.
     */
    EditText tarjetaText;
    EditText vencimientoText;
    EditText cvc2Text;
    EditText cuotasText;
    EditText diferidoText;
    EditText titularText;
    EditText emailText;
    EditText tipodocText;
    EditText nrodocText;
    EditText aliasText;
    TextView recordarText;
    LinearLayout headLayout;
    LinearLayout bodyScrollView;
    LinearLayout footLayout;
    LinearLayout diferidoCuotasLayout;
    ImageView backButtonView;
    /**
     * Pixel sizes chosen once in onCreate from the screen dpi, with a small set below 600 and a
     * large set at or above it, and reused by every screen builder and the saved-card adapter.
     */
    private int height_titulo;
    private int height_fila;
    private int height_tarjetas;
    private int height_textbox;
    private int width_tarjetas;
    private int width_botones;
    private int font_head_size;
    private int font_text_size;
    /**
     * Largest number of brand images placed in one row of the brand selection grid.
     */
    private  int column = 3;

    /**
     * Static guard against sending twice. procesoEnLinea and eliminacionEnLinea return at once
     * while it is true. It is cleared in the worker thread's finally block, or when the user
     * declines the registration amount dialog.
     */
    static boolean PROCESANDO = false;
    /**
     * Static guard that drops a saved-card click or long click that arrives while another one is
     * still being handled.
     */
    private static boolean CLICK_CURRENT = false;

    /**
     * Sets up Memoria and logging, checks the launch extras, then builds a RelativeLayout frame of
     * header, back button, body and footer. Every failed check sets callback 1001 plus a return
     * code and calls resetOperacion before any thread or view is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Memoria must be initialised and given this activity as its database handler before the
        // parameter record is created or the operation is read below.
        Memoria.init();
        Memoria.setDbHandler(this);
        Memoria.getParametros().creaRegistro();
        Log.abrirArchivosLog();

        Bundle bundle = getIntent().getExtras();
        boolean DEVELOPMENT = false;
        if (bundle != null) {
            // A null result from receiveInfo means the extras could not be read as an operation,
            // which is treated the same as having no extras.
            if(Memoria.getOperacion().receiveInfo(bundle) == null){
                Memoria.setCallbackApp(1001);
                Memoria.getOperacion().setMensajeRpta(Constantes.CodigoRetorno.NO_PARAMETROS);
                resetOperacion();
                return;
            }

            // The operation date must be exactly 8 digits and the time exactly 6 digits. Any other
            // form, for example 7 digits or a separator such as "/" in the date, rejects the
            // launch with FECHA_HORA_INVALIDOS.
            if(!Texto.isRegexValido("^[0-9]{8}$",Memoria.getOperacion().getFecha())
                    || !Texto.isRegexValido("^[0-9]{6}$",Memoria.getOperacion().getHora())){
                Memoria.setCallbackApp(1001);
                Memoria.getOperacion().setMensajeRpta(Constantes.CodigoRetorno.FECHA_HORA_INVALIDOS);
                resetOperacion();
                return;
            }

            // The base URL comes from a system property with a built-in default. An "entorno"
            // extra equal to "D" swaps in the test property, and DEVELOPMENT also changes the
            // footer colour further down.
            PRE_URL = System.getProperty("mc.service.url", "https://ws.pagos.example/wcfEcommerceMobile");
            String ambiente = bundle.getString("entorno");
            if(!Texto.isNullOrEmpty(ambiente)){
                DEVELOPMENT = ambiente.equals("D");
                if(DEVELOPMENT) PRE_URL = System.getProperty("mc.service.test.url", "https://testws.pagos.example/WCFEcommersMovilPruebas");
            }

            Soporte.dump("URL DEVELOPMENT "+PRE_URL);
            Memoria.getOperacion().sendBackPaymentHandler("Iniciando Libreria Mastercard - Pasarela Alfa");
        }else{
            Memoria.setCallbackApp(1001);
            Memoria.getOperacion().setMensajeRpta(Constantes.CodigoRetorno.NO_PARAMETROS);
            resetOperacion();
            return;
        }

        // The socket thread and the global process thread both get this activity before they
        // start. The first screen is not built here but later in finishNotify.
        threadSocket = new SocketThread();
        threadSocket.setActivity(this);
        threadSocket.ejecutar();

        threadGlobal = new ProcesoGlobalThread();
        threadGlobal.setActivity(this);
        threadGlobal.ejecutar();

        showStatus();
        dumpScreenSize();

        // A dpi below 600 selects the compact sizes, for example a 40 dp title instead of 60 dp
        // and 19 sp text instead of 28 sp.
        height_titulo = dipToPixels(getDpiScreen() < 600 ? 40 : 60);
        height_fila = dipToPixels(getDpiScreen() < 600 ? 50 : 70);
        height_tarjetas = dipToPixels(getDpiScreen() < 600 ? 80 : 120);
        height_textbox = dipToPixels(getDpiScreen() < 600 ? 50 : 90);
        width_tarjetas = dipToPixels(getDpiScreen() >= 600 ? 120 : 80);
        width_botones = dipToPixels(getDpiScreen() >= 600 ? 90 : 50);
        font_head_size = getDpiScreen() < 600 ? 21 : 30;
        font_text_size = getDpiScreen() < 600 ? 19 : 28;

        headLayout = buildTitulo(this," Pasarela Alfa",font_head_size,height_titulo,
                    Color.WHITE, MyActivity.Colomural.PANTONE.color());
        headLayout.setId(HEADLAYOUT_ID);

        // The back button starts hidden. showLayout calls showHideBackButton on every screen
        // change to decide whether it appears.
        backButtonView = buildImageView(this,loadImagen("btn_back.png"));
        backButtonView.setClickable(true);
        backButtonView.setPadding(dipToPixels(5),0,0,0);
        backButtonView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButtonView.setVisibility(View.GONE);
        backButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {backButton();}
        });

        bodyScrollView = buildLayout(this);
        footLayout = buildPiePagina(font_head_size);
        footLayout.setId(FOOTLAYOUT_ID);

        // The header is pinned to the top at the title height. The back button below uses the same
        // height and top-left pin, so it sits over the header's left end.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(MATCH_PARENT, height_titulo);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headLayout.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(WRAP_CONTENT, height_titulo);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonView.setLayoutParams(params2);
        // The body fills the space between the header and footer, so it relies on both having ids
        // set before these rules are added.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        params3.addRule(RelativeLayout.BELOW, headLayout.getId());
        params3.addRule(RelativeLayout.ABOVE,footLayout.getId());
        ImageView imageCenter = buildImageView(this,loadImagen("mc_center.png"));
        imageCenter.setPadding(10,10,10,0);
        bodyScrollView.setLayoutParams(params3);
        bodyScrollView.setBackground(loadImagen("top_gray.png"));

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The footer colour marks the environment: a distinct colour in development and light gray
        // otherwise.
        if(DEVELOPMENT){
            footLayout.setBackgroundColor(MyActivity.Colomural.ANOTHER.color());
        }else {
            footLayout.setBackgroundColor(Color.LTGRAY);
        }
        footLayout.setLayoutParams(params4);

        mainLayout.setBackgroundColor(Color.GRAY);
        mainLayout.setPadding(1, 1, 1, 1);
        mainLayout.addView(headLayout);
        mainLayout.addView(backButtonView);
        mainLayout.addView(bodyScrollView);
        mainLayout.addView(footLayout);

        // The order of addView matters in a RelativeLayout: the back button is added after the
        // header so it is drawn on top of it.
        setContentView(mainLayout);
    }

    /**
     * If authorisation has already failed by the time the activity resumes, the operation is ended
     * at once instead of showing any screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(Memoria.getStatusAuth() == Memoria.STATUS_AUTH.NO_AUTORIZADO) resetOperacion();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * After the base class work, and only when AUTORIZADO, picks the first screen on the UI
     * thread. Saved cards with the card-on-file flag lead to the card list. More than one brand
     * leads to brand selection. No brands end the operation with NO_TARJETAS_VALIDAS. Exactly one
     * brand is selected automatically and opens the card data screen.
     */
    @Override
    public void finishNotify() {
        super.finishNotify();
        if(Memoria.getStatusAuth() == Memoria.STATUS_AUTH.AUTORIZADO){
            // Views may only be changed on the UI thread, and this callback can arrive from
            // elsewhere, hence runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headLayout.setVisibility(View.VISIBLE);
                    if(Memoria.getHashMisTarjetas().size() > 0 && Memoria.getMerchantFlagCardOnFile() == 1){
                        showLayout(buildScreenListaTarjetas(),false);
                    }else{
                        if(Memoria.getHashMarcas().size() > 1){
                            showLayout(buildScreenSeleccioneMarca(),true);
                        }else{
                            // With the size at most 1 here, a size of 0 means the server sent no
                            // usable brand, so the flow cannot go on and the operation is reset as
                            // not authorised.
                            if(Memoria.getHashMarcas().values().size()==0){
                                Memoria.setStatusAuth(Memoria.STATUS_AUTH.NO_AUTORIZADO);
                                Memoria.getOperacion().setMensajeRpta(Constantes.CodigoRetorno.NO_TARJETAS_VALIDAS);
                                Memoria.getCurrentMyActivity().resetOperacion();
                                return;
                            }
                            // Exactly one brand remains, so the first value from the iterator is
                            // that brand.
                            MarcaSeleccionadaE msE = (MarcaSeleccionadaE) Memoria.getHashMarcas().values().iterator().next();
                            Memoria.getOperacion().setMarcaSeleccionada(msE);
                            showLayout(buildScreenDatosTarjeta(),true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces the whole body with the given screen, optionally wrapped in a ScrollView for long
     * forms. The card list is passed unwrapped because it holds its own ListView.
     */
    private void showLayout(LinearLayout layoutBody, boolean addScroolView){
        // Clearing first makes sure only one screen's layout id can be found, which the
        // back-button logic depends on.
        bodyScrollView.removeAllViews();
        if(addScroolView) {
            ScrollView scrollView = new ScrollView(this);
            scrollView.setLayoutParams(buildParamsMatchWrap());
            scrollView.addView(layoutBody);
            bodyScrollView.addView(scrollView);
        }else {
            bodyScrollView.addView(layoutBody);
        }
        // Must run after the new screen is attached, because it looks up the screen ids in the
        // body.
        showHideBackButton();
    }

    /**
     * Builds the brand grid from every MarcaTarjeta constant in enum order. Enabled brands get a
     * clickable "on" image. Disabled brands get an "off" image only when the merchant brand-image
     * flag is not 0. Rows hold up to three images, and a row that ends up empty is not added.
     */
    private LinearLayout buildScreenSeleccioneMarca() {
        MarcaTarjeta marcas[] = MarcaTarjeta.values();

        Memoria.getOperacion().sendBackPaymentHandler("Screen:Selecci\u00f3n de Tipo/Marca de Tarjeta");
        // Clearing the selected brand means no brand stays in place from an earlier screen until
        // the user taps one.
        Memoria.getOperacion().setMarcaSeleccionada(null);

        LinearLayout layout2 = buildLayout(this);
        layout2.setId(BODY_SELECT_LAYOUT_ID);

        LinearLayout layout21 = buildTitulo(this,"Seleccione la marca", font_head_size+4,height_fila,MyActivity.Colomural.PANTONE.color());
        layout2.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        layout2.addView(layout21);
        layout2.addView(buildLayout(this,dipToPixels(1),dipToPixels(20)));

        // k walks the whole enum across all rows, while column counts only images actually added
        // to the current row. Skipped brands therefore do not use a slot: with five shown brands
        // the rows hold 3 and 2.
        int k = 0;
        while (k < marcas.length){
            LinearLayout layoutHor = buildLayout(this,MATCH_PARENT,height_tarjetas);
            layoutHor.setOrientation(LinearLayout.HORIZONTAL);

            int column = 0;
            boolean HayTarjeta = false;
            while(k < marcas.length && column < this.column){
                MarcaTarjeta marca = marcas[k];
                k++;
                // NONE is the placeholder brand used for the "add card" row and is never shown as
                // a choice.
                if(marca == MarcaTarjeta.NONE) continue;

                boolean IsActiva = Memoria.getHashMarcas().containsKey(marca.value());
                // With the brand-image flag at 0 only brands present in the server brand hash are
                // drawn. Otherwise disabled brands are drawn too, greyed and not clickable.
                if(Memoria.getMerchantBrandImage()==0 && !IsActiva) continue; //SOLO MARCAS HABILITADAS

                //CARGANDO IMAGEN DE TARJETA
                String bmpImg = IsActiva? marca.imagenOn() : marca.imagenOff();
                Drawable drawable = loadImagen(bmpImg);
                // A brand without a bundled image is skipped and does not take up a column.
                if(drawable==null) continue; //IMAGEN NO EXISTE

                ImageView imageTarjeta = buildImageView(this, drawable);
                LinearLayout.LayoutParams params5 = buildParamsFitToParent();
                params5.bottomMargin = dipToPixels(20);
                imageTarjeta.setLayoutParams(params5);
                imageTarjeta.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The enum constant is stored as the tag so the shared click handler can tell
                // which brand was tapped.
                imageTarjeta.setTag(marca);

                if(IsActiva) {
                    imageTarjeta.setClickable(true);
                    imageTarjeta.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The brand is looked up again at click time. If it is no longer in
                            // the hash the tap does nothing.
                            MarcaTarjeta marcaClick = (MarcaTarjeta) view.getTag();
                            MarcaSeleccionadaE msE = (MarcaSeleccionadaE) Memoria.getHashMarcas().get(marcaClick.value());
                            if(msE!=null) {
                                Memoria.getOperacion().sendBackPaymentHandler("Screen:Selecci\u00f3n "+marcaClick.text());
                                Memoria.getOperacion().setMarcaSeleccionada(msE);
                                showLayout(buildScreenDatosTarjeta(),true);
                            }
                        }
                    });
                }

                layoutHor.addView(imageTarjeta);
                HayTarjeta = true;
                column++;
            }

            // A row is attached only if at least one image was placed in it, so skipped brands
            // never leave a blank row.
            if(HayTarjeta) layout2.addView(layoutHor);
        }
        layout2.addView(buildLayout(this,dipToPixels(1),dipToPixels(15)));

        LinearLayout layoutHorBoton = buildLayoutH(this,MATCH_PARENT,width_botones);
        layoutHorBoton.setGravity(Gravity.CENTER);

        ImageView buttonCancelar = buildImageView(this, loadImagen("btn_cancelar.png"));
        buttonCancelar.setLayoutParams(buildParamsFitToParent());
        buttonCancelar.setClickable(true);
        buttonCancelar.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Cancel sets OPERACION_CANCELADA before resetOperacion, so the caller receives a
        // cancellation code rather than a failure.
        buttonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Memoria.getOperacion().setMensajeRpta(Constantes.CodigoRetorno.OPERACION_CANCELADA);
                resetOperacion();
            }
        });

        layoutHorBoton.addView(buttonCancelar);
        layout2.addView(layoutHorBoton);

        return layout2;
    }

    /**
     * Hides the soft keyboard before opening the document type dialog. tipodocText has no key
     * listener, so the keyboard would have no use there.
     */
    private  EditText.OnClickListener onClickTiposDoc = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tipodocText.getWindowToken(), 0);
            showTiposDoc();
        }
    };

    /**
     * Builds the new card form: number, expiry, CVC2, optional deferral and installments, holder
     * name, email, document type and number, and the remember/alias row. The text watchers clamp
     * and format input as it is typed. The card number watcher also looks up the BIN, which
     * controls whether the installment row is shown. The title and the right button change when
     * the operation is a registration.
     */
    private LinearLayout buildScreenDatosTarjeta() {
        Memoria.getOperacion().sendBackPaymentHandler("Screen:Datos de "+
                    (Memoria.getOperacion().isRegistrarTarjeta()? "Registro":"Consumo")
                    +" de Tarjeta");

        LinearLayout layout2 = buildLayout(this);
        layout2.setId(BODY_INPUT_LAYOUT_ID);

        LinearLayout layout21 = buildTitulo(this,Memoria.getOperacion().isRegistrarTarjeta()? "Registrar Tarjeta" : "Informaci\u00f3n de la Tarjeta", font_head_size+4,height_fila,MyActivity.Colomural.PANTONE.color() );
        layout2.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        layout2.addView(layout21);
        layout2.addView(buildLayout(this,dipToPixels(1),dipToPixels(5)));

        LinearLayout layout6 = buildLayout(this,MATCH_PARENT,height_textbox);
        layout6.setOrientation(LinearLayout.HORIZONTAL);
        setMargin(layout6,10,0,10,0);
        LinearLayout.LayoutParams params1 = buildParamsFitToParent();

        // The fixed view ids let setNextFocusDownId below chain the fields for keyboard
        // navigation.
        tarjetaText = new EditText(this);
        tarjetaText.setId(706);
        tarjetaText.setLayoutParams(buildParams(MATCH_PARENT,height_textbox));
        tarjetaText.setHint("Número de tarjeta");
        // Requires a selected brand whose "on" image exists; the drawable is used as the field's
        // left icon.
        Drawable drawable = loadImagen(Memoria.getOperacion().getMarcaSeleccionada().getMarca().imagenOn());
        drawable.setBounds(0, 0, 90, 60);
        tarjetaText.setCompoundDrawables(drawable,null,null,null);
        tarjetaText.setInputType(InputType.TYPE_CLASS_NUMBER);
        tarjetaText.setTypeface(null, Typeface.BOLD);
        tarjetaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
        tarjetaText.setCompoundDrawablePadding(dipToPixels(8));
        tarjetaText.setPadding(dipToPixels(10),0,dipToPixels(10),0);
        layout6.addView(tarjetaText);
        layout2.addView(layout6);

        // Each TextWatcher on this form writes its cleaned text back with setText, which fires
        // onTextChanged again. The per-watcher ignorarChanged flag makes that second call return
        // at once instead of looping.
        tarjetaText.addTextChangedListener(new TextWatcher() {
            boolean ignorarChanged = false;

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ignorarChanged) return;

                // PROCESO EL NUMERO DE TARJETA
                String pan_original = s.toString().replace(" ", "").trim();
                // Spaces added by the grouping below are stripped first, so the length limits
                // apply to digits only. The MASTERCARD brand constant is capped at 16 digits and
                // every other brand at 20.
                String pan = pan_original;
                if(Memoria.getOperacion().getMarcaSeleccionada().getMarca() == MarcaTarjeta.MASTERCARD){
                    if (pan.length() > 16) {
                        pan = pan.substring(0, 16);
                    }
                }else{
                    if (pan.length() > 20) {
                        pan = pan.substring(0, 20);
                    }
                }

                //VALIDACION DE PREFIJO DE BANCO
                if(pan.length() < 6){
                    // With fewer than 6 digits there is no BIN yet, so any previous BIN is dropped
                    // and the installment row is hidden. This also handles the user deleting back
                    // past the prefix.
                    Memoria.getOperacion().setBinE(null);
                    diferidoCuotasLayout.setVisibility(View.GONE);
                }else{
                    //OBTENER PREFIJO DE BANCO
                    if(Memoria.getOperacion().getBinE()==null){
                        // The BIN check runs only while no BinE is stored. In registration mode,
                        // or when the BIN is not in the BIN hash, none is stored, so the range
                        // check repeats on every keystroke.
                        String bin = pan.substring(0, 6);
                        //VALIDAR EL RANGO DE ESTE BIN PERTENECE AL RANGO DE TARJETA DE LA MARCA
                        boolean esta = false;
                        // Each range is an inclusive pair of numeric strings. For a range of
                        // 400000 to 499999, a BIN of 451234 passes and 512345 does not.
                        for(String[] rango: Memoria.getOperacion().getMarcaSeleccionada().getRangoBin()){
                            if(Texto.toInt(bin) >=Texto.toInt(rango[0]) && Texto.toInt(bin) <= Texto.toInt(rango[1])){
                                esta=true;
                                break;
                            }
                        }

                        // A BIN outside every range of the chosen brand clears the whole field and
                        // shows a message, so the user must start the number again.
                        if(!esta) {
                            msg("TARJETA NO PERMITIDA PARA ESTA MARCA", 1);
                            pan = "";
                        }else if (!Memoria.getOperacion().isRegistrarTarjeta()) {

                            //VALIDAR BIN DE AFILIADO
                            BinE binE = (BinE) Memoria.getHashBines().get(bin);
                            // Only a BIN found in the server BIN hash is stored. Its months and
                            // installments are reset to "0" so values from an earlier card do not
                            // carry over.
                            if(binE!=null){
                                Memoria.getOperacion().setBinE(binE);
                                Memoria.getOperacion().setMesesDiferido("0");
                                Memoria.getOperacion().setNroCuotas("0");

                                // The installment row is shown only when the BIN allows deferral
                                // or installments and the merchant installment flag is 1. Each
                                // field is made INVISIBLE rather than GONE so it keeps its half of
                                // the row.
                                if(binE.getCuotas() > 0 || binE.getDiferido() > 0){
                                    if(Memoria.getMerchantFlagCuotas()==1)
                                        diferidoCuotasLayout.setVisibility(View.VISIBLE);
                                    cuotasText.setVisibility(binE.getCuotas()>0? View.VISIBLE: View.INVISIBLE);
                                    diferidoText.setVisibility(binE.getDiferido()>0? View.VISIBLE: View.INVISIBLE);
                                }
                            }
                        }
                    }
                }

                //SEPARADOR CADA 4 DIGITOS DE LA TARJETA MASTERCARD
                if(Memoria.getOperacion().getMarcaSeleccionada().getMarca() ==  MarcaTarjeta.MASTERCARD) {
                    // Groups the digits in fours with no trailing space. For "123456789" a space
                    // goes after positions 4 and 8, giving "1234 5678 9". For exactly 8 digits the
                    // check rel+1 <= length fails at 8, so no space follows.
                    if(pan.length() > 4) {
                        StringBuilder sb = new StringBuilder();
                        int rel = 0;
                        for (char c : pan.toCharArray()) {
                            sb.append(c);
                            if(++rel % 4==0 && (rel+1)<=pan.length()) sb.append(" ");
                        }
                        pan = sb.toString();
                    }
                }

                // The cursor is moved to the end after the rewrite because setText would otherwise
                // leave it at the start.
                ignorarChanged = true;
                tarjetaText.setText(pan);
                tarjetaText.setSelection(tarjetaText.getText().length());
                ignorarChanged = false;
            }
        });

        LinearLayout layout7 = buildLayout(this,MATCH_PARENT,height_textbox);
        layout7.setOrientation(LinearLayout.HORIZONTAL);
        setMargin(layout7,10,0,10,0);
        LinearLayout.LayoutParams params2 = buildParamsFitToParent();

        vencimientoText = new EditText(this);
        vencimientoText.setId(707);
        // In registration mode, when the brand does not ask for CVC in registration, the expiry
        // field takes the full row and the CVC field is hidden further down.
        if(Memoria.getOperacion().isRegistrarTarjeta() && Memoria.getOperacion().getMarcaSeleccionada().getCVCInRegister()==0) {
            vencimientoText.setLayoutParams(buildParams(MATCH_PARENT, height_textbox));
        }else{
            vencimientoText.setLayoutParams(params2);
        }
        vencimientoText.setHint("Vence");

        Drawable drawable2 = loadImagen("calendar_24.png");
        drawable2.setBounds(0, 0, 80, 60);
        vencimientoText.setCompoundDrawables(drawable2,null,null,null);
        vencimientoText.setInputType(InputType.TYPE_CLASS_NUMBER);
        vencimientoText.setTypeface(null, Typeface.BOLD);
        vencimientoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
        vencimientoText.setCompoundDrawablePadding(dipToPixels(8));
        vencimientoText.setPadding(dipToPixels(10),0,dipToPixels(10),0);
        layout7.addView(vencimientoText);

        // The expiry is typed as digits, and the watcher adds the slash.
        vencimientoText.setEnabled(true);

        vencimientoText.addTextChangedListener(new TextWatcher() {
            boolean ignorarChanged = false;
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ignorarChanged) return;
                // Strips the slash, keeps at most four digits and caps the month at 12 before
                // adding the slash back. For example "1334" becomes "12/34" and "07" stays "07". A
                // month of "00" is not changed.
                String vencimiento = s.toString().replace("/","").trim();
                if (vencimiento.length()>4) vencimiento = vencimiento.substring(0,4);
                if (vencimiento.length()>=2){
                    String mes = vencimiento.substring(0,2);
                    if(Texto.toInt(mes)>12) mes = "12"; //maximo 12
                    vencimiento = vencimiento.length()>2? mes+"/"+vencimiento.substring(2): mes;
                }

                ignorarChanged = true;
                vencimientoText.setText(vencimiento);
                vencimientoText.setSelection(vencimientoText.getText().length());
                ignorarChanged = false;
            }
        });

        // The CVC2 field is masked with the password transformation while keeping a numeric
        // keyboard.
        cvc2Text = new EditText(this);
        cvc2Text.setId(708);
        cvc2Text.setLayoutParams(params2);
        cvc2Text.setHint("CVC2");
        Drawable drawable4 = loadImagen("code_secure_29.png");
        drawable4.setBounds(0, 0, 70, 70);
        Drawable cvc21 = loadImagen("question_32.png");
        cvc21.setBounds(0,0,90,80);
        cvc2Text.setCompoundDrawables(drawable4,null,null,null);
        cvc2Text.setInputType(InputType.TYPE_CLASS_NUMBER);
        cvc2Text.setTransformationMethod(PasswordTransformationMethod.getInstance());
        cvc2Text.setTypeface(null, Typeface.BOLD);
        cvc2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
        cvc2Text.setCompoundDrawablePadding(dipToPixels(8));
        cvc2Text.setPadding(dipToPixels(10),0,dipToPixels(10),0);
        cvc2Text.setVisibility(View.VISIBLE);
        layout7.addView(cvc2Text);

        // Hiding the CVC2 field here also changes procesoEnLinea, which then sends "000" encrypted
        // in place of a typed value.
        if(Memoria.getOperacion().isRegistrarTarjeta() && Memoria.getOperacion().getMarcaSeleccionada().getCVCInRegister()==0) {
            cvc2Text.setVisibility(View.GONE);
            vencimientoText.setHint("Fecha de expiración");
        }

        cvc2Text.addTextChangedListener(new TextWatcher() {
            boolean ignorarChanged = false;
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ignorarChanged) return;
                String cvc = s.toString();
                // A getLenCVC of 0 means no limit. Otherwise extra digits are cut off, for example
                // "1234" becomes "123" with a limit of 3.
                if(Memoria.getOperacion().getMarcaSeleccionada().getLenCVC() > 0 && cvc.length() > Memoria.getOperacion().getMarcaSeleccionada().getLenCVC())
                    cvc = cvc.substring(0,Memoria.getOperacion().getMarcaSeleccionada().getLenCVC());

                ignorarChanged = true;
                cvc2Text.setText(cvc);
                cvc2Text.setSelection(cvc2Text.getText().length());
                ignorarChanged = false;
            }
        });

        layout2.addView(layout7);

        // The deferral and installment row starts GONE and is shown only by the card number
        // watcher once a matching BIN with options is found.
        diferidoCuotasLayout = buildLayout(this,MATCH_PARENT,height_textbox);
        diferidoCuotasLayout.setOrientation(LinearLayout.HORIZONTAL);
        setMargin(diferidoCuotasLayout,20,0,20,0);

        diferidoText = new EditText(this);
        diferidoText.setId(709);
        diferidoText.setLayoutParams(params2);
        diferidoText.setHint("Diferido");
        Drawable cuotas = loadImagen("combobox_24.png");
        cuotas.setBounds(0,0,85,60);
        diferidoText.setCompoundDrawables(cuotas,null,null,null);
        diferidoText.setInputType(InputType.TYPE_CLASS_NUMBER);
        diferidoText.setTypeface(null, Typeface.BOLD);
        diferidoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
        diferidoText.setCompoundDrawablePadding(dipToPixels(8));
        diferidoText.setPadding(dipToPixels(10),0,dipToPixels(10),0);
        diferidoCuotasLayout.addView(diferidoText);

        diferidoText.addTextChangedListener(new TextWatcher() {
            boolean ignorarChanged = false;
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ignorarChanged) return;
                // Clamps the typed deferral months to the BIN maximum and shows an empty field for
                // 0. With a maximum of 6, typing "9" gives "6" and typing "0" gives "".
                int meses = Texto.toInt(s.toString());
                // Relies on a BinE being stored, which holds whenever this field is reachable,
                // because the row is shown only after a BIN lookup succeeds.
                int mesMaximo = Memoria.getOperacion().getBinE().getDiferido();
                if(meses > mesMaximo) meses = mesMaximo;

                ignorarChanged = true;
                diferidoText.setText(meses >0? ""+meses: "");
                diferidoText.setSelection(diferidoText.getText().length());
                ignorarChanged = false;
            }
        });

        // Same clamp as deferral but against the BIN's installment maximum. With a maximum of 12,
        // "15" becomes "12".
        cuotasText = new EditText(this);
        cuotasText.setId(713);
        cuotasText.setLayoutParams(params2);
        cuotasText.setHint("Cuotas");
        Drawable diferido = loadImagen("combobox_24.png");
        diferido.setBounds(0,0,75,70);
        cuotasText.setCompoundDrawables(diferido,null,null,null);
        cuotasText.setInputType(InputType.TYPE_CLASS_NUMBER);
        cuotasText.setTypeface(null, Typeface.BOLD);
        cuotasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
        cuotasText.setCompoundDrawablePadding(dipToPixels(8));
        cuotasText.setPadding(dipToPixels(10),0,dipToPixels(10),0);

        diferidoCuotasLayout.addView(cuotasText);
        cuotasText.addTextChangedListener(new TextWatcher() {
            boolean ignorarChanged = false;
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ignorarChanged) return;
                int meses = Texto.toInt(s.toString());
                int mesMaximo = Memoria.getOperacion().getBinE().getCuotas();
                if(meses > mesMaximo) meses = mesMaximo;

                ignorarChanged = true;
                cuotasText.setText(meses >0? ""+meses: "");
                cuotasText.setSelection(cuotasText.getText().length());
                ignorarChanged = false;
            }
        });

        // Added hidden so the layout keeps its place in the form, ready for the card number
        // watcher to reveal it.
        diferidoCuotasLayout.setVisibility(View.GONE);
        layout2.addView(diferidoCuotasLayout);

        LinearLayout layout3 = buildLayout(this,MATCH_PARENT,height_textbox);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        setMargin(layout3,10,0,10,0);
        titularText = new EditText(this);
        titularText.setId(710);
        titularText.setLayoutParams(buildParams(MATCH_PARENT,height_textbox));
        titularText.setHint("Nombre completo");
        Drawable persona = loadImagen("person_29.png");
        persona.setBounds(0,0,70,65);
        titularText.setCompoundDrawables(persona,null,null,null);
        // Starts from the buyer's first and last names sent by the calling app, joined with a
        // space, and the user may edit them.
        titularText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        titularText.setTypeface(null, Typeface.BOLD);
        titularText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
        titularText.setCompoundDrawablePadding(dipToPixels(8));
        titularText.setPadding(dipToPixels(10),0,dipToPixels(10),0);
        // The holder name, email, document type and number come from the buyer record, so a
        // returning buyer sees them filled in.
        titularText.setText(Memoria.getOperacion().getBuyer().getNombres()+" "+Memoria.getOperacion().getBuyer().getApellidos());
        layout3.addView(titularText);
        layout2.addView(layout3);

        LinearLayout layout4 = buildLayout(this,MATCH_PARENT,height_textbox);
        layout4.setOrientation(LinearLayout.HORIZONTAL);
        setMargin(layout4,10,0,10,0);
        emailText = new EditText(this);
        emailText.setId(711);
        emailText.setLayoutParams(buildParams(MATCH_PARENT,height_textbox));
        emailText.setHint("Correo electr\u00f3nico");
        Drawable email = loadImagen("email_29.png");
        email.setBounds(0,0,75,65);
        emailText.setCompoundDrawables(email,null,null,null);
        emailText.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        emailText.setTypeface(null, Typeface.BOLD);
        emailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
        emailText.setCompoundDrawablePadding(dipToPixels(8));
        emailText.setPadding(dipToPixels(10),0,dipToPixels(10),0);
        emailText.setText(Memoria.getOperacion().getBuyer().getEmail());
        layout4.addView(emailText);
        layout2.addView(layout4);

        LinearLayout layout5 = buildLayout(this,MATCH_PARENT,height_textbox);
        layout5.setOrientation(LinearLayout.HORIZONTAL);
        setMargin(layout5,10,0,10,0);

        LinearLayout.LayoutParams params21 = buildParamsFitToParent();

        // The document type is shown as its code and is chosen only through the dialog in
        // showTiposDoc.
        tipodocText = new EditText(this);
        tipodocText.setId(720);
        tipodocText.setLayoutParams(params21);
        tipodocText.setHint("Tipo doc");
        Drawable doc = loadImagen("doc_48.png");
        doc.setBounds(0,0,80,80);
        Drawable flecha = loadImagen("down_arrow.png");
        flecha.setBounds(0,0,42,42);
        tipodocText.setCompoundDrawables(doc,null,flecha,null);
        tipodocText.setInputType(InputType.TYPE_CLASS_TEXT);
        tipodocText.setTypeface(null, Typeface.BOLD);
        tipodocText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
        tipodocText.setCompoundDrawablePadding(dipToPixels(8));
        tipodocText.setPadding(dipToPixels(10),0,dipToPixels(10),0);

        tipodocText.setText( Memoria.getOperacion().getBuyer().getTipodoc().getCode());
        tipodocText.setEnabled(true);
        // A null key listener stops typing while the field stays enabled and clickable for the
        // picker.
        tipodocText.setKeyListener(null);
        tipodocText.setClickable(true);
        tipodocText.setOnClickListener(onClickTiposDoc);
        // Moving focus into the field, for example with the keyboard's next action, opens the
        // picker just as a tap would.
        tipodocText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) tipodocText.performClick();
            }
        });
        layout5.addView(tipodocText);

        nrodocText = new EditText(this);
        nrodocText.setId(712);
        nrodocText.setLayoutParams(params21);
        nrodocText.setHint("Número");
        nrodocText.setInputType(InputType.TYPE_CLASS_NUMBER);
        nrodocText.setTypeface(null, Typeface.BOLD);
        nrodocText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
        nrodocText.setCompoundDrawablePadding(dipToPixels(8));
        nrodocText.setPadding(dipToPixels(10),0,dipToPixels(10),0);
        nrodocText.setText(Memoria.getOperacion().getBuyer().getNrodoc());
        layout5.addView(nrodocText);
        layout2.addView(layout5);

        // Cuts the document number to the length of the operation's current document type and
        // upper-cases it. For a type with length 8, a ninth character is dropped.
        nrodocText.addTextChangedListener(new TextWatcher() {
            boolean ignorarChanged = false;
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ignorarChanged) return;
                String nro = s.toString();
                // Reads the length from the operation's document type, which showTiposDoc updates
                // when the user picks a type.
                String nroTxt = nro.length()> Memoria.getOperacion().getTipodoc().getLen()? nro.substring(0, Memoria.getOperacion().getTipodoc().getLen()): nro;
                ignorarChanged = true;
                nrodocText.setText(nroTxt.toUpperCase(Locale.getDefault()));
                nrodocText.setSelection(nrodocText.getText().length());
                ignorarChanged = false;
            }
        });

        LinearLayout layout8 = buildLayout(this,MATCH_PARENT,height_textbox);
        layout8.setOrientation(LinearLayout.HORIZONTAL);
        setMargin(layout8,10,0,10,0);

        // Acts as a checkbox: the tag holds "0" or "1" and the icon is swapped on each click. The
        // alias field's visibility follows it, and procesoEnLinea reads that visibility to set
        // recordarTarjeta and to require an alias.
        recordarText = buildTextView(this," Recordar",font_text_size-3);
        recordarText.setLayoutParams(params21);
        recordarText.setTag("0");
        Drawable drawableCheck = loadImagen("check_off.png");
        drawableCheck.setBounds(0, 0, 60, 60);

        recordarText.setCompoundDrawables(drawableCheck,null,null,null);
        recordarText.setTextColor(Color.GRAY);
        recordarText.setClickable(true);
        recordarText.setGravity(Gravity.CENTER_VERTICAL);

        // Toggles between unchecked ("0", alias hidden) and checked ("1", alias shown). The icon
        // bounds are set again because each loadImagen call returns a drawable without bounds.
        recordarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = (String) view.getTag();
                Drawable drawable;
                if (tag.equals("1")) {
                    drawable = loadImagen("check_off.png");
                    view.setTag("0");
                    aliasText.setVisibility(View.INVISIBLE);
                } else {
                    drawable = loadImagen("check_on.png");
                    view.setTag("1");
                    aliasText.setVisibility(View.VISIBLE);
                }

                drawable.setBounds(0, 0, 60, 60);
                recordarText.setCompoundDrawables(drawable,null,null,null);
            }
        });
        layout8.addView(recordarText);

        aliasText = new EditText(this);
        // In registration mode the alias takes the full row because the checkbox next to it is
        // hidden.
        if(Memoria.getOperacion().isRegistrarTarjeta()) {
            aliasText.setLayoutParams(buildParams(MATCH_PARENT, height_textbox));
        }else {
            aliasText.setLayoutParams(params21);
        }
        aliasText.setHint("Alias tarjeta");
        aliasText.setInputType(InputType.TYPE_CLASS_TEXT);
        aliasText.setTypeface(null, Typeface.BOLD);
        aliasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
        aliasText.setCompoundDrawablePadding(dipToPixels(8));
        aliasText.setPadding(dipToPixels(10),0,dipToPixels(10),0);
        aliasText.setVisibility(View.INVISIBLE);
        layout8.addView(aliasText);
        // The remember row is shown only when the merchant allows cards on file.
        if(Memoria.getMerchantFlagCardOnFile()==1)layout2.addView(layout8);

        layout2.addView(buildLayout(this,dipToPixels(1),dipToPixels(5)));

        // Registration always stores the card: the simulated click turns the checkbox on and shows
        // the alias, then the checkbox is hidden so the user cannot turn it off.
        if(Memoria.getOperacion().isRegistrarTarjeta()){
            recordarText.performClick();
            recordarText.setVisibility(View.GONE);
            aliasText.setHint("Alias de tarjeta");
        }

        // Builds the keyboard next-focus chain from each field's visibility as set at build time,
        // skipping the CVC2 field when it was hidden for registration.
        tarjetaText.setNextFocusDownId(vencimientoText.getId());
        if( cvc2Text.getVisibility() == View.VISIBLE){
            vencimientoText.setNextFocusDownId(cvc2Text.getId());
        }else{
            if (diferidoText.getVisibility() == View.VISIBLE) {
                vencimientoText.setNextFocusDownId(diferidoText.getId());
            } else {
                if (cuotasText.getVisibility() == View.VISIBLE) {
                    vencimientoText.setNextFocusDownId(cuotasText.getId());
                } else {
                    vencimientoText.setNextFocusDownId(titularText.getId());
                }
            }
        }

        // Deferral leads to installments when both are visible, otherwise straight to the holder
        // name.
        if(diferidoText.getVisibility() == View.VISIBLE){
            if(cuotasText.getVisibility() == View.VISIBLE){
                diferidoText.setNextFocusDownId(cuotasText.getId());
            }else{
                diferidoText.setNextFocusDownId(titularText.getId());
            }
        }

        if(cuotasText.getVisibility() == View.VISIBLE){
            cuotasText.setNextFocusDownId(titularText.getId());
        }

        titularText.setNextFocusDownId(emailText.getId());
        emailText.setNextFocusDownId(nrodocText.getId());

        LinearLayout layoutHorBoton = buildLayoutH(this,MATCH_PARENT,width_botones);
        layoutHorBoton.setGravity(Gravity.CENTER);

        ImageView buttonLeft = buildImageView(this, loadImagen("btn_cancelar.png"));
        buttonLeft.setLayoutParams(buildParamsFitToParent());
        buttonLeft.setClickable(true);
        buttonLeft.setScaleType(ImageView.ScaleType.FIT_CENTER);
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Memoria.getOperacion().setMensajeRpta(Constantes.CodigoRetorno.OPERACION_CANCELADA);
                resetOperacion();
            }
        });

        layoutHorBoton.addView(buttonLeft);

        // The right button shows register or pay artwork, but both run the same new-card path of
        // procesoEnLinea.
        ImageView buttonRight = buildImageView(this,Memoria.getOperacion().isRegistrarTarjeta()?
                loadImagen("btn_registrar.png")
                : loadImagen("btn_pagar.png"));
        buttonRight.setLayoutParams(buildParamsFitToParent());
        buttonRight.setClickable(true);
        buttonRight.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The no-argument procesoEnLinea marks the new-card path, which reads every field of this
        // form.
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                procesoEnLinea();
            }
        });
        layoutHorBoton.addView(buttonRight);

        layout2.addView(layoutHorBoton);

        cvc2Text.setFocusable(true);
        return layout2;
    }

    /**
     * Handles a tap on a saved-card list row using the TarjetaInfoE stored as the row's tag. The
     * "add card" row (brand NONE) opens either the data screen for the only brand or the brand
     * picker. A saved card opens the confirmation screen only when not in registration mode.
     */
    private  View.OnClickListener eventClickLista = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores the tap while a previous click or long click is still being handled.
            if(CLICK_CURRENT) return;
            TarjetaInfoE tarjetaInfoE = (TarjetaInfoE) v.getTag();
            if(tarjetaInfoE == null){
                msg("VERIFICAR");
                return;
            }
            CLICK_CURRENT = true;

            Memoria.setTarjetaInfo(tarjetaInfoE);
            // The NONE row stands for "add card". With one brand it skips the picker and selects
            // that brand directly.
            if(tarjetaInfoE.getTarjeta() == MarcaTarjeta.NONE) {
                if (Memoria.getHashMarcas().size() == 1) {
                    MarcaSeleccionadaE msE = (MarcaSeleccionadaE) Memoria.getHashMarcas().values().iterator().next();
                    Memoria.getOperacion().setMarcaSeleccionada(msE);
                    showLayout(buildScreenDatosTarjeta(),true);
                } else {
                    showLayout(buildScreenSeleccioneMarca(),true);
                }
            }else{
                // In registration mode a tap on an existing saved card does nothing, because only
                // a new card can be registered.
                if(!Memoria.getOperacion().isRegistrarTarjeta()){
                    MarcaSeleccionadaE msE = (MarcaSeleccionadaE) Memoria.getHashMarcas().get(tarjetaInfoE.getTarjeta().value());
                    if(msE!=null) {
                        Memoria.getOperacion().setMarcaSeleccionada(msE);
                        showLayout(buildScreenConfirmaConsumo(), true);
                    }else{
                        msg("MARCA NO ENCONTRADA EN LA LISTA DEL SERVIDOR");
                    }
                }
            }
            CLICK_CURRENT = false;
        }
    };

    /**
     * Builds the saved-card list. Row 0 is always a synthetic "add card" entry, followed by the
     * saved cards in the hash's value order. Cancel ends the operation as cancelled. Memoria's
     * current card is cleared so no earlier choice stays selected.
     */
    private  LinearLayout buildScreenListaTarjetas() {
        Memoria.getOperacion().sendBackPaymentHandler("Screen:Lista de Tarjetas");
        Memoria.setTarjetaInfo(null);

        LinearLayout layout2 = buildLayout(this);
        layout2.setId(BODY_LISTA_LAYOUT_ID);

        LinearLayout layout21 = buildTitulo(this,"Seleccione tarjeta", font_head_size+4,height_fila,MyActivity.Colomural.PANTONE.color());
        layout2.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        layout2.addView(layout21);
        layout2.addView(buildLayout(this,dipToPixels(1),dipToPixels(3)));

        //LISTA DE TARJETAS DISPONIBLES
        {
            ListView listViewMisTarjetas = new ListView(this);
            listViewMisTarjetas.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listViewMisTarjetas.setLayoutParams(buildParamsMatchWrap());
            listViewMisTarjetas.setItemsCanFocus(true);

            // The array has one more slot than the saved cards for the "add card" row, so three
            // saved cards give four rows.
            int i=0,n= Memoria.getHashMisTarjetas().size();
            TarjetaInfoE[] tarjetasE = new TarjetaInfoE[n+1];
            tarjetasE[i++] = new TarjetaInfoE(MarcaTarjeta.NONE,"Adicionar tarjeta","");
            Iterator<TarjetaInfoE> iteratorList = Memoria.getHashMisTarjetas().values().iterator();
            while (iteratorList.hasNext()) {
                tarjetasE[i++] = iteratorList.next();
            }

            listViewMisTarjetas.setAdapter(new MisTarjetasAdapter(this, tarjetasE));
            listViewMisTarjetas.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Blocking descendant focus lets each row's own click and long-click listeners get the
            // touch instead of its child views.
            listViewMisTarjetas.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            layout2.addView(listViewMisTarjetas);
        }

        layout2.addView(buildLinea(this,1));
        layout2.addView(buildLayout(this,dipToPixels(1),dipToPixels(30)));

        LinearLayout layoutHorBoton = buildLayoutH(this,MATCH_PARENT,width_botones);
        layoutHorBoton.setGravity(Gravity.CENTER);

        ImageView buttonCancelar = buildImageView(this, loadImagen("btn_cancelar.png"));
        buttonCancelar.setLayoutParams(buildParamsFitToParent());
        buttonCancelar.setClickable(true);
        buttonCancelar.setScaleType(ImageView.ScaleType.FIT_CENTER);
        buttonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Memoria.getOperacion().setMensajeRpta(Constantes.CodigoRetorno.OPERACION_CANCELADA);
                resetOperacion();
            }
        });

        layoutHorBoton.addView(buttonCancelar);
        layout2.addView(layoutHorBoton);

        return layout2;
    }

    /**
     * Long-pressing a saved card asks whether to delete it. The card and its brand are put into
     * Memoria first. Yes starts the online deletion, and both answers clear the current card
     * afterwards.
     */
    private View.OnLongClickListener eventLongClickLista = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // Returning false when busy, or for the "add card" row, leaves the long press
            // unhandled.
            if(CLICK_CURRENT) return false;
            CLICK_CURRENT = true;
            try {
                final TarjetaInfoE tarjetaInfoE = (TarjetaInfoE) view.getTag();
                if (tarjetaInfoE == null) return false;
                if (tarjetaInfoE.getTarjeta() == MarcaTarjeta.NONE) return false;
                MarcaSeleccionadaE msE = (MarcaSeleccionadaE) Memoria.getHashMarcas().get(tarjetaInfoE.getTarjeta().value());
                Memoria.setTarjetaInfo(tarjetaInfoE);
                Memoria.getOperacion().setMarcaSeleccionada(msE);

                vibrar();
                // The dialog shows the brand text, masked number and description so the user can
                // tell which card will be deleted.
                showConfirmacionB("ELIMINAR TARJETA",
                        " Está seguro que desea Eliminar\r\nde su lista la tarjeta " + tarjetaInfoE.getTarjeta().text() + " " + tarjetaInfoE.getMaskedPan()+" ("+tarjetaInfoE.getDescripcion()+") ?",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Deletion runs on a worker thread, and the current card is
                                // cleared as soon as it has been started.
                                eliminacionEnLinea(tarjetaInfoE);
                                Memoria.setTarjetaInfo(null);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Memoria.setTarjetaInfo(null);
                                dialog.cancel();
                            }
                        });
            }finally {
                // The flag is cleared when the dialog opens, not when it closes, so other taps are
                // accepted again while it is on screen.
                CLICK_CURRENT = false;
            }
            return true;
        }
    };

    /**
     * Builds the pay-with-saved-card screen from Memoria's current card: its image, description,
     * masked number, an optional CVC2 confirmation, deferral and installment fields from the
     * card's BIN, and the card's email. Pay sends the saved card to procesoEnLinea.
     */
    private  LinearLayout buildScreenConfirmaConsumo() {
        Memoria.getOperacion().sendBackPaymentHandler("Screen:Confirmaci\u00f3n de Consumo");
        // The screen needs a current card set by the list's click handler; every field below reads
        // from it.
        final TarjetaInfoE tarjetaInfoE = Memoria.getTarjetaInfo();

        LinearLayout layout2 = buildLayout(this);
        layout2.setId(BODY_CONFIRMA_LAYOUT_ID);

        LinearLayout layout21 = buildTitulo(this,"Usted está pagando con:", font_head_size+4,height_fila,MyActivity.Colomural.PANTONE.color());
        layout2.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        layout2.addView(layout21);
        layout2.addView(buildLayout(this,dipToPixels(1),dipToPixels(10)));

        // On small screens the card image row is half the usual card height.
        LinearLayout layoutHor = buildLayoutH(this,MATCH_PARENT,height_tarjetas/(isSmallScreen()? 2: 1));
        layoutHor.setGravity(Gravity.CENTER);

        ImageView imageTarjeta = buildImageView(this, loadImagen(tarjetaInfoE.getTarjeta().imagenOn()));
        imageTarjeta.setLayoutParams(buildParamsFitToParent());
        imageTarjeta.setClickable(true);
        imageTarjeta.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageTarjeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        layoutHor.addView(imageTarjeta);
        layout2.addView(layoutHor);

        layout2.addView(buildTitulo(this,tarjetaInfoE.getDescripcion(), font_text_size,WRAP_CONTENT,Color.GRAY));
        layout2.addView(buildTitulo(this,tarjetaInfoE.getMaskedPan(), font_text_size-2,WRAP_CONTENT, Colomural.GRAY34.color()));
        layout2.addView(buildLayout(this,dipToPixels(1),dipToPixels(15)));

        // Reuses the shared cvc2Text, diferidoText, cuotasText and emailText fields so that
        // procesoEnLinea reads this screen's values after the new-card form has been replaced.
        LinearLayout layoutHorCVC = buildLayout(this,MATCH_PARENT,height_textbox);
        layoutHorCVC.setOrientation(LinearLayout.HORIZONTAL);
        setMargin(layoutHorCVC,10,0,10,0);
        LinearLayout.LayoutParams params4 = buildParamsFitToParent();
        final TextView textView = buildTextView(this,"Confirmación:", font_text_size,Typeface.BOLD, Colomural.LIGHTGRAY.color());
        textView.setLayoutParams(params4);
        layoutHorCVC.addView(textView);

        cvc2Text = new EditText(this);
        cvc2Text.setLayoutParams(params4);
        cvc2Text.setHint("CVC2");
        Drawable drawableCVC = loadImagen("code_secure_29.png");
        drawableCVC.setBounds(0, 0, 75, 70);
        final Drawable cvc2 = loadImagen("question_32.png");
        cvc2.setBounds(0,0,90,80);
        cvc2Text.setCompoundDrawables(drawableCVC,null,null,null);
        cvc2Text.setInputType(InputType.TYPE_CLASS_NUMBER);
        cvc2Text.setTransformationMethod(PasswordTransformationMethod.getInstance());
        cvc2Text.setTypeface(null, Typeface.BOLD);
        cvc2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
        cvc2Text.setCompoundDrawablePadding(dipToPixels(8));
        cvc2Text.setPadding(dipToPixels(10),0,dipToPixels(10),0);
        cvc2Text.setVisibility(View.VISIBLE);
        layoutHorCVC.addView(cvc2Text);

        cvc2Text.addTextChangedListener(new TextWatcher() {
            boolean ignorarChanged = false;
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ignorarChanged) return;
                String cvc = s.toString();
                if(Memoria.getOperacion().getMarcaSeleccionada().getLenCVC() > 0 && cvc.length() > Memoria.getOperacion().getMarcaSeleccionada().getLenCVC())
                    cvc = cvc.substring(0,Memoria.getOperacion().getMarcaSeleccionada().getLenCVC());

                ignorarChanged = true;
                cvc2Text.setText(cvc);
                cvc2Text.setSelection(cvc2Text.getText().length());
                ignorarChanged = false;
            }

        });

        // The CVC2 row is hidden for a card already validated when the merchant does not require
        // CVC or the total is within the merchant limit. With a limit of 100, a validated card
        // paying 80 skips CVC and procesoEnLinea sends "000" encrypted.
        if (tarjetaInfoE.getValidado() == 1
                && (Memoria.getMerchantFlagCVC()==0 || Memoria.getOperacion().getTotal() <=  Memoria.getMerchantAmountLimitCVC())) {
            cvc2Text.setVisibility(View.INVISIBLE);
            layoutHorCVC.setVisibility(View.GONE);
        }
        layout2.addView(layoutHorCVC);

        {
            diferidoCuotasLayout = buildLayout(this, MATCH_PARENT, height_textbox);
            diferidoCuotasLayout.setOrientation(LinearLayout.HORIZONTAL);
            setMargin(diferidoCuotasLayout, 10, 0, 10, 0);

            diferidoText = new EditText(this);
            diferidoText.setLayoutParams(params4);
            diferidoText.setHint("Diferido");
            Drawable diferido = loadImagen("combobox_24.png");
            diferido.setBounds(0, 0, 75, 70);
            diferidoText.setCompoundDrawables(diferido, null, null, null);
            diferidoText.setInputType(InputType.TYPE_CLASS_NUMBER);
            diferidoText.setTypeface(null, Typeface.BOLD);
            diferidoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
            diferidoText.setCompoundDrawablePadding(dipToPixels(8));
            diferidoText.setPadding(dipToPixels(10), 0, dipToPixels(10), 0);

            // Registration mode or a merchant installment flag of 0 hides the row before the BIN
            // decides below.
            if(Memoria.getOperacion().isRegistrarTarjeta() || Memoria.getMerchantFlagCuotas()==0)
                diferidoCuotasLayout.setVisibility(View.GONE);
            diferidoCuotasLayout.addView(diferidoText);

            diferidoText.addTextChangedListener(new TextWatcher() {
                boolean ignorarChanged = false;

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (ignorarChanged) return;
                    int meses = Texto.toInt(s.toString());
                    int mesMaximo = Memoria.getOperacion().getBinE().getDiferido();
                    if (meses > mesMaximo) meses = mesMaximo;

                    ignorarChanged = true;
                    diferidoText.setText(meses > 0 ? "" + meses : "");
                    diferidoText.setSelection(diferidoText.getText().length());
                    ignorarChanged = false;
                }
            });

            cuotasText = new EditText(this);
            cuotasText.setLayoutParams(params4);
            cuotasText.setHint("Cuotas");
            Drawable cuotas = loadImagen("combobox_24.png");
            cuotas.setBounds(0, 0, 75, 70);
            cuotasText.setCompoundDrawables(cuotas, null, null, null);
            cuotasText.setInputType(InputType.TYPE_CLASS_NUMBER);
            cuotasText.setTypeface(null, Typeface.BOLD);
            cuotasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
            cuotasText.setCompoundDrawablePadding(dipToPixels(8));
            cuotasText.setPadding(dipToPixels(10), 0, dipToPixels(10), 0);

            diferidoCuotasLayout.addView(cuotasText);
            cuotasText.addTextChangedListener(new TextWatcher() {
                boolean ignorarChanged = false;

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (ignorarChanged) return;
                    int meses = Texto.toInt(s.toString());
                    int mesMaximo = Memoria.getOperacion().getBinE().getCuotas();
                    if (meses > mesMaximo) meses = mesMaximo;

                    ignorarChanged = true;
                    cuotasText.setText(meses > 0 ? "" + meses : "");
                    cuotasText.setSelection(cuotasText.getText().length());
                    ignorarChanged = false;
                }
            });

            // Months and installments are reset to "0" before the BIN lookup so an earlier card's
            // choice does not carry over.
            Memoria.getOperacion().setMesesDiferido("0");
            Memoria.getOperacion().setNroCuotas("0");
            // The first six characters of the saved masked number are used as the BIN key in the
            // BIN hash.
            String bin = tarjetaInfoE.getMaskedPan().substring(0, 6);
            BinE binE = (BinE) Memoria.getHashBines().get(bin);
            if (binE != null) {
                Memoria.getOperacion().setBinE(binE);
                // As on the new-card form, the row appears only with the merchant installment flag
                // set to 1 and a BIN that offers options. A missing BIN or one with neither option
                // hides it.
                if (binE.getCuotas() > 0 || binE.getDiferido() > 0) {
                    if(Memoria.getMerchantFlagCuotas()==1)
                        diferidoCuotasLayout.setVisibility(View.VISIBLE);
                    cuotasText.setVisibility(binE.getCuotas() > 0 ? View.VISIBLE : View.INVISIBLE);
                    diferidoText.setVisibility(binE.getDiferido() > 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    diferidoCuotasLayout.setVisibility(View.GONE);
                }
            }else{
                diferidoCuotasLayout.setVisibility(View.GONE);
            }

            layout2.addView(diferidoCuotasLayout);
        }

        LinearLayout layoutHorEmail = buildLayout(this,MATCH_PARENT,height_textbox);
        layoutHorEmail.setOrientation(LinearLayout.HORIZONTAL);
        setMargin(layoutHorEmail,10,0,10,0);
        emailText = new EditText(this);
        emailText.setLayoutParams(buildParams(MATCH_PARENT,height_textbox));
        emailText.setHint("Correo electr\u00f3nico");
        Drawable email = loadImagen("email_29.png");
        email.setBounds(0,0,75,65);
        emailText.setCompoundDrawables(email,null,null,null);
        emailText.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        emailText.setTypeface(null, Typeface.BOLD);
        emailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_text_size);
        emailText.setCompoundDrawablePadding(dipToPixels(8));
        emailText.setPadding(dipToPixels(10),0,dipToPixels(10),0);
        // The email starts from the address stored with the saved card rather than the buyer
        // record.
        emailText.setText(tarjetaInfoE.getCardEmail());
        layoutHorEmail.addView(emailText);
        layout2.addView(layoutHorEmail);

        layout2.addView(buildLayout(this,dipToPixels(1),dipToPixels(15)));

        LinearLayout layoutHorBoton = buildLayoutH(this,MATCH_PARENT,width_botones);
        layoutHorBoton.setGravity(Gravity.CENTER);

        ImageView buttonCancelar = buildImageView(this, loadImagen("btn_cancelar.png"));
        buttonCancelar.setLayoutParams(buildParamsFitToParent());
        buttonCancelar.setClickable(true);
        buttonCancelar.setScaleType(ImageView.ScaleType.FIT_CENTER);
        buttonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Memoria.getOperacion().setMensajeRpta(Constantes.CodigoRetorno.OPERACION_CANCELADA);
                resetOperacion();
            }
        });
        layoutHorBoton.addView(buttonCancelar);

        ImageView buttonPagar = buildImageView(this, loadImagen("btn_pagar.png"));
        buttonPagar.setLayoutParams(buildParamsFitToParent());
        buttonPagar.setClickable(true);
        buttonPagar.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Passes the current card, which makes procesoEnLinea skip the number, expiry, holder and
        // document checks.
        buttonPagar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                procesoEnLinea(Memoria.getTarjetaInfo());
            }
        });
        layoutHorBoton.addView(buttonPagar);
        layout2.addView(layoutHorBoton);

        return layout2;
    }

    /**
     * The hardware back key always goes through backButton and is reported as handled, so the
     * activity is never finished here directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backButton();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the back button only where backButton has an in-app screen to go to. There is none
     * from the card list. The confirmation screen always has one. Brand selection has one when
     * saved cards exist, and the data form has one when there is more than one brand.
     */
    private  void  showHideBackButton(){
        View view;
        // The checks run in a fixed order, and at most one screen id is present because showLayout
        // clears the body first.
        if(bodyScrollView.findViewById(BODY_LISTA_LAYOUT_ID) != null){
            backButtonView.setVisibility(View.GONE);
        }else if((view = bodyScrollView.findViewById(BODY_CONFIRMA_LAYOUT_ID)) != null){
            backButtonView.setVisibility(View.VISIBLE);
        }else if((view = bodyScrollView.findViewById(BODY_SELECT_LAYOUT_ID)) != null){
            if(Memoria.getHashMisTarjetas().size() > 0){
                backButtonView.setVisibility(View.VISIBLE);
            }else{
                backButtonView.setVisibility(View.GONE);
            }
        }else if((view = bodyScrollView.findViewById(BODY_INPUT_LAYOUT_ID)) != null){
            if(Memoria.getHashMarcas().size() > 1){
                backButtonView.setVisibility(View.VISIBLE);
            }else{
                backButtonView.setVisibility(View.GONE);
            }
        }else{
            backButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * Moves back one screen: confirmation goes to the card list, brand selection goes to the card
     * list when saved cards and the card-on-file flag allow it, and the data form goes to brand
     * selection or the card list. Any other case asks whether to leave the operation.
     */
    private void backButton() {
        View view;

        if ((view = bodyScrollView.findViewById(BODY_CONFIRMA_LAYOUT_ID)) != null) {
            showLayout(buildScreenListaTarjetas(),false);
        } else if ((view = bodyScrollView.findViewById(BODY_SELECT_LAYOUT_ID)) != null) {
            // Unlike showHideBackButton, this branch also requires the card-on-file flag, so
            // without it back asks whether to exit.
            if(Memoria.getHashMisTarjetas().size() > 0 && Memoria.getMerchantFlagCardOnFile()==1){
                bodyScrollView.removeAllViews();
                showLayout(buildScreenListaTarjetas(),false);
            }else{
                confirmarExit();
            }
        } else if ((view = bodyScrollView.findViewById(BODY_INPUT_LAYOUT_ID)) != null) {
            // From the data form, several brands go back to the picker. With a single brand the
            // saved-card list is used if any cards exist, and otherwise the user is asked whether
            // to exit.
            if(Memoria.getHashMarcas().size() > 1){
                bodyScrollView.removeAllViews();
                showLayout(buildScreenSeleccioneMarca(),true);
            }else{
                if(Memoria.getHashMisTarjetas().size() > 0){
                    bodyScrollView.removeAllViews();
                    showLayout(buildScreenListaTarjetas(),false);
                }else{
                    confirmarExit();
                }
            }
        } else {
            confirmarExit();
        }
    }

    /**
     * Asks whether to leave. Yes reports OPERACION_CANCELADA and resets the operation, and No only
     * closes the dialog. Both answers are logged through sendBackPaymentHandler.
     */
    private  void confirmarExit(){
        Memoria.getOperacion().sendBackPaymentHandler("Screen:Di\ufffdlogo de Cancelar?");
        showConfirmacionB("CONFIRMACION",
                Memoria.getOperacion().isRegistrarTarjeta() ? "\ufffdCancelar el registro de tarjeta?":"\ufffd Salir de la opci\ufffdn de pago ?",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Memoria.getOperacion().sendBackPaymentHandler("Screen:Rpta->Si");
                        Memoria.getOperacion().setMensajeRpta(Constantes.CodigoRetorno.OPERACION_CANCELADA);
                        resetOperacion();
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        Memoria.getOperacion().sendBackPaymentHandler("Screen:Rpta->No");
                    }
                });
    }

    /**
     * Date picker dialog for the expiry. It opens on the month and year already typed, hides one
     * of its spinners, limits dates to between now and about ten years ahead, and writes the
     * choice back as MM/YY.
     */
    public class MiDatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * Kept as a field so orderDate and onDateSet can reach the dialog after onCreateDialog
         * returns.
         */
        DatePickerDialog dpd;
        int SPINNER_COUNT = 3;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            // One day ahead of today, which is also used for the upper limit of the date range.
            int day = c.get(Calendar.DAY_OF_MONTH)+1;

            //RANGO DE ANOS
            int yearMin = year;
            // yearMax is taken from the current year before year may be replaced by the typed
            // expiry, so the upper limit does not depend on what the user typed.
            int yearMax = yearMin+10;

            int monthSel = month;
            final String vencimiento = vencimientoText.getText().toString();
            // Only a full "MM/YY" value of five characters preselects the picker: the month index
            // is MM minus 1 (03 gives 2) and the year is 2000 plus YY.
            if(vencimiento.length()==5){
                String mes = vencimiento.substring(0, 2);
                monthSel = Texto.toInt(mes) -1;
                String strYear = vencimiento.substring(3);
                year = Texto.toInt(strYear) + 2000;
            }
            // month and day still come from today when the typed expiry is incomplete.
            dpd = new DatePickerDialog(getActivity(), android.R.style.Theme_Black, this,
                    year,monthSel,day);

            // Get the DatePicker
            DatePicker dp = dpd.getDatePicker();
            // Goes down the picker's internal view tree to its first two NumberPickers. The first
            // one with a maximum of at least 28 is taken as the day column and hidden; otherwise
            // the second one is hidden.
            if(dp!=null){
                //OCULTANDO EL SELECTOR DE DIA (O EL DE ANO)
                ViewGroup L1 = (ViewGroup) dp.getChildAt(0);
                ViewGroup L2 = (ViewGroup) L1.getChildAt(0);
                NumberPicker N1 = (NumberPicker) L2.getChildAt(0);
                NumberPicker N2 = (NumberPicker) L2.getChildAt(1);

                if(N1.getMaxValue() >=28) N1.setVisibility(View.GONE);else N2.setVisibility(View.GONE);
            }

            //TITULO DE PANEL
            TextView tv = new TextView(getActivity());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(lp);
            tv.setPadding(10,10,10,10);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            tv.setText("This is a custom title.");
            tv.setTextColor(Color.parseColor("#ff0000"));
            tv.setBackgroundColor(Color.parseColor("#FFD2DAA7"));

            //PONIENDO TITULO
            dpd.setTitle("VENCIMIENTO");

            //LIMITES DE FECHAS MMYY
            dpd.getDatePicker().setMinDate(FechaHora.getTimeMiliseconds()+1000);
            // The minimum is one second after now, so past dates cannot be picked. The maximum
            // uses yearMax with today's month and the day computed above.
            dpd.getDatePicker().setMaxDate(FechaHora.getLongDate(yearMax, month+1,day));

            //SHOW SPINNERS
            dpd.getDatePicker().setSpinnersShown(true);

            //ADICIONANDO ICONO
            Drawable icono = loadImagen("mc_logo.png");
            // The icon comes from the same bundled image loader as the rest of the screens.
            dpd.setIcon(icono);

            return dpd;
        }

        /**
         * Orders the spinners on the date picker dialog
         */
        private void orderDate(char[] ymdOrder) {
            //Get the resource ids of the spinners -- then get the spinner from its id
            Resources systemResources = Resources.getSystem();
            // Looks up the system ids of the picker's year, month and day spinners and their
            // parent layout. It then removes the spinners and adds them back in the order given by
            // ymdOrder.
            int yearSpinnerId = systemResources.getIdentifier("year", "id", "android");
            int monthSpinnerId = systemResources.getIdentifier("month", "id", "android");
            int daySpinnerId = systemResources.getIdentifier("day", "id", "android");
            int dpLayoutId = systemResources.getIdentifier("pickers", "id", "android");

            NumberPicker yearSpinner = (NumberPicker) dpd.findViewById(yearSpinnerId);
            NumberPicker monthSpinner = (NumberPicker) dpd.findViewById(monthSpinnerId);
            NumberPicker daySpinner = (NumberPicker) dpd.findViewById(daySpinnerId);
            LinearLayout parent = (LinearLayout) dpd.findViewById(dpLayoutId);

            //Remove the three views
            parent.removeAllViews();

            //Add them back in the given order

            //This for loop should only run for 3 iterations
            for(int i = 0; i < SPINNER_COUNT; i++) {
                // Each character of ymdOrder picks a spinner: 'y', 'm' or 'd'. Any other character
                // throws IllegalArgumentException after the parent has already been emptied.
                switch(ymdOrder[i]) {
                    case 'y':
                        parent.addView(yearSpinner);
                        setImeOptions(yearSpinner, i);
                        break;
                    case 'm':
                        parent.addView(monthSpinner);
                        setImeOptions(monthSpinner, i);
                        break;
                    case 'd':
                        parent.addView(daySpinner);
                        setImeOptions(daySpinner, i);
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid char[] ymdOrder");
                }
            }
        }
        /**
         * Gives the spinner's text input the IME action NEXT, or DONE for the last of the three
         * positions. Index 0 and 1 get NEXT and index 2 gets DONE.
         */
        private void setImeOptions(NumberPicker spinner, int spinnerIndex) {
            int imeOptions;

            if(spinnerIndex < SPINNER_COUNT - 1) {
                imeOptions = EditorInfo.IME_ACTION_NEXT;
            } else {
                imeOptions = EditorInfo.IME_ACTION_DONE;
            }

            // The input view is found through the system "numberpicker_input" id inside the
            // spinner.
            int id = Resources.getSystem().getIdentifier("numberpicker_input", "id", "android");
            TextView inputSpinner = (TextView) spinner.findViewById(id);
            inputSpinner.setImeOptions(imeOptions);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            dpd.setTitle("VENCIMIENTO");
            // Writes the month padded to two digits and the last two digits of the year. Month
            // index 2 in year 2041 gives "03/41", which the expiry watcher keeps as it is.
            vencimientoText.setText(Texto.padLeft((month+1)+"",2,"0")+"/"+(String.valueOf(year)).substring(2));
        }
    }

    /**
     * List adapter that builds a new row view for each position from a TarjetaInfoE, without
     * reusing convertView. Each row carries its card as a tag for the shared click and long-click
     * listeners.
     */
    private class MisTarjetasAdapter extends ArrayAdapter<TarjetaInfoE> {
        Context contexto;
        TarjetaInfoE tarjetaInfoE;

        public MisTarjetasAdapter(Context context, TarjetaInfoE[] array) {
            // The resource ids are -1 because getView builds every row itself and never inflates a
            // layout.
            super(context, -1,-1, array);
            contexto = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The field is overwritten on every getView call, so only the local tags below tie a
            // row to its card.
            tarjetaInfoE = getItem(position);

            // The NONE brand marks the synthetic "add card" row, which shows only its description
            // in a lighter colour.
            boolean isNewRow = tarjetaInfoE.getTarjeta() == MarcaTarjeta.NONE;

            Drawable drawable;
            ImageView imageView, imageRight;

            //LAYOUT DEL ITEM (TOTAL)
            LinearLayout linearLayout = new LinearLayout(contexto);
            linearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // The listeners are on the outer row, and setTag at the end gives them the card to act
            // on.
            linearLayout.setClickable(true);
            linearLayout.setOnClickListener(eventClickLista);
            linearLayout.setOnLongClickListener(eventLongClickLista);

            //LAYOUT TOTAL
            RelativeLayout layoutItem = new RelativeLayout(contexto);
            layoutItem.setPadding(0,0,0,0);
            layoutItem.setLayoutParams(buildParamsMatchWrap());
            layoutItem.setFocusable(false);

            //LAYOUT IZQUIERDO: IMAGEN DE LA MARCA
            LinearLayout layoutLeft = buildLayout(contexto);
            layoutLeft.setId(51515);
            layoutLeft.setGravity(Gravity.CENTER);
            layoutLeft.setFocusable(false);

            drawable = loadImagen(tarjetaInfoE.getTarjeta().imagenOn());
            imageView = buildImageView(contexto, drawable);
            imageView.setLayoutParams(buildParamsMatchParent());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setTag(tarjetaInfoE);
            layoutLeft.addView(imageView);

            LinearLayout layoutBody = buildLayout(contexto);
            layoutBody.setGravity(Gravity.CENTER_VERTICAL);

            if(!isNewRow) {
                layoutBody.addView(buildTextView(contexto, tarjetaInfoE.getDescripcion(), font_head_size,Typeface.BOLD,Color.GRAY));
                layoutBody.addView(buildTextView(contexto, tarjetaInfoE.getMaskedPan(), font_head_size-2, Typeface.BOLD, MyActivity.Colomural.LIGHTGRAY.color()));
            }else{
                layoutBody.addView(buildTextView(contexto,tarjetaInfoE.getDescripcion(), font_head_size, Typeface.BOLD, MyActivity.Colomural.LIGHTGRAY.color()));
            }

            //IMAGEN RIGHT
            {
                drawable = loadImagen("right.png");
                imageRight = buildImageView(contexto, drawable);
                imageRight.setLayoutParams(buildParamsFitToParent());
                imageRight.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageRight.setTag(tarjetaInfoE);
            }

            // The brand image column is the card width wide and 10 dp shorter than the card
            // height. The text body sits to its right, and the arrow image is pinned to the right
            // edge.
            RelativeLayout.LayoutParams paramsRelativeLayoutLeft = new RelativeLayout.LayoutParams(width_tarjetas, height_tarjetas -dipToPixels(10));
            paramsRelativeLayoutLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            paramsRelativeLayoutLeft.setMargins(dipToPixels(5),0,0,0);
            layoutLeft.setLayoutParams(paramsRelativeLayoutLeft);

            RelativeLayout.LayoutParams paramsRelativeLayoutCenter = new RelativeLayout.LayoutParams(MATCH_PARENT,MATCH_PARENT);
            paramsRelativeLayoutCenter.addRule(RelativeLayout.RIGHT_OF, layoutLeft.getId());
            paramsRelativeLayoutCenter.setMargins(dipToPixels(10), dipToPixels(10), 0, 0);
            layoutBody.setLayoutParams(paramsRelativeLayoutCenter);

            RelativeLayout.LayoutParams paramImageRight = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
            paramImageRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramImageRight.setMargins(0,dipToPixels(10),dipToPixels(5),0);
            imageRight.setLayoutParams(paramImageRight);

            layoutItem.addView(layoutLeft);
            layoutItem.addView(layoutBody);
            layoutItem.addView(imageRight);

            linearLayout.addView(layoutItem);
            // The tag must be set before the row is returned, because eventClickLista and
            // eventLongClickLista read it to find the card.
            linearLayout.setTag(tarjetaInfoE);

            return linearLayout;
        }
    }

    /**
     * Entry point for the new-card form; a null card means the data is read from the form fields.
     */
    private void procesoEnLinea(){
        procesoEnLinea(null);
    }

    /**
     * Checks the form, stores the encrypted card fields and the other values in the current
     * operation, then starts the online request. With a saved card only the CVC2, email and
     * installment fields are read. Any failed check shows a message and returns before PROCESANDO
     * is touched.
     */
    private void procesoEnLinea(final TarjetaInfoE tarjetaInfoE) {
        Memoria.getOperacion().sendBackPaymentHandler("Iniciando proceso en Linea");
        OperacionE operacion = Memoria.getOperacion();
        // The card number, expiry and CVC2 are stored only in TripleDES form, keyed by the
        // merchant API key from Memoria.
        TripleDES tripleDES3 = new TripleDES(Memoria.getAPIKey());

        // New-card path. The number is read without the grouping spaces and the expiry without its
        // slash.
        if (tarjetaInfoE == null) {
            //PROCESANDO TARJETA NUEVA

            //p1 = TARJETA
            String pan = tarjetaText.getText().toString().replace(" ", "").trim();
            String vencimiento = vencimientoText.getText().toString().replace("/", "").trim();

            // The MASTERCARD brand constant needs all 16 digits; other brands need at least 12. A
            // 15-digit number is rejected only for the first.
            if(Memoria.getOperacion().getMarcaSeleccionada().getMarca() == MarcaTarjeta.MASTERCARD) {
                if (pan.length() < 16) {
                    msg("NUMERO DE TARJETA INVALIDO");
                    return;
                }
            }else{
                if (pan.length() < 12) {
                    msg("NUMERO DE TARJETA INVALIDO");
                    return;
                }
            }

            if (vencimiento.length() < 4) {
                msg("VENCIMIENTO INVALIDO");
                return;
            }

            // Only the encrypted values are stored in the operation; the plain number and expiry
            // stay in local variables.
            operacion.setNumeroTarjeta(tripleDES3.Encripta(pan));
            operacion.setVencimiento(tripleDES3.Encripta(vencimiento));
        }

        //p2 = CVC2
        if (cvc2Text.getVisibility() == View.VISIBLE) {
            // A visible CVC2 must have at least 3 characters; its upper length is already limited
            // by the watcher.
            String cvc2 = cvc2Text.getText().toString();
            if (cvc2.length() < 3) {
                msg("NUMERO DE CVC INVALIDO");
                return;
            }
            operacion.setCvc2(tripleDES3.Encripta(cvc2));
        }else{
            // When the CVC2 row is hidden, the fixed value "000" is encrypted and sent instead.
            operacion.setCvc2(tripleDES3.Encripta("000"));
        }

        // A saved card already has a holder name on record, so only the new-card path requires
        // one.
        if (tarjetaInfoE == null) {
            //p3 = NOMBRE DEL TITULAR DE LA TARJETA
            String nombres = titularText.getText().toString();
            if (Texto.isNullOrEmpty(nombres)) {
                msg("DEBE INGRESAR EL NOMBRE DEL TITULAR");
                return;
            }
            operacion.setNombresApellidos(nombres);
        }

        //p4 = EMAIL
        String email = emailText.getText().toString();
        // Email is optional: an empty value passes, and a non-empty one must pass
        // Texto.isEmailValid.
        if (!Texto.isNullOrEmpty(email) && !Texto.isEmailValid(email)) {
            msg("CORREO ELECTRONICO INVALIDO");
            return;
        }
        operacion.setEmail(email);

        if (tarjetaInfoE == null) {
            //p5 = DOCUMENTO DE IDENTIDAD
            String tipoDoc = tipodocText.getText().toString();
            String nroDoc = nrodocText.getText().toString();
            String alias = aliasText.getText().toString().trim();

            // The type is looked up by the code shown in the field, so a code with no entry in the
            // document hash is rejected.
            TipoDocumentoE tipoDocumentoE = (TipoDocumentoE) Memoria.getHashDocumentos().get(tipoDoc);
            if (tipoDocumentoE == null) {
                msg("TIPO DE DOCUMENTO INVALIDO");
                return;
            } else {
                operacion.setTipodoc(tipoDocumentoE);

                // The number must reach the type's length and match its regex. The watcher already
                // caps it at that length, so in practice it must be exactly that long.
                if (nroDoc.length() < tipoDocumentoE.getLen() || !Texto.isRegexValido(tipoDocumentoE.getRegex(), nroDoc)) {
                    msg("NUMERO DE DOCUMENTO INVALIDO");
                    return;
                }

                if (aliasText.getVisibility() == View.VISIBLE && Texto.isNullOrEmpty(alias)) {
                    msg("DEBE INGRESAR UN ALIAS");
                    return;
                }

                operacion.setNrodoc(nroDoc);
                // Whether the card is stored follows the alias field's visibility, which the
                // remember checkbox controls, not the checkbox tag itself.
                operacion.setRecordarTarjeta(aliasText.getVisibility() == View.VISIBLE ? 1 : 0);
                operacion.setAliasTarjeta(alias);
            }
        }

        // An empty deferral goes through Texto.nve with "0", and installments are left-padded to
        // two characters with "0", so "3" is sent as "03".
        String strDif = diferidoText.getText().toString().trim();
        strDif = Texto.nve(strDif,"0");

        String strCuo = cuotasText.getText().toString().trim();
        strCuo = Texto.padLeft(strCuo,2,"0");

        operacion.setMesesDiferido(strDif);
        operacion.setNroCuotas(strCuo);

        // Checked only after all values are stored, so a repeated tap while a request runs still
        // updates the operation but sends nothing new.
        if(PROCESANDO) return; //si se bloquea o es lento
        PROCESANDO = true;

        // When registering with a brand that asks for an amount check and a positive check amount,
        // the user must first agree to the simulated charge. Declining clears PROCESANDO so the
        // form can be sent again.
        if(Memoria.getOperacion().isRegistrarTarjeta()
                && Memoria.getOperacion().getMarcaSeleccionada().getValidarTarjetaMonto() == 1
                && Memoria.getMontoValidactionTarjeta() > 0d
                ){
            vibrar();
            showConfirmacionB("REGISTRAR TARJETA",
                    "Se simular\ufffd un cobro de " +Memoria.getCurrencySimbol()+" "+ Texto.numberFormat(Memoria.getMontoValidactionTarjeta())+" en tu tarjeta de cr\ufffddito, pero NO ser\ufffd cargado a tu cuenta \ufffdDe acuerdo?",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            threadProcesoEnLinea(tarjetaInfoE);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            PROCESANDO=false;
                        }
                    });
        }else {
            threadProcesoEnLinea(tarjetaInfoE);
        }
    }

    /**
     * Runs the authorisation or registration SOAP call on a new thread. It checks connectivity,
     * starts the timeout timer, builds and logs the request, and shows a progress bar during the
     * call. It then hands the reply to validaTramaAutorizacion and ends the operation with
     * resetOperacion. The finally block always clears PROCESANDO and stops the timer.
     */
    private void threadProcesoEnLinea(final TarjetaInfoE tarjetaInfoE) {
        new Thread(new Runnable() {
            // The current activity is captured when the Runnable is created, before the thread
            // starts, so dialogs and progress bars go to that activity.
            final MyActivity current = Memoria.getCurrentMyActivity();
            @Override
            public void run() {
                try {
                    // Without internet only a dialog is shown; the finally block still clears
                    // PROCESANDO so the user can try again.
                    if (!Memoria.hayInternet()) {
                        current.showDialogo("AVISO IMPORTANTE", "NO HAY CONEXION CON EL SERVIDOR");
                        return;
                    }

                    // The timer starts before the request is built so the timeout also covers the
                    // network call.
                    setTimer(Memoria.getTimeoutSeconds());

                    boolean isRegistrar = Memoria.getOperacion().isRegistrarTarjeta();
                    // The SOAP action depends on the mode: Registra_Card for registration and
                    // Autoriza_Purchase for a purchase. buildTramaAutorizacion builds the request
                    // for that action and the optional saved card.
                    String SOAP_ACTION = isRegistrar ? "Registra_Card" : "Autoriza_Purchase";
                    String parametro = Memoria.getOperacion().buildTramaAutorizacion(SOAP_ACTION, tarjetaInfoE);
                    Soporte.dump(SOAP_ACTION.toUpperCase(Locale.getDefault()) + " ENVIADOS: " + parametro.length() + " bytes");
                    Soporte.dump(parametro);

                    if(isRegistrar)
                        current.showProgressBar("Registrando Tarjeta");
                    else
                        current.showProgressBar("Procesando Compra");

                    ByteBuffer response = null;
                    try {
                        // The request goes to the base URL plus "/Service.svc". Any exception ends
                        // the operation with the EXCEPCION code and the exception message.
                        response = ServicioHttp.callService(PRE_URL + "/Service.svc", SOAP_ACTION, parametro, true);
                    }catch (Exception e){
                        current.hideProgressBar();
                        Memoria.getOperacion().setMensajeRpta(Constantes.CodigoRetorno.EXCEPCION, e.getMessage());
                        resetOperacion();
                        return;
                    }finally {
                        current.hideProgressBar();
                    }

                    // A null reply without an exception returns without resetting, leaving the
                    // current screen in place.
                    if (response == null) return;
                    String getMessage = response.toHtmlEscape();
                    Soporte.dump(SOAP_ACTION.toUpperCase(Locale.getDefault()) + " RECIBIDOS: " + response.size() + " bytes");
                    Soporte.dump("RESULTADO");
                    Soporte.dump("*********");
                    Soporte.dump(getMessage);

                    // The reply is parsed into the operation's result, and resetOperacion then
                    // ends the flow with that result.
                    Memoria.getOperacion().validaTramaAutorizacion(getMessage);
                    resetOperacion();
                }finally {
                    // Cleared even after an early return or an exception thrown during the call,
                    // so PROCESANDO never stays set.
                    PROCESANDO = false;
                    timerOff();
                }
            }
        }).start();
    }

    /**
     * Deletes a saved card through the Elimina_Token_Card SOAP action on a worker thread. On
     * success the card is removed from the saved-card hash and the next screen is chosen on the UI
     * thread. On failure the operation's response message is shown in a dialog.
     */
    private void eliminacionEnLinea(final TarjetaInfoE tarjetaInfoE) {
        if(tarjetaInfoE == null){
            msg("TARJETA INVALIDA");
            return;
        }

        // Shares the PROCESANDO guard with payment, so a deletion and a payment can never run at
        // the same time.
        if(PROCESANDO) return; //si se bloquea o es lento
        PROCESANDO = true;

        Memoria.getOperacion().sendBackPaymentHandler("Iniciando eliminaci\ufffdn en Linea");

        new Thread(new Runnable() {
            final MyActivity current = Memoria.getCurrentMyActivity();

            @Override
            public void run() {
                try {
                    if (!Memoria.hayInternet()) {
                        current.showDialogo("AVISO IMPORTANTE", "NO HAY CONEXION CON EL SERVIDOR");
                        return;
                    }

                    // The request is built from the card alone by buildTramaEliminacion.
                    String parametro = Memoria.getOperacion().buildTramaEliminacion(tarjetaInfoE);
                    Soporte.dump(parametro);

                    current.showProgressBar("Un momento por favor...");
                    Soporte.dump("ELIMINA ENVIADOS: " + parametro.length() + " bytes");

                    final String SOAP_ACTION = "Elimina_Token_Card";
                    ByteBuffer response = null;
                    try {
                        response = ServicioHttp.callService(PRE_URL + "/Service.svc", SOAP_ACTION, parametro, true);
                    }catch (Exception e){
                        current.hideProgressBar();
                        // A connection error only shows a dialog and keeps the operation running,
                        // unlike payment, which resets.
                        current.showDialogo("Pasarela Alfa","Conectividad:"+e.getMessage());
                        return;
                    }finally {
                        current.hideProgressBar();
                    }

                    if (response == null) return;
                    String getMessage = response.toHtmlEscape();
                    Soporte.dump("ELIMINA RECIBIDOS: " + response.size() + " bytes");
                    Soporte.dump("RESULTADO");
                    Soporte.dump("*********");
                    Soporte.dump(getMessage);

                    // validaTramaAutorizacion is reused to read the deletion reply; its return
                    // value decides between removing the card and showing the message.
                    final boolean autorizado = Memoria.getOperacion().validaTramaAutorizacion(getMessage);
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            if (autorizado) {
                                // Removal is keyed by the card's token id, so the hash of saved
                                // cards must be keyed by token id for the entry to go.
                                Memoria.getHashMisTarjetas().remove(tarjetaInfoE.getTokenId());
                                // After removal, any remaining cards give the list again. With
                                // none left, the brand picker or the data form opens, as
                                // finishNotify would choose without saved cards.
                                if(Memoria.getHashMisTarjetas().size() > 0){
                                    showLayout(buildScreenListaTarjetas(),false);
                                }else{
                                    if(Memoria.getHashMarcas().size() > 1){
                                        showLayout(buildScreenSeleccioneMarca(),true);
                                    }else{
                                        showLayout(buildScreenDatosTarjeta(),true);
                                    }
                                }
                            }else {
                                current.showDialogo("AVISO IMPORTANTE", Memoria.getOperacion().getMensajeRpta());
                            }
                        }
                    });
                }finally {
                    // Cleared in finally, so a failed or interrupted deletion does not block later
                    // requests.
                    PROCESANDO = false;
                }
            }
        }).start();
    }

    /**
     * Shows the document types as a list dialog of codes. Picking one stores it in the operation,
     * shows its code, clears the number and sets the number's keyboard type.
     */
    private void showTiposDoc(){
        Memoria.getOperacion().sendBackPaymentHandler("Screen:Tipos de documento");

        AlertDialog.Builder b = new AlertDialog.Builder(this);

        b.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        int i = 0;
        // The array is sized from the hash and filled in the iteration order of its values, so the
        // list follows that order.
        final CharSequence[] items = new CharSequence[Memoria.getHashDocumentos().size()];

        Iterator<TipoDocumentoE> iterator = Memoria.getHashDocumentos().values().iterator();
        while(iterator.hasNext()){
            items[i++] = iterator.next().getCode();
        }

        b.setIcon(loadImagen("mc_logo.png"));
        b.setTitle("TIPOS DE DOCUMENTO");
        b.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The code is used as the key for the lookup, as in procesoEnLinea, so the hash
                // must be keyed by document code.
                TipoDocumentoE tipoDocumentoE = (TipoDocumentoE) Memoria.getHashDocumentos().get(items[item]);
                Memoria.getOperacion().setTipodoc(tipoDocumentoE);
                tipodocText.setText(tipoDocumentoE.getCode());
                // The number is cleared because a value typed for one type may not fit the length
                // or regex of another.
                nrodocText.setText("");
                // Any code found inside the string "DNI RUC", for example "DNI" or "RUC", gets a
                // numeric keyboard; all others get a text keyboard.
                if("DNI RUC".indexOf(tipoDocumentoE.getCode()) != -1) {
                    nrodocText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }else{
                    nrodocText.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        b.show();
    }
}
