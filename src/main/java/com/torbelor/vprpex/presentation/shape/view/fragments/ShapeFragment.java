/*
 * Inflates the share screen and binds its two clickable rows, which both lead to share. share
 * sends a plain-text ACTION_SEND intent through a system chooser, so the user picks the target app
 * whichever row was tapped.
 */
package com.torbelor.vprpex.presentation.shape.view.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.utils.Constants;

/**
 * Share section: both buttons share the app's text through Android's share intent.
 */
public class ShapeFragment extends Fragment {

    private Unbinder unbinder;

    public static ShapeFragment newInstance(Context context) {
        // Fragment.instantiate uses the public no-argument constructor, the same one the system
        // uses when it recreates the fragment; no arguments bundle is set.
        return (ShapeFragment) Fragment.instantiate(context, ShapeFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shape, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onViewCreated never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnClick(R.id.ll_click_fb)
    void onClickFacebook() {
        share();
    }

    @OnClick(R.id.ll_click_tw)
    void onClickTwitter() {
        share();
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, Constants.TEXT_TO_SHARE);
        // The chooser asks each time instead of using a saved default app, and its title comes
        // from resources.
        startActivity(Intent.createChooser(intent, getString(R.string.shape_chooser_title)));
    }
}
