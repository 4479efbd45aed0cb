/*
 * Contract to close an account; the callback reports a connection problem, an error text, or
 * success.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

public interface CloseAccountInteractor {
    void execute(Callback callback);

    interface Callback {
        void onErrorInternet();

        void onCloseError(String error);

        void onCloseSuccess();
    }
}
