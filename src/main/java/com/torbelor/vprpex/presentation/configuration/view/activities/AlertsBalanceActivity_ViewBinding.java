/*
 * Connects AlertsBalanceActivity's annotated fields and handlers to the views of its layout, and
 * undoes that on unbind. The constructor looks up each required view by id and casts it to the
 * field's type. It then installs listeners that forward checkbox changes and button clicks to the
 * activity's methods. The three views with listeners are kept so unbind can remove them; unbind
 * nulls every bound field and may run only once.
 */
package com.torbelor.vprpex.presentation.configuration.view.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomCheckBox;
import com.torbelor.vprpex.presentation.utils.customViews.CustomEditText;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

public class AlertsBalanceActivity_ViewBinding implements Unbinder {
  private AlertsBalanceActivity target;

  /**
   * Kept only so unbind can detach the listener; the same holds for the two view fields below.
   */
  private View cbSendEmailView;

  private View btnAlertsUpdateView;

  private View ivButtonBackView;

  @UiThread
  public AlertsBalanceActivity_ViewBinding(AlertsBalanceActivity target) {
    // With no explicit root, views are searched from the window's decor view, which spans the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertsBalanceActivity_ViewBinding(final AlertsBalanceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type; the
    // quoted text names the field in that message.
    target.llAlertsBalance = Utils.findRequiredViewAsType(source, R.id.ll_alerts_balance, "field 'llAlertsBalance'", LinearLayout.class);
    target.llSaveAlerts = Utils.findRequiredViewAsType(source, R.id.ll_save_alerts, "field 'llSaveAlerts'", LinearLayout.class);
    target.rvAlerts = Utils.findRequiredViewAsType(source, R.id.rv_alerts, "field 'rvAlerts'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.cb_send_email, "field 'cbSendEmail' and method 'onCheckedUpdate'");
    target.cbSendEmail = Utils.castView(view, R.id.cb_send_email, "field 'cbSendEmail'", CustomCheckBox.class);
    cbSendEmailView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedUpdate(p1);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_alerts_update, "method 'onClickSave'");
    btnAlertsUpdateView = view;
    // The debouncing listener drops clicks that follow an accepted one until the main thread
    // re-enables clicks, so one quick double tap does not run onClickSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_button_back, "method 'onClickBack'");
    ivButtonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    AlertsBalanceActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAlertsBalance = null;
    target.llSaveAlerts = null;
    target.rvAlerts = null;
    target.tvEmpty = null;
    target.cbSendEmail = null;
    target.etEmail = null;

    ((CompoundButton) cbSendEmailView).setOnCheckedChangeListener(null);
    cbSendEmailView = null;
    btnAlertsUpdateView.setOnClickListener(null);
    btnAlertsUpdateView = null;
    ivButtonBackView.setOnClickListener(null);
    ivButtonBackView = null;
  }
}
