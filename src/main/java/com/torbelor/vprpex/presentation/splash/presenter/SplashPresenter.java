/*
 * Splash presenter contract: attaches an IViewSplash through BasePresenter and adds the account
 * check.
 */
package com.torbelor.vprpex.presentation.splash.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.splash.view.interfaces.IViewSplash;

public interface SplashPresenter extends BasePresenter<IViewSplash>{
    void validateAccount();
}
