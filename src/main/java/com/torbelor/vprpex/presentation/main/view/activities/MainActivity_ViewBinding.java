/*
 * Attaches MainActivity's views to its fields by id and routes clicks from nine buttons: eight go
 * to onClickSection and the menu toggle goes to openMainMenu. Each view2131296NNN field keeps a
 * view whose listener was set, so unbind can detach it. Because this class assigns MainActivity's
 * fields directly, those fields cannot be private. unbind clears the activity fields and listeners
 * and may run only once.
 */
package com.torbelor.vprpex.presentation.main.view.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View view2131296473;

    private View view2131296476;

    private View view2131296474;

    private View view2131296480;

    private View view2131296479;

    private View view2131296475;

    private View view2131296481;

    private View view2131296477;

    private View view2131296478;

    /**
     * With no source view given, the lookups search the activity window's decor view, so every id
     * must exist anywhere in that window.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup fails when its id is absent or, for the typed lookups, when the view is
     * of another type, so a layout change that drops one of these ids breaks binding.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.tabBar1 = Utils.findRequiredViewAsType(source, R.id.tab_bar1, "field 'tabBar1'", RelativeLayout.class);
        target.tabBar2 = Utils.findRequiredViewAsType(source, R.id.tab_bar2, "field 'tabBar2'", RelativeLayout.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", CustomTextView.class);
        target.llSectionOption = Utils.findRequiredViewAsType(source, R.id.ll_section_option, "field 'llSectionOption'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_home, "field 'ibHome' and method 'onClickSection'");
        target.ibHome = view;
        view2131296473 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, which keeps a
        // double tap from replacing the fragment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSection(p0);
            }
        });
        target.tvClientName = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'tvClientName'", CustomTextView.class);
        // The toggle button is found as a plain View to hold its listener and cast separately for
        // the ImageButton field, so a non-ImageButton under that id fails here.
        view = Utils.findRequiredView(source, R.id.ib_open_more_option_menu, "field 'ibOpenMoreOptionMenu' and method 'openMainMenu'");
        target.ibOpenMoreOptionMenu = Utils.castView(view, R.id.ib_open_more_option_menu, "field 'ibOpenMoreOptionMenu'", ImageButton.class);
        view2131296476 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMainMenu();
            }
        });
        target.ibVectorDrawable = Utils.findRequiredViewAsType(source, R.id.ib_vector_drawable, "field 'ibVectorDrawable'", ImageButton.class);
        // These section buttons have no field in the activity; the binding keeps them only so
        // their listeners can be removed later.
        view = Utils.findRequiredView(source, R.id.ib_info, "method 'onClickSection'");
        view2131296474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSection(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_shipping, "method 'onClickSection'");
        view2131296480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSection(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_shape, "method 'onClickSection'");
        view2131296479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSection(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_map, "method 'onClickSection'");
        view2131296475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSection(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_shop, "method 'onClickSection'");
        view2131296481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSection(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_present, "method 'onClickSection'");
        view2131296477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSection(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onClickSection'");
        view2131296478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSection(p0);
            }
        });
    }

    /**
     * Nulling target first makes a second call throw instead of clearing fields on an activity
     * that has already been released.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabBar1 = null;
        target.tabBar2 = null;
        target.tvSubTitle = null;
        target.llSectionOption = null;
        target.ibHome = null;
        target.tvClientName = null;
        target.ibOpenMoreOptionMenu = null;
        target.ibVectorDrawable = null;

        // Each listener is detached before its reference is dropped, so the buttons no longer call
        // into the activity once unbind returns.
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
        view2131296476.setOnClickListener(null);
        view2131296476 = null;
        view2131296474.setOnClickListener(null);
        view2131296474 = null;
        view2131296480.setOnClickListener(null);
        view2131296480 = null;
        view2131296479.setOnClickListener(null);
        view2131296479 = null;
        view2131296475.setOnClickListener(null);
        view2131296475 = null;
        view2131296481.setOnClickListener(null);
        view2131296481 = null;
        view2131296477.setOnClickListener(null);
        view2131296477 = null;
        view2131296478.setOnClickListener(null);
        view2131296478 = null;
    }
}
