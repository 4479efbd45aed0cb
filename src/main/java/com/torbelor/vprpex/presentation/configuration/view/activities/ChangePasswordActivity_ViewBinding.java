/*
 * Finds each view of a password-change screen by its id in a source view and stores it in a field
 * of the activity. It also wires two clickable views to the activity's accept and back handlers. A
 * single constructor call does all of this work. Calling unbind afterwards clears those fields and
 * removes the two click listeners, and it may only be called once.
 */
package com.torbelor.vprpex.presentation.configuration.view.activities;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomEditText;

/**
 * Binds the views and click handlers for one ChangePasswordActivity; the binding lasts from
 * construction until unbind.
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how unbind detects that the
   * bindings were already cleared.
   */
  private ChangePasswordActivity target;

  /**
   * Kept only so that unbind can detach the accept listener; the view is not otherwise used after
   * binding.
   */
  private View viewButtonAccept;

  /**
   * Kept only so that unbind can detach the back listener.
   */
  private View viewButtonBack;

  /**
   * Uses the window's decor view as the root to search. The activity's layout must therefore
   * already be in place, or the first required lookup fails.
   */
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, throws from
   * ButterKnife's Utils, and the quoted field or method name identifies which lookup failed.
   * Fields assigned before the failure stay set.
   */
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.rlPasswordChange = Utils.findRequiredViewAsType(source, R.id.rl_password_change, "field 'rlPasswordChange'", RelativeLayout.class);
    target.txtOldPassword = Utils.findRequiredViewAsType(source, R.id.txt_old_password, "field 'txtOldPassword'", CustomEditText.class);
    target.txtNewPassword = Utils.findRequiredViewAsType(source, R.id.txt_new_password, "field 'txtNewPassword'", CustomEditText.class);
    target.txtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.txt_confirm_password, "field 'txtConfirmPassword'", CustomEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", TextInputEditText.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", TextInputEditText.class);
    target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.textInputLayoutPassword, "field 'textInputLayoutPassword'", TextInputLayout.class);
    target.progressBarOne = Utils.findRequiredViewAsType(source, R.id.progressBarOne, "field 'progressBarOne'", ProgressBar.class);
    target.progressBarConfirmOne = Utils.findRequiredViewAsType(source, R.id.progressBarConfirmOne, "field 'progressBarConfirmOne'", ProgressBar.class);
    target.progressBarTwo = Utils.findRequiredViewAsType(source, R.id.progressBarTwo, "field 'progressBarTwo'", ProgressBar.class);
    target.progressBarConfirmTwo = Utils.findRequiredViewAsType(source, R.id.progressBarConfirmTwo, "field 'progressBarConfirmTwo'", ProgressBar.class);
    target.progressBarThree = Utils.findRequiredViewAsType(source, R.id.progressBarThree, "field 'progressBarThree'", ProgressBar.class);
    target.progressBarConfirmThree = Utils.findRequiredViewAsType(source, R.id.progressBarConfirmThree, "field 'progressBarConfirmThree'", ProgressBar.class);
    target.progressBarFour = Utils.findRequiredViewAsType(source, R.id.progressBarFour, "field 'progressBarFour'", ProgressBar.class);
    target.progressBarConfirmFour = Utils.findRequiredViewAsType(source, R.id.progressBarConfirmFour, "field 'progressBarConfirmFour'", ProgressBar.class);
    // These views are stored as plain View, so no type check is made beyond finding the id.
    target.viewLineOne = Utils.findRequiredView(source, R.id.viewLineOne, "field 'viewLineOne'");
    target.viewLineConfirmOne = Utils.findRequiredView(source, R.id.viewLineConfirmOne, "field 'viewLineConfirmOne'");
    target.viewLineTwo = Utils.findRequiredView(source, R.id.viewLineTwo, "field 'viewLineTwo'");
    target.viewLineConfirmTwo = Utils.findRequiredView(source, R.id.viewLineConfirmTwo, "field 'viewLineConfirmTwo'");
    target.viewLineThree = Utils.findRequiredView(source, R.id.viewLineThree, "field 'viewLineThree'");
    target.viewLineConfirmThree = Utils.findRequiredView(source, R.id.viewLineConfirmThree, "field 'viewLineConfirmThree'");
    target.viewLineInput = Utils.findRequiredView(source, R.id.viewLineInput, "field 'viewLineInput'");
    target.viewLineInputConfirm = Utils.findRequiredView(source, R.id.viewLineInputConfirm, "field 'viewLineInputConfirm'");
    target.viewLineInputOldPass = Utils.findRequiredView(source, R.id.viewLineInputOldPass, "field 'viewLineInputOldPass'");
    target.password_strength = Utils.findRequiredViewAsType(source, R.id.password_strength, "field 'password_strength'", TextView.class);
    target.password_error = Utils.findRequiredViewAsType(source, R.id.password_error, "field 'password_error'", TextView.class);
    target.password_strength_confirm = Utils.findRequiredViewAsType(source, R.id.password_strength_confirm, "field 'password_strength_confirm'", TextView.class);
    target.password_error_confirm = Utils.findRequiredViewAsType(source, R.id.password_error_confirm, "field 'password_error_confirm'", TextView.class);
    target.password_error_old = Utils.findRequiredViewAsType(source, R.id.password_error_old, "field 'password_error_old'", TextView.class);
    target.linerVerifyPass = Utils.findRequiredViewAsType(source, R.id.linerVerifyPass, "field 'linerVerifyPass'", LinearLayout.class);
    target.linerVerifyPassConfirm = Utils.findRequiredViewAsType(source, R.id.linerVerifyPassConfirm, "field 'linerVerifyPassConfirm'", LinearLayout.class);
    // One local variable is reused for both click targets. Each view is saved in its field before
    // its listener is set, so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.ll_button_accept, "method 'onClickAccept'");
    viewButtonAccept = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onClickAccept once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_button_back, "method 'onClickBack'");
    viewButtonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing. A second call
    // then finds null and throws instead of clearing twice.
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity keeps no references to these views after
    // unbind.
    target.rlPasswordChange = null;
    target.txtOldPassword = null;
    target.txtNewPassword = null;
    target.txtConfirmPassword = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etOldPassword = null;
    target.textInputLayoutPassword = null;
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
    target.viewLineInput = null;
    target.viewLineInputConfirm = null;
    target.viewLineInputOldPass = null;
    target.password_strength = null;
    target.password_error = null;
    target.password_strength_confirm = null;
    target.password_error_confirm = null;
    target.password_error_old = null;
    target.linerVerifyPass = null;
    target.linerVerifyPassConfirm = null;

    // Removing the listeners stops the two views from calling back into the activity once it has
    // been unbound.
    viewButtonAccept.setOnClickListener(null);
    viewButtonAccept = null;
    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
  }
}
