/*
 * Runs the change-password screen. It binds the layout's views, sends the three typed passwords to
 * a ChangePasswordPresenter, and renders whatever comes back through the IChangePasswordView
 * callbacks. Text watchers on the new and confirm fields redraw a four-bar strength meter from
 * PasswordVerifyStrength on each edit and then compare the two fields. Because that comparison
 * runs after the meter is drawn, a mismatch overwrites the meter with the error state. The
 * activity also shows field errors, alert dialogs, a snackbar and a blocking progress dialog on
 * request. The verifyPass and verifyPassConfirm flags record whether the last strength result was
 * the top level.
 */
package com.torbelor.vprpex.presentation.configuration.view.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CheckableImageButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.configuration.presenter.ChangePasswordPresenter;
import com.torbelor.vprpex.presentation.configuration.presenter.implementations.ChangePasswordPresenterImpl;
import com.torbelor.vprpex.presentation.configuration.view.interfaces.IChangePasswordView;
import com.torbelor.vprpex.presentation.utils.PasswordVerifyStrength;
import com.torbelor.vprpex.presentation.utils.customViews.CustomEditText;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;

/**
 * Contiene todas las operaciones para la vista cambiar contraseña
 **/

public class ChangePasswordActivity extends AppCompatActivity implements IChangePasswordView {

    /**
     * Fields annotated with BindView are injected by ButterKnife.bind in onCreate and stay null
     * until then, so no code may touch them earlier.
     */
    @BindView(R.id.etOldPassword)
    protected TextInputEditText etOldPassword;
    @BindView(R.id.etNewPassword)
    protected TextInputEditText etPassword;
    @BindView(R.id.etConfirmPassword)
    protected TextInputEditText etConfirmPassword;
    //TextView Password Error's
    @BindView(R.id.password_error_old)
    protected TextView password_error_old;
    @BindView(R.id.password_error)
    protected TextView password_error;
    @BindView(R.id.password_error_confirm)
    protected TextView password_error_confirm;
    //TextView Strength
    @BindView(R.id.password_strength)
    protected TextView password_strength;
    @BindView(R.id.password_strength_confirm)
    protected TextView password_strength_confirm;
    //ProgressBar Password
    @BindView(R.id.progressBarOne)
    protected ProgressBar progressBarOne;
    /**
     * Together with progressBarOne, these bars form the new password's meter. A filled bar is
     * determinate with progress 100 and an empty bar is indeterminate with progress 0.
     */
    @BindView(R.id.progressBarTwo)
    protected ProgressBar progressBarTwo;
    @BindView(R.id.progressBarThree)
    protected ProgressBar progressBarThree;
    @BindView(R.id.progressBarFour)
    protected ProgressBar progressBarFour;
    //ProgressBar Confirm Password
    @BindView(R.id.progressBarConfirmOne)
    protected ProgressBar progressBarConfirmOne;
    /**
     * Mirror of the meter above for the confirm field. It is written by
     * updatePasswordStrengthConfirmView, ValidarContrasenaConfirm and setConfirmPasswordError.
     */
    @BindView(R.id.progressBarConfirmTwo)
    protected ProgressBar progressBarConfirmTwo;
    @BindView(R.id.progressBarConfirmThree)
    protected ProgressBar progressBarConfirmThree;
    @BindView(R.id.progressBarConfirmFour)
    protected ProgressBar progressBarConfirmFour;
    //EditText Password Material Desing
    @BindView(R.id.txtOldPassword)
    protected CustomEditText txtOldPassword;
    @BindView(R.id.txtNewPassword)
    protected CustomEditText txtNewPassword;
    @BindView(R.id.txtConfirmPassword)
    protected CustomEditText txtConfirmPassword;
    //Liner Verify Password Hover
    @BindView(R.id.linerVerifyPass)
    protected LinearLayout linerVerifyPass;
    //View Line Error
    @BindView(R.id.viewLine1)
    protected View viewLineInput;
    /**
     * Shown only while the confirm field is empty or in error, and hidden whenever the confirm
     * strength row is visible.
     */
    @BindView(R.id.viewLine2)
    protected View viewLineInputConfirm;
    @BindView(R.id.viewLineInputOldPass)
    protected View viewLineInputOldPass;

