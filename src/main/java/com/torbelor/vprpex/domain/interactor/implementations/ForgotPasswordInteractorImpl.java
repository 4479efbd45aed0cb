/*
 * Requests password recovery for an email on the interactor executor's thread and posts the result
 * to the callback through the main-thread executor. execute stores the callback and email before
 * queueing this object, and run uses them to call recoveryPassword.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.ForgotPasswordInteractor;
import com.torbelor.vprpex.domain.repositories.AccountRepository;

public class ForgotPasswordInteractorImpl extends AbstractInteractor implements ForgotPasswordInteractor {

    private Callback callback;
    private AccountRepository accountRepository;
    private String email;

    public ForgotPasswordInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, AccountRepository accountRepository) {
        super(interactorExecutor, mainThreadExecutor);
        this.accountRepository = accountRepository;
    }

    @Override
    public void execute(Callback callback, String email) {
        this.callback = callback;
        this.email = email;
        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        try {
            // The returned string is kept final so the main-thread task can hand it to
            // onForgotPasswordSuccess after run returns.
            final String code = accountRepository.recoveryPassword(this.email);
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onForgotPasswordSuccess(code);
                }
            });

        } catch (final AccountException e) {
            // Only AccountException becomes an error callback carrying its message; no
            // connectivity check is made before the repository call.
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onForgotPasswordError(e.getMessage());
                }
            });
        }
    }
}
