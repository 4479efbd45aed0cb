/*
 * Fetches the list of points of use from a home repository on the worker executor and reports the
 * outcome to a callback on the main thread. execute stores the callback and hands this object to
 * the interactor executor, which later invokes run. run reads the callback field, so execute must
 * set it first. run queries the repository once and posts a single callback: success with the
 * list, or an error when the list is null or empty or when a HomeException is thrown.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.datasource.factory.HomeDataStoreFactory;
import com.torbelor.vprpex.data.exception.HomeException;
import com.torbelor.vprpex.data.mapper.HomeDataMapper;
import com.torbelor.vprpex.data.repositories.HomeDataRepository;
import com.torbelor.vprpex.domain.entities.PointOfUseEntity;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.GetPointsOfUseInteractor;
import com.torbelor.vprpex.domain.repositories.HomeRepository;

import java.util.List;

public class GetPointsOfUseInteractorImpl extends AbstractInteractor implements GetPointsOfUseInteractor {

    private HomeRepository mHomeRepository;
    private Callback mCallback;

    public GetPointsOfUseInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        // The repository is built in the constructor instead of being passed in, so every instance
        // creates its own data store factory and mapper.
        mHomeRepository = new HomeDataRepository(new HomeDataStoreFactory(), new HomeDataMapper());
    }

    @Override
    public void execute(Callback callback) {
        mCallback = callback;
        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        try {
            final List<PointOfUseEntity> lstPointOfUse = mHomeRepository.getPointsOfUse();

            // Null and empty results are treated the same way: the callback gets an error with no
            // payload, and the early return keeps the success post from also running.
            if(lstPointOfUse == null || lstPointOfUse.isEmpty()) {
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGetPointsOfUseError();
                    }
                });
                return;
            }

            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onGetPointsOfUseSuccess(lstPointOfUse);
                }
            });
        } catch (HomeException ex) {
            // The HomeException's message is dropped, so the callback only learns that loading
            // failed, not why.
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onGetPointsOfUseError();
                }
            });
        }
    }

}
