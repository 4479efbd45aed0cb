/*
 * Contract to verify a code passed as a string; the callback receives a message on success or on
 * error.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

public interface VerifyCodeInteractor {
    void execute(Callback callback, String confirm);

    interface Callback {
        void onVerifyCodeSuccess(String message);

        void onVerifyCodeError(String message);
    }
}
