/*
 * Screen where the user types a username and asks for a provisional password. It builds its
 * presenter, progress dialog and Analytics tracker in onCreate, sends the typed text on the send
 * click, and implements the view callbacks the presenter reports through. On success it opens the
 * second step, passing along the trimmed username. In onDestroy it detaches the presenter before
 * closing the dialog.
 */
package com.torbelor.vprpex.presentation.password.view.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.password.presenter.ForgotPasswordPresenter;
import com.torbelor.vprpex.presentation.password.presenter.implementations.ForgotPasswordPresenterImpl;
import com.torbelor.vprpex.presentation.password.view.interfaces.IForgotPasswordView;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;

/**
 * First step of the recovery flow: the server sends a provisional password for the username, and
 * RecoveryPasswordActivity takes it with the new one.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements IForgotPasswordView {

    /**
     * Both set by ForgotPasswordActivity_ViewBinding when ButterKnife.bind(this) runs, so they are
     * null until then.
     */
    protected RelativeLayout rlPasswordForgot;
    protected TextInputEditText etUsername;

    private ForgotPasswordPresenter presenter;
    private ProgressDialog progressDialog;

    /**
     * Analytics tracker set in onCreate and used only there.
     */
    Tracker t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_forgot);
        // Must follow setContentView, because the binding looks up views in the window's content.
        ButterKnife.bind(this);

        presenter = new ForgotPasswordPresenterImpl();
        // The presenter holds this activity until onDestroy calls deattach.
        presenter.initialize(this);

        progressDialog = new ProgressDialog(this, R.style.ProgresDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it, so only dismissProgress can hide it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.message_loading_general));

        // A screen view is sent on every onCreate, so a recreated activity reports the screen
        // again.
        t = ((PexApplication) getApplication()).getTracker(PexApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Olvidé mi contraseña");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Portrait is requested only below API 26; from 26 on, this code requests no orientation.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so Analytics sees when the activity is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching first makes a late interactor callback find no view. The dialog is then
        // dismissed so it does not outlive the window.
        presenter.deattach();
        dismissProgress();
        super.onDestroy();
    }

    protected void onClickBack() {
        finish();
    }

    protected void onClickSend() {
        // The raw text goes to the presenter, which trims and validates it.
        presenter.recoverPassword(etUsername.getText().toString());
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        // Null-safe because onDestroy calls it too.
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Shows the server's message and opens the second step with the username typed here.
     */
    @Override
    public void verifyUsernameSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(this, RecoveryPasswordActivity.class);
        // Trimmed in the same way as the request, so the second step gets the same username the
        // server saw. This activity is not finished, so back returns here.
        intent.putExtra("mUsername", etUsername.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    public void setEmailError(int resError) {
        // Shows the message inline on the username field.
        etUsername.setError(getString(resError));
    }

    @Override
    public void setErrorInternet(int resError) {
        // Short-lived bar anchored to the root layout, with a fixed background colour.
        Snackbar snackbar = Snackbar.make(rlPasswordForgot, getString(resError), Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorManatee));
        snackbar.show();
    }

    @Override
    public void messageError(String message) {
        // A new dialog is made on each error. Its getTag is still null before it is added, so the
        // dialog is shown without a tag.
        GenericAlertDialog genericAlertDialog = new GenericAlertDialog();
        genericAlertDialog.setAlertType(GenericAlertDialog.AlertType.ERROR);
        genericAlertDialog.setInformation(message);
        genericAlertDialog.setMultipleButton(false);
        genericAlertDialog.show(getFragmentManager(), genericAlertDialog.getTag());
    }
}