    //Liner Verify Confirm Hover
    @BindView(R.id.linerVerifyPassConfirm)
    protected LinearLayout linerVerifyPassConfirm;

    @BindView(R.id.textInputLayoutPassword)
    protected TextInputLayout textInputLayoutPassword;

    //viewLineOne, viewLineTwo, viewLineThree
    @BindView(R.id.viewLineOne)
    protected View viewLineOne;
    /**
     * Together with viewLineOne, at most one of these lines is visible at a time. Level 3 shows
     * viewLineOne, level 2 viewLineTwo and level 1 viewLineThree, while level 0 and empty input
     * hide all three.
     */
    @BindView(R.id.viewLineTwo)
    protected View viewLineTwo;
    @BindView(R.id.viewLineThree)
    protected View viewLineThree;

    @BindView(R.id.viewLineConfirmOne)
    protected View viewLineConfirmOne;
    @BindView(R.id.viewLineConfirmTwo)
    protected View viewLineConfirmTwo;
    @BindView(R.id.viewLineConfirmThree)
    protected View viewLineConfirmThree;

    /**
     * Root layout used as the anchor for the connectivity snackbar.
     */
    @BindView(R.id.rlPasswordChange)
    protected RelativeLayout rlPasswordChange;

    /**
     * Holds the dialog from the latest showProgress call and stays null until the first one, which
     * is why dismissProgress checks it.
     */
    private ProgressDialog progressDialog;

    /**
     * Analytics tracker fetched in onCreate and used there to send one screen-view hit.
     */
    Tracker t;

    /**
     * Created in onCreate with this activity as its view; every button action and every error
     * callback goes through it.
     */
    private ChangePasswordPresenter changePasswordPresenter;
    /**
     * Set true only when updatePasswordStrengthView sees level 0 and false on levels 1 to 3. Empty
     * input and any other level leave it unchanged.
     */
    private boolean verifyPass = false;
    /**
     * Same rule as verifyPass, applied by updatePasswordStrengthConfirmView to the confirm field.
     */
    private boolean verifyPassConfirm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the annotated views
        // inside it.
        setContentView(R.layout.activity_password_change);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        ButterKnife.bind(this);

        // The presenter receives this activity both through its constructor and through
        // initialize, and both calls happen before any listener is attached.
        changePasswordPresenter = new ChangePasswordPresenterImpl(this);
        changePasswordPresenter.initialize(this);

        // The cast requires the application class to be PexApplication; any other class would
        // throw ClassCastException here.
        t = ((PexApplication) getApplication()).getTracker(PexApplication.TrackerName.APP_TRACKER);
        t.setScreenName("ChangePasswordActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Portrait is forced only below API 26 (Build.VERSION_CODES.O); on newer releases the
        // orientation declared elsewhere is left alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Watchers are attached last, after binding, because every callback dereferences the bound
        // fields.
        passwordChangedListener();
    }

