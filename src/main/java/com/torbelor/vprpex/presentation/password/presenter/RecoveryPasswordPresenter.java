/*
 * Contract for the second recovery step. Outcomes are reported to the IRecoveryPasswordView
 * attached through BasePresenter.
 */
package com.torbelor.vprpex.presentation.password.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.password.view.interfaces.IRecoveryPasswordView;

/**
 * Presenter for setting a new password with the provisional one the server sent.
 */
public interface RecoveryPasswordPresenter extends BasePresenter<IRecoveryPasswordView> {

    /**
     * In RecoveryPasswordPresenterImpl, confirmPassword is only compared with newPassword and is
     * never sent.
     */
    void setNewPassword(String username, String provisionalPassword, String newPassword, String confirmPassword);
}
