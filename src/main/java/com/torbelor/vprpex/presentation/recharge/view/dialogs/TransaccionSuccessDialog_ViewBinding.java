/*
 * Binds six text views of TransaccionSuccessDialog into its fields and attaches debouncing click
 * listeners. The terms view calls onClickTermsAndConditions, and both the popup icon and the
 * accept text call onClickAccept. Unbind reverses all of this and throws if called a second time.
 */
package com.torbelor.vprpex.presentation.recharge.view.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

public class TransaccionSuccessDialog_ViewBinding implements Unbinder {
  private TransaccionSuccessDialog target;

  private View view2131296898;

  private View view2131296504;

  private View view2131296902;

  /**
   * Runs when the dialog's onViewCreated calls ButterKnife.bind, and each required lookup throws
   * if its id is absent from the bound layout.
   */
  public TransaccionSuccessDialog_ViewBinding(final TransaccionSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.tvTransaccionPlateAndAmount = Utils.findRequiredViewAsType(source, R.id.tvTransaccionPlateAndAmount, "field 'tvTransaccionPlateAndAmount'", CustomTextView.class);
    target.tvRechargeDescription = Utils.findRequiredViewAsType(source, R.id.tvRechargeDescription, "field 'tvRechargeDescription'", CustomTextView.class);
    target.tvRechargeNumPedido = Utils.findRequiredViewAsType(source, R.id.tvRechargeNumPedido, "field 'tvRechargeNumPedido'", CustomTextView.class);
    target.tvRechargeCard = Utils.findRequiredViewAsType(source, R.id.tvRechargeCard, "field 'tvRechargeCard'", CustomTextView.class);
    target.tvRechargeDateTime = Utils.findRequiredViewAsType(source, R.id.tvRechargeDateTime, "field 'tvRechargeDateTime'", CustomTextView.class);
    // The field name differs from its view id, tvMontoRecargadoTransacction, so renaming either
    // one means updating this lookup.
    target.tvRechargeMontoRecargado = Utils.findRequiredViewAsType(source, R.id.tvMontoRecargadoTransacction, "field 'tvRechargeMontoRecargado'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.tvRechargeTermsAndConditionsPex, "method 'onClickTermsAndConditions'");
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTermsAndConditions();
      }
    });
    // Two views lead to the same accept handler, so either one dismisses the dialog and notifies
    // the callback.
    view = Utils.findRequiredView(source, R.id.iv_popup, "method 'onClickAccept'");
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept, "method 'onClickAccept'");
    view2131296902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccept();
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps a local reference so the fields can be nulled after this.target is cleared, which is
    // what makes a second unbind throw.
    TransaccionSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTransaccionPlateAndAmount = null;
    target.tvRechargeDescription = null;
    target.tvRechargeNumPedido = null;
    target.tvRechargeCard = null;
    target.tvRechargeDateTime = null;
    target.tvRechargeMontoRecargado = null;

    // Clearing the listeners releases the anonymous classes that reference the dialog.
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
  }
}
