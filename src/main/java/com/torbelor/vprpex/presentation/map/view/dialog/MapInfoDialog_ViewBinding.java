/*
 * Connects a `MapInfoDialog` to its layout. It fills the title, description and close-button
 * fields and sends close clicks to `onClickClose`. `unbind` clears the fields and the listener.
 */
package com.torbelor.vprpex.presentation.map.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;

public class MapInfoDialog_ViewBinding implements Unbinder {
  private MapInfoDialog target;

  private View closeButtonView;

  public MapInfoDialog_ViewBinding(final MapInfoDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvMapFragmentDialogTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvMapFragmentDialogDescription, "field 'tvDescription'", TextView.class);
    // A single lookup serves both the `btClose` field and the click handler. `castView` then
    // checks that the view is a `Button`.
    View view = Utils.findRequiredView(source, R.id.btMapFragmentDialogClose, "field 'btClose' and method 'onClickClose'");
    target.btClose = Utils.castView(view, R.id.btMapFragmentDialogClose, "field 'btClose'", Button.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    MapInfoDialog target = this.target;
    // `target` is cleared on the first call, so unbinding twice throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.btClose = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
