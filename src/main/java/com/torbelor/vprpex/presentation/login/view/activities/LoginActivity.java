/*
 * Runs the login screen. In onCreate it wires the form, the forgot-password link and five offline
 * shortcuts, creates the presenter and the progress dialog, and sends an analytics screen view.
 * The presenter drives it through ILoginView: it shows field errors, a snackbar when offline, an
 * alert on failure, or leaves for MainActivity or TerminosActivity on success. Both success paths
 * finish this activity.
 */
package com.torbelor.vprpex.presentation.login.view.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.domain.entities.AccountEntity;
import com.torbelor.vprpex.presentation.login.presenter.LoginPresenter;
import com.torbelor.vprpex.presentation.login.presenter.implementations.LoginPresenterImpl;
import com.torbelor.vprpex.presentation.login.view.interfaces.ILoginView;
import com.torbelor.vprpex.presentation.main.view.activities.MainActivity;
import com.torbelor.vprpex.presentation.main.view.activities.MainOfflineActivity;
import com.torbelor.vprpex.presentation.password.view.activities.ForgotPasswordActivity;
import com.torbelor.vprpex.presentation.terminos.view.TerminosActivity;
import com.torbelor.vprpex.presentation.utils.Constants;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;

/**
 * Login with document number and password; also opens the sections that need no account and the
 * forgot-password flow. It stays under MainOfflineActivity, whose back button returns here.
 */
public class LoginActivity extends AppCompatActivity implements ILoginView {

    /**
     * Root view used as the snackbar anchor in setErrorInternet.
     */
    protected View rlLogin;
    protected EditText etUser;
    protected EditText etPassword;

    private LoginPresenter presenter;
    private ProgressDialog progressDialog;
    /**
     * The app's analytics tracker, fetched in onCreate.
     */
    Tracker t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        rlLogin = findViewById(R.id.rl_login);
        etUser = (EditText) findViewById(R.id.et_login_user);
        etPassword = (EditText) findViewById(R.id.et_login_password);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw field text; trimming and the empty checks are left to the
                // presenter.
                presenter.login(etUser.getText().toString(), etPassword.getText().toString());
            }
        });
        findViewById(R.id.tv_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });
        // Each shortcut opens the same offline screen, which is told which section to show by the
        // option constant.
        offlineOption(R.id.tv_offline_recharge, Constants.MAIN_OFFLINE_OPTION_RECHARGE);
        offlineOption(R.id.tv_offline_maps, Constants.MAIN_OFFLINE_OPTION_MAPS);
        offlineOption(R.id.tv_offline_offers, Constants.MAIN_OFFLINE_OPTION_OFFERS);
        offlineOption(R.id.tv_offline_buys, Constants.MAIN_OFFLINE_OPTION_BUYS);
        offlineOption(R.id.tv_offline_faq, Constants.MAIN_OFFLINE_OPTION_FAQ);

        // The click listeners above use presenter only when tapped, which is after onCreate has
        // set it.
        presenter = new LoginPresenterImpl();
        presenter.initialize(this);

        // One dialog is built up front and reused by every showProgress and dismissProgress call;
        // the back key and touches outside cannot cancel it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.message_loading_general));

        // Reports one screen view named Login each time the activity is created, including when it
        // is recreated.
        t = ((PexApplication) getApplication()).getTracker(PexApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Login");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Below Android O the screen is locked to portrait; from O on, this call is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The offline section opens above this screen, which stays on the back stack.
     */
    private void offlineOption(int viewId, final int option) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, MainOfflineActivity.class)
                        .putExtra(Constants.MAIN_OFFLINE_FRAGMENT_SELECTED, option));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop for Google Analytics activity tracking.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first so a late login answer is ignored; then the dialog is
        // dismissed so it does not outlive the window.
        presenter.deattach();
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onLoginFailed(String msg) {
        // msg is the interactor's error text, shown as given in a one-button alert.
        GenericAlertDialog genericAlertDialog = new GenericAlertDialog();
        genericAlertDialog.setAlertType(GenericAlertDialog.AlertType.ERROR);
        genericAlertDialog.setInformation(msg);
        genericAlertDialog.setMultipleButton(false);
        genericAlertDialog.show(getFragmentManager(), genericAlertDialog.getTag());
    }

    @Override
    public void onSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes login from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }

    /**
     * TerminosActivity reads the account back from this String extra with Gson. Its intent to
     * MainActivity clears nothing without a new task, so this screen finishes here.
     */
    @Override
    public void onSuccessWithoutTerms(AccountEntity account) {
        Intent intent = new Intent(this, TerminosActivity.class);
        intent.putExtra("AccountEntity", new Gson().toJson(account));
        startActivity(intent);
        finish();
    }

    @Override
    public void errorUsuario(int errorMessage) {
        // Shows the resource text as the field's inline error.
        etUser.setError(getString(errorMessage));
    }

    @Override
    public void errorPassword(int errorMessage) {
        etPassword.setError(getString(errorMessage));
    }

    @Override
    public void showProgress() {
        // Shown only after the presenter's checks pass, so validation errors never make the dialog
        // appear.
        progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        // Also called from onDestroy, whether or not the dialog is showing.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void setErrorInternet(int messageError) {
        // A short snackbar anchored on the login root view and recoloured with colorManatee.
        Snackbar snackbar = Snackbar.make(rlLogin, getString(messageError), Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorManatee));
        snackbar.show();
    }
}
