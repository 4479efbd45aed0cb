/*
 * Login contract: login takes the raw form values, and both validation failures and results arrive
 * on the attached ILoginView.
 */
package com.torbelor.vprpex.presentation.login.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.login.view.interfaces.ILoginView;

/**
 * Presenter for the login screen; results arrive through ILoginView callbacks.
 */
public interface LoginPresenter extends BasePresenter<ILoginView> {

    void login(String user, String password);
}
