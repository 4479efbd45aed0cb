/*
 * Binds four text views of TransaccionErrorDialog into its fields, and sends clicks on both the
 * close icon and the accept text to onClickClosePopup. Unbind clears the fields and listeners, and
 * it works only once per binding.
 */
package com.torbelor.vprpex.presentation.recharge.view.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

public class TransaccionErrorDialog_ViewBinding implements Unbinder {
  private TransaccionErrorDialog target;

  private View view2131296505;

  private View view2131296903;

  /**
   * Each required lookup throws if its id is missing from the dialog's layout, and names the field
   * or method in the message.
   */
  public TransaccionErrorDialog_ViewBinding(final TransaccionErrorDialog target, View source) {
    this.target = target;

    View view;
    target.tvRechargeTransaccionErrorTitle = Utils.findRequiredViewAsType(source, R.id.tvRechargeTransaccionErrorTitle, "field 'tvRechargeTransaccionErrorTitle'", CustomTextView.class);
    target.tvRechargeNumPedido = Utils.findRequiredViewAsType(source, R.id.tvRechargeNumPedido, "field 'tvRechargeNumPedido'", CustomTextView.class);
    target.tvRechargeCard = Utils.findRequiredViewAsType(source, R.id.tvRechargeCard, "field 'tvRechargeCard'", CustomTextView.class);
    target.tvRechargeDateTime = Utils.findRequiredViewAsType(source, R.id.tvRechargeDateTime, "field 'tvRechargeDateTime'", CustomTextView.class);
    // Two separate views share one handler, so either of them closes the popup.
    view = Utils.findRequiredView(source, R.id.iv_popup_error, "method 'onClickClosePopup'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClosePopup();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept_error, "method 'onClickClosePopup'");
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClosePopup();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the dialog reachable for nulling its fields after this.target is
    // cleared.
    TransaccionErrorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRechargeTransaccionErrorTitle = null;
    target.tvRechargeNumPedido = null;
    target.tvRechargeCard = null;
    target.tvRechargeDateTime = null;

    // Removing the listeners releases the anonymous classes that hold the dialog.
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
  }
}
