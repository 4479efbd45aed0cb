/*
 * Attaches click handlers for the Facebook and Twitter rows of the share fragment and removes them
 * on unbind. No fields of the fragment are set. The clickable views are kept here so that unbind,
 * which may run only once, can detach them.
 */
package com.torbelor.vprpex.presentation.shape.view.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;

public class ShapeFragment_ViewBinding implements Unbinder {
  private ShapeFragment target;

  private View view2131296556;

  private View view2131296559;

  public ShapeFragment_ViewBinding(final ShapeFragment target, View source) {
    this.target = target;

    View view;
    // Both rows are required, so a layout without them makes the constructor throw.
    view = Utils.findRequiredView(source, R.id.ll_click_fb, "method 'onClickFacebook'");
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_click_tw, "method 'onClickTwitter'");
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTwitter();
      }
    });
  }

  @Override
  public void unbind() {
    ShapeFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
  }
}
