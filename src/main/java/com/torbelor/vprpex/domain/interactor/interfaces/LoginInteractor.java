/*
 * Contract to log in with user and password; success comes either plain or as the without-terms
 * form that carries the account entity, and failure brings an error text.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.AccountEntity;

public interface LoginInteractor {
    void execute(Callback callback, String user, String password);

    interface Callback {

        void onLoginSuccessful();

        void onLoginSuccessfulWithoutTerms(AccountEntity account);

        void onLoginError(String error);
    }
}
