/*
 * Contract to set a new password from the username, the current password and the new one; the
 * callback gets a message either way.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

public interface NewPasswordInteractor {
    void execute(Callback callback, String username, String password, String newPassword);

    interface Callback {

        void onNewPasswordSuccess(String message);

        void onNewPasswordError(String message);
    }
}
