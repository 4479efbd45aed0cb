/*
 * Logs a user in through an injected account repository on the worker executor and reports the
 * outcome to a callback on the main thread. run calls login, copies the entered username onto the
 * returned account, and then branches on whether the account has accepted the data terms. An
 * account that has accepted them is saved through createAccount, read back into the
 * application-wide account field, and passed to registerFCM before success is posted. An account
 * that has not accepted them is passed back through onLoginSuccessfulWithoutTerms without being
 * saved.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.domain.entities.AccountEntity;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.LoginInteractor;
import com.torbelor.vprpex.domain.repositories.AccountRepository;

public class LoginInteractorImpl extends AbstractInteractor implements LoginInteractor {

    private LoginInteractor.Callback mCallback;
    private String mUsername;
    private String mPassword;
    private AccountRepository mAccountRepository;

    /**
     * Unlike the other interactors here, this one receives its repository from the caller instead
     * of building it in the constructor.
     */
    public LoginInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor
            , AccountRepository accountRepository) {
        super(interactorExecutor, mainThreadExecutor);
        mAccountRepository = accountRepository;
    }

    @Override
    public void execute(Callback callback, String username, String password) {
        mCallback = callback;
        mUsername = username;
        mPassword = password;
        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        try {
            final AccountEntity accountEntity = mAccountRepository.login(mUsername, mPassword);

            // A null account without an exception is reported with the general error string. This
            // path reads PexApplication.context without a null check, so the context must already
            // be set.
            if (accountEntity == null) {
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onLoginError(PexApplication.context.getString(R.string.error_general));
                    }
                });
                return;
            } else {
                // The entered username is set before the entity is either saved or passed back, so
                // both branches below see it.
                accountEntity.setUsername(mUsername);
            }


            if (accountEntity.getHasCheckTermsLeyDatos()) {

                // When createAccount returns false, nothing is read back or registered, and the
                // general error is posted.
                boolean resp = mAccountRepository.createAccount(accountEntity);

                if (resp) {

                    // Reads the saved account back from the repository and publishes it in a
                    // static application field. This happens on the worker thread, before any
                    // callback runs.
                    PexApplication.account = mAccountRepository.getAccount();

                    // Called before success is posted. Any AccountException thrown inside the try
                    // block ends up in the catch below and becomes onLoginError.
                    mAccountRepository.registerFCM();

                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onLoginSuccessful();
                        }
                    });
                } else {
                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onLoginError(PexApplication.context.getString(R.string.error_general));
                        }
                    });
                }

            } else {
                //Solo muestra mensajes con condiciones de uso

                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onLoginSuccessfulWithoutTerms(accountEntity);
                    }
                });
            }

        } catch (AccountException e) {
            // The exception's message is forwarded as is, unlike the null-account and failed-save
            // paths, which use the general error string.
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onLoginError(e.getMessage());
                }
            });
        }
    }
}
