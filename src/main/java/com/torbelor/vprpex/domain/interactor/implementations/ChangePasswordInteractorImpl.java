/*
 * Changes an account password on the interactor executor's thread and reports the outcome back
 * through the main-thread executor. execute stores the callback and the three credential strings
 * in fields, and run later reads them, so run sees whatever the latest execute call set. run asks
 * the repository for the change and posts either the returned response or the exception's message
 * to the callback.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.ChangePasswordInteractor;
import com.torbelor.vprpex.domain.repositories.AccountRepository;

public class ChangePasswordInteractorImpl extends AbstractInteractor implements ChangePasswordInteractor {

    private AccountRepository accountRepository;
    private Callback callback;
    private String username;
    private String oldPassword;
    private String newPassword;

    public ChangePasswordInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, AccountRepository accountRepository) {
        super(interactorExecutor, mainThreadExecutor);
        this.accountRepository = accountRepository;
    }

    @Override
    public void execute(Callback callback, String username, String oldPassword, String newPassword) {
        this.callback = callback;
        this.username = username;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        // Passing this lets the interactor executor call run, so the fields above have to be
        // assigned before this line.
        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        try {
            final String response = accountRepository.changePassword(username, oldPassword, newPassword);
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onChangePasswordSuccess(response);
                }
            });
        } catch (final AccountException e) {
            // Only AccountException is turned into an error callback; e is final so the posted
            // Runnable can still read its message after run has returned.
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onChangePasswordError(e.getMessage());
                }
            });
        }
    }
}
