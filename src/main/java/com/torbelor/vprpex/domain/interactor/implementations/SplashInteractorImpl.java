/*
 * Decides the first screen after launch. execute stores the callback and hands this interactor to
 * the interactor executor, and run checks connectivity, then whether an account is stored. With an
 * account, run loads it into the shared PexApplication.account, waits, registers FCM and asks for
 * the main screen. Without one, run clears that field, waits and asks for the login screen. Every
 * outcome is posted to the callback through the main-thread executor.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.datasource.factory.AccountDataStoreFactory;
import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.data.repositories.AccountDataRepository;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.SplashInteractor;
import com.torbelor.vprpex.domain.repositories.AccountRepository;

public class SplashInteractorImpl extends AbstractInteractor
        implements SplashInteractor {

    private Callback                callback;

    private AccountRepository       accountRepository;


    public SplashInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {

        super(interactorExecutor, mainThreadExecutor);
        // PexApplication.context must already be set when this constructor runs.
        accountRepository = new AccountDataRepository(new AccountDataStoreFactory(PexApplication.context));
      
    }

    @Override
    public void execute(Callback callback) {
        this.callback = callback;
        this.getInteractorExecutor().run(this);
    }

    @Override
    public void run() {

    	final boolean isConnected = ConnectivityReceiver.isConnected();
        if (isConnected) {
            try {
                if (accountRepository.isAccountExist()) {
                    PexApplication.account = accountRepository.getAccount();
                    try {
                        // Delays the callback by 2500 ms (2.5 s); an interruption is only printed
                        // and the flow goes on.
                        Thread.sleep(2500);
                    } catch (InterruptedException iex) {
                        iex.printStackTrace();
                    }
                    // Runs after the account is stored, so an AccountException here skips
                    // onMainActivity while PexApplication.account stays set.
                    accountRepository.registerFCM();
                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onMainActivity();
                        }
                    });

                } else {
                    // Cleared so that an account loaded earlier is not kept when none exists.
                    PexApplication.account = null;
                    try {
                        Thread.sleep(2500);
                    } catch (InterruptedException iex) {
                        iex.printStackTrace();
                    }
                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoginActivity();
                        }
                    });
                }
            } catch (final AccountException e) {
                // Covers isAccountExist, getAccount and registerFCM; e is final so the anonymous
                // Runnable can capture it.
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onErrorMessage(e.getMessage());
                    }
                });
            }
        } else {
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onMessageInternet();
                }
            });
        }

    }
}
