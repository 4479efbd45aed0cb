/*
 * Shows the client's vehicles. It creates and attaches a HomePresenter in onCreate, binds the
 * views and adapter in onViewCreated, then asks for the balances. The presenter answers through
 * IHomeView: it either fills the list with balances and consumptions or switches to the empty
 * text, and it raises alerts for errors. A tap on a card's recharge button starts RechargeActivity
 * for that vehicle from the hosting activity.
 */
package com.torbelor.vprpex.presentation.home.view.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.domain.entities.BalanceEntity;
import com.torbelor.vprpex.presentation.home.presenter.HomePresenter;
import com.torbelor.vprpex.presentation.home.presenter.implementations.HomePresenterImpl;
import com.torbelor.vprpex.presentation.home.view.adapter.RVBalanceAdapter;
import com.torbelor.vprpex.presentation.home.view.interfaces.IHomeView;
import com.torbelor.vprpex.presentation.recharge.view.activities.RechargeActivity;
import com.torbelor.vprpex.presentation.utils.Constants;
import com.torbelor.vprpex.presentation.utils.customViews.CustomTextView;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;

import java.util.List;

/**
 * Home section of the main screen: the client's vehicles with their balances and consumptions.
 */
public class HomeFragment extends Fragment implements IHomeView, RVBalanceAdapter.RVBalanceAdapterCallback {

    @BindView(R.id.rv_home)
    protected RecyclerView rvHome;
    @BindView(R.id.tv_home_empty)
    protected CustomTextView tvEmpty;

    private RVBalanceAdapter adapter;
    /**
     * Created in onCreate, so it already exists when onViewCreated calls getBalance; it is
     * detached in onDestroy.
     */
    private HomePresenter mPresenter;
    private Unbinder unbinder;
    /**
     * Holds the dialog from the latest onLoader(true), so that onLoader(false) can dismiss it.
     */
    private ProgressDialog progressDialog;

    public static HomeFragment newInstance(Context context) {
        return (HomeFragment) Fragment.instantiate(context, HomeFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new HomePresenterImpl();
        mPresenter.initialize(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife fills rvHome and tvEmpty here, so this must run before either of them is
        // touched.
        unbinder = ButterKnife.bind(this, view);
        adapter = new RVBalanceAdapter();
        adapter.setCallback(this);
        rvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHome.setAdapter(adapter);
        // The request is made after the adapter is attached, so showBalanceList has an adapter to
        // fill.
        mPresenter.getBalance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null when the view was never created.
        if (unbinder != null)
            unbinder.unbind();
        mPresenter.deattach();
    }

    @Override
    public void onLoader(boolean isLoading) {
        if (isLoading) {
            // The dialog is indeterminate and the user cannot cancel it, so only onLoader(false)
            // removes it.
            progressDialog = ProgressDialog.show(getActivity(), "",
                    getString(R.string.message_loading_general), true, false);
        } else {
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

    @Override
    public void onAlertInternetDisconnect() {
        showAlertDefault(getString(R.string.message_error_internet), GenericAlertDialog.AlertType.ERROR);
    }

    @Override
    public void onEmpty() {
        // The two views are toggled together, so exactly one of the empty text and the list is
        // visible.
        tvEmpty.setVisibility(View.VISIBLE);
        rvHome.setVisibility(View.GONE);
    }

    @Override
    public void showBalanceList(List<BalanceEntity> balanceList, List<BalanceEntity> consumeList) {
        // Undoes onEmpty, so a later successful load shows the list again.
        tvEmpty.setVisibility(View.GONE);
        rvHome.setVisibility(View.VISIBLE);
        adapter.setList(balanceList, consumeList);
    }

    /**
     * Opens the recharge screen for this vehicle; RechargePresenterImpl reads the entity under
     * Constants.BUNDLE_BALANCE_ENTITY, and MainActivity returns to home on request code 100.
     */
    @Override
    public void onRecharge(BalanceEntity balanceEntity) {
        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        intent.putExtra(Constants.BUNDLE_BALANCE_ENTITY, balanceEntity);
        // Started from the activity rather than from the fragment, so the result for request code
        // 100 arrives in the activity's onActivityResult and not in this fragment.
        getActivity().startActivityForResult(intent, 100);
    }

    /**
     * Shows a one-button GenericAlertDialog through the fragment manager; every error path of this
     * fragment goes through here.
     */
    private void showAlertDefault(CharSequence msg, GenericAlertDialog.AlertType type) {
        GenericAlertDialog genericAlertDialog = new GenericAlertDialog();
        genericAlertDialog.setAlertType(type);
        genericAlertDialog.setInformation(msg);
        genericAlertDialog.setMultipleButton(false);
        genericAlertDialog.show(getFragmentManager(), genericAlertDialog.getTag());
    }
}
