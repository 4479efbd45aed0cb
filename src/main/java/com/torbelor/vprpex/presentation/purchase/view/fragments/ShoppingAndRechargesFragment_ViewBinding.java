/*
 * Finds the views ShoppingAndRechargesFragment needs in its inflated layout. The two LinearLayout
 * fields are assigned directly, and the points, Visa and Mastercard views get debounced click
 * listeners that call onClickPoints or onClickPaymentType. Visa and Mastercard share one handler,
 * which receives the clicked view so it can tell them apart by id. unbind clears the fields and
 * listeners, and a second call throws.
 */
package com.torbelor.vprpex.presentation.purchase.view.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;

public class ShoppingAndRechargesFragment_ViewBinding implements Unbinder {
  private ShoppingAndRechargesFragment target;

  private View viewPoints;

  private View viewVisa;

  private View viewMastercard;

  public ShoppingAndRechargesFragment_ViewBinding(final ShoppingAndRechargesFragment target,
      View source) {
    this.target = target;

    View view;
    // Writes straight into the fragment's fields, so they can't be private there; a missing view
    // or one of the wrong type fails here.
    target.llButtonCall = Utils.findRequiredViewAsType(source, R.id.ll_button_call_to_pex, "field 'llButtonCall'", LinearLayout.class);
    target.llGoToWeb = Utils.findRequiredViewAsType(source, R.id.ll_button_buy_in_web, "field 'llGoToWeb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_button_points, "method 'onClickPoints'");
    viewPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoints();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_visa, "method 'onClickPaymentType'");
    viewVisa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onClickPaymentType can switch on its id.
        target.onClickPaymentType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mastercard, "method 'onClickPaymentType'");
    viewMastercard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaymentType(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingAndRechargesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llButtonCall = null;
    target.llGoToWeb = null;

    viewPoints.setOnClickListener(null);
    viewPoints = null;
    viewVisa.setOnClickListener(null);
    viewVisa = null;
    viewMastercard.setOnClickListener(null);
    viewMastercard = null;
  }
}
