/*
 * Callbacks a forgot-password screen implements so a presenter can drive progress, success and
 * error states.
 */
package com.torbelor.vprpex.presentation.password.view.interfaces;

public interface IForgotPasswordView {
        void showProgress();

        void dismissProgress();

        void verifyUsernameSuccess(String message);

        void setEmailError(int resError);

        void setErrorInternet(int resError);

        void messageError(String message);
}
