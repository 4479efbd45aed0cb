/*
 * Screen that shows offers as swipeable pages above a row of dot indicators. onCreate creates and
 * attaches the presenter. onViewCreated binds the views, creates the adapter, requests offers for
 * the configured image size and sends an analytics screen view. The presenter answers through the
 * IOffersView methods: it shows or hides a progress dialog, fills the adapter and the indicator
 * row, or shows an error alert. onDestroy unbinds the views and detaches the presenter, so later
 * presenter callbacks no longer reach this fragment.
 */
package com.torbelor.vprpex.presentation.offers.view.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.offers.models.OfferVM;
import com.torbelor.vprpex.presentation.offers.presenter.OffersPresenter;
import com.torbelor.vprpex.presentation.offers.presenter.implementations.OffersPresenterImpl;
import com.torbelor.vprpex.presentation.offers.view.adapter.OffersVPAdapter;
import com.torbelor.vprpex.presentation.offers.view.interfaces.IOffersView;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;

import java.util.List;

public class OffersFragment extends Fragment implements IOffersView {

    @BindView(R.id.vp_offers)
    protected ViewPager vpOffers;
    @BindView(R.id.ll_indicators)
    protected LinearLayout llIndicators;

    /**
     * Analytics tracker, taken from the application in onViewCreated.
     */
    Tracker t;

    private OffersVPAdapter adapter;
    private OffersPresenter mPresenter;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter lives with the fragment instance rather than its view, and it is attached
        // before any view exists.
        mPresenter = new OffersPresenterImpl();
        mPresenter.initialize(this);
    }

    public static OffersFragment newInstance(Context context) {
        // Fragment.instantiate builds the fragment by class name through its no-argument
        // constructor, with no arguments bundle.
        return (OffersFragment) OffersFragment.instantiate(context, OffersFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        adapter = new OffersVPAdapter(getActivity());
        // The adapter already exists when offers are requested, so onGetOffersListSuccess can fill
        // it even if results arrive before the pager gets the adapter.
        mPresenter.getOffers(getString(R.string.offers_image_size_request));
        vpOffers.setAdapter(adapter);
        vpOffers.setClipToPadding(true);

        // A screen view hit is sent each time the view is created, not once per fragment.
        t = ((PexApplication)getActivity().getApplication()).getTracker(PexApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Promociones");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // vpOffers is already bound at this point, because onViewCreated runs before
        // onActivityCreated.
        vpOffers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Marks the new page's indicator and clears its neighbours. For example, moving to
            // page 2 of 4 clears child 1, selects child 2 and clears child 3.
            @Override
            public void onPageSelected(int position) {
                // Page 0 has no left neighbour, so only child 1 is cleared.
                if(position == 0){
                    llIndicators.getChildAt(position).setSelected(true);
                    llIndicators.getChildAt(position+1).setSelected(false);
                }
                if (position > 0){
                    llIndicators.getChildAt(position-1).setSelected(false);
                    llIndicators.getChildAt(position).setSelected(true);
                    // On the last page, for example position 3 with 4 children, there is no right
                    // neighbour to clear.
                    if (position != llIndicators.getChildCount()-1){
                        llIndicators.getChildAt(position+1).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Together with reportActivityStop in onStop, this limits analytics activity tracking to
        // the time the fragment is started.
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind sets vpOffers and llIndicators to null, and the presenter is detached right
        // after.
        unbinder.unbind();
        mPresenter.deattach();
    }

    @Override
    public void onLoader(boolean isLoading) {
        if (isLoading) {
            // The dialog is indeterminate and not cancelable, with an empty title, so it stays
            // until onLoader(false) dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "",
                    getString(R.string.message_loading_general), true, false);
        } else {
            // progressDialog stays null until the first loading call.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(int message) {
        showAlertDefault(getString(message), GenericAlertDialog.AlertType.ERROR);
    }

    @Override
    public void onError(CharSequence message) {
        showAlertDefault(message, GenericAlertDialog.AlertType.ERROR);
    }

    /**
     * Builds an alert of the given type with a single button and shows it through the fragment
     * manager.
     */
    private void showAlertDefault(CharSequence msg, GenericAlertDialog.AlertType type) {
        GenericAlertDialog genericAlertDialog = new GenericAlertDialog();
        genericAlertDialog.setAlertType(type);
        genericAlertDialog.setInformation(msg);
        genericAlertDialog.setMultipleButton(false);
        genericAlertDialog.show(getFragmentManager(), genericAlertDialog.getTag());
    }

    @Override
    public void onGetOffersListSuccess(List<OfferVM> list) {
        adapter.setList(list);
        // One indicator is added per offer, after the pager has received the list.
        setInflateIndicators(list.size());
    }

    @Override
    public void onAlertInternetDisconnect() {
        showAlertDefault(getString(R.string.message_error_internet), GenericAlertDialog.AlertType.ERROR);
    }

    /**
     * Each indicator is an ImageView with a selector drawable, so setSelected changes its look;
     * the padding is 2 pixels on each side.
     */
    private void setInflateIndicators(int num) {
        for (int i=0; i<num;i++){
            ImageView ivIndicator = new ImageView(getActivity());
            ivIndicator.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selector_pager_indicator));
            ivIndicator.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ivIndicator.setPadding(2,0,2,0);
            llIndicators.addView(ivIndicator);
        }
        // Nothing is marked when num is 0, because there is no child at index 0.
        if (num > 0) {
            llIndicators.getChildAt(0).setSelected(true);
        }
    }


}
