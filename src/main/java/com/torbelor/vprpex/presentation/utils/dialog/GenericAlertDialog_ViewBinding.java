/*
 * Wires a GenericAlertDialog to its layout. It finds four views by id, assigns them to the
 * dialog's protected fields, and attaches debounced click listeners. Taps on the multiple-button
 * area go to onClickCancel, and taps on the image or continue button go to onClickContinue. unbind
 * clears the fields and listeners and throws if called twice.
 */
package com.torbelor.vprpex.presentation.utils.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

public class GenericAlertDialog_ViewBinding implements Unbinder {
  private GenericAlertDialog target;

  /**
   * Kept apart from the dialog's fields, so listeners can still be removed in unbind after those
   * fields are set to null.
   */
  private View llMultipleButtonView;

  private View ivPopupView;

  private View tvContinueButtonView;

  public GenericAlertDialog_ViewBinding(final GenericAlertDialog target, View source) {
    this.target = target;

    View view;
    target.tvInformation = Utils.findRequiredViewAsType(source, R.id.tv_information, "field 'tvInformation'", CustomTextView.class);
    // Each lookup throws when the id is missing from the layout, and the description names the
    // field and handler.
    view = Utils.findRequiredView(source, R.id.ll_multiple_button, "field 'llMultipleButton' and method 'onClickCancel'");
    target.llMultipleButton = Utils.castView(view, R.id.ll_multiple_button, "field 'llMultipleButton'", LinearLayout.class);
    llMultipleButtonView = view;
    // The debouncing listener ignores further taps until it is re-enabled on the next main-thread
    // pass, so a quick double tap reaches the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_popup, "field 'ivPopup' and method 'onClickContinue'");
    target.ivPopup = Utils.castView(view, R.id.iv_popup, "field 'ivPopup'", ImageView.class);
    ivPopupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_button, "field 'tvContinueButton' and method 'onClickContinue'");
    // The continue button is cast only as a plain TextView, matching the dialog's field type.
    target.tvContinueButton = Utils.castView(view, R.id.tv_continue_button, "field 'tvContinueButton'", TextView.class);
    tvContinueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinue();
      }
    });
  }

  @Override
  public void unbind() {
    GenericAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInformation = null;
    target.llMultipleButton = null;
    target.ivPopup = null;
    target.tvContinueButton = null;

    llMultipleButtonView.setOnClickListener(null);
    llMultipleButtonView = null;
    ivPopupView.setOnClickListener(null);
    ivPopupView = null;
    tvContinueButtonView.setOnClickListener(null);
    tvContinueButtonView = null;
  }
}
