/*
 * Base Activity that the screens of a payment flow extend. It builds layouts in code, shows
 * toasts, dialogs and a progress bar, and ties each screen to the shared Memoria state and to the
 * static socket and global threads. Screens move forward with putExtra plus show, which starts the
 * next Activity from the shared _intent. They move back with backTo, whose static target makes
 * each resumed screen above it finish. A per-screen timer thread and a semaphore let worker
 * threads time out an operation or wait for a UI event. resetOperacion and sendBackRetorno package
 * the result for a calling app and close the flow.
 */
package com.galdevik.mc.boton.baseclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevik.mc.boton.com.listener.MyBroadcastReceiver;
import com.galdevik.mc.boton.entidades.PaymentResultE;
import com.galdevik.mc.boton.entidades.TarjetaInfoE;
import com.galdevik.mc.boton.entidades.bines.BinGruposE;
import com.galdevik.mc.boton.hilos.ProcesoGlobalThread;
import com.galdevik.mc.boton.hilos.SocketThread;
import com.galdevik.mc.boton.libreria.Archivo;
import com.galdevik.mc.boton.libreria.ProgressBarHandler;
import com.galdevik.mc.boton.libreria.Texto;
import com.galdevik.mc.boton.manejadores.Memoria;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Implements the listener interfaces with empty handlers, so a subclass can pass this as the
 * listener and override only the callbacks it needs.
 */
public class MyActivity extends Activity implements Constantes, OnClickListener, OnItemClickListener, OnKeyListener, OnCheckedChangeListener, OnItemSelectedListener {
    /**
     * Named palette: hex() maps each constant to a #RRGGBB string, and color() turns it into an
     * ARGB int. All seven constants have their own case, so the default branch is only a fallback.
     */
    public enum Colomural {
        PANTONE,
        NAVY,
        FONDO,
        BLUE_PASTEL,
        GRAY34,
        LIGHTGRAY,
        ANOTHER; //pantone: #002080  navy: #000033

        public String hex() {
            switch (this) {
                case PANTONE:      return "#002080";
                case NAVY:         return "#000033";
                case FONDO:        return "#FAFAFA";
                case BLUE_PASTEL:  return "#102540";
                case GRAY34:       return "#222222";
                case LIGHTGRAY:    return "#D3D3D3";
                case ANOTHER:      return "#F5ECCE";
                default:           return "#FFFFFF";
            }
        }

        /**
         * Parses the string again on each call. Color.parseColor throws IllegalArgumentException
         * on a malformed string, so any new hex() entry must keep the #RRGGBB form.
         */
        public int color() {
            return Color.parseColor(hex());
        }
    }

    /**
     * Root view created in onCreate and filled by subclasses. onAttachedToWindow gives it margins
     * and a border, and transparenciaOn/Off dim and disable it.
     */
    protected RelativeLayout mainLayout;
    protected ProgressBarHandler _progressBar;
    /**
     * Static, so the background threads outlive any single screen. cerrarAplicacion calls done()
     * on both the global and the socket thread.
     */
    protected static ProcesoGlobalThread threadGlobal;
    protected static SocketThread threadSocket;
    protected static MyBroadcastReceiver myBroadcastReceiver;
    protected TextView lblMensaje;

    /**
     * Static status shared by every screen. setStatus writes it, and validaStatus reads it to
     * choose between the two credential messages.
     */
    public static StatusGeneral CURRENT_STATUS = StatusGeneral.NO_INICIADO;

    /**
     * Static flag cleared in onCreate and dismissDialog and read by isPopupON.
     */
    private static boolean popupOnOff = false;
    private String _className;
    /**
     * Static target of backTo. Each onResume of a different class finishes that screen until the
     * target class resumes and clears it. onCreate also clears it, so a newly created screen
     * cancels a pending backTo.
     */
    private static Class<?> _backToClass;
    /**
     * Set by setDone and onDestroy and read through isDone.
     */
    private boolean _done;
    /**
     * True from onStop until the next onResume, and left true after onDestroy.
     */
    private boolean _pause;
    /**
     * Volatile so the timer thread sees timerOff calls made from other threads without locking.
     */
    private volatile boolean _doneTimer;
    private Dialog dialog;
    private int _timeTimer;
    /**
     * Volatile so the running timer thread can compare itself with the latest timer and notice
     * when setTimer has replaced it.
     */
    private volatile Thread _timer;
    /**
     * Filled only by dumpScreenSize. Until one of the screen-size methods has run, width and
     * height are 0, and so is every value derived from them.
     */
    private int _width;
    private int _height;
    /**
     * Made at create, so a release sent before the wait starts is kept. Null (after semaforoOFF)
     * means no caller is waiting; semaforoVERDE uses that to skip the release.
     */
    private volatile Semaphore semaforo;

    /**
     * Outgoing intent reused by this screen. Extras added with putExtra stay on it for every later
     * show() until removeExtra drops them, while each show() overwrites its target class.
     */
    Intent _intent = new Intent();

