/*
 * Closes the stored account. When the device has connectivity, run logs out the current username
 * and then removes the local account, reporting success or the error message to the callback on
 * the main thread. Without connectivity it reports only an internet error. execute records the
 * callback and queues this object on the interactor executor, which invokes run.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.CloseAccountInteractor;
import com.torbelor.vprpex.domain.repositories.AccountRepository;

public class CloseAccountInteractorImpl extends AbstractInteractor implements CloseAccountInteractor {

    private AccountRepository accountRepository;
    private Callback callback;

    public CloseAccountInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor, AccountRepository accountRepository) {
        super(interactorExecutor, mainThreadExecutor);
        this.accountRepository = accountRepository;
    }

    @Override
    public void execute(Callback callback) {
        this.callback = callback;
        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        if(ConnectivityReceiver.isConnected()) {
            try {
                // Logout comes before removal because the username is read from the stored
                // account; if logout throws, removerAccount is skipped and the account stays.
                accountRepository.logout(accountRepository.getAccount().getUsername());
                accountRepository.removerAccount();
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCloseSuccess();
                    }
                });

            } catch (final AccountException e) {
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCloseError(e.getMessage());
                    }
                });
            }
        } else {
            // No repository call is made when offline.
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onErrorInternet();
                }
            });
        }
    }
}
