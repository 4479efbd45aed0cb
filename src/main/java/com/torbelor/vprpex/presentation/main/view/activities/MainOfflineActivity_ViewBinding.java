/*
 * Connects `MainOfflineActivity` to its layout. It fills the activity's five tab fields and its
 * content frame, and it sends back-button clicks to `onClickBackToLogin`. `unbind` clears those
 * fields and removes the click listener.
 */
package com.torbelor.vprpex.presentation.main.view.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

public class MainOfflineActivity_ViewBinding implements Unbinder {
  private MainOfflineActivity target;

  private View backButtonView;

  public MainOfflineActivity_ViewBinding(MainOfflineActivity target) {
    // Uses the window's decor view as the root for finding views, so it must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MainOfflineActivity_ViewBinding(final MainOfflineActivity target, View source) {
    this.target = target;

    View view;
    target.tvRecharges = Utils.findRequiredViewAsType(source, R.id.tvRecharges, "field 'tvRecharges'", CustomTextView.class);
    target.tvMaps = Utils.findRequiredViewAsType(source, R.id.tvMaps, "field 'tvMaps'", CustomTextView.class);
    target.tvPromotions = Utils.findRequiredViewAsType(source, R.id.tvPromotions, "field 'tvPromotions'", CustomTextView.class);
    target.tvFaq = Utils.findRequiredViewAsType(source, R.id.tvFaq, "field 'tvFaq'", CustomTextView.class);
    target.tvBuys = Utils.findRequiredViewAsType(source, R.id.tvBuys, "field 'tvBuys'", CustomTextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // The back button is kept only as a view for the click listener; the activity gets no field
    // for it.
    view = Utils.findRequiredView(source, R.id.iv_button_back, "method 'onClickBackToLogin'");
    backButtonView = view;
    // ButterKnife's debouncing listener ignores a second click that follows the first too closely,
    // so one tap cannot trigger two back navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackToLogin();
      }
    });
  }

  @Override
  public void unbind() {
    MainOfflineActivity target = this.target;
    // `target` is cleared on the first call, so a second `unbind` throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecharges = null;
    target.tvMaps = null;
    target.tvPromotions = null;
    target.tvFaq = null;
    target.tvBuys = null;
    target.flContent = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