    // Searches the view tree for the password visibility toggle button
    private View findTogglePasswordButton(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int ind = 0; ind < childCount; ind++) {
            View child = viewGroup.getChildAt(ind);
            if (child instanceof ViewGroup) {
                View togglePasswordButton = findTogglePasswordButton((ViewGroup) child);
                if (togglePasswordButton != null) {
                    return togglePasswordButton;
                }
            } else {
                if (child instanceof CheckableImageButton) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Attaches one TextWatcher per field. Android calls onTextChanged before afterTextChanged for
     * each edit, and the new and confirm watchers rely on that order so the match check runs after
     * the meter is drawn.
     */
    private void passwordChangedListener() {

        etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit to the old password clears its error by resetting the underline color
                // and making the message INVISIBLE. INVISIBLE keeps the message's layout space,
                // unlike the GONE used for the other fields.
                viewLineInputOldPass.setBackgroundColor(Color.parseColor("#8ac441"));
                password_error_old.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // length() reads the text after the change, so deleting the last character resets
                // the underline and hides both the strength row and the error.
                if (etPassword.length() == 0) {
                    viewLineInput.setVisibility(View.VISIBLE);
                    viewLineInput.setBackgroundColor(getResources().getColor(R.color.black_1));
                    linerVerifyPass.setVisibility(View.GONE);
                    password_error.setVisibility(View.GONE);
                } else {
                    viewLineInput.setVisibility(View.GONE);
                    linerVerifyPass.setVisibility(View.VISIBLE);
                    password_error.setVisibility(View.GONE);
                    // s holds the whole current text, not just the inserted part, so the meter
                    // always reflects the full password.
                    updatePasswordStrengthView(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the new password also re-runs the match check. For example, with an
                // empty confirm field and new text "abc", the comparison of "" with "abc" fails
                // and the confirm error appears.
                ValidarContrasenaConfirm();
            }
        });

        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same reset as the new-password watcher, using the confirm field's own underline,
                // strength row and error views.
                if (etConfirmPassword.length() == 0) {
                    viewLineInputConfirm.setVisibility(View.VISIBLE);
                    viewLineInputConfirm.setBackgroundColor(getResources().getColor(R.color.black_1));
                    linerVerifyPassConfirm.setVisibility(View.GONE);
                    password_error_confirm.setVisibility(View.GONE);
                } else {
                    viewLineInputConfirm.setVisibility(View.GONE);
                    linerVerifyPassConfirm.setVisibility(View.VISIBLE);
                    password_error_confirm.setVisibility(View.GONE);
                    updatePasswordStrengthConfirmView(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged above, so on a mismatch setConfirmPasswordError
                // replaces the strength row just shown with the error state.
                ValidarContrasenaConfirm();
            }
        });
    }

    /**
     * contrasena holds the confirm text and contrasenaconfirm the new-password text, compared
     * exactly with String.equals. On a match, the confirm meter is redrawn from the new password's
     * text, which is then the same string.
     */
    private void ValidarContrasenaConfirm() {
        String contrasena = etConfirmPassword.getText().toString();
        String contrasenaconfirm = etPassword.getText().toString();
        // When both fields are empty they are equal, so the else branch runs.
        // updatePasswordStrengthConfirmView("") resets the meter, and bar two is then filled
        // below.
        if (!contrasena.equals(contrasenaconfirm)) {
            setConfirmPasswordError(R.string.password_error_recovery_equals);
        } else {
            viewLineInputConfirm.setVisibility(View.GONE);
            linerVerifyPassConfirm.setVisibility(View.VISIBLE);
            password_error_confirm.setVisibility(View.GONE);
            password_error_confirm.setVisibility(View.GONE);
            updatePasswordStrengthConfirmView(contrasenaconfirm);
            // After the meter is drawn, the second confirm bar is forced to filled with a fixed
            // color at any level. For example, level 3 alone fills only bar one, so a match leaves
            // bars one and two filled.
            progressBarConfirmTwo.setIndeterminate(false);
            progressBarConfirmTwo.getProgressDrawable().setColorFilter(Color.parseColor("#4BBE6C"), PorterDuff.Mode.SRC_IN);
            progressBarConfirmTwo.setProgress(100);
        }
    }

