/*
 * Connects a ConfigurationFragment to its inflated layout through ButterKnife. The constructor
 * looks up the content container and three clickable rows in the source view, and routes each
 * row's taps to the fragment's log-out, change-password and alerts handlers. The row views are
 * kept in fields so that unbind can later detach their listeners and drop the references.
 */
package com.torbelor.vprpex.presentation.configuration.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;

public class ConfigurationFragment_ViewBinding implements Unbinder {
  private ConfigurationFragment target;

  private View view2131296557;

  private View view2131296552;

  private View view2131296548;

  /**
   * Each required lookup throws if the id is missing, and the typed lookup also throws if the view
   * has another type, so a layout mismatch surfaces at bind time rather than on a tap.
   */
  public ConfigurationFragment_ViewBinding(final ConfigurationFragment target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_click_log_out, "method 'onClickLogOut'");
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_button_change_password, "method 'onClickChangePassword'");
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_button_alerts, "method 'onClickAlerts'");
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlerts();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigurationFragment target = this.target;
    // Clearing target first makes a second unbind call fail loudly instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;

    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
  }
}
