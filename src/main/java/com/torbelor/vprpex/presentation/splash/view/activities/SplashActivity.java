/*
 * Splash screen that first fetches an optional notice from the REST service and only then lets the
 * presenter decide between the main screen and the login screen. onCreate binds views, creates and
 * attaches the presenter and sends an analytics screen view; each onStart starts the notice
 * request. If the time captured when the activity was constructed falls strictly inside the
 * notice's window, a dialog is shown and the account check waits for its close button. Otherwise,
 * and on any fetch, HTTP or parse failure, validateAccount runs at once.
 */
package com.torbelor.vprpex.presentation.splash.view.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.rest.api.RestClient;
import com.torbelor.vprpex.data.model.response.data.ComunicadoResponse;
import com.torbelor.vprpex.presentation.login.view.activities.LoginActivity;
import com.torbelor.vprpex.presentation.main.view.activities.MainActivity;
import com.torbelor.vprpex.presentation.splash.presenter.SplashPresenter;
import com.torbelor.vprpex.presentation.splash.presenter.implementations.SplashPresenterImpl;
import com.torbelor.vprpex.presentation.splash.view.interfaces.IViewSplash;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements IViewSplash {
    private Dialog dialogComunicado;
    @BindView(R.id.activity_splash)
    RelativeLayout relativeLayout;

    /**
     * Analytics tracker obtained from the application in onCreate.
     */
    Tracker t;

    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The timestamp is taken once, when the instance is constructed, not at each onStart, so every
     * notice check compares against that moment.
     */
    String formattedDate = df.format(c.getTime());

    private SplashPresenter splashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The presenter must be attached here, before onStart calls getComunicadoPEX, because
        // validateAccount returns early without a view.
        splashPresenter = new SplashPresenterImpl();
        splashPresenter.initialize(this);

        t = ((PexApplication) getApplication()).getTracker(PexApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Inicio Demo");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Portrait is locked only below API level O; newer devices keep the orientation given
        // elsewhere.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // Because this runs on every onStart, returning to the activity before it finishes fetches
        // the notice again.
        getComunicadoPEX();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onMainActivity() {

        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void onLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onMessageErrorInternet() {
        // The snackbar stays up until dismissed, and its retry action runs the whole account check
        // again.
        Snackbar.make(relativeLayout, getString(R.string.error_message_internet), Snackbar.LENGTH_SHORT)
                .setAction("REINTENTAR", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        splashPresenter.validateAccount();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setDuration(Snackbar.LENGTH_INDEFINITE).show();
    }

    /**
     * Shows the notice when the time captured at creation lies strictly inside its window; outside
     * it, or when the fetch fails, goes straight on to the account check.
     */
    private void getComunicadoPEX() {
        // Retrofit runs the request in the background and delivers the callbacks on the Android
        // main thread, so the UI can be touched from them.
        RestClient.getInterfaceService().getComunicadoPex().enqueue(new retrofit2.Callback<ComunicadoResponse>() {
            @Override
            public void onResponse(Call<ComunicadoResponse> call, Response<ComunicadoResponse> response) {
                if (response.isSuccessful()) {
                    ComunicadoResponse comunicado = response.body();
                    try {
                        // Parsing the formatted string back gives the construction time at second
                        // precision, in the same format as the window bounds.
                        Date today = df.parse(formattedDate);
                        // Both comparisons are strict: a time exactly equal to getData_ini or
                        // getData_fin counts as outside, so no dialog appears and the account
                        // check runs.
                        if (today.after(df.parse(comunicado.getData_ini())) && today.before(df.parse(comunicado.getData_fin()))) {
                            createAlertDialogServiceCancel(comunicado.isApp_active(), comunicado.getImage());
                            dialogComunicado.show();
                            // Returning skips validateAccount; navigation now depends on the
                            // dialog's close button.
                            return;
                        }
                    } catch (ParseException e) {
                        // A bound that cannot be parsed is treated like no notice, and control
                        // falls through to the account check.
                        e.printStackTrace();
                    }
                }
                splashPresenter.validateAccount();
            }

            @Override
            public void onFailure(Call<ComunicadoResponse> call, Throwable t) {
                // Network failure never blocks the user; it goes straight to the account check.
                splashPresenter.validateAccount();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void createAlertDialogServiceCancel(boolean iClose, String nameImageComunicado) {
        // The dialog is built only once, so later calls keep the first iClose and image name.
        if (dialogComunicado == null) {
            dialogComunicado = new Dialog(this, R.style.CustomAlertDialog);
            dialogComunicado.getWindow();
            dialogComunicado.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogComunicado.setCanceledOnTouchOutside(false);
            // With both cancel paths off, the dialog can be left only through the close icon.
            dialogComunicado.setCancelable(false);
            dialogComunicado.setContentView(R.layout.dialog_comunicado);
            ImageView imageView = (ImageView) dialogComunicado.findViewById(R.id.imgComunicado);
            ImageView imgCloseDialog = (ImageView) dialogComunicado.findViewById(R.id.imgCloseDialog);
            // The image name is added to the base URL (setting splash.image.url); if loading fails,
            // the local comunicado drawable is shown.
            Glide.with(this).load(System.getProperty("splash.image.url", "https://portal.example/track/") + nameImageComunicado)
                    .error(ContextCompat.getDrawable(this, R.drawable.comunicado))
                    .into(imageView);

            // When iClose is false, the icon is hidden and nothing in this class dismisses the
            // dialog or runs the account check.
            if (iClose) {
                imgCloseDialog.setVisibility(View.VISIBLE);
                imgCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before validateAccount clears the notice before the presenter
                        // navigates and finishes the activity.
                        dialogComunicado.dismiss();
                        splashPresenter.validateAccount();
                    }
                });
            } else imgCloseDialog.setVisibility(View.GONE);
        }
    }
}
