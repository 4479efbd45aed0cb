/*
 * Wires the back button of RechargeActivity to its onClickBack method through a debouncing click
 * listener, and removes that wiring again on unbind.
 */
package com.torbelor.vprpex.presentation.recharge.view.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    private View view2131296500;

    /**
     * Searches from the window's decor view, so the back button can sit anywhere in the activity's
     * layout.
     */
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the layout lacks iv_button_back, so that id must stay in the
        // activity's layout.
        view = Utils.findRequiredView(source, R.id.iv_button_back, "method 'onClickBack'");
        view2131296500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {

        // Unbinding twice throws, because target is cleared here the first time.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops the anonymous class that holds the activity.
        view2131296500.setOnClickListener(null);
        view2131296500 = null;
    }
}
