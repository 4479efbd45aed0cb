/*
 * Shows the settings menu, with change password and balance alerts each opening its own activity.
 * Logout asks for confirmation in a dialog, then calls the presenter. The presenter lives from
 * onCreate to onDestroy, and views are bound from onViewCreated to onDestroyView, so the presenter
 * outlives a recreated view hierarchy. The presenter's results come back through the ILogOutView
 * methods at the bottom.
 */
package com.torbelor.vprpex.presentation.configuration.view.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.configuration.presenter.LogOutPresenter;
import com.torbelor.vprpex.presentation.configuration.presenter.implementations.LogOutPresenterImpl;
import com.torbelor.vprpex.presentation.configuration.view.activities.AlertsBalanceActivity;
import com.torbelor.vprpex.presentation.configuration.view.activities.ChangePasswordActivity;
import com.torbelor.vprpex.presentation.configuration.view.interfaces.ILogOutView;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;

/**
 * Settings section of the main screen: change password, balance alerts and log out.
 */
public class ConfigurationFragment extends Fragment implements ILogOutView {

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    private LogOutPresenter presenter;
    private ProgressDialog progressDialog;
    private Unbinder unbinder;

    public static ConfigurationFragment newInstance(Context context) {
        // Fragment.instantiate is given no arguments bundle, so the fragment takes nothing from
        // its caller.
        return (ConfigurationFragment) Fragment.instantiate(context, ConfigurationFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is the context the presenter uses for the repository and the login intent,
        // so the presenter holds this activity until onDestroy.
        presenter = new LogOutPresenterImpl(getActivity());
        presenter.initialize(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_configuration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after the view exists, so llContent stays null until then.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views when the view hierarchy goes, while the fragment
        // itself may live on.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        // Detaching first means any reply that arrives afterwards is dropped by the presenter's
        // null check, so it does not touch this destroyed fragment.
        presenter.deattach();
        dismissProgress();
        super.onDestroy();
    }

    @OnClick(R.id.ll_button_change_password)
    void onClickChangePassword() {
        startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
    }

    @OnClick(R.id.ll_button_alerts)
    void onClickAlerts() {
        startActivity(new Intent(getActivity(), AlertsBalanceActivity.class));
    }

    @OnClick(R.id.ll_click_log_out)
    void onClickLogOut() {
        // Logout is not sent right away; the presenter call waits until the user confirms.
        GenericAlertDialog genericAlertDialog = new GenericAlertDialog();
        genericAlertDialog.setInformation(getString(R.string.configuration_log_out_question));
        genericAlertDialog.setMultipleButton(true);
        genericAlertDialog.setCallback(new GenericAlertDialog.GenericAlertDialogCallback() {
            @Override
            public void onClickContinue() {
                presenter.logOut();
            }

            @Override
            public void onClickCancel() {
            }
        });
        genericAlertDialog.show(getFragmentManager(), genericAlertDialog.getTag());
    }

    @Override
    public void onLogOutSuccess(Intent intent) {
        startActivity(intent);
        // Finishes the host activity too, together with the intent's cleared task, so nothing from
        // the logged-in flow remains.
        getActivity().finish();
    }

    @Override
    public void onLogOutError(int error) {
        GenericAlertDialog genericAlertDialog = new GenericAlertDialog();
        genericAlertDialog.setAlertType(GenericAlertDialog.AlertType.ERROR);
        // The presenter passes a string resource id, which is resolved to text here.
        genericAlertDialog.setInformation(getString(error));
        genericAlertDialog.setMultipleButton(false);
        genericAlertDialog.show(getFragmentManager(), genericAlertDialog.getTag());
    }

    @Override
    public void onErrorIntenet() {
        // The Snackbar is anchored to llContent, which must still be bound; this is only called
        // from presenter callbacks, which stop after onDestroy.
        Snackbar snackbar = Snackbar.make(llContent, getString(R.string.error_message_internet), Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorManatee));
        snackbar.show();
    }

    @Override
    public void showProgress() {
        // The last argument makes the dialog non-cancelable, so the user cannot dismiss it while
        // logout is running.
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.message_loading_general), true, false);
    }

    @Override
    public void dismissProgress() {
        // The null check covers onDestroy calling this when progress was never shown.
        if (progressDialog != null) progressDialog.dismiss();
    }
}
