/*
 * Sets ForgotPasswordActivity's two view fields and its back and send click handlers from a root
 * view, and undoes all of it once on unbind. Each lookup throws if the id is missing or the view
 * has the wrong type, and names the field or method in the message.
 */
package com.torbelor.vprpex.presentation.password.view.activities;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;

/**
 * Written by hand in the generated form (ForgotPasswordActivity has no annotations; ButterKnife
 * runs without its processor here).
 */
public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View viewButtonBack;
    private View viewSendButton;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.rlPasswordForgot = Utils.findRequiredViewAsType(source, R.id.rl_password_forgot, "field 'rlPasswordForgot'", RelativeLayout.class);
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_button_back, "method 'onClickBack'");
        viewButtonBack = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // and the main thread has moved on, so a double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_button, "method 'onClickSend'");
        viewSendButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSend();
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlPasswordForgot = null;
        target.etUsername = null;

        // Removing the listeners ends their hold on the activity captured through target.
        viewButtonBack.setOnClickListener(null);
        viewButtonBack = null;
        viewSendButton.setOnClickListener(null);
        viewSendButton = null;
    }
}
