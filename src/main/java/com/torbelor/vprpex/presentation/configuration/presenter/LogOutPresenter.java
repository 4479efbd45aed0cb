/*
 * Declares the single action of logging out.
 */
package com.torbelor.vprpex.presentation.configuration.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.configuration.view.interfaces.ILogOutView;

/**
 * Presenter of logging out from the configuration section.
 */
public interface LogOutPresenter extends BasePresenter<ILogOutView> {

    void logOut();
}
