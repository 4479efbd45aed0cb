/*
 * Wires the fragment's list and empty-text fields to rv_home and tv_home_empty on bind. On unbind
 * it clears both, so the fragment holds no views afterwards.
 */
package com.torbelor.vprpex.presentation.home.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

/**
 * Binds the vehicle list and the empty text to the fragment and clears them on unbind.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    // findRequiredViewAsType fails if the layout lacks this view or the view is not a
    // CustomTextView.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_home_empty, "field 'tvEmpty'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHome = null;
    target.tvEmpty = null;
  }
}
