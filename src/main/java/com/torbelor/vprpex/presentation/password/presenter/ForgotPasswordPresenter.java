/*
 * Contract that the forgot-password screen calls with the typed username. Results come back
 * through the IForgotPasswordView given via BasePresenter.
 */
package com.torbelor.vprpex.presentation.password.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.password.view.interfaces.IForgotPasswordView;

/**
 * Presenter for the first step of the recovery flow: asks the server for a provisional password.
 */
public interface ForgotPasswordPresenter extends BasePresenter<IForgotPasswordView> {

    void recoverPassword(String username);
}
