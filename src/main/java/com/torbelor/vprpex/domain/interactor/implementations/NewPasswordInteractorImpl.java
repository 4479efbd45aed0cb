/*
 * Changes a user's password through an account repository off the main thread and reports the
 * outcome to a callback on the main thread. execute stores the callback, the username, the current
 * password and the new password, then schedules run. run passes them to changePassword and posts
 * the returned text as success. If an AccountException is thrown, it posts the exception's message
 * as an error.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.data.datasource.factory.AccountDataStoreFactory;
import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.data.mapper.AccountDataMapper;
import com.torbelor.vprpex.data.repositories.AccountDataRepository;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.NewPasswordInteractor;
import com.torbelor.vprpex.domain.repositories.AccountRepository;

public class NewPasswordInteractorImpl extends AbstractInteractor implements NewPasswordInteractor{

    private NewPasswordInteractor.Callback mCallback;
    private String username;
    private String password;
    private String newPassword;
    private AccountRepository mAccountRepository;

    public NewPasswordInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        // PexApplication.context is read when this object is constructed, not when run executes,
        // because the repository is built here.
        mAccountRepository = new AccountDataRepository(new AccountDataStoreFactory(PexApplication.context), new AccountDataMapper());
    }

    @Override
    public void execute(Callback callback, String username, String password, String newPassword) {
        mCallback = callback;
        this.username = username;
        this.password = password;
        this.newPassword = newPassword;
        this.getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        try {
            // The returned text is not checked: whatever changePassword returns, including null or
            // an empty string, is forwarded as success.
            final String text = mAccountRepository.changePassword(username, password, newPassword);
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onNewPasswordSuccess(text);
                }
            });
        } catch (AccountException e) {
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onNewPasswordError(e.getMessage());
                }
            });
        }
    }
}
