/*
 * Contract for the start-up decision: the callback routes to the main or login screen, or reports
 * a connection problem or an error.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

public interface SplashInteractor {

    void execute(Callback callback);

    interface Callback {

        void onMainActivity();

        void onLoginActivity();

        void onMessageInternet();

        void onErrorMessage(String error);
    }

}