    /**
     * Clears the error text first, then does nothing more unless password_strength is VISIBLE.
     * Empty input resets all four bars to indeterminate at 0 and hides the three lines. Otherwise
     * PasswordVerifyStrength returns a level where lower means stronger: 0 fills four bars, 1
     * three, 2 two and 3 one. Any other value matches no case and leaves the meter as it was.
     */
    private void updatePasswordStrengthView(String password) {
        //password_strength si esta visible ejecutar
        password_error.setText("");
        if (password_strength.getVisibility() != View.VISIBLE) {
            return;
        }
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

        // The level selects the case, while the label text shown comes separately from
        // messageStrength for the same password.
        int contador = PasswordVerifyStrength.calculateStrength(password);
        String mensaje2 = PasswordVerifyStrength.messageStrength(password);

        // Example for level 2: bars one and two get progress 100 with their colors, bars three and
        // four return to indeterminate at 0, viewLineTwo alone is shown, and verifyPass becomes
        // false.
        switch (contador) {
            case 0:
                password_strength.setText(mensaje2);
                // setIndeterminate(false) comes before setProgress so the 100 is drawn as a filled
                // bar instead of the indeterminate animation. Each bar keeps the same color at
                // every level where it is filled.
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

                // Only the top level marks the password as verified.
                verifyPass = true;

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
                // Unfilled bars switch back to indeterminate at 0, undoing a higher level drawn on
                // an earlier keystroke.
                progressBarFour.setIndeterminate(true);
                progressBarFour.setProgress(0);

                viewLineOne.setVisibility(View.GONE);
                viewLineTwo.setVisibility(View.GONE);
                viewLineThree.setVisibility(View.VISIBLE);

                verifyPass = false;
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

                verifyPass = false;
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

                verifyPass = false;
                break;
        }
    }

