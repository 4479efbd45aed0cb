/*
 * Callbacks a password-change screen implements: progress toggling, per-field and internet errors
 * as resource ids, and success or failure messages with an isOldPassword flag.
 */
package com.torbelor.vprpex.presentation.password.view.interfaces;

public interface IRecoveryPasswordView {
    void showProgress();

    void dismissProgress();

    void setOldPasswordError(int resError);

    void setNewPasswordError(int resError);

    void setConfirmPasswordError(int resError);

    void ChangePasswordSuccess(String message, boolean isOldPassword);

    void ChangePasswordFailed(String message, boolean isOldPassword);

    void setErrorInternet(int resError);
}
