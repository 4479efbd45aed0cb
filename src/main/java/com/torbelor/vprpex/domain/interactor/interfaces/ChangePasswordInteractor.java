package com.torbelor.vprpex.domain.interactor.interfaces;

public interface ChangePasswordInteractor {
    /**
     * The confirmation is passed alongside the new password so the check can be made before any
     * request.
     */
    void execute(Callback callback, String oldPassword, String newPassword, String confirmPassword);

    interface Callback {

        /**
         * On success a token is returned, so the caller can replace the one it has stored.
         */
        void onChangePasswordSuccess(String token);

        void onChangePasswordError(String mensajeError);
    }
}
