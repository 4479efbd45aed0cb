/*
 * Retrieves establishments from a HomeDataRepository built in the constructor and delivers them to
 * the callback on the main thread. execute saves the callback and queues this object on the
 * interactor executor, which calls run. run checks connectivity, then calls getEstablishments and
 * chooses among the success, null-list, error and no-internet callbacks.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.datasource.factory.HomeDataStoreFactory;
import com.torbelor.vprpex.data.exception.HomeException;
import com.torbelor.vprpex.data.mapper.HomeDataMapper;
import com.torbelor.vprpex.data.repositories.HomeDataRepository;
import com.torbelor.vprpex.domain.entities.EstablishmentEntity;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.GetEstablishmentsInteractor;
import com.torbelor.vprpex.domain.repositories.HomeRepository;

import java.util.List;

public class GetEstablishmentsInteractorImpl extends AbstractInteractor implements GetEstablishmentsInteractor {

    private Callback callback;

    private HomeRepository homeRepository;

    public GetEstablishmentsInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        // Each instance builds its own repository from a new store factory and mapper.
        homeRepository = new HomeDataRepository(
                new HomeDataStoreFactory(),
                new HomeDataMapper()
        );
    }

    @Override
    public void execute(Callback callback) {
        this.callback = callback;
        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        if (ConnectivityReceiver.isConnected()){
            try{
                final List<EstablishmentEntity> entityList = homeRepository.getEstablishments();
                // Only null is tested here, not size. An empty list of size 0 still reaches
                // onGetEstablishmentsSuccess, whereas null goes to onListNull.
                if(entityList != null){
                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onGetEstablishmentsSuccess(entityList);
                        }
                    });
                } else {
                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onListNull();
                        }
                    });
                }

            }catch (final HomeException ex){
                // HomeException is the only exception caught; its message goes to
                // onGetEstablishmentsError, and other exceptions are not caught inside run.
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGetEstablishmentsError(ex.getMessage());
                    }
                });
            }
        }else{
            // Without connectivity the repository is never called, and only onMessageInternet is
            // posted.
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onMessageInternet();
                }
            });
        }
    }
}
