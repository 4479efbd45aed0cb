/*
 * Connects the back button of EstablishmentsMapActivity's layout to the activity's onClickBack
 * handler, and disconnects it again on unbind. The one-argument constructor binds against the
 * window's decor view, so the activity's layout must already be set when it runs.
 */
package com.torbelor.vprpex.presentation.purchase.view.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;

public class EstablishmentsMapActivity_ViewBinding implements Unbinder {
  private EstablishmentsMapActivity target;

  private View viewButtonBack;

  public EstablishmentsMapActivity_ViewBinding(EstablishmentsMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EstablishmentsMapActivity_ViewBinding(final EstablishmentsMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if iv_button_back is missing from the layout; the description string
    // names the handler that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_button_back, "method 'onClickBack'");
    viewButtonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    EstablishmentsMapActivity target = this.target;
    // Unbinding may happen only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
  }
}
