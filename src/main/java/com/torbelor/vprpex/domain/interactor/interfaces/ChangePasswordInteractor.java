package com.torbelor.vprpex.domain.interactor.interfaces;

public interface ChangePasswordInteractor {
    /**
     * Sends the username with the current and the new password; the confirmation is checked before
     * this call.
     */
    void execute(Callback callback, String username, String oldPassword, String newPassword);

    interface Callback {

        /**
         * On success a token is returned, so the caller can replace the one it has stored.
         */
        void onChangePasswordSuccess(String token);

        void onChangePasswordError(String mensajeError);
    }
}
