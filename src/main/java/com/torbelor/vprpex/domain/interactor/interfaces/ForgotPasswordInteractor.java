/*
 * Contract to request a password recovery by e-mail; the callback receives either an error text or
 * a success message.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

public interface ForgotPasswordInteractor {
    void execute(Callback callback, String email);

    interface Callback {

        void onForgotPasswordError(String error);

        void onForgotPasswordSuccess(String message);
    }
}
