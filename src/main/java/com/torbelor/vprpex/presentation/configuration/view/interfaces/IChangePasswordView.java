/*
 * Callbacks for a change-password screen: integer errors for each of the three password fields,
 * success or failure text with a finish flag, progress, an internet error and an Intent on
 * log-out.
 */
package com.torbelor.vprpex.presentation.configuration.view.interfaces;

import android.content.Intent;

public interface IChangePasswordView {
    void setOldPasswordError(int mResult);

    void setNewPasswordError(int mResult);

    void setConfirmPasswordError(int mResult);

    void ChangePasswordSuccess(String mResult, boolean finish);

    void ChangePasswordFailed(String mResult, boolean finish);

    void showProgress();

    void dismissProgress();

    void setErrorInternet(int error);

    void onLogoutSuccess(Intent login);
}
