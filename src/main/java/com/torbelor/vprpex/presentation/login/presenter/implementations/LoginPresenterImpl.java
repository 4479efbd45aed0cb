/*
 * Runs the checks in a fixed order and stops at the first failure: empty user, then empty
 * password, then no connection. Each failure goes to its own view callback. Only after all checks
 * pass does it show progress and start the request, and every answer hides progress before
 * reporting to the view.
 */
package com.torbelor.vprpex.presentation.login.presenter.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.datasource.factory.AccountDataStoreFactory;
import com.torbelor.vprpex.data.mapper.AccountDataMapper;
import com.torbelor.vprpex.data.repositories.AccountDataRepository;
import com.torbelor.vprpex.domain.entities.AccountEntity;
import com.torbelor.vprpex.domain.interactor.implementations.LoginInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.LoginInteractor;
import com.torbelor.vprpex.presentation.login.presenter.LoginPresenter;
import com.torbelor.vprpex.presentation.login.view.interfaces.ILoginView;

/**
 * Checks the form and the connection, then runs the login interactor with a repository that has
 * its mapper (login maps the server answer through it).
 */
public class LoginPresenterImpl implements LoginPresenter {

    private ILoginView view;
    private LoginInteractor interactor;

    public LoginPresenterImpl() {
        // The interactor and its repository stack are built once per presenter, using the
        // application's executors and context.
        interactor = new LoginInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor,
                new AccountDataRepository(new AccountDataStoreFactory(PexApplication.context), new AccountDataMapper()));
    }

    @Override
    public void initialize(ILoginView view) {
        this.view = view;
    }

    @Override
    public void deattach() {
        view = null;
    }

    @Override
    public void login(String user, String password) {
        // Without a view, nothing is checked or sent.
        if (view == null) return;
        // A user made only of spaces counts as empty, and the trimmed value is what gets sent. The
        // password is not trimmed, so a password of only spaces passes its check.
        if (user == null || user.trim().isEmpty()) {
            view.errorUsuario(R.string.login_user_empty_error);
            return;
        }
        if (password == null || password.isEmpty()) {
            view.errorPassword(R.string.login_password_empty_error);
            return;
        }
        // Checked before showProgress, so an offline attempt never shows the dialog.
        if (!ConnectivityReceiver.isConnected()) {
            view.setErrorInternet(R.string.error_message_internet);
            return;
        }
        view.showProgress();
        interactor.execute(new LoginInteractor.Callback() {
            @Override
            public void onLoginSuccessful() {
                // Each answer checks view, because the screen may have detached while the request
                // ran.
                if (view == null) return;
                view.dismissProgress();
                view.onSuccess();
            }

            @Override
            public void onLoginSuccessfulWithoutTerms(AccountEntity account) {
                if (view == null) return;
                view.dismissProgress();
                view.onSuccessWithoutTerms(account);
            }

            @Override
            public void onLoginError(String error) {
                if (view == null) return;
                view.dismissProgress();
                view.onLoginFailed(error);
            }
        }, user.trim(), password);
    }
}
