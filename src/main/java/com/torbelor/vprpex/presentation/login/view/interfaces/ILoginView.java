/*
 * Declares the callbacks a login view receives: login failure with a message, success, field
 * errors and a network error as int codes, progress show and dismiss, and a success carrying an
 * AccountEntity for the no-terms case.
 */
package com.torbelor.vprpex.presentation.login.view.interfaces;

import com.torbelor.vprpex.domain.entities.AccountEntity;

public interface ILoginView {

    void onLoginFailed(String msg);

    void onSuccess();

    void errorUsuario(int errorMessage);

    void errorPassword(int errorMessage);

    void showProgress();

    void dismissProgress();

    void setErrorInternet(int messageError);

    void onSuccessWithoutTerms(AccountEntity account);
}
