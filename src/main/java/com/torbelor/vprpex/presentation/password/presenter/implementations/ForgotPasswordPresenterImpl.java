/*
 * Validates the username, checks connectivity, then runs the forgot-password interactor and turns
 * its callback into view calls. The view is held between initialize and deattach. Every view call,
 * including those from the asynchronous callback, is skipped once the view is null, so a closed
 * screen gets no updates. The interactor is built once per presenter from the application's
 * executors and an account repository.
 */
package com.torbelor.vprpex.presentation.password.presenter.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.datasource.factory.AccountDataStoreFactory;
import com.torbelor.vprpex.data.mapper.AccountDataMapper;
import com.torbelor.vprpex.data.repositories.AccountDataRepository;
import com.torbelor.vprpex.domain.interactor.implementations.ForgotPasswordInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.ForgotPasswordInteractor;
import com.torbelor.vprpex.presentation.password.presenter.ForgotPasswordPresenter;
import com.torbelor.vprpex.presentation.password.view.interfaces.IForgotPasswordView;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter {

    private IForgotPasswordView view;
    private ForgotPasswordInteractor interactor;

    public ForgotPasswordPresenterImpl() {
        interactor = new ForgotPasswordInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor,
                new AccountDataRepository(new AccountDataStoreFactory(PexApplication.context), new AccountDataMapper()));
    }

    @Override
    public void initialize(IForgotPasswordView view) {
        this.view = view;
    }

    @Override
    public void deattach() {
        view = null;
    }

    @Override
    public void recoverPassword(String username) {
        // With no attached view there is nowhere to report, so nothing is done.
        if (view == null) return;
        // Whitespace-only input counts as empty: "   " gets the empty-user error with no network
        // call.
        if (username == null || username.trim().isEmpty()) {
            view.setEmailError(R.string.forgot_password_user_empty_error);
            return;
        }
        if (!ConnectivityReceiver.isConnected()) {
            view.setErrorInternet(R.string.error_message_internet);
            return;
        }
        // Progress is shown only after every local check passes, so each early return leaves it
        // hidden.
        view.showProgress();
        // The trimmed username is sent, so " user1 " goes out as "user1".
        interactor.execute(new ForgotPasswordInteractor.Callback() {
            @Override
            public void onForgotPasswordError(String error) {
                // The callback can arrive after deattach; this check drops it then.
                if (view == null) return;
                view.dismissProgress();
                view.messageError(error);
            }

            @Override
            public void onForgotPasswordSuccess(String message) {
                if (view == null) return;
                view.dismissProgress();
                view.verifyUsernameSuccess(message);
            }
        }, username.trim());
    }
}