    /**
     * Same procedure as updatePasswordStrengthView, applied to the confirm meter, its label, its
     * three lines and verifyPassConfirm.
     */
    private void updatePasswordStrengthConfirmView(String password) {
        //password_strength si esta visible ejecutar
        password_error_confirm.setText("");
        if (password_strength_confirm.getVisibility() != View.VISIBLE) {
            return;
        }
        // Reached with an empty string when ValidarContrasenaConfirm finds both fields empty and
        // therefore equal.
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
        String mensaje2 = PasswordVerifyStrength.messageStrength(password);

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

                verifyPassConfirm = true;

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

                verifyPassConfirm = false;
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

                verifyPassConfirm = false;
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

                verifyPassConfirm = false;
                break;
        }
    }

    /**
     * Paired with reportActivityStop in onStop, so Google Analytics sees the period while the
     * activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Sends the three raw field texts, untrimmed, to the presenter. This method checks nothing
     * itself.
     */
    @OnClick(R.id.mbAcceptPassChange)
    protected void onClickAccept() {
        changePasswordPresenter.changePassword(etOldPassword.getText().toString(),
                etPassword.getText().toString(), etConfirmPassword.getText().toString());
    }

    /**
     * Routes through onBackPressed so the back button gets the same slide-out transition as the
     * system back key.
     */
    @OnClick(R.id.ibBackPassChange)
    protected void onClickBack() {
        onBackPressed();
    }

    /**
     * Shows a success alert whose continue button asks the presenter to close the session; cancel
     * does nothing.
     */
    @Override
    public void ChangePasswordSuccess(String message, boolean successOpImg) {
        showAlertDefault(message, GenericAlertDialog.AlertType.SUCCESS, new GenericAlertDialog.GenericAlertDialogCallback() {
            @Override
            public void onClickContinue() {
                changePasswordPresenter.closeSesion();
            }

            @Override
            public void onClickCancel() { }
        });
    }

    /**
     * Passes a null callback, so the error alert's button triggers nothing in this activity.
     */
    @Override
    public void ChangePasswordFailed(String message, boolean successOpImg) {
        showAlertDefault(message, GenericAlertDialog.AlertType.ERROR, null);
    }

    /**
     * Starts the Intent handed over after logout; this activity does not call finish here.
     */
    @Override
    public void onLogoutSuccess(Intent intentCambiado) {
        startActivity(intentCambiado);
    }

    /**
     * Builds a GenericAlertDialog with setMultipleButton(false) and shows it through the platform
     * getFragmentManager, not a support manager. The callback may be null, as ChangePasswordFailed
     * passes.
     */
    private void showAlertDefault(CharSequence message, GenericAlertDialog.AlertType alertType,
                                  GenericAlertDialog.GenericAlertDialogCallback genericAlertDialogInterface) {
        GenericAlertDialog genericAlertDialog = new GenericAlertDialog();
        genericAlertDialog.setCallback(genericAlertDialogInterface);
        genericAlertDialog.setAlertType(alertType);
        genericAlertDialog.setInformation(message);
        genericAlertDialog.setMultipleButton(false);
        genericAlertDialog.show(getFragmentManager(), genericAlertDialog.getTag());
    }

    @Override
    public void setOldPasswordError(int idError) {

        // -65536 is the integer color passed by every error setter in this class. The old-password
        // watcher replaces it with its own color on the next edit.
        viewLineInputOldPass.setBackgroundColor(-65536);
        password_error_old.setVisibility(View.VISIBLE);
        password_error_old.setText(getString(idError));

    }

    @Override
    public void setNewPasswordError(int idError) {
        // Puts the new-password field into the error state: underline shown in the error color,
        // message shown, strength row hidden. All four bars are also filled with the error color,
        // and the next non-empty strength update rewrites every bar at any level from 0 to 3.
        viewLineInput.setVisibility(View.VISIBLE);
        viewLineInput.setBackgroundColor(-65536);
        password_error.setVisibility(View.VISIBLE);
        password_error.setText(getString(idError));
        linerVerifyPass.setVisibility(View.GONE);
        progressBarOne.setIndeterminate(false);
        progressBarOne.getProgressDrawable().setColorFilter(-65536, PorterDuff.Mode.SRC_IN);
        progressBarOne.setProgress(100);
        progressBarTwo.setIndeterminate(false);
        progressBarTwo.getProgressDrawable().setColorFilter(-65536, PorterDuff.Mode.SRC_IN);
        progressBarTwo.setProgress(100);
        progressBarThree.setIndeterminate(false);
        progressBarThree.getProgressDrawable().setColorFilter(-65536, PorterDuff.Mode.SRC_IN);
        progressBarThree.setProgress(100);
        progressBarFour.setIndeterminate(false);
        progressBarFour.getProgressDrawable().setColorFilter(-65536, PorterDuff.Mode.SRC_IN);
        progressBarFour.setProgress(100);

    }

    @Override
    public void setConfirmPasswordError(int idError) {
        // Same error state for the confirm field. It is also reached from ValidarContrasenaConfirm
        // on every mismatch, not only from outside the activity.
        viewLineInputConfirm.setVisibility(View.VISIBLE);
        viewLineInputConfirm.setBackgroundColor(-65536);
        password_error_confirm.setVisibility(View.VISIBLE);
        password_error_confirm.setText(getString(idError));
        linerVerifyPassConfirm.setVisibility(View.GONE);

        progressBarConfirmOne.setIndeterminate(false);
        progressBarConfirmOne.getProgressDrawable().setColorFilter(-65536, PorterDuff.Mode.SRC_IN);
        progressBarConfirmOne.setProgress(100);
        progressBarConfirmTwo.setIndeterminate(false);
        progressBarConfirmTwo.getProgressDrawable().setColorFilter(-65536, PorterDuff.Mode.SRC_IN);
        progressBarConfirmTwo.setProgress(100);
        progressBarConfirmThree.setIndeterminate(false);
        progressBarConfirmThree.getProgressDrawable().setColorFilter(-65536, PorterDuff.Mode.SRC_IN);
        progressBarConfirmThree.setProgress(100);
        progressBarConfirmFour.setIndeterminate(false);
        progressBarConfirmFour.getProgressDrawable().setColorFilter(-65536, PorterDuff.Mode.SRC_IN);
        progressBarConfirmFour.setProgress(100);
    }

    @Override
    public void setErrorInternet(int idError) {
        // Short snackbar anchored on the root layout, with its background recolored from a color
        // resource before show.
        Snackbar snackbar = Snackbar.make(rlPasswordChange, getString(idError), Snackbar.LENGTH_SHORT);

        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorManatee));
        snackbar.show();
    }

    @Override
    public void showProgress() {
        // Indeterminate and not cancelable, so the user cannot dismiss it; it closes through
        // dismissProgress.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.message_loading_general), true, false);
    }

    @Override
    public void dismissProgress() {
        // Guards against dismissProgress arriving before any showProgress has created a dialog.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs after super, whose default handling finishes the activity, so this exit animation
        // replaces the default one and mirrors the entry animation set in onCreate.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
