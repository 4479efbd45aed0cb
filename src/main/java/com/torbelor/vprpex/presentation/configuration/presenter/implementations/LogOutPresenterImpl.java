/*
 * logOut() shows progress, runs CloseAccountInteractor on the shared executors and maps its three
 * outcomes to the view. Only the success path clears PexApplication.account and builds the intent.
 * Every callback checks the view first, because the reply can arrive after deattach().
 */
package com.torbelor.vprpex.presentation.configuration.presenter.implementations;

import android.content.Context;
import android.content.Intent;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.factory.AccountDataStoreFactory;
import com.torbelor.vprpex.data.mapper.AccountDataMapper;
import com.torbelor.vprpex.data.repositories.AccountDataRepository;
import com.torbelor.vprpex.domain.interactor.implementations.CloseAccountInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.CloseAccountInteractor;
import com.torbelor.vprpex.presentation.configuration.presenter.LogOutPresenter;
import com.torbelor.vprpex.presentation.configuration.view.interfaces.ILogOutView;
import com.torbelor.vprpex.presentation.login.view.activities.LoginActivity;

/**
 * Logs out on the server, removes the stored account and clears the session; the view gets the
 * intent to the login screen as a new task.
 */
public class LogOutPresenterImpl implements LogOutPresenter {

    private Context context;
    private ILogOutView view;
    private CloseAccountInteractor interactor;

    public LogOutPresenterImpl(Context context) {
        this.context = context;
        // The repository is built from the given context, which is kept for building the login
        // intent later.
        interactor = new CloseAccountInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor,
                new AccountDataRepository(new AccountDataStoreFactory(context), new AccountDataMapper()));
    }

    @Override
    public void initialize(ILogOutView view) {
        this.view = view;
    }

    @Override
    public void deattach() {
        view = null;
    }

    @Override
    public void logOut() {
        if (view == null) return;
        view.showProgress();
        interactor.execute(new CloseAccountInteractor.Callback() {
            @Override
            public void onErrorInternet() {
                if (view == null) return;
                view.dismissProgress();
                // A connection failure gets its own view method, separate from other errors.
                view.onErrorIntenet();
            }

            @Override
            public void onCloseError(String error) {
                if (view == null) return;
                view.dismissProgress();
                // The server's error text is dropped; the view always gets the general error
                // string resource.
                view.onLogOutError(R.string.error_general);
            }

            @Override
            public void onCloseSuccess() {
                // Runs before the view check, so the account is cleared even when no view is left
                // to navigate.
                PexApplication.account = null;
                if (view == null) return;
                view.dismissProgress();
                Intent intent = new Intent(context, LoginActivity.class);
                // Clears the task so the login screen starts with no earlier screens under it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.onLogOutSuccess(intent);
            }
        });
    }
}
