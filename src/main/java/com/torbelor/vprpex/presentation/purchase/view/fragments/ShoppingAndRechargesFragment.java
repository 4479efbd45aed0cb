/*
 * Shows the buy-and-recharge screen. On every start it asks the presenter for the how-to-buy list,
 * and showHowToBuyList enables the call and web buttons only for the entries it finds, wiring them
 * to a phone call or a browser. The points button opens EstablishmentsMapActivity, and the Visa
 * and Mastercard icons open RechargeActivity with a payment-type extra. The presenter is created
 * in onCreate, given this fragment as its IShoppingAndRechargesView in onViewCreated and detached
 * in onDestroyView. Analytics records a screen view and the activity start and stop.
 */
package com.torbelor.vprpex.presentation.purchase.view.fragments;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.faq.models.HowToBuyVM;
import com.torbelor.vprpex.presentation.models.enums.HowToBuyTypeEnum;
import com.torbelor.vprpex.presentation.purchase.presenter.ShoppingAndRechargePresenter;
import com.torbelor.vprpex.presentation.purchase.presenter.implementations.ShoppingAndRechargePresenterImpl;
import com.torbelor.vprpex.presentation.purchase.view.activities.EstablishmentsMapActivity;
import com.torbelor.vprpex.presentation.purchase.view.interfaces.IShoppingAndRechargesView;
import com.torbelor.vprpex.presentation.recharge.view.activities.RechargeActivity;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;

import java.util.List;

public class ShoppingAndRechargesFragment extends Fragment implements IShoppingAndRechargesView {

