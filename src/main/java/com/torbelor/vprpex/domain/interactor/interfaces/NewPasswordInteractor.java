package com.torbelor.vprpex.domain.interactor.interfaces;

public interface NewPasswordInteractor {
    void execute(Callback callback, String password, String confirm, String code);

    interface Callback {

        void onNewPasswordSuccess(String message);

        void onNewPasswordError(String message);
    }
}
