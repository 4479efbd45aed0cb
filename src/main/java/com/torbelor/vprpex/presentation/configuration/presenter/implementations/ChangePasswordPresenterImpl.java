/*
 * Checks the change-password form locally, sends the change for the current account's username,
 * and later closes the session and sends the view to the login screen. Both interactors share one
 * AccountDataRepository built from the context. Every callback re-checks the view, because results
 * come back after the request and possibly after deattach().
 */
package com.torbelor.vprpex.presentation.configuration.presenter.implementations;

import android.content.Context;
import android.content.Intent;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.datasource.factory.AccountDataStoreFactory;
import com.torbelor.vprpex.data.mapper.AccountDataMapper;
import com.torbelor.vprpex.data.repositories.AccountDataRepository;
import com.torbelor.vprpex.domain.interactor.implementations.ChangePasswordInteractorImpl;
import com.torbelor.vprpex.domain.interactor.implementations.CloseAccountInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.ChangePasswordInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.CloseAccountInteractor;
import com.torbelor.vprpex.presentation.configuration.presenter.ChangePasswordPresenter;
import com.torbelor.vprpex.presentation.configuration.view.interfaces.IChangePasswordView;
import com.torbelor.vprpex.presentation.login.view.activities.LoginActivity;

public class ChangePasswordPresenterImpl implements ChangePasswordPresenter {

    private Context context;
    private IChangePasswordView view;
    private ChangePasswordInteractor changePasswordInteractor;
    private CloseAccountInteractor closeAccountInteractor;

    public ChangePasswordPresenterImpl(Context context) {
        this.context = context;
        // One repository is shared by both interactors, so the change and the logout go through
        // the same data stores.
        AccountDataRepository repository = new AccountDataRepository(new AccountDataStoreFactory(context), new AccountDataMapper());
        changePasswordInteractor = new ChangePasswordInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor, repository);
        closeAccountInteractor = new CloseAccountInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor, repository);
    }

    @Override
    public void initialize(IChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void deattach() {
        view = null;
    }

    @Override
    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        if (view == null) return;
        // Only the first failing rule is reported, in this order: old password empty, new password
        // empty, mismatch, no connection. The arguments must not be null, because isEmpty() would
        // throw.
        if (oldPassword.isEmpty()) {
            view.setOldPasswordError(R.string.password_error_empty);
            return;
        }
        if (newPassword.isEmpty()) {
            view.setNewPasswordError(R.string.password_error_empty);
            return;
        }
        // Compares the new password with the confirmation, not the old one: new "abc1" with
        // confirm "abc2" shows the mismatch error, even if the old password is also "abc1".
        if (!newPassword.equals(confirmPassword)) {
            view.setConfirmPasswordError(R.string.password_error_recovery_equals);
            return;
        }
        // Connectivity is checked before the progress dialog is shown, so an offline attempt never
        // opens it.
        if (!ConnectivityReceiver.isConnected()) {
            view.setErrorInternet(R.string.error_message_internet);
            return;
        }
        view.showProgress();
        // ChangePasswordInteractorImpl takes (username, old password, new password).
        changePasswordInteractor.execute(new ChangePasswordInteractor.Callback() {
            @Override
            public void onChangePasswordSuccess(String message) {
                if (view == null) return;
                view.dismissProgress();
                view.ChangePasswordSuccess(message, true);
            }

            @Override
            public void onChangePasswordError(String message) {
                if (view == null) return;
                view.dismissProgress();
                view.ChangePasswordFailed(message, false);
            }
        }, PexApplication.account.getUsername(), oldPassword, newPassword);
    }

    @Override
    public void closeSesion() {
        if (view == null) return;
        view.showProgress();
        closeAccountInteractor.execute(new CloseAccountInteractor.Callback() {
            @Override
            public void onErrorInternet() {
                if (view == null) return;
                view.dismissProgress();
                view.setErrorInternet(R.string.error_message_internet);
            }

            @Override
            public void onCloseError(String error) {
                if (view == null) return;
                view.dismissProgress();
                view.ChangePasswordFailed(error, false);
            }

            @Override
            public void onCloseSuccess() {
                // Cleared before the view check, so the session ends even when the screen was
                // detached before the reply came back.
                PexApplication.account = null;
                if (view == null) return;
                view.dismissProgress();
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the whole back stack, so Back from the
                // login screen cannot return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.onLogoutSuccess(intent);
            }
        });
    }
}