    /**
     * Request code sent with the CALL_PHONE permission request, identifying that request in the
     * permission result.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 555;
    private ShoppingAndRechargePresenter mPresenter;
    private Unbinder unbinder;

    @BindView(R.id.ll_button_call_to_pex)
    protected LinearLayout llButtonCall;

    @BindView(R.id.ll_button_buy_in_web)
    protected LinearLayout llGoToWeb;


    private ProgressDialog progressDialog;
    Tracker tracker;

    /**
     * Builds the fragment by class name through Fragment.instantiate, with no arguments bundle.
     */
    public static ShoppingAndRechargesFragment newInstance(Context context) {
        return (ShoppingAndRechargesFragment) Fragment.instantiate(context, ShoppingAndRechargesFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh presenter for each creation; it is not attached to a view until onViewCreated.
        mPresenter = new ShoppingAndRechargePresenterImpl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchases, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.initialize(this);
        // Binding must be done before onStart calls getHowToBuyList, because showHowToBuyList uses
        // llButtonCall and llGoToWeb; onViewCreated always runs before onStart.
        unbinder = ButterKnife.bind(this, view);

        // Casts the application to PexApplication; a screen view is sent each time the view is
        // created.
        tracker = ((PexApplication) getActivity().getApplication())
                .getTracker(PexApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Comprar y recargar");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter when the view is destroyed; if the view is recreated, the next
        // onViewCreated attaches it again.
        mPresenter.deattach();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
        // Requests the list on every start, so coming back to the screen refreshes which buttons
        // are enabled.
        mPresenter.getHowToBuyList();
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
    }

    private void callToPex(String phonePhone) {
        try {
            // isFinishing is true whenever the fragment isn't resumed, so a click handled in any
            // other state places no call.
            if (this.isFinishing())
                return;

            Intent call = new Intent(Intent.ACTION_CALL);
            // The caller passes a full tel: URI; failures such as a SecurityException from a
            // missing permission are caught and only logged.
            call.setData(Uri.parse(phonePhone));
            startActivity(call);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void goToWebsite(String phoneWeb) {
        try {
            // A failure such as having no app to open the URI is caught and only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(phoneWeb));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.ll_button_points)
    protected void onClickPoints() {
        startActivity(new Intent(getActivity(), EstablishmentsMapActivity.class));
    }

    @OnClick({R.id.iv_visa, R.id.iv_mastercard})
    protected void onClickPaymentType(View ivClicked) {
        switch (ivClicked.getId()) {
            case R.id.iv_visa:
                Intent rechargeIntentVisa = new Intent(getActivity(), RechargeActivity.class);
                // The extra is 1 for Visa and 2 for Mastercard; both cases otherwise start the
                // same activity.
                rechargeIntentVisa.putExtra("bundle_payment_type", 1);
                // Started through the host activity, not the fragment, with request code 100, so
                // the result is delivered to the activity's onActivityResult.
                getActivity().startActivityForResult(rechargeIntentVisa, 100);
                break;
            case R.id.iv_mastercard:
                Intent rechargeIntentMC = new Intent(getActivity(), RechargeActivity.class);
                rechargeIntentMC.putExtra("bundle_payment_type", 2);
                getActivity().startActivityForResult(rechargeIntentMC, 100);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its view was ever bound.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onLoader(boolean loader) {
        if (loader) {
            // Shows an indeterminate dialog the user can't cancel; it stays up until
            // onLoader(false).
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.message_loading_general), true, false);
        } else {
            // The null check allows a false call before any true one.
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    @Override
    public void onError(int error) {
        // Resolves the string resource id; both overloads then show the same error alert.
        showAlertDefault(getString(error), GenericAlertDialog.AlertType.ERROR);
    }

    @Override
    public void onError(CharSequence error) {
        showAlertDefault(error, GenericAlertDialog.AlertType.ERROR);
    }

    @Override
    public boolean isFinishing() {
        // Any state other than resumed counts as finishing, including paused and stopped.
        return !isResumed();
    }

    @Override
    public void showHowToBuyList(List<HowToBuyVM> howToBuyVMList) {
        // Both entries are looked up by type id. Example: a list holding only a PHONE_NUMBER entry
        // enables the call button and disables the web button.
        final HowToBuyVM howToBuyVMWeb = findHowToBuyVMByType(howToBuyVMList, HowToBuyTypeEnum.WEB);
        final HowToBuyVM howToBuyVMPhone = findHowToBuyVMByType(howToBuyVMList, HowToBuyTypeEnum.PHONE_NUMBER);
        if (howToBuyVMPhone != null) {
            llButtonCall.setEnabled(true);
            llButtonCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // API levels above 22 grant CALL_PHONE at runtime, so the permission is
                    // checked before calling.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // When the permission is not granted, this click only requests it and
                            // places no call itself.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        } else {
                            // A value of 5551234 dials the URI tel:5551234.
                            callToPex("tel:" + howToBuyVMPhone.getValue());
                        }
                    } else {
                        callToPex("tel:" + howToBuyVMPhone.getValue());
                    }
                }
            });
        } else {
            llButtonCall.setEnabled(false);
        }

        if (howToBuyVMWeb != null) {
            llGoToWeb.setEnabled(true);
            llGoToWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebsite("http://" + howToBuyVMWeb.getValue());
                }
            });
        } else {
            llGoToWeb.setEnabled(false);
        }
    }

    /**
     * Linear search that returns the first entry whose type id equals the enum's id; entries with
     * a null type are skipped, and null is returned when nothing matches.
     */
    private HowToBuyVM findHowToBuyVMByType(List<HowToBuyVM> howToBuyVMList, HowToBuyTypeEnum type) {
        for (HowToBuyVM howToBuyVM : howToBuyVMList) {
            if (howToBuyVM.getType() != null && howToBuyVM.getType().getId().equals(type.getId()))
                return howToBuyVM;
        }
        return null;
    }

    /**
     * Shows a single-button GenericAlertDialog of the given type through the fragment manager;
     * getTag is null before the dialog is added, so it is shown without a tag.
     */
    private void showAlertDefault(CharSequence information, GenericAlertDialog.AlertType alertType) {
        FragmentManager fragmentManager = this.getFragmentManager();
        GenericAlertDialog alertDialog = new GenericAlertDialog();
        alertDialog.setAlertType(alertType);
        alertDialog.setInformation(information);
        alertDialog.setMultipleButton(false);
        alertDialog.show(fragmentManager, alertDialog.getTag());
    }
}
