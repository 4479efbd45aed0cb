/*
 * Declares three no-argument void callbacks for an implementing view.
 */
package com.torbelor.vprpex.presentation.splash.view.interfaces;

public interface IViewSplash {

    void onMainActivity();
    void onLoginActivity();

    void onMessageErrorInternet();

}