    /**
     * Two touches on the merchant header closer than this many milliseconds count as a double tap.
     */
    private static final long DOUBLE_CLICK_TIME_LOGO = 300;
    /**
     * Static, so the last touch time is kept across screen instances.
     */
    private static long lasTouchComercio = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is created with it.
        setTheme(android.R.style.Theme_InputMethod);
        super.onCreate(savedInstanceState);
        setTitle("Procesos de Medios de Pago S.A.");
        // Window features must be requested before any content view is set, so this stays ahead of
        // the layout work below.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        mainLayout = buildMainLayoutRelative(this);
        _className = getLocalClassName();
        // A freshly created screen cancels any backTo still pending from an earlier screen.
        _backToClass = null;
        View _titleObj = findViewById(android.R.id.title);
        // Makes the window title act as a button that opens the options menu.
        _titleObj.setClickable(true);
        _titleObj.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                openOptionsMenu();
            }
        });

        _progressBar = new ProgressBarHandler(this);

        _done = false;
        _pause = false;
        popupOnOff = false;
        // Starts with zero permits, so a semaforoROJO blocks until a semaforoVERDE adds one.
        semaforo = new Semaphore(0);
    }

    /**
     * Finishes screens until the backTo target resumes. Example: with stack A, B, C, C calls
     * backTo(A) and finishes; B resumes, does not match, and finishes; A resumes, matches, and
     * clears the target.
     */
    @Override protected void onResume() {
        super.onResume();
        if (_backToClass != null) {
            if (getClass() == _backToClass)
                _backToClass = null;
            else
                finish();
        }
        // Registers the resumed screen as the context that msg, msgNormal, showConfirmacionB and
        // showConfirmacion use through Memoria.getContext.
        Memoria.setContext(this);
        // Drops any toast left by the previous screen, since _toast is static.
        cancelToast();
        _pause = false;
        showStatus();
    }

    @Override protected void onStop() {
        super.onStop();
        _pause = true;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's timer and closes its dialog and progress bar, so neither outlives
        // the destroyed Activity.
        timerOff();
        dismissDialog();

        _done = true;
        _pause = true;
    }

    /**
     * Styles mainLayout once it is in the window. The margins apply only when its parent has given
     * it MarginLayoutParams.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Soporte.dump("onAttachedToWindow");

        if (mainLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Margins of 3, 10, 5 and 20 dp (left, top, right, bottom), converted to pixels for
            // the current density.
            p.setMargins(dipToPixels(3), dipToPixels(10), dipToPixels(5), dipToPixels(20));
            mainLayout.setPadding(dipToPixels(1), dipToPixels(0), dipToPixels(1), dipToPixels(1));
            // Square corners, with fill and stroke both in GRAY34.
            setCustomView(mainLayout, 0, Colomural.GRAY34.color(), Colomural.GRAY34.color());
            mainLayout.requestLayout();
        }

    }

    // *** Métodos estándar para iniciar p continuar pantallas ***

    public void putExtra(String key, String value) {
        _intent.putExtra(key, value);
    }

    /**
     * Stored on the outgoing _intent. getExtra reads it back from that same intent, not from the
     * intent that started this screen.
     */
    public void putExtra(String key, Entidad value) {
         _intent.putExtra(key, value);
    }

    public void removeExtra(String key) {
        _intent.removeExtra(key);
    }

    /**
     * Reads from this screen's outgoing _intent with getSerializableExtra. The cast throws
     * ClassCastException if the value under the key is not an Entidad.
     */
    public Entidad getExtra(String key) {
        return (Entidad) _intent.getSerializableExtra(key);
    }

    /**
     * Reads from the incoming intent. Returns null when the screen was started without extras, and
     * Bundle.getString also gives null for a missing key.
     */
    public String getStringExtra(String key) {
        if (getIntent().getExtras() != null)
            return getIntent().getExtras().getString(key);
        else
            return null;
    }

    /**
     * The progress bar is hidden before the next Activity starts so it is not left showing over
     * it. All extras collected on _intent go along.
     */
    public void show(Class<?> NextClass)
    {
        _intent.setClass(this, NextClass);
        Soporte.dump(getClass().getName() + " llamando a " + NextClass.getName());
        hideProgressBar();
        startActivity(_intent);
    }

    /**
     * If this screen is already the target, it stays open and the target stays set until its next
     * onResume clears it. Otherwise it finishes, and the onResume chain finishes the rest.
     */
    public void backTo(Class<?> backToClass) {
        _backToClass = backToClass;

        if (getClass() == _backToClass)
            return;

        finish();
    }

    // *** Métodos toast messages ***

    public void msg(String texto) {
        msg(texto, 0);
    }

    /**
     * First forwards the text, prefixed with "Mensaje:", to the operation's payment handler, then
     * shows the toast on the UI thread. tiempo is passed as the Toast duration, so 0 means
     * LENGTH_SHORT and 1 means LENGTH_LONG.
     */
    public void msg(final String texto, final int tiempo) {
        Memoria.getOperacion().sendBackPaymentHandler("Mensaje:" + texto);
        runOnUiThread(new Runnable() {
            public void run() {
                // Cancelling the previous toast makes a new message replace it at once instead of
                // queueing behind it.
                if (_toast != null)
                    _toast.cancel();

                SpannableStringBuilder biggerText = new SpannableStringBuilder(texto);
                // The span covers the whole text and enlarges it to 1.3 times the normal size.
                biggerText.setSpan(new RelativeSizeSpan(1.30f), 0, texto.length(), 0);
                _toast = Toast.makeText(Memoria.getContext(), biggerText, tiempo);
                // Centers the toast and halves the default offsets.
                _toast.setGravity(Gravity.CENTER, _toast.getXOffset() / 2, _toast.getYOffset() / 2);
                _toast.show();
            }
        });
    }

    /**
     * Unlike msg, it does not forward to the payment handler, uses the long duration and keeps the
     * default position.
     */
    public void msgNormal(final String texto) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (_toast != null)
                    _toast.cancel();

                _toast = Toast.makeText(Memoria.getContext(), texto, Toast.LENGTH_LONG);
                _toast.show();
            }
        });
    }

    public void showDialogo(final String titulo, final String mensaje) {
        showDialogo(titulo, mensaje, false);
    }

    /**
     * Runs on the UI thread so callers may be on any thread. The builder uses
     * Memoria.getCurrentMyActivity, so the dialog belongs to whichever screen Memoria reports, not
     * necessarily this one.
     */
    public void showDialogo(final String titulo, final String mensaje, final boolean cerrarapp) {
        runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(Memoria.getCurrentMyActivity());
                builder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // With cerrarapp true, accepting also runs resetOperacion(true), which can
                        // return the result and close the screen when a calling app is registered.
                        if (cerrarapp)
                            resetOperacion();
                    }
                });
                builder.setIcon(loadImagen("mc_logo.png"));
                builder.setTitle(titulo);
                builder.setMessage(mensaje);
                builder.show();
            }
        });
    }

    /**
     * Yes/no dialog with the selected brand's logo. eventoSi and eventoNo are passed straight to
     * the builder, so either may be null to just close the dialog.
     */
    public void showConfirmacionB(final String titulo, final String mensaje, final DialogInterface.OnClickListener eventoSi, final DialogInterface.OnClickListener eventoNo) {
        runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(Memoria.getContext());
                Drawable logo = null;
                // Any exception while reaching the selected brand leaves logo null, which selects
                // the default image below.
                try {
                    logo = loadImagen(Memoria.getOperacion().getMarcaSeleccionada().getMarca().imagenOn());
                } catch (Exception e) {
                    //ignore
                }
                if (logo == null)
                    logo = loadImagen("mc_logo.png");

                builder.setTitle(titulo);
                builder.setMessage(mensaje);

                builder.setPositiveButton("SI", eventoSi);
                builder.setNegativeButton("NO", eventoNo);
                AlertDialog alert = builder.create();
                alert.setIcon(logo);

                // Forces full opacity and no vertical margin on the dialog window before it is
                // shown.
                WindowManager.LayoutParams params = alert.getWindow().getAttributes();
                params.alpha = 1.0f;
                params.verticalMargin = 0.0f;
                alert.getWindow().setAttributes(params);

                alert.show();
                // The message TextView is looked up after show(), once the dialog has created its
                // views, and is then centered.
                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                textView.setGravity(Gravity.CENTER);
            }
        });
    }

    /**
     * Lays out a custom yes/no panel as a vertical stack using RelativeLayout BELOW rules. Ids 1
     * to 4 are the header, a line, the message and a second line, and each block is anchored to
     * the id above it. These ids must stay distinct within this layout.
     */
    public RelativeLayout buildDialogo(String titulo, String mensaje, OnClickListener listenerSi, OnClickListener listenerNo ) {
        RelativeLayout mainLayoutRelative = buildMainLayoutRelative(this);
        LinearLayout layoutT = buildLayout(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutT.setOrientation(LinearLayout.HORIZONTAL);
        setMargin(layoutT, 10, 0, 5, 0);
        Drawable logo = loadImagen("mc_logo.png");
        // When card information exists, the card's logo replaces the default one.
        if (Memoria.getTarjetaInfo() != null) {
            logo = loadImagen(Memoria.getTarjetaInfo().getTarjeta().imagenOn());
        }
        layoutT.addView(buildImageView(this, logo));

        layoutT.addView(buildTitulo(this, titulo, 12));
        // Header height is 40 dp when getDpiScreen is under 600, otherwise 60 dp. Example: 1080 px
        // wide at density 3 gives 360, so 40 dp, about 120 px. Before the screen size is measured
        // the width is 0, which also picks 40.
        int tamanoHeightHeader = dipToPixels(getDpiScreen() < 600 ? 40 : 60);
        RelativeLayout.LayoutParams layoutParamsT = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tamanoHeightHeader);
        layoutParamsT.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutT.setLayoutParams(layoutParamsT);
        layoutT.setId(1);
        mainLayoutRelative.addView(layoutT);

        LinearLayout linea = buildLinea(this, 1);
        linea.setId(2);
        // The line keeps its own 1 dp height from buildLinea.
        mainLayoutRelative.addView(linea, buildParamsBelow(LinearLayout.LayoutParams.MATCH_PARENT, linea.getLayoutParams().height, 1));
        LinearLayout layoutMensaje = buildTitulo(this, mensaje, 10);
        layoutMensaje.setId(3);
        // The message block is fixed at 70 dp, so longer text is cut off by its height.
        mainLayoutRelative.addView(layoutMensaje, buildParamsBelow(LinearLayout.LayoutParams.MATCH_PARENT, dipToPixels(70), 2));
        linea = buildLinea(this, 1);
        linea.setId(4);
        mainLayoutRelative.addView(linea, buildParamsBelow(LinearLayout.LayoutParams.MATCH_PARENT, linea.getLayoutParams().height, 3));

        // One params object with weight 1 is shared by both buttons, so they split the row width
        // evenly.
        LinearLayout.LayoutParams paramsLayout = buildParamsFitToParent();
        LinearLayout layoutHorizontal = MyActivity.buildLayout(this, LinearLayout.LayoutParams.MATCH_PARENT, dipToPixels(40));
        layoutHorizontal.setGravity(Gravity.CENTER);
        layoutHorizontal.setOrientation(LinearLayout.HORIZONTAL);

        Button btn = MyActivity.buildButton(this, "SI", 12);
        btn.setLayoutParams(paramsLayout);
        btn.setOnClickListener(listenerSi);
        layoutHorizontal.addView(btn);

        btn = MyActivity.buildButton(this, "NO", 12);
        btn.setLayoutParams(paramsLayout);
        btn.setOnClickListener(listenerNo);
        layoutHorizontal.addView(btn);

        // The 40 dp button row sits below the second line, id 4.
        mainLayoutRelative.addView(layoutHorizontal, buildParamsBelow(LinearLayout.LayoutParams.MATCH_PARENT, dipToPixels(40), 4));
        return mainLayoutRelative;
    }

    /**
     * Builds the panel on the calling thread and shows it on the UI thread. Keeping the Dialog in
     * the dialog field lets dismissDialog and onDestroy close it.
     */
    public void showConfirmacion(String titulo, String mensaje, OnClickListener listenerSi, OnClickListener listenerNo ) {
        final RelativeLayout layout = buildDialogo(titulo, mensaje, listenerSi, listenerNo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = new Dialog(Memoria.getContext());
                dialog.setContentView(layout);
                dialog.show();
            }
        });
    }

    // Doble toque en la cabecera del comercio: fuerza recargar la imagen remota
    public boolean onClickHeadComercio(View v) {
        // Example: touches at 1000 ms and 1200 ms are 200 ms apart, under 300, so the merchant
        // image is marked for a remote reload. The time is updated on every touch.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lasTouchComercio < DOUBLE_CLICK_TIME_LOGO) {
            Memoria.getComercio().setLoadRemoteImage(true);
        }
        lasTouchComercio = currentTime;
        // Returns false, so the touch is not reported as handled.
        return false;
    }

    /**
     * Static, so any screen's message or cancelToast replaces a toast shown by another screen.
     */
    private static Toast _toast;

    public void cancelToast() {
        if (_toast != null)
            _toast.cancel();

        _toast = null;
    }

    /**
     * Default hooks only log. Subclasses override them, and validaDatos reports false until they
     * do.
     */
    public boolean validaDatos() {
        Soporte.dump(getClass().getName() + ":validaDatos not supported yet");
        return false;
    }

    // *** Métodos times utilizados internamente en los eventos ***

    public void obtenerValores() {
        Soporte.dump(getClass().getName() + ":obtenerValores not supported yet");
    }

    public void asignarValores() {
        Soporte.dump(getClass().getName() + ":asignarValores not supported yet");
    }

    public void msgNotify(final String texto) {
        msg(texto);
    }

    /**
     * Routes status text to the progress bar instead of a toast.
     */
    public void textNotify(final String texto) {
        showProgressBar(texto);
    }

    public void bitNotify(final boolean onoff) {
        //not supported yet
    }

    /**
     * Needs Memoria.getTarjetaInfo to be non-null. Since && binds tighter than ||, the test is
     * UNIONPAY or CREDITO or (GENERICO and three-option menu). Only cards outside that set reach
     * the logging branch, which depends on whether the card was read by chip.
     */
    public void nextPantalla() {
        TarjetaInfoE tarjInfo = Memoria.getTarjetaInfo();
        BinGruposE flagsBin = tarjInfo.getFlagBines();
        if (!(tarjInfo.isUNIONPAY() || tarjInfo.isCREDITO() || tarjInfo.isGENERICO() && flagsBin.isMenu3Opciones())) {
            if (Memoria.getOperacion().getTipoLectura() == TipoLectura.CHIP) {
                Soporte.dump("Esperar evento EMV del Wisepad");
            } else {
                Soporte.dump("Confirmar datos");
            }
        }
    }

    public void resetOperacion() {
        resetOperacion(true);
    }

    /**
     * When a calling app is registered, reports the result first. RESULT_OK is used only for an
     * approved operation, with "OPERACION EXITOSA" filling an empty message. Otherwise
     * RESULT_CANCELED is used.
     */
    public void resetOperacion(boolean _release_this_thread_) {
        if (Memoria.getCallbackApp() != 0) {
            String mensaje = Memoria.getOperacion().getMensajeRpta();
            int resultCode = RESULT_CANCELED;
            if (Memoria.getOperacion().isOperacionAprobada()) {
                resultCode = RESULT_OK;
                if (Texto.isNullOrEmpty(mensaje))
                    mensaje = "OPERACION EXITOSA";
            }
            Soporte.dump("CALLBACK sendBackRetorno - " + mensaje);
            sendBackRetorno(resultCode, mensaje);
        }
        // Cleanup runs on its own thread: a new operation in Memoria, communication unlocked,
        // timer stopped, signature files deleted and progress bar hidden. The calling thread does
        // not wait for it.
        new Thread(new Runnable() {
            public void run() {
                Memoria.initOperacion();
                Memoria.setBloquearCOMM(false);
                timerOff();

                //BORRAR ARCHIVO CONFIRMACION FIRMAS
                Archivo.eliminarFile(Memoria.getOperacion().getUrlFirma());
                Archivo.eliminarFile(Memoria.getOperacion().getUrlFirmaZip());

                hideProgressBar();
            }
        }).start();

        // With the flag set and a calling app registered, closes this screen right away, using the
        // result stored by sendBackRetorno.
        if (_release_this_thread_ && Memoria.getCallbackApp() != 0) {
            cerrarAplicacion();
        }
    }

    /**
     * Only raises the flag. The timer thread notices it at its next check, up to one second later,
     * and ends without a reset.
     */
    public void timerOff() {
        _doneTimer = true;
    }

    public void setDone() {
        _done = true;
    }

    /**
     * Counts in one-second steps and calls resetOperacion on timeout. A new call interrupts the
     * old timer and clears _doneTimer for the new one.
     */
    public void setTimer(final int segundos) {

        // The old thread is flagged and interrupted before _doneTimer is cleared again for the new
        // one. The identity check in the loop then stops the old thread even though the flag is
        // false again.
        if (_timer != null) {
            timerOff();
            _timer.interrupt();
        }
        _doneTimer = false;
        _timer = new Thread(new Runnable() {
            @Override
            public void run() {
                int segActuales = 0;
                boolean timeout = false;
                Soporte.dump("Payment - init timer");
                Soporte.dump("setTimer = " + segundos + " (_doneTimer==" + _doneTimer + ")");
                // Example with segundos 3: three passes of a one-second sleep bring the count to
                // 3, which meets the limit, so the timeout fires after about three seconds. A
                // value of 0 or less times out after the first second.
                while (true) {
                    // The loop exits once timerOff runs or a newer timer replaces this one.
                    if (_doneTimer || _timer != Thread.currentThread())
                        break;  //finaliza el bucle

                    Soporte.sleep(1000);
                    if (++segActuales >= segundos) {
                        timeout = true;
                        break;  //finaliza el bucle
                    }
                }
                Soporte.dump("Payment - end timer");
                if (timeout) {
                    Soporte.dump("TimerOff = SI RESET ");
                    // The timeout message is stored on the operation before resetOperacion, so it
                    // is the message returned to a calling app.
                    Memoria.getOperacion().setMensajeRpta(Constantes.CodigoRetorno.TIMEOUT_OPERACION);
                    resetOperacion();
                }
                else
                    Soporte.dump("TimerOff = NO RESET ");
            }
        });
        _timer.start();
    }

    /**
     * alert, warning and success paint lblMensaje red, cyan or green with the text. They do
     * nothing while a subclass has not set lblMensaje.
     */
    public void alert(final String msg){
        runOnUiThread(new Runnable(){
            @Override
            public void run()
            {   if (lblMensaje==null) return;
                lblMensaje.setBackgroundColor(Color.RED);
                lblMensaje.setText(msg);
            }
        });
    }

    public void warning(final String msg){
        runOnUiThread(new Runnable(){
            @Override
            public void run()
            {   if (lblMensaje==null) return;
                lblMensaje.setBackgroundColor(Color.CYAN);
                lblMensaje.setText(msg);
            }
        });
    }

    public void success(final String msg){
        runOnUiThread(new Runnable(){
            @Override
            public void run()
            {   if (lblMensaje==null) return;
                lblMensaje.setBackgroundColor(Color.GREEN);
                lblMensaje.setText(msg);
            }
        });
    }

    public void showMessage(String texto) {
        showMessage(texto, 10);
    }

    public void showMessage(final String texto, final int tamsize) {
        runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Dims the root slightly and disables every leaf view, so touches on controls are ignored
     * until transparenciaOff.
     */
    public void transparenciaOn() {
        runOnUiThread(new Runnable() {
            public void run() {
                RelativeLayout _view = mainLayout;
                if (_view != null) {
                    _view.setAlpha(0.98f);
                    onOffChildsOnTouch(_view, false);
                }
            }
        });
    }
    /**
     * Recurses through nested groups and toggles only leaf views, never the ViewGroups themselves.
     * transparenciaOff therefore enables every leaf, including ones a subclass disabled on its
     * own.
     */
    public void onOffChildsOnTouch(ViewGroup view, boolean onoff) {
        for (int i=0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup)
                //recurse this method
                onOffChildsOnTouch((ViewGroup) child, onoff);
            else
                child.setEnabled(onoff);

        }
    }

    public void transparenciaOff() {
        runOnUiThread(new Runnable() {
            public void run() {
                RelativeLayout _view = mainLayout;
                if (_view != null) {
                    _view.setAlpha(1.0f);
                    onOffChildsOnTouch(_view, true);
                }
            }
        });
    }

    /**
     * Updates the static status shared by all screens, then asks this screen to show it.
     */
    public void setStatus(StatusGeneral status) {
        CURRENT_STATUS = status;
        showStatus();
    }
    public void showStatus() {
        runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Closes the custom dialog from showConfirmacion and the progress bar. AlertDialogs from
     * showDialogo and showConfirmacionB are not kept here, so they stay open.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (_progressBar != null)
            _progressBar.dismiss();

        popupOnOff = false;
    }

    public boolean isPopupON() {
        return popupOnOff;
    }

    /**
     * Activity.onTouchEvent receives only touches that no view consumed. While Memoria reports
     * processing, a press shows a wait message and is refused. Up and move events are accepted,
     * and other actions are logged and ignored.
     */
    public boolean onTouchEvent(MotionEvent event){
        Soporte.dump("onTouchEvent " + event.getAction());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (Memoria.isProcesando()) {
                    msg("UN MOMENTO POR FAVOR");
                    return false;
                }
                else
                    return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                return true;

            default:
                Soporte.dump("Ignored touch event: " + event.toString());
                return false;
        }
    }

    public void onPostCreated() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Enter key is consumed. Every other key returns false without calling super.
        if(keyCode == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent e) {
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }

    public void onClick(View v) {
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
    
    /**
     * Checks the network first and then credentials. A terminal marked invalid gets its own
     * message, and any other credential failure is reported as host unavailable.
     */
    public boolean validaStatus() {
        if (!Memoria.hayInternet()) {
            showMessage("NO HAY RED", 3);
            return false;
        }
        if (!Memoria.isCredenciales()) {
            if (CURRENT_STATUS == StatusGeneral.TERMINAL_INVALIDO)
                showMessage("TERMINAL INVALIDO", 3);
            else
                showMessage("HOST NO DISPONIBLE", 3);
            return false;
        }
        return true;
    }

    /**
     * Reads the default display's metrics and stores them for the size and density helpers below.
     */
    public void dumpScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( metrics );
        _height = metrics.heightPixels;
        _width = metrics.widthPixels;
        Soporte.dump("Screen size: height=" + _height + " width=" + _width);
    }

    public String getScreenSize() {
        dumpScreenSize();
        return _width + "x" + _height;
    }

    /**
     * Buckets by exact density values and appends the width in dp. Example: 720 px at density 2.0
     * gives "xhdpi360". A density such as 2.625 matches no bucket and gives "none" plus the width.
     * It uses the stored _width without measuring again.
     */
    public String getDensityScreen() {
        double density = 0.0;
        double widthPixel = 0;
        try {
            density = getResources().getDisplayMetrics().density;
            widthPixel = _width / density;

        } catch (Exception e) {
            Soporte.dump("getDensityScreen:" + e.getMessage());
        }
        if(density > 0.0 && density < 1.0)
            return "ldpi" + (int) widthPixel;
        else if(density == 1.0)
            return "mdpi" + (int) widthPixel;
        else if(density == 1.5)
            return "hdpi" + (int) widthPixel;
        else if(density == 2.0)
            return "xhdpi" + (int) widthPixel;
        else if(density == 3.0)
            return "xxhdpi" + (int) widthPixel;
        else if(density == 4.0)
            return "xxxhdpi" + (int) widthPixel;

        return "none" + (int) widthPixel;
    }

    /**
     * Returns the stored width divided by density, which is the width in dp. Example: 1080 px at
     * density 3 gives 360. It is 0 until dumpScreenSize has run.
     */
    public int getDpiScreen() {
        double dpi = 0;
        try {
            double density = getResources().getDisplayMetrics().density;
            dpi = getWidthScreen() / density;
        } catch (Exception e) {
            Soporte.dump("getDensityScreen:" + e.getMessage());
        }
        return (int) dpi;
    }

    /**
     * Height from 900 to 1300 px, bounds included.
     */
    public boolean isLargeScreen() {
        dumpScreenSize();
        return (_height >= 900 && _height <= 1300);
    }

    /**
     * Height of at least 480 px, and either under 900 or at most 960 with width at most 540.
     * Example: 960x540 is medium and, with height 960, also large, so both tests can be true.
     */
    public boolean isMediumScreen() {
        dumpScreenSize();
        return _height >= 480 && (_height < 900 || _height <= 960 && _width <= 540);
    }

    public int getWidthScreen() {
        return this._width;
    }

    /**
     * Width of at most 480 px and at most 320 dp. This call measures first, so getDpiScreen sees a
     * current width.
     */
    public boolean isSmallScreen() {
        dumpScreenSize();
        return getWidthScreen() <= 480 && getDpiScreen() <= 320;
    }

    /**
     * Replaces any filters the EditText already had with just the length limit.
     */
    public void setEditTextMaxLength(EditText edittext, int iMaxLength){
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(iMaxLength);
        edittext.setFilters(filterArray);
    }

    //==============

    public boolean isSemaforoON() {
        return semaforo != null;
    }

    /**
     * Each call adds one permit, so two releases before any wait let two later semaforoROJO calls
     * pass without blocking.
     */
    public void semaforoVERDE() {
        if (isSemaforoON()) {
            Soporte.dump("Semaforo en Verde");
            semaforo.release();
        }
    }

    public void semaforoROJO() {
        semaforoROJO(0);
    }

    /**
     * Blocks the calling thread until semaforoVERDE runs; 0 waits forever, otherwise the wait ends
     * after the given seconds. A VERDE sent before ROJO lets it pass at once, since ROJO makes a
     * new semaphore only after semaforoOFF.
     */
    public void semaforoROJO(final int segundosTimeout) {
        Soporte.dump("Semaforo en Rojo");
        if (semaforo == null) semaforo = new Semaphore(0);
        try {
            if (segundosTimeout == 0)
                semaforo.acquire();
            else {
                // The boolean result is not used, so the caller returns the same way after a
                // release or a timeout.
                semaforo.tryAcquire(segundosTimeout, TimeUnit.SECONDS);
            }
        }
        catch(Exception e) {
            // An interrupted wait ends here without a permit, only logged.
            Soporte.dump("Error semaforo en rojo");
        }
    }

    /**
     * The next semaforoROJO creates a fresh semaphore with zero permits, so any unused releases
     * are dropped.
     */
    public void semaforoOFF() {
        semaforo = null;
    }

    //==============

    public boolean checkPermiso(String permission) {
        // Asks the PackageManager whether this app's own package holds the permission.
        return getPackageManager().checkPermission(permission, getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public void showProgressBar() {
        if (_progressBar != null)
            _progressBar.show();
    }

    public void showProgressBar(String texto) {
        if (_progressBar != null)
            _progressBar.showInUIThread(texto);
    }

    public void hideProgressBar() {
        if (_progressBar != null)
            _progressBar.hide();
    }

    public void vibrar() {
        vibrar(200);
    }

    /**
     * Duration in milliseconds. The short form uses 200.
     */
    public void vibrar(int duracion) {
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(duracion);
    }

    public boolean isDone() {
        return _done;
    }
    
    public boolean isPause() {
        return _pause;
    }

    public void finishNotify() {
    }

    //==============

    public void cerrarAplicacion() {
        Soporte.dump("*** CERRANDO APLICACION ***");
        if (Memoria.getCallbackApp() != 0) {
            setResult(Memoria.getCallbackResultado(), Memoria.getCallbackIntent());
        }
        if (threadSocket != null)
            threadSocket.done();
        if (threadGlobal != null)
            threadGlobal.done();
        finish();
    }

    public SocketThread threadSocket() {
        return threadSocket;
    }

    //++++++++++++++

    /** El método launchComponent se usará si conocemos el ActivityMain del paquete que se requiere iniciar.
     Si no se conoce, se puede usar el metodo startApplication() para realizar la operacion. */
    public void startApplication(String application_name) {
        startApplication(application_name, null);
    }

    /**
     * Searches launcher activities for a package whose name matches ignoring case, and starts the
     * first match. If none is found, or the lookup throws, it opens the package's store page
     * instead. A failure there is only logged.
     */
    public void startApplication(String application_name, String extras) {
        try{
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            List<ResolveInfo> packagesApps = getPackageManager().queryIntentActivities(mainIntent, 0);
            for (ResolveInfo resolveInfo : packagesApps) {
                if (resolveInfo.activityInfo.packageName.equalsIgnoreCase(application_name)) {
                    launchComponent(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name, extras);  //name=clase, packageName=app
                    return;
                }
            }
            showInMarket(application_name);

        } catch (Exception e) {
            try {
                showInMarket(application_name);
            } catch (Exception ex) {
                Soporte.dump("startApplication:" + ex.getMessage());
            }
        }
    }

    private void launchComponent(String app, String clase, String extras) {
        // The MAIN action set here is replaced by SEND two lines below. The launcher category
        // stays.
        Intent _intent = new Intent(Intent.ACTION_MAIN);  //sending intent to component cat launcher
        _intent.addCategory(Intent.CATEGORY_LAUNCHER);
        _intent.setAction(Intent.ACTION_SEND);

        _intent.setComponent(new ComponentName(app, clase));  //name=clase, packageName=app

        if (!Soporte.isNullOrEmpty(extras)) {
            // Extras come as "key=value" pairs separated by ";". Pairs with fewer than two pieces
            // are skipped, and only the first two pieces of a pair are used.
            String[] parameters = Texto.split(extras, ";");
            for (String key_pair : parameters) {
                String[] values = Texto.split(key_pair, "=");
                if (values.length >= 2)
                    _intent.putExtra(values[0], values[1]);
            }
        }
        // setFlags replaces all flags with NEW_TASK, so the other app's activity starts in its own
        // task.
        _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(_intent);
    }

    private void showInMarket(String package_name) {
        // Builds a market details URI for the package, handled by whatever store app is installed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //++++++++++++++

    public void sendBackRetorno(int resultCode, String mensajeRpta) {
        Soporte.dump("--- RETORNANDO ---");
        if (Memoria.getCallbackApp() != 0) {
            Memoria.getOperacion().sendBackPaymentHandler("Finalizando Libreria Mastercard - Procesos MC");
            PaymentResultE resultado = Memoria.getOperacion().assignResults(mensajeRpta);
            Intent resultIntent = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("com.galdevik.mc.boton", resultado);
            resultIntent.putExtras(b);
            Memoria.setCallbackResultado(resultCode);
            Memoria.setCallbackIntent(resultIntent);
            Memoria.initOperacion();
        } else {
            Soporte.dump("NONE - " + mensajeRpta);
        }
    }

    protected Drawable loadImagen(String file_name) {
        // Loads from the classpath under "images/", not from Android res, so the images must ship
        // inside the library's jar.
        Bitmap bitmap = BitmapFactory.decodeStream(getClass().getClassLoader().getResourceAsStream("images/" + file_name));
        return new BitmapDrawable(this.getResources(), bitmap);
    }

    /**
     * Footer with two modes. For card registration, the label is white at size+2, the amount is
     * hidden and the order line is blank. Otherwise " Total " is navy at size+4 with the amount at
     * size+5. Example with size 12: 16 sp label, 17 sp amount, 9 sp order number and 2 sp version
     * text.
     */
    protected LinearLayout buildPiePagina(int size) {
        LinearLayout layoutMainPie = buildLayout(this);
        layoutMainPie.addView(buildLinea(this, 1));

        LinearLayout layoutT2Pie = buildLayout(this, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layoutTituloT2Header = buildLayoutH(this, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutTituloT2Header.setPadding(dipToPixels(4), dipToPixels(4), dipToPixels(4), dipToPixels(0));

        String comando = (Memoria.getOperacion().isRegistrarTarjeta() ? " Registro de tarjetas" : " Total ");
        int tamano = (Memoria.getOperacion().isRegistrarTarjeta() ? 2 : 4) + size;
        int color  = (Memoria.getOperacion().isRegistrarTarjeta() ? Color.WHITE : Colomural.NAVY.color());
        TextView lblCMD = buildTextView(this, comando, tamano, Typeface.BOLD);
        lblCMD.setGravity(Gravity.START);
        lblCMD.setTextColor(color);
        lblCMD.setLayoutParams(buildParamsWrapContent());
        layoutTituloT2Header.addView(lblCMD);

        comando = (Memoria.getOperacion().isRegistrarTarjeta() ? "" : Memoria.getOperacion().getTotalFormat() + " ");
        tamano  = size + 5;
        TextView lblMonto = buildTextView(this, comando, tamano, Typeface.BOLD);
        lblMonto.setGravity(Gravity.END);
        lblMonto.setTextColor(Colomural.NAVY.color());
        lblMonto.setLayoutParams(buildParamsMatchParent());
        if (Memoria.getOperacion().isRegistrarTarjeta())
            lblMonto.setVisibility(View.GONE);
        layoutTituloT2Header.addView(lblMonto);

        layoutT2Pie.addView(layoutTituloT2Header);

        LinearLayout layoutT3Pie = buildLayoutH(this, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutT3Pie.setPadding(dipToPixels(4), dipToPixels(4), dipToPixels(4), dipToPixels(0));
        layoutT3Pie.setGravity(Gravity.FILL_HORIZONTAL);

        comando = (Memoria.getOperacion().isRegistrarTarjeta() ? " " : " Nro.Pedido " + Memoria.getReferencia() );
        // Style 1 is Typeface.BOLD. The 0.8 and 0.2 weights give the order number four fifths of
        // the row and the version the rest.
        TextView lblNumeroPedido = buildTextView(this, comando, size - 3, 1, Color.GRAY);
        lblNumeroPedido.setLayoutParams(buildParamsFitToParent(0.8f));
        lblNumeroPedido.setPadding(0, 0, 0, dipToPixels(7));
        layoutT3Pie.addView(lblNumeroPedido);

        comando = "  v.1.08";
        TextView lblVersionPie = buildTextView(this, comando, size - 10, Typeface.NORMAL);
        lblVersionPie.setTextColor(Color.GRAY);
        lblVersionPie.setLayoutParams(buildParamsFitToParent(0.2f));
        lblVersionPie.setGravity(Gravity.END);
        layoutT3Pie.addView(lblVersionPie);

        layoutT2Pie.addView(layoutT3Pie);

        layoutMainPie.addView(layoutT2Pie);

        return layoutMainPie;
    }

    protected LinearLayout buildTitulo(Context context, String title, int size) {
        return buildTitulo(context, title, size, ViewGroup.LayoutParams.WRAP_CONTENT, -1, -1);
    }

    protected LinearLayout buildTitulo(Context context, String title, int size, int height) {
        return buildTitulo(context, title, size, height, -1, -1);
    }

     protected LinearLayout buildTitulo(Context context, String title, int size, int height, int color_text) {
         return buildTitulo(context, title, size, height, color_text, -1);
     }

    /**
     * -1 means keep the default for either color. Since -1 is also the ARGB value of opaque white,
     * white cannot be passed explicitly here.
     */
    protected LinearLayout buildTitulo(Context context, String title, int size, int height, int color_text, int color_background) {
        LinearLayout layoutPadre = MyActivity.buildLayout(context);
        layoutPadre.setOrientation(LinearLayout.HORIZONTAL);
        // Sets the height on the params buildLayout attached, so height may be a pixel size or a
        // LayoutParams constant.
        layoutPadre.getLayoutParams().height = height;
        if (color_background != -1)
            layoutPadre.setBackgroundColor(color_background);
        layoutPadre.setGravity(Gravity.CENTER);
        TextView lbl = buildTextView(this, title, size, Typeface.BOLD);
        lbl.setGravity(Gravity.CENTER_VERTICAL);
        if (color_text != -1)
            lbl.setTextColor(color_text);
        layoutPadre.addView(lbl);
        return layoutPadre;
    }

    // *** Layouts ***

    protected static LinearLayout buildLayout(Context context) {
        return buildLayout(context, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    protected static LinearLayout buildLayoutH(Context context) {
        LinearLayout layout = buildLayout(context, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    /**
     * Base builder: no padding, vertical orientation and plain ViewGroup.LayoutParams of the given
     * size.
     */
    protected static LinearLayout buildLayout(Context context, int layout_width, int layout_height) {
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(0, 0, 0, 0);
        layout.setLayoutParams(MyActivity.buildParams(layout_width, layout_height));
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    protected static LinearLayout buildLayoutH(Context context, int layout_width, int layout_height) {
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(0, 0, 0, 0);
        layout.setLayoutParams(MyActivity.buildParams(layout_width, layout_height));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    protected RelativeLayout buildMainLayoutRelative(Context context) {
        RelativeLayout mainLayoutRelative = new RelativeLayout(context);
        mainLayoutRelative.setBackgroundColor(Color.WHITE);

        // Bottom padding of 30 raw pixels, not converted from dp.
        mainLayoutRelative.setPadding(0,0,0,30);

        return mainLayoutRelative;
    }

    /**
     * Gray full-width bar. Its height is given in dp.
     */
    protected LinearLayout buildLinea(Context context, int height) {
        LinearLayout layout = buildLayoutH(context, LinearLayout.LayoutParams.MATCH_PARENT, dipToPixels(height));
        layout.setBackgroundColor(Color.GRAY);
        return layout;
    }

    // *** Params ***

    protected static ViewGroup.LayoutParams buildParamsWrapContent() {
        return buildParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    protected static ViewGroup.LayoutParams buildParams(int layout_width, int layout_height) {
        return new ViewGroup.LayoutParams(layout_width, layout_height);
    }

    protected static ViewGroup.LayoutParams buildParamsMatchParent() {
         return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected static ViewGroup.LayoutParams buildParamsMatchWrap() {
         return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected static ViewGroup.LayoutParams buildMarginParamsMatchWrap() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A width of 0 with a weight lets a horizontal LinearLayout share out the width by weight.
     * This one uses weight 1, so equal siblings split the row evenly.
     */
    protected static LinearLayout.LayoutParams buildParamsFitToParent() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        layoutParams.width   = 0;
        return layoutParams;
    }

    protected static LinearLayout.LayoutParams buildParamsFitToParent(float weight) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = weight;
        layoutParams.width   = 0;
        return layoutParams;
    }

    protected static RelativeLayout.LayoutParams buildRelativeLayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    protected static RelativeLayout.LayoutParams buildRelativeLayoutParamsMatch() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    protected static RelativeLayout.LayoutParams buildRelativeLayoutMargen(int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        return params;
    }

    /**
     * anchorId must be the id of a sibling in the same RelativeLayout for the BELOW rule to place
     * this view.
     */
    private static RelativeLayout.LayoutParams buildParamsBelow(int width, int height, int anchorId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.BELOW, anchorId);
        return params;
    }

    /**
     * Margins are raw pixels, unlike setMargin, which converts from dp.
     */
    protected static ViewGroup.LayoutParams buildLayoutMargen(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        return params;
    }

    // *** Controls ***

    protected static TextView buildTextView(Context context, String label, int size) {
        return buildTextView(context, label, size, Typeface.NORMAL, Color.WHITE);
    }

    protected static TextView buildTextView(Context context, String label, int size, int style) {
        return buildTextView(context, label, size, style, Color.WHITE);
    }

    protected static TextView buildTextView(Context context, String label, int size, int style, int color) {
        return buildTextView(context, label, size, style, color, null);
    }

    /**
     * Text is white by default through the shorter overloads. The view is made clickable only when
     * a listener is given.
     */
    protected static TextView buildTextView(Context context, String label, int size, int style, int color, OnClickListener onClick) {
        TextView textView = new TextView(context);
        textView.setText(label);
        textView.setTextColor(color);
        // size is in sp; callers pass plain values, not dipToPixels results.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setTypeface(null, style);
        textView.setLayoutParams(buildParamsWrapContent());
        if (onClick != null) {
            textView.setClickable(true);
            textView.setOnClickListener(onClick);
        }
        return textView;
    }

    protected static Button buildButton(Context context, String label, int size) {
        Button button = new Button(context);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        // Size is in sp, like buildTextView.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return button;
    }

    protected ImageView buildImageView(Context context, Drawable imagen) {
        return buildImageView(context, imagen, -1, -1);
    }

    /**
     * Width and height are in dp and converted here. -1 keeps wrap_content for that dimension.
     */
    protected ImageView buildImageView(Context context, Drawable imagen, int width, int height) {
        ImageView lblReferencia = new ImageView(context);
        lblReferencia.setLayoutParams(buildParamsWrapContent());
        if (height != -1)
            lblReferencia.getLayoutParams().height = dipToPixels(height);

        if (width != -1)
            lblReferencia.getLayoutParams().width = dipToPixels(width);

        lblReferencia.setImageDrawable(imagen);
        return lblReferencia;
    }

    // varios

    public static LinearLayout buildLayoutProgressBar(Context context, String textMessage, int textSize) {
        LinearLayout layoutProgressBar = buildLayout(context);
        layoutProgressBar.setLayoutParams(MyActivity.buildParamsWrapContent());

        layoutProgressBar.setBackgroundColor(Colomural.BLUE_PASTEL.color());
        layoutProgressBar.setOrientation(LinearLayout.HORIZONTAL);
        layoutProgressBar.setPadding(20, 20, 20, 20);
        layoutProgressBar.setGravity(Gravity.CENTER);

        ProgressBar progressBar = new android.widget.ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setLayoutParams(MyActivity.buildParamsWrapContent());
        TextView textView = buildTextView(context, textMessage, textSize);
        textView.setLayoutParams(MyActivity.buildLayoutMargen(5, 0, 0, 0));
        // Id 1000 lets a holder of this layout find the message TextView and change its text
        // later.
        textView.setId(1000);

        layoutProgressBar.addView(progressBar);
        layoutProgressBar.addView(textView);
        return layoutProgressBar;
    }

    /**
     * Replaces the view's layout params with LinearLayout params, match_parent by wrap_content,
     * and margins converted from dp.
     */
    public void setMargin(View view, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dipToPixels(left), dipToPixels(top), dipToPixels(right), dipToPixels(bottom));
        view.setLayoutParams(params);
    }

    /**
     * Corner radius is in dp, while the stroke width is 3 raw pixels.
     */
    public void setCustomView(View view, int corner, int color_fill, int color_stroke) {
        GradientDrawable form = new GradientDrawable();
        form.setShape(GradientDrawable.RECTANGLE);
        form.setCornerRadius(dipToPixels(corner));
        form.setColor(color_fill);
        form.setStroke(3, color_stroke);
        view.setBackground(form);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. Example: 10 dp at density 2.625
     * gives 26.25 + 0.5 = 26.75, which becomes 26.
     */
    public int dipToPixels(int dipValue) {
        return (int) (dipValue * getResources().getDisplayMetrics().density + 0.5f);
    }

}
