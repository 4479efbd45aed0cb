/*
 * Drives a screen where the user replaces a provisional password with a new one typed twice.
 * onCreate builds the presenter, a blocking progress dialog and analytics, then
 * passwordChangedListener wires three text watchers: the provisional field only clears its own
 * error, while the new and confirm fields redraw their four-bar strength meters. After every edit
 * to either of those two, ValidarContrasenaConfirm compares the two texts and either marks the
 * confirm field red or shows its meter. onClickChangePassword hands the username and the three
 * texts to the presenter, which answers through the view methods for field errors, connectivity
 * errors, progress and a result popup. onClickContinue implements the popup's callback and returns
 * to LoginActivity.
 */
package com.torbelor.vprpex.presentation.password.view.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.login.view.activities.LoginActivity;
import com.torbelor.vprpex.presentation.password.presenter.RecoveryPasswordPresenter;
import com.torbelor.vprpex.presentation.password.presenter.implementations.RecoveryPasswordPresenterImpl;
import com.torbelor.vprpex.presentation.password.view.interfaces.IRecoveryPasswordView;
import com.torbelor.vprpex.presentation.utils.PasswordVerifyStrength;
import com.torbelor.vprpex.presentation.utils.PopupDialogFragment;

/**
 * Acts both as the view the presenter drives and as the callback target of the result popup; the
 * presenter receives this instance in onCreate, and the interface methods below are how it reaches
 * the screen.
 */
public class RecoveryPasswordActivity extends AppCompatActivity implements IRecoveryPasswordView, PopupDialogFragment.PopupDialogCallback {

    // #Progress Bar
    protected ProgressBar progressBarOne;
    /**
     * Four segments of the new-password strength meter. A lower strength count fills more of them:
     * 0 fills all four, 3 fills only the first.
     */
    protected ProgressBar progressBarTwo;
    protected ProgressBar progressBarThree;
    protected ProgressBar progressBarFour;
    // #Linears
    protected LinearLayout linerVerifyPass;
    // #Views
    protected View viewLineOne;
    /**
     * viewLineOne, viewLineTwo and viewLineThree are shown one at a time, for strength counts 3, 2
     * and 1 respectively, and all are hidden for a count of 0 or an empty password.
     */
    protected View viewLineTwo;
    protected View viewLineThree;
    /**
     * viewLineInput is the plain underline of the new-password field; the code shows it, white or
     * red, whenever it hides the meter row linerVerifyPass, and hides it whenever it shows that
     * row.
     */
    protected View viewLineInput;
    // #EditText
    protected TextInputEditText etProvitionalPassword;
    /**
     * etProvitionalPassword holds the provisional password, etPassword the new one and
     * etConfirmPassword its repetition; all three are read as raw text, untrimmed, on submit.
     */
    protected TextInputEditText etPassword;
    protected TextInputEditText etConfirmPassword;
    // #Relative
    protected RelativeLayout rlPasswordRecovery;
    // Password strength
    protected TextView password_strength;
    //TextView Warning
    protected TextView password_error;
    /**
     * Error line under the provisional field; only setOldPasswordError makes it visible, and any
     * edit of that field hides it again.
     */
    protected TextView password_error_old;

    //Confirm validar contrasena
    // #Progress Bar
    protected ProgressBar progressBarConfirmOne;
    /**
     * Confirm-field counterparts of the meter above, drawn by updatePasswordStrengthConfirmView
     * and turned fully red by setConfirmPasswordError.
     */
    protected ProgressBar progressBarConfirmTwo;
    protected ProgressBar progressBarConfirmThree;
    protected ProgressBar progressBarConfirmFour;
    // #Linear Confirm
    protected LinearLayout linerVerifyPassConfirm;
    // Password strength
    protected TextView password_strength_confirm;
    //TextView Warning
    protected TextView password_error_confirm;
    // #Views
    protected View viewLineConfirmOne;
    protected View viewLineConfirmTwo;
    protected View viewLineConfirmThree;
    protected View viewLineInputConfirm;
    /**
     * Underline of the provisional field: red after a reported error, reset to white by any edit.
     */
    protected View viewLineInputOldPass;

