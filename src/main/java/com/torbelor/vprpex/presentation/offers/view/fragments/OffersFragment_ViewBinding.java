/*
 * Binds OffersFragment's views: the constructor finds vpOffers and llIndicators by id in the
 * source view and assigns them to the fragment, and unbind sets both back to null.
 */
package com.torbelor.vprpex.presentation.offers.view.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;

public class OffersFragment_ViewBinding implements Unbinder {
  private OffersFragment target;

  @UiThread
  public OffersFragment_ViewBinding(OffersFragment target, View source) {
    this.target = target;

    // These are required lookups, so a missing view fails here instead of leaving a null field.
    target.vpOffers = Utils.findRequiredViewAsType(source, R.id.vp_offers, "field 'vpOffers'", ViewPager.class);
    target.llIndicators = Utils.findRequiredViewAsType(source, R.id.ll_indicators, "field 'llIndicators'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.vpOffers = null;
    target.llIndicators = null;
  }
}
