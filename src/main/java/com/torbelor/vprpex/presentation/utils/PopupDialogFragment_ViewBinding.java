/*
 * Connects a PopupDialogFragment to its inflated layout. The constructor finds the message text,
 * the continue button and the popup image by id, stores them in the fragment's fields, and routes
 * clicks on both the button and the image to onClickContinue. unbind reverses this and may run
 * only once.
 */
package com.torbelor.vprpex.presentation.utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

public class PopupDialogFragment_ViewBinding implements Unbinder {
  private PopupDialogFragment target;

  /**
   * The clickable views are also kept here, so unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View tvContinueButtonView;

  private View ivPopupView;

  public PopupDialogFragment_ViewBinding(final PopupDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source, and the message names the field.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_information, "field 'tvMessage'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue_button, "field 'tvContinueButton' and method 'onClickContinue'");
    target.tvContinueButton = Utils.castView(view, R.id.tv_continue_button, "field 'tvContinueButton'", CustomTextView.class);
    tvContinueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinue();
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
  }

  @Override
  public void unbind() {
    PopupDialogFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvContinueButton = null;
    target.ivPopup = null;

    tvContinueButtonView.setOnClickListener(null);
    tvContinueButtonView = null;
    ivPopupView.setOnClickListener(null);
    ivPopupView = null;
  }
}
