/*
 * Wires the fragment's RecyclerView field to the rv_faq view when bound and sets it back to null
 * on unbind.
 */
package com.torbelor.vprpex.presentation.faq.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;

/**
 * Binds the question list to the fragment and clears it on unbind.
 */
public class FaqFragment_ViewBinding implements Unbinder {
  private FaqFragment target;

  public FaqFragment_ViewBinding(FaqFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout has no rv_faq view of this type.
    target.rvFaq = Utils.findRequiredViewAsType(source, R.id.rv_faq, "field 'rvFaq'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FaqFragment target = this.target;
    // A second unbind throws, because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFaq = null;
  }
}
