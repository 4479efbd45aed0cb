/*
 * Records the outcome of a recharge transaction through the recharge repository. execute stores
 * the callback and four strings: operation number, payment method, unexus session and results. It
 * then hands this interactor to the interactor executor. run passes the strings to
 * updateRechargeTrasanction in that same order and posts a success or error callback through the
 * main-thread executor.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.datasource.factory.RechargeDataStoreFactory;
import com.torbelor.vprpex.data.exception.RechargeException;
import com.torbelor.vprpex.data.mapper.RechargeDataMapper;
import com.torbelor.vprpex.data.repositories.RechargeDataRepository;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.UpdateRechargeTransactionInteractor;
import com.torbelor.vprpex.domain.repositories.RechargeRepository;

public class UpdateRechargeTransactionInteractorImpl extends AbstractInteractor
        implements UpdateRechargeTransactionInteractor {

    private Callback        mCallback;

    private String          mOperationNumber;
    private String          mPaymentMethod;
    private String          mUnexusSession;
    private String          mResults;

    private RechargeRepository mRechargeRepository;

    public UpdateRechargeTransactionInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        // Each interactor builds its own repository from a fresh store factory and mapper.
        mRechargeRepository = new RechargeDataRepository(new RechargeDataStoreFactory(), new RechargeDataMapper());
    }

    @Override
    public void execute(Callback callback, String operationNumber, String paymentMethod, String unexusSession, String results) {

        mCallback = callback;
        mOperationNumber = operationNumber;
        mPaymentMethod = paymentMethod;
        mUnexusSession = unexusSession;
        mResults = results;

        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        // Runs the update whether or not a connection exists; any failure the repository reports
        // as RechargeException takes the error path.
        try {
            mRechargeRepository.updateRechargeTrasanction(mOperationNumber, mPaymentMethod, mUnexusSession, mResults);
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onUpdateRechargeTransactionSuccess();
                }
            });
        } catch (RechargeException e) {
            // The error callback carries no message, so the exception's detail does not reach the
            // caller.
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onUpdateRechargeTransactionError();
                }
            });
        }
    }
}
