/*
 * Declares the change-password screen's two actions: change the password and close the session.
 */
package com.torbelor.vprpex.presentation.configuration.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.configuration.view.interfaces.IChangePasswordView;

/**
 * Presenter of the change-password screen; after a change the session is closed.
 */
public interface ChangePasswordPresenter extends BasePresenter<IChangePasswordView> {

    void changePassword(String oldPassword, String newPassword, String confirmPassword);

    /**
     * Used after a successful change to log the user out.
     */
    void closeSesion();
}
