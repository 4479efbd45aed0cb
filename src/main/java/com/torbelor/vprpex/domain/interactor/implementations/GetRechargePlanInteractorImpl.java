/*
 * Loads the recharge plans from a recharge repository off the main thread and reports them to a
 * callback on the main thread, together with the index of a default plan. execute records the
 * callback and schedules run through the interactor executor. run posts an error when the list is
 * null or empty, or when a RechargeException is thrown. Otherwise it looks for the default index
 * and posts success with the full list and that index.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.datasource.factory.RechargeDataStoreFactory;
import com.torbelor.vprpex.data.exception.RechargeException;
import com.torbelor.vprpex.data.mapper.RechargeDataMapper;
import com.torbelor.vprpex.data.repositories.RechargeDataRepository;
import com.torbelor.vprpex.domain.entities.RechargePlanEntity;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.GetRechargePlanInteractor;
import com.torbelor.vprpex.domain.repositories.RechargeRepository;

import java.util.List;

public class GetRechargePlanInteractorImpl extends AbstractInteractor implements GetRechargePlanInteractor  {

    private RechargeRepository mRechargeRepository;
    private Callback mCallback;

    public GetRechargePlanInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        // The repository is created here with its own data store factory and mapper, not supplied
        // by the caller.
        mRechargeRepository = new RechargeDataRepository(new RechargeDataStoreFactory(), new RechargeDataMapper());
    }

    @Override
    public void execute(Callback callback) {
        mCallback = callback;
        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        try {
            final List<RechargePlanEntity> lstRechargePlanEntity = mRechargeRepository.getRechargePlan();

            if(lstRechargePlanEntity == null || lstRechargePlanEntity.isEmpty()) {
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGetRechargePlanError();
                    }
                });
            } else {

                // Stays 0 when no plan matches, so the first plan becomes the default. For codes
                // ["10", " 22 ", "22"], trimming makes the second entry match and the loop stops
                // there, giving index 1.
                int indexDefault = 0;

                for(int i=0; i<lstRechargePlanEntity.size();i++) {
                    // Each plan's code has to be non-null because it is trimmed before the
                    // comparison. Surrounding whitespace is ignored, and only the first matching
                    // plan counts.
                    if(lstRechargePlanEntity.get(i).getCode().trim().equals("22")) {
                        indexDefault = i;
                        break;
                    }
                }

                // Copied into a final local because the anonymous Runnable can only capture
                // effectively final variables, and indexDefault is reassigned inside the loop.
                final int finalIndexDefault = indexDefault;

                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGetRechargePlanSuccess(lstRechargePlanEntity, finalIndexDefault);
                    }
                });
            }
        } catch (RechargeException ex) {
            // The exception's message is discarded, so this reports the same error callback as the
            // empty-list case.
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onGetRechargePlanError();
                }
            });
        }
    }

}
