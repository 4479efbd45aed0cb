/*
 * Verifies a merchant id through the recharge repository and passes back the Integer code it
 * returns. execute stores the callback and id and hands this interactor to the interactor
 * executor. run calls verifyVisanet and posts the outcome to the callback through the main-thread
 * executor.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.datasource.factory.RechargeDataStoreFactory;
import com.torbelor.vprpex.data.exception.RechargeException;
import com.torbelor.vprpex.data.mapper.RechargeDataMapper;
import com.torbelor.vprpex.data.repositories.RechargeDataRepository;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.VerifyMerchantIdVisanetInteractor;
import com.torbelor.vprpex.domain.repositories.RechargeRepository;

public class VerifyMerchantIdVisaNetInteractorImpl extends AbstractInteractor
        implements VerifyMerchantIdVisanetInteractor {

    private Callback                        callback;

    private String                          merchantId;

    private RechargeRepository mRechargeRepository;


    public VerifyMerchantIdVisaNetInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        // Same repository setup as the recharge-transaction interactor, with a fresh store factory
        // and mapper per instance.
        mRechargeRepository = new RechargeDataRepository(new RechargeDataStoreFactory(), new RechargeDataMapper());
    }

    @Override
    public void execute(Callback callback, String merchantId) {
        this.callback = callback;
        this.merchantId = merchantId;
        this.getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        try {
            // Held in a final local so the anonymous Runnable can capture it; the value is
            // delivered unchanged to onVerifyMerchantIdSuccess.
            final Integer codeSuccess = mRechargeRepository.verifyVisanet(merchantId);
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onVerifyMerchantIdSuccess(codeSuccess);
                }
            });
        } catch (final RechargeException ex) {
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // A RechargeException goes to the callback's onVerifyCodeError, carrying the
                    // exception's message.
                    callback.onVerifyCodeError(ex.getMessage());
                }
            });
        }
    }
}
