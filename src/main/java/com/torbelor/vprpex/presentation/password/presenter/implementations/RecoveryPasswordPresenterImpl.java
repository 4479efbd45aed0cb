/*
 * Checks the three password fields in order, then connectivity, and only then runs the
 * new-password interactor, mapping its two outcomes onto view calls. The view reference lives
 * between initialize and deattach, and every callback drops its work once it is null. Only one
 * error is reported per call, because each failed check returns at once.
 */
package com.torbelor.vprpex.presentation.password.presenter.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.domain.interactor.implementations.NewPasswordInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.NewPasswordInteractor;
import com.torbelor.vprpex.presentation.password.presenter.RecoveryPasswordPresenter;
import com.torbelor.vprpex.presentation.password.view.interfaces.IRecoveryPasswordView;

public class RecoveryPasswordPresenterImpl implements RecoveryPasswordPresenter {

    private IRecoveryPasswordView view;
    private NewPasswordInteractor interactor;

    public RecoveryPasswordPresenterImpl() {
        // Unlike the forgot step, this interactor gets only the two executors and no repository.
        interactor = new NewPasswordInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor);
    }

    @Override
    public void initialize(IRecoveryPasswordView view) {
        this.view = view;
    }

    @Override
    public void deattach() {
        view = null;
    }

    @Override
    public void setNewPassword(String username, String provisionalPassword, String newPassword, String confirmPassword) {
        // Without a view, no error or result could be shown, so the call is ignored.
        if (view == null) return;
        // The arguments must be non-null, since isEmpty on null throws. Unlike the username in the
        // forgot step, nothing is trimmed, so " " passes this check.
        if (provisionalPassword.isEmpty()) {
            view.setOldPasswordError(R.string.password_error_empty);
            return;
        }
        if (newPassword.isEmpty()) {
            view.setNewPasswordError(R.string.password_error_empty);
            return;
        }
        // equals is case- and space-sensitive: "abc" against "abc " fails, and a null
        // confirmPassword also gives the mismatch error.
        if (!newPassword.equals(confirmPassword)) {
            view.setConfirmPasswordError(R.string.password_error_recovery_equals);
            return;
        }
        if (!ConnectivityReceiver.isConnected()) {
            view.setErrorInternet(R.string.error_message_internet);
            return;
        }
        // Reached only after every local check passes, so progress never shows for a rejected
        // form.
        view.showProgress();
        // NewPasswordInteractorImpl takes (username, current password, new password).
        interactor.execute(new NewPasswordInteractor.Callback() {
            @Override
            public void onNewPasswordSuccess(String message) {
                // The interactor may answer after deattach; the check drops the result then.
                if (view == null) return;
                view.dismissProgress();
                // The flag is true on success and false in ChangePasswordFailed, so the view gets
                // both the message and the outcome.
                view.ChangePasswordSuccess(message, true);
            }

            @Override
            public void onNewPasswordError(String message) {
                if (view == null) return;
                view.dismissProgress();
                view.ChangePasswordFailed(message, false);
            }
        }, username, provisionalPassword, newPassword);
    }
}
