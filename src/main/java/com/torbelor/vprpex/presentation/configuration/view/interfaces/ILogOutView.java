/*
 * Callbacks for log-out: an Intent on success, an integer error code, an internet error and
 * progress control.
 */
package com.torbelor.vprpex.presentation.configuration.view.interfaces;

import android.content.Intent;

public interface ILogOutView {
    void onLogOutSuccess(Intent intent);

    void onLogOutError(int error);

    void onErrorIntenet();

    void showProgress();

    void dismissProgress();
}
