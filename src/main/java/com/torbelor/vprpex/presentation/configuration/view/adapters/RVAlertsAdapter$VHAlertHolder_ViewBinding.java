/*
 * Finds the four views of one alert row by id in the row's view, stores them in a VHAlertHolder,
 * and clears them again on unbind.
 */
package com.torbelor.vprpex.presentation.configuration.view.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomEditText;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

public class RVAlertsAdapter$VHAlertHolder_ViewBinding implements Unbinder {
  private RVAlertsAdapter.VHAlertHolder target;

  /**
   * Takes the row view as the source to search. Each lookup is required, so a missing id or wrong
   * class throws, and the quoted name identifies the field.
   */
  public RVAlertsAdapter$VHAlertHolder_ViewBinding(RVAlertsAdapter.VHAlertHolder target,
      View source) {
    this.target = target;

    target.swAlert = Utils.findRequiredViewAsType(source, R.id.cb_alert, "field 'swAlert'", CheckBox.class);
    target.llBalanceMin = Utils.findRequiredViewAsType(source, R.id.ll_balance_min, "field 'llBalanceMin'", LinearLayout.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", CustomEditText.class);
    target.etPlatNumber = Utils.findRequiredViewAsType(source, R.id.et_balance_alert_item_plate_number, "field 'etPlatNumber'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    RVAlertsAdapter.VHAlertHolder target = this.target;
    // A second call finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swAlert = null;
    target.llBalanceMin = null;
    target.etAmount = null;
    target.etPlatNumber = null;
  }
}
