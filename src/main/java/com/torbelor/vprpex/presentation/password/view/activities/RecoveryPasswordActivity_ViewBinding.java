/*
 * Binds the views of a RecoveryPasswordActivity layout into that activity's fields and routes two
 * button clicks to its handler methods, following Butter Knife's Unbinder contract. The
 * constructor looks up every view by id under a source view and stores each one on the activity.
 * It then attaches click listeners to the back and change-password buttons. unbind reverses all of
 * this: it clears every field it set and detaches both listeners. It can run only once per
 * binding, because it marks the binding as cleared by nulling the target.
 */
package com.torbelor.vprpex.presentation.password.view.activities;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;

public class RecoveryPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private RecoveryPasswordActivity target;

    /**
     * Kept only so unbind can remove its click listener, since the activity has no field for this
     * view.
     */
    private View viewButtonBack;
    private View viewChangePasswordButton;

    /**
     * Uses the window's decor view as the search root, so every lookup spans the whole content;
     * the activity's layout must already be set or the lookups fail.
     */
    public RecoveryPasswordActivity_ViewBinding(RecoveryPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Butter Knife's findRequiredView and findRequiredViewAsType throw IllegalStateException when
     * an id is missing or has the wrong type, and the quoted description names the field in that
     * error.
     */
    public RecoveryPasswordActivity_ViewBinding(final RecoveryPasswordActivity target, View source) {
        this.target = target;

        // Reused for the two click targets, which are not stored on the activity.
        View view;
        target.rlPasswordRecovery = Utils.findRequiredViewAsType(source, R.id.rl_password_recovery, "field 'rlPasswordRecovery'", RelativeLayout.class);
        target.etProvitionalPassword = Utils.findRequiredViewAsType(source, R.id.etProvitionalPassword, "field 'etProvitionalPassword'", TextInputEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", TextInputEditText.class);
        target.viewLineInputOldPass = Utils.findRequiredView(source, R.id.viewLineInputOldPass, "field 'viewLineInputOldPass'");
        target.viewLineInput = Utils.findRequiredView(source, R.id.viewLineInput, "field 'viewLineInput'");
        target.viewLineInputConfirm = Utils.findRequiredView(source, R.id.viewLineInputConfirm, "field 'viewLineInputConfirm'");
        target.password_error = Utils.findRequiredViewAsType(source, R.id.password_error, "field 'password_error'", TextView.class);
        target.password_error_confirm = Utils.findRequiredViewAsType(source, R.id.password_error_confirm, "field 'password_error_confirm'", TextView.class);
        target.linerVerifyPass = Utils.findRequiredViewAsType(source, R.id.linerVerifyPass, "field 'linerVerifyPass'", LinearLayout.class);
        target.linerVerifyPassConfirm = Utils.findRequiredViewAsType(source, R.id.linerVerifyPassConfirm, "field 'linerVerifyPassConfirm'", LinearLayout.class);
        target.progressBarOne = Utils.findRequiredViewAsType(source, R.id.progressBarOne, "field 'progressBarOne'", ProgressBar.class);
        target.progressBarConfirmOne = Utils.findRequiredViewAsType(source, R.id.progressBarConfirmOne, "field 'progressBarConfirmOne'", ProgressBar.class);
        target.progressBarTwo = Utils.findRequiredViewAsType(source, R.id.progressBarTwo, "field 'progressBarTwo'", ProgressBar.class);
        target.progressBarConfirmTwo = Utils.findRequiredViewAsType(source, R.id.progressBarConfirmTwo, "field 'progressBarConfirmTwo'", ProgressBar.class);
        target.progressBarThree = Utils.findRequiredViewAsType(source, R.id.progressBarThree, "field 'progressBarThree'", ProgressBar.class);
        target.progressBarConfirmThree = Utils.findRequiredViewAsType(source, R.id.progressBarConfirmThree, "field 'progressBarConfirmThree'", ProgressBar.class);
        target.progressBarFour = Utils.findRequiredViewAsType(source, R.id.progressBarFour, "field 'progressBarFour'", ProgressBar.class);
        target.progressBarConfirmFour = Utils.findRequiredViewAsType(source, R.id.progressBarConfirmFour, "field 'progressBarConfirmFour'", ProgressBar.class);
        target.viewLineOne = Utils.findRequiredView(source, R.id.viewLineOne, "field 'viewLineOne'");
        target.viewLineConfirmOne = Utils.findRequiredView(source, R.id.viewLineConfirmOne, "field 'viewLineConfirmOne'");
        target.viewLineTwo = Utils.findRequiredView(source, R.id.viewLineTwo, "field 'viewLineTwo'");
        target.viewLineConfirmTwo = Utils.findRequiredView(source, R.id.viewLineConfirmTwo, "field 'viewLineConfirmTwo'");
        target.viewLineThree = Utils.findRequiredView(source, R.id.viewLineThree, "field 'viewLineThree'");
        target.viewLineConfirmThree = Utils.findRequiredView(source, R.id.viewLineConfirmThree, "field 'viewLineConfirmThree'");
        target.password_strength = Utils.findRequiredViewAsType(source, R.id.password_strength, "field 'password_strength'", TextView.class);
        target.password_error_old = Utils.findRequiredViewAsType(source, R.id.password_error_old, "field 'password_error_old'", TextView.class);
        target.password_strength_confirm = Utils.findRequiredViewAsType(source, R.id.password_strength_confirm, "field 'password_strength_confirm'", TextView.class);
        // The description names the handler method, because this view is looked up only to deliver
        // clicks.
        view = Utils.findRequiredView(source, R.id.iv_button_back, "method 'onClickBack'");
        viewButtonBack = view;
        // The debouncing listener ignores further clicks that arrive in quick succession, so a
        // rapid double tap reaches onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        // Same pattern as the back button, routed to onClickChangePassword.
        view = Utils.findRequiredView(source, R.id.tv_change_password_button, "method 'onClickChangePassword'");
        viewChangePasswordButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangePassword();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local first so the null check and the clearing below work on one
        // reference.
        RecoveryPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means a repeated call fails at the check above
        // instead of clearing twice.
        this.target = null;

        // After this, the activity holds no view references, and any access to these fields yields
        // null.
        target.rlPasswordRecovery = null;
        target.etProvitionalPassword = null;
        target.etPassword = null;
        target.etConfirmPassword = null;
        target.viewLineInputOldPass = null;
        target.viewLineInput = null;
        target.viewLineInputConfirm = null;
        target.password_error = null;
        target.password_error_confirm = null;
        target.linerVerifyPass = null;
        target.linerVerifyPassConfirm = null;
        target.progressBarOne = null;
        target.progressBarConfirmOne = null;
        target.progressBarTwo = null;
        target.progressBarConfirmTwo = null;
        target.progressBarThree = null;
        target.progressBarConfirmThree = null;
        target.progressBarFour = null;
        target.progressBarConfirmFour = null;
        target.viewLineOne = null;
        target.viewLineConfirmOne = null;
        target.viewLineTwo = null;
        target.viewLineConfirmTwo = null;
        target.viewLineThree = null;
        target.viewLineConfirmThree = null;
        target.password_strength = null;
        target.password_error_old = null;
        target.password_strength_confirm = null;

        // Listeners are removed because each anonymous listener captures the activity; leaving
        // them would keep the activity reachable from its views.
        viewButtonBack.setOnClickListener(null);
        viewButtonBack = null;
        viewChangePasswordButton.setOnClickListener(null);
        viewChangePasswordButton = null;
    }
}