    /**
     * Created and given this view in onCreate; every submit goes through it.
     */
    private RecoveryPasswordPresenter passwordPresenter;
    /**
     * Read from the starting Intent's "mUsername" extra; it is null when the extra is absent and
     * is forwarded unchanged to the presenter.
     */
    private String mUsername;
    /**
     * Built in onCreate and not cancelable by the user, so only dismissProgress closes it; each
     * showProgress from the presenter needs a matching dismissProgress.
     */
    private ProgressDialog progressDialog;

    /**
     * Tracker taken from the application and used in onCreate to record one screen view.
     */
    Tracker t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);
        ButterKnife.bind(this);

        // The presenter must exist before any view method or submit runs; initialize hands it this
        // activity as its view.
        passwordPresenter = new RecoveryPasswordPresenterImpl();
        passwordPresenter.initialize(this);

        // Touch outside and Back are both disabled, so the loading state lasts until the presenter
        // calls dismissProgress.
        progressDialog = new ProgressDialog(this, R.style.ProgresDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.message_loading_general));
        mUsername = getIntent().getStringExtra("mUsername");

        // Obtain the shared Tracker instance.
        PexApplication application = (PexApplication) getApplication();
        // Each onCreate sends one screen-view hit, so a recreated activity is counted again.
        t = application.getTracker(PexApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Cambiar contraseña");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        //Desactivar la rotación
        if(Build.VERSION.SDK_INT < 26) {
            // Portrait is locked only below API 26; from 26 on, rotation can recreate the
            // activity, which reruns all of onCreate, including the presenter, dialog, analytics
            // hit and listeners.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Attached last, because each watcher dereferences view fields on its first callback.
        passwordChangedListener();
    }

    /**
     * Installs one watcher per field. For the new and confirm fields, onTextChanged updates that
     * field's own meter and afterTextChanged then runs ValidarContrasenaConfirm, so on each
     * keystroke the equality check decides what the confirm field finally shows.
     */
    private void passwordChangedListener() {
        etProvitionalPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears a reported provisional-password error: the underline returns to
                // white, and the message becomes invisible but keeps its space in the layout.
                viewLineInputOldPass.setBackgroundColor(Color.parseColor("#ffffff"));
                password_error_old.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // A non-empty value swaps the underline for the meter and hides any error from
                // setNewPasswordError. Emptying the field brings back a white underline with no
                // meter; since that branch skips updatePasswordStrengthView, the hidden meter
                // keeps its last drawing.
                if (etPassword.length() != 0) {
                    viewLineInput.setVisibility(View.GONE);
                    linerVerifyPass.setVisibility(View.VISIBLE);
                    password_error.setVisibility(View.GONE);
                    updatePasswordStrengthView(s.toString());
                } else {
                    viewLineInput.setVisibility(View.VISIBLE);
                    viewLineInput.setBackgroundColor(Color.WHITE);
                    linerVerifyPass.setVisibility(View.GONE);
                    password_error.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after this field's own update, so a mismatch shows at once: typing "a" here
                // while the confirm field is empty flags the confirm field as not matching.
                ValidarContrasenaConfirm();

            }
        });

        etConfirmPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same swap as for the new password, but the result is provisional:
                // afterTextChanged below may replace it with the mismatch error.
                if (etConfirmPassword.length() != 0) {
                    viewLineInputConfirm.setVisibility(View.GONE);
                    linerVerifyPassConfirm.setVisibility(View.VISIBLE);
                    password_error_confirm.setVisibility(View.GONE);
                    updatePasswordStrengthConfirmView(s.toString());
                } else {
                    viewLineInputConfirm.setVisibility(View.VISIBLE);
                    viewLineInputConfirm.setBackgroundColor(Color.WHITE);
                    linerVerifyPassConfirm.setVisibility(View.GONE);
                    password_error_confirm.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks equality with the new password, overriding the display just set above.
                ValidarContrasenaConfirm();

            }
        });
    }

    /**
     * Compares the two texts exactly, case-sensitive and untrimmed; contrasena holds the confirm
     * field and contrasenaconfirm the new-password field. A mismatch shows the confirm error. A
     * match shows the confirm meter for the shared value. Two empty fields count as a match, so
     * the meter row is made visible and the meter update takes its empty path.
     */
    private void ValidarContrasenaConfirm(){
        String contrasena = etConfirmPassword.getText().toString();
        String contrasenaconfirm = etPassword.getText().toString();

        if (!contrasena.equals(contrasenaconfirm)) {
            setConfirmPasswordError(R.string.password_error_recovery_equals);
        } else {
            viewLineInputConfirm.setVisibility(View.GONE);
            linerVerifyPassConfirm.setVisibility(View.VISIBLE);
            password_error_confirm.setVisibility(View.GONE);
            password_error_confirm.setVisibility(View.GONE);
            // The texts are equal on this path, so passing the new password draws the same meter
            // the confirm text would.
            updatePasswordStrengthConfirmView(contrasenaconfirm);
            // Applied after the meter update, so bar two ends filled whichever strength case ran;
            // for a count of 3, the meter update alone would have left bar two empty.
            progressBarConfirmTwo.setIndeterminate(false);
            progressBarConfirmTwo.getProgressDrawable().
                    setColorFilter(Color.parseColor("#4BBE6C"), PorterDuff.Mode.SRC_IN);
            progressBarConfirmTwo.setProgress(100);


        }

    }

    /**
     * Clears the inline error text, then redraws the meter from PasswordVerifyStrength, where
     * calculateStrength picks the case and messageStrength the label. When the strength label is
     * not visible, nothing beyond the error text changes. A count outside 0 to 3 matches no case
     * and leaves bars and label as they were.
     */
    private void updatePasswordStrengthView(String password) {
        password_error.setText("");
        if (password_strength.getVisibility() != View.VISIBLE) return;

        // Empty input resets all four bars to empty, indeterminate state and hides the three
        // viewLine markers; the only caller here passes non-empty text.
        if (password.isEmpty()) {
            password_strength.setText("");
            progressBarOne.setProgress(0);
            progressBarOne.setIndeterminate(true);
            progressBarTwo.setProgress(0);
            progressBarTwo.setIndeterminate(true);
            progressBarThree.setProgress(0);
            progressBarThree.setIndeterminate(true);
            progressBarFour.setProgress(0);
            progressBarFour.setIndeterminate(true);
            viewLineOne.setVisibility(View.GONE);
            viewLineTwo.setVisibility(View.GONE);
            viewLineThree.setVisibility(View.GONE);
            return;
        }

        int contador = PasswordVerifyStrength.calculateStrength(password);
        String mensaje = PasswordVerifyStrength.messageStrength(password);

        String mensaje2 = mensaje;
        // Each filled bar gets progress 100 and its own fixed tint, and each unfilled bar becomes
        // indeterminate at 0. For example, a count of 2 fills bars one and two, empties three and
        // four, and shows only viewLineTwo.
        switch (contador) {
            case 0:
                password_strength.setText(mensaje2);
                progressBarOne.setIndeterminate(false);
                progressBarOne.getProgressDrawable().setColorFilter(Color.parseColor("#80C28A"), PorterDuff.Mode.SRC_IN);
                progressBarOne.setProgress(100);
                progressBarTwo.setIndeterminate(false);
                progressBarTwo.getProgressDrawable().setColorFilter(Color.parseColor("#4BBE6C"), PorterDuff.Mode.SRC_IN);
                progressBarTwo.setProgress(100);
                progressBarThree.setIndeterminate(false);
                progressBarThree.getProgressDrawable().setColorFilter(Color.parseColor("#30AD5A"), PorterDuff.Mode.SRC_IN);
                progressBarThree.setProgress(100);
                progressBarFour.setIndeterminate(false);
                progressBarFour.getProgressDrawable().setColorFilter(Color.parseColor("#23964B"), PorterDuff.Mode.SRC_IN);
                progressBarFour.setProgress(100);
                viewLineOne.setVisibility(View.GONE);
                viewLineTwo.setVisibility(View.GONE);
                viewLineThree.setVisibility(View.GONE);
                break;
            case 1:
                password_strength.setText(mensaje2);
                progressBarOne.setIndeterminate(false);
                progressBarOne.getProgressDrawable().setColorFilter(Color.parseColor("#80C28A"), PorterDuff.Mode.SRC_IN);
                progressBarOne.setProgress(100);
                progressBarTwo.setIndeterminate(false);
                progressBarTwo.getProgressDrawable().setColorFilter(Color.parseColor("#4BBE6C"), PorterDuff.Mode.SRC_IN);
                progressBarTwo.setProgress(100);
                progressBarThree.setIndeterminate(false);
                progressBarThree.getProgressDrawable().setColorFilter(Color.parseColor("#30AD5A"), PorterDuff.Mode.SRC_IN);
                progressBarThree.setProgress(100);
                progressBarFour.setIndeterminate(true);
                progressBarFour.setProgress(0);
                viewLineOne.setVisibility(View.GONE);
                viewLineTwo.setVisibility(View.GONE);
                viewLineThree.setVisibility(View.VISIBLE);
                break;
            case 2:
                password_strength.setText(mensaje2);
                progressBarOne.setIndeterminate(false);
                progressBarOne.getProgressDrawable().setColorFilter(Color.parseColor("#80C28A"), PorterDuff.Mode.SRC_IN);
                progressBarOne.setProgress(100);
                progressBarTwo.setIndeterminate(false);
                progressBarTwo.getProgressDrawable().setColorFilter(Color.parseColor("#4BBE6C"), PorterDuff.Mode.SRC_IN);
                progressBarTwo.setProgress(100);
                progressBarThree.setIndeterminate(true);
                progressBarThree.setProgress(0);
                progressBarFour.setIndeterminate(true);
                progressBarFour.setProgress(0);
                viewLineOne.setVisibility(View.GONE);
                viewLineTwo.setVisibility(View.VISIBLE);
                viewLineThree.setVisibility(View.GONE);
                break;
            case 3:
                password_strength.setText(mensaje2);
                progressBarOne.setIndeterminate(false);
                progressBarOne.getProgressDrawable().setColorFilter(Color.parseColor("#80C28A"), PorterDuff.Mode.SRC_IN);
                progressBarOne.setProgress(100);
                progressBarTwo.setIndeterminate(true);
                progressBarTwo.setProgress(0);
                progressBarThree.setIndeterminate(true);
                progressBarThree.setProgress(0);
                progressBarFour.setIndeterminate(true);
                progressBarFour.setProgress(0);
                viewLineOne.setVisibility(View.VISIBLE);
                viewLineTwo.setVisibility(View.GONE);
                viewLineThree.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Mirrors updatePasswordStrengthView for the confirm meter, with the same case mapping; unlike
     * its twin, it is also reached with empty text, from ValidarContrasenaConfirm when both fields
     * are empty.
     */
    private void updatePasswordStrengthConfirmView(String password) {
        password_error_confirm.setText("");
        if (password_strength_confirm.getVisibility() != View.VISIBLE) return;

        if (password.isEmpty()) {
            password_strength_confirm.setText("");
            progressBarConfirmOne.setProgress(0);
            progressBarConfirmOne.setIndeterminate(true);
            progressBarConfirmTwo.setProgress(0);
            progressBarConfirmTwo.setIndeterminate(true);
            progressBarConfirmThree.setProgress(0);
            progressBarConfirmThree.setIndeterminate(true);
            progressBarConfirmFour.setProgress(0);
            progressBarConfirmFour.setIndeterminate(true);
            viewLineConfirmOne.setVisibility(View.GONE);
            viewLineConfirmTwo.setVisibility(View.GONE);
            viewLineConfirmThree.setVisibility(View.GONE);
            return;
        }



        int contador = PasswordVerifyStrength.calculateStrength(password);
        String mensaje = PasswordVerifyStrength.messageStrength(password);

        String mensaje2 = mensaje;
        // Same inverse mapping as the new-password meter: count 0 fills four bars, count 3 fills
        // one.
        switch (contador) {
            case 0:
                password_strength_confirm.setText(mensaje2);
                progressBarConfirmOne.setIndeterminate(false);
                progressBarConfirmOne.getProgressDrawable().setColorFilter(Color.parseColor("#80C28A"), PorterDuff.Mode.SRC_IN);
                progressBarConfirmOne.setProgress(100);
                progressBarConfirmTwo.setIndeterminate(false);
                progressBarConfirmTwo.getProgressDrawable().setColorFilter(Color.parseColor("#4BBE6C"), PorterDuff.Mode.SRC_IN);
                progressBarConfirmTwo.setProgress(100);
                progressBarConfirmThree.setIndeterminate(false);
                progressBarConfirmThree.getProgressDrawable().setColorFilter(Color.parseColor("#30AD5A"), PorterDuff.Mode.SRC_IN);
                progressBarConfirmThree.setProgress(100);
                progressBarConfirmFour.setIndeterminate(false);
                progressBarConfirmFour.getProgressDrawable().setColorFilter(Color.parseColor("#23964B"), PorterDuff.Mode.SRC_IN);
                progressBarConfirmFour.setProgress(100);
                viewLineConfirmOne.setVisibility(View.GONE);
                viewLineConfirmTwo.setVisibility(View.GONE);
                viewLineConfirmThree.setVisibility(View.GONE);
                break;
            case 1:
                password_strength_confirm.setText(mensaje2);
                progressBarConfirmOne.setIndeterminate(false);
                progressBarConfirmOne.getProgressDrawable().setColorFilter(Color.parseColor("#80C28A"), PorterDuff.Mode.SRC_IN);
                progressBarConfirmOne.setProgress(100);
                progressBarConfirmTwo.setIndeterminate(false);
                progressBarConfirmTwo.getProgressDrawable().setColorFilter(Color.parseColor("#4BBE6C"), PorterDuff.Mode.SRC_IN);
                progressBarConfirmTwo.setProgress(100);
                progressBarConfirmThree.setIndeterminate(false);
                progressBarConfirmThree.getProgressDrawable().setColorFilter(Color.parseColor("#30AD5A"), PorterDuff.Mode.SRC_IN);
                progressBarConfirmThree.setProgress(100);
                progressBarConfirmFour.setIndeterminate(true);
                progressBarConfirmFour.setProgress(0);
                viewLineConfirmOne.setVisibility(View.GONE);
                viewLineConfirmTwo.setVisibility(View.GONE);
                viewLineConfirmThree.setVisibility(View.VISIBLE);
                break;
            case 2:
                password_strength_confirm.setText(mensaje2);
                progressBarConfirmOne.setIndeterminate(false);
                progressBarConfirmOne.getProgressDrawable().setColorFilter(Color.parseColor("#80C28A"), PorterDuff.Mode.SRC_IN);
                progressBarConfirmOne.setProgress(100);
                progressBarConfirmTwo.setIndeterminate(false);
                progressBarConfirmTwo.getProgressDrawable().setColorFilter(Color.parseColor("#4BBE6C"), PorterDuff.Mode.SRC_IN);
                progressBarConfirmTwo.setProgress(100);
                progressBarConfirmThree.setIndeterminate(true);
                progressBarConfirmThree.setProgress(0);
                progressBarConfirmFour.setIndeterminate(true);
                progressBarConfirmFour.setProgress(0);
                viewLineConfirmOne.setVisibility(View.GONE);
                viewLineConfirmTwo.setVisibility(View.VISIBLE);
                viewLineConfirmThree.setVisibility(View.GONE);
                break;
            case 3:
                password_strength_confirm.setText(mensaje2);
                progressBarConfirmOne.setIndeterminate(false);
                progressBarConfirmOne.getProgressDrawable().setColorFilter(Color.parseColor("#80C28A"), PorterDuff.Mode.SRC_IN);
                progressBarConfirmOne.setProgress(100);
                progressBarConfirmTwo.setIndeterminate(true);
                progressBarConfirmTwo.setProgress(0);
                progressBarConfirmThree.setIndeterminate(true);
                progressBarConfirmThree.setProgress(0);
                progressBarConfirmFour.setIndeterminate(true);
                progressBarConfirmFour.setProgress(0);
                viewLineConfirmOne.setVisibility(View.VISIBLE);
                viewLineConfirmTwo.setVisibility(View.GONE);
                viewLineConfirmThree.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees each visible period of this
        // screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Closes the screen without contacting the presenter.
     */
    protected void onClickBack() {
        finish();
    }

    protected void onClickChangePassword() {
        // Nothing is checked before this call, even while the confirm field is flagged; the
        // outcome comes back through the error, progress and popup methods below.
        passwordPresenter.setNewPassword(mUsername, etProvitionalPassword.getText().toString(), etPassword.getText().toString(), etConfirmPassword.getText().toString());
    }

    @Override
    public void ChangePasswordSuccess(String message, boolean isSuccess) {
        // Adds the result popup over the root layout with no back-stack entry, so Back does not
        // pop this popup the way it pops the failure popup.
        PopupDialogFragment popupDialogFragment = PopupDialogFragment.newInstance(this);
        popupDialogFragment.setMessage(message);
        popupDialogFragment.setCorrect(isSuccess);
        popupDialogFragment.setPopupDialogCallback(this);
        getFragmentManager().beginTransaction().add(R.id.rl_password_recovery, popupDialogFragment).commit();
    }

    @Override
    public void ChangePasswordFailed(String message, boolean isSuccess) {
        PopupDialogFragment popupDialogFragment = PopupDialogFragment.newInstance(this);
        popupDialogFragment.setMessage(message);
        popupDialogFragment.setCorrect(isSuccess);
        popupDialogFragment.setPopupDialogCallback(this);
        // Unlike the success popup, this one goes on the back stack, so Back removes the popup and
        // leaves the filled-in form showing.
        getFragmentManager().beginTransaction().add(R.id.rl_password_recovery, popupDialogFragment)
                .addToBackStack(popupDialogFragment.getTag())
                .commit();
    }

    @Override
    public void setOldPasswordError(int error) {
        // Flags the provisional field; the first watcher undoes this on the next edit of that
        // field.
        viewLineInputOldPass.setBackgroundColor(Color.RED);
        password_error_old.setVisibility(View.VISIBLE);
        password_error_old.setText(getString(error));
    }

    @Override
    public void setNewPasswordError(int error) {

        // Hides the meter row, shows the red underline with the message, and sets all four bars
        // red at progress 100. The next non-empty edit hides the error and redraws the meter
        // through updatePasswordStrengthView.
        viewLineInput.setVisibility(View.VISIBLE);
        viewLineInput.setBackgroundColor(Color.RED);
        password_error.setVisibility(View.VISIBLE);
        password_error.setText(getString(error));
        linerVerifyPass.setVisibility(View.GONE);
        progressBarOne.setIndeterminate(false);
        progressBarOne.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        progressBarOne.setProgress(100);
        progressBarTwo.setIndeterminate(false);
        progressBarTwo.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        progressBarTwo.setProgress(100);
        progressBarThree.setIndeterminate(false);
        progressBarThree.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        progressBarThree.setProgress(100);
        progressBarFour.setIndeterminate(false);
        progressBarFour.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        progressBarFour.setProgress(100);

    }

    @Override
    public void setConfirmPasswordError(int error) {

        // Same as setNewPasswordError but for the confirm field; it is also called locally by
        // ValidarContrasenaConfirm on every mismatch, with
        // R.string.password_error_recovery_equals.
        viewLineInputConfirm.setVisibility(View.VISIBLE);
        viewLineInputConfirm.setBackgroundColor(Color.RED);
        password_error_confirm.setVisibility(View.VISIBLE);
        password_error_confirm.setText(getString(error));
        linerVerifyPassConfirm.setVisibility(View.GONE);
        progressBarConfirmOne.setIndeterminate(false);
        progressBarConfirmOne.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        progressBarConfirmOne.setProgress(100);
        progressBarConfirmTwo.setIndeterminate(false);
        progressBarConfirmTwo.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        progressBarConfirmTwo.setProgress(100);
        progressBarConfirmThree.setIndeterminate(false);
        progressBarConfirmThree.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        progressBarConfirmThree.setProgress(100);
        progressBarConfirmFour.setIndeterminate(false);
        progressBarConfirmFour.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        progressBarConfirmFour.setProgress(100);

    }

    @Override
    public void setErrorInternet(int errorInternet) {
        // Short snackbar anchored on the root layout, with its background recolored from the app's
        // palette.
        Snackbar snackbar = Snackbar.make(rlPasswordRecovery, getString(errorInternet), Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorManatee));
        snackbar.show();
    }

    @Override
    public void showProgress() {
        // Relies on onCreate having built the dialog.
        progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onClickContinue() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Clears activities above LoginActivity in the task, and finish() then removes this screen
        // as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; the shown code starts no activity for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
