/*
 * Shows the FAQ question list. It creates its presenter in onCreate, binds the list view and
 * adapter in onViewCreated, and then asks the presenter for the entries, which come back through
 * the IFaqView callbacks. A tapped entry opens FaqDetailActivity with that FaqVM. The loader,
 * error and no-connection callbacks share one ProgressDialog field and one alert helper.
 */
package com.torbelor.vprpex.presentation.faq.view.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.torbelor.vprpex.presentation.faq.models.FaqVM;
import com.torbelor.vprpex.presentation.faq.presenter.FaqPresenter;
import com.torbelor.vprpex.presentation.faq.presenter.implementations.FaqPresenterImpl;
import com.torbelor.vprpex.presentation.faq.view.activities.FaqDetailActivity;
import com.torbelor.vprpex.presentation.faq.view.adapter.RVFaqAdapter;
import com.torbelor.vprpex.presentation.faq.view.interfaces.IFaqView;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;

import java.util.List;

/**
 * FAQ section: the questions, the last one being "Canales de Atención"; a tap opens the detail.
 */
public class FaqFragment extends Fragment implements IFaqView, RVFaqAdapter.RVFaqAdapterCallback {

    @BindView(R.id.rv_faq)
    protected RecyclerView rvFaq;

    private RVFaqAdapter adapter;
    /**
     * Created and attached in onCreate, so it already exists when onViewCreated calls getFaq; it
     * is detached in onDestroy.
     */
    private FaqPresenter mPresenter;
    private Unbinder unbinder;
    /**
     * Holds the dialog from the latest onLoader(true) so that onLoader(false) can dismiss it; it
     * stays null until the first load starts.
     */
    private ProgressDialog progressDialog;

    public static FaqFragment newInstance(Context context) {
        return (FaqFragment) Fragment.instantiate(context, FaqFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new FaqPresenterImpl();
        mPresenter.initialize(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before rvFaq is used below, because ButterKnife fills that field here.
        unbinder = ButterKnife.bind(this, view);
        adapter = new RVFaqAdapter();
        adapter.setCallback(this);
        rvFaq.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFaq.setAdapter(adapter);
        // The request is made only after the adapter is set, so a synchronous answer to
        // onGetFAQListSuccess still finds an adapter to fill.
        mPresenter.getFaq();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null when the view was never created.
        if (unbinder != null)
            unbinder.unbind();
        mPresenter.deattach();
    }

    @Override
    public void onLoader(boolean isLoading) {
        if (isLoading) {
            // The dialog is indeterminate and the user cannot cancel it (last argument false), so
            // it stays until onLoader(false) dismisses it.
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
        // message is a string resource id; it is turned into text before it goes to the shared
        // alert.
        showAlertDefault(getString(message), GenericAlertDialog.AlertType.ERROR);
    }

    @Override
    public void onError(CharSequence message) {
        showAlertDefault(message, GenericAlertDialog.AlertType.ERROR);
    }

    @Override
    public void onAlertInternetDisconnect() {
        showAlertDefault(getString(R.string.error_message_internet), GenericAlertDialog.AlertType.ERROR);
    }

    @Override
    public void onGetFAQListSuccess(List<FaqVM> list) {
        adapter.setList(list);
    }

    @Override
    public void onClickFaq(FaqVM faqVM) {
        // Starts a new detail screen on every tap, using the hosting activity as context.
        startActivity(FaqDetailActivity.newInstance(getActivity(), faqVM));
    }

    /**
     * Shows a one-button GenericAlertDialog through the fragment manager, tagged with the dialog's
     * own getTag value; every error path of this fragment goes through here.
     */
    private void showAlertDefault(CharSequence msg, GenericAlertDialog.AlertType type) {
        GenericAlertDialog genericAlertDialog = new GenericAlertDialog();
        genericAlertDialog.setAlertType(type);
        genericAlertDialog.setInformation(msg);
        genericAlertDialog.setMultipleButton(false);
        genericAlertDialog.show(getFragmentManager(), genericAlertDialog.getTag());
    }
}
