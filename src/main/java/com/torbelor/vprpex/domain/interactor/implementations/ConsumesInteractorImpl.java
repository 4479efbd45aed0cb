/*
 * Fetches the consume entries for one plate from a home repository that the constructor builds
 * itself, and reports them to the callback on the main thread. execute saves the callback and
 * plate, then queues this object so that the interactor executor calls run, which reads those
 * fields. run first checks connectivity, then calls getConsumes and chooses among the success,
 * empty, error and no-internet callbacks.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.datasource.factory.HomeDataStoreFactory;
import com.torbelor.vprpex.data.exception.HomeException;
import com.torbelor.vprpex.data.mapper.HomeDataMapper;
import com.torbelor.vprpex.data.repositories.HomeDataRepository;
import com.torbelor.vprpex.domain.entities.CostConsume;
import com.torbelor.vprpex.domain.executor.Interactor;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.ConsumesInteractor;
import com.torbelor.vprpex.domain.repositories.HomeRepository;

import java.util.List;

public class ConsumesInteractorImpl extends AbstractInteractor implements ConsumesInteractor {

    private Callback callback;

    private HomeRepository homeRepository;

    private String plate;

    public ConsumesInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        // The repository is created here with a new store factory and mapper rather than passed
        // in, so each instance holds its own.
        homeRepository = new HomeDataRepository(
                new HomeDataStoreFactory(),
                new HomeDataMapper()
        );
    }

    @Override
    public void execute(Callback callback, String plate) {
        this.callback = callback;
        this.plate = plate;
        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        boolean isConnected = ConnectivityReceiver.isConnected();

        if(isConnected){
            try {
                final List<CostConsume> costConsumeList =  homeRepository.getConsumes(plate);
                // A null list and an empty list both lead to onEmpty. For example, a list of size
                // 0 fails size() > 0 and takes the else branch, so onConsumeSuccessful only
                // receives at least one entry.
                if(costConsumeList != null && costConsumeList.size() > 0) {
                    // An anonymous Interactor is accepted by execute here because Interactor
                    // extends Runnable.
                    getMainThreadExecutor().execute(new Interactor() {
                        @Override
                        public void run() {
                            callback.onConsumeSuccessful(costConsumeList);
                        }
                    });
                } else{
                    getMainThreadExecutor().execute(new Interactor() {
                        @Override
                        public void run() {
                            callback.onEmpty();
                        }
                    });
                }

            }catch (final HomeException e){
                // The exception's message is passed on; e is final so the posted task can capture
                // it.
                getMainThreadExecutor().execute(new Interactor() {
                    @Override
                    public void run() {
                        callback.onMessageError(e.getMessage());
                    }
                });
            }
        }else {
            getMainThreadExecutor().execute(new Interactor() {
                @Override
                public void run() {
                    callback.onMessageInternet();
                }
            });
        }
    }
}
