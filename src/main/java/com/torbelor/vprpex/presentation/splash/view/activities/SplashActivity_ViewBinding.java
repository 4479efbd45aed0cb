/*
 * Looks up the view with id activity_splash under a source view and stores it in the activity's
 * relativeLayout field. unbind later drops both that view and the target.
 */
package com.torbelor.vprpex.presentation.splash.view.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;

/**
 * Binds the splash root layout, the anchor of the "no internet" Snackbar; unbind clears it.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // With only the activity, the source is its window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RelativeLayout, naming the field in the
    // message.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.activity_splash, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
  }
}
