/*
 * Checks a code with the account repository and reports the result. execute stores the callback
 * and code, then hands this interactor to the interactor executor. run calls verifyCodePassword
 * and posts onVerifyCodeSuccess or onVerifyCodeError through the main-thread executor.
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
import com.torbelor.vprpex.domain.interactor.interfaces.VerifyCodeInteractor;
import com.torbelor.vprpex.domain.repositories.AccountRepository;

public class VerifyCodeInteractorImpl extends AbstractInteractor
    implements VerifyCodeInteractor{

    private Callback                mCallback;

    private String                  mCode;

    private AccountRepository       mAccountRepository;

    public VerifyCodeInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        // Needs PexApplication.context set before construction; unlike the splash interactor, this
        // repository also gets an AccountDataMapper.
        mAccountRepository = new AccountDataRepository(new AccountDataStoreFactory((PexApplication.context)),
                new AccountDataMapper());
    }

    @Override
    public void execute(Callback callback, String code) {
        mCallback = callback;
        mCode = code;

        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        try {
            // No return value is used: success means only that no AccountException was thrown, and
            // the callback then always gets the fixed string "success".
            mAccountRepository.verifyCodePassword(mCode);
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onVerifyCodeSuccess("success");
                }
            });
        } catch (final AccountException e) {
            // e is final so the Runnable can read its message later, when the main-thread executor
            // runs it.
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onVerifyCodeError(e.getMessage());
                }
            });
        }
    }
}
