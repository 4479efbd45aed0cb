/*
 * Fetches frequent questions from a HomeDataRepository that the constructor creates and reports
 * them to the callback on the main thread. execute saves the callback in mCallback and queues this
 * object on the interactor executor. run reads mCallback, so execute has to set it first. run
 * checks connectivity, then calls getFAQ and posts one of the success, null-or-empty, error or
 * no-internet callbacks.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.datasource.factory.HomeDataStoreFactory;
import com.torbelor.vprpex.data.exception.HomeException;
import com.torbelor.vprpex.data.mapper.HomeDataMapper;
import com.torbelor.vprpex.data.repositories.HomeDataRepository;
import com.torbelor.vprpex.domain.entities.FaqEntity;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.GetFrequentQuestionsInteractor;
import com.torbelor.vprpex.domain.repositories.HomeRepository;

import java.util.List;

public class GetFrequentQuestionsInteractorImpl extends AbstractInteractor implements GetFrequentQuestionsInteractor {

    private Callback mCallback;
    private HomeRepository homeRepository;

    public GetFrequentQuestionsInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        // A new store factory and mapper are created for each instance, so each interactor holds
        // its own repository object.
        homeRepository = new HomeDataRepository(
                new HomeDataStoreFactory(),
                new HomeDataMapper()
        );
    }

    @Override
    public void execute(Callback callback) {
        mCallback = callback;
        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        if (ConnectivityReceiver.isConnected()){
            try{
                final List<FaqEntity> list = homeRepository.getFAQ();
                // A null list and a list of size 0 both go to onGetFAQListNullorEmpty. For
                // example, a list of three entries passes size() > 0 and reaches onGetFAQSuccess.
                if(list != null && list.size() > 0){
                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onGetFAQSuccess(list);
                        }
                    });
                }else{
                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onGetFAQListNullorEmpty();
                        }
                    });
                }

            }catch (final HomeException ex){
                // The HomeException message is passed through unchanged; ex is final so the posted
                // task can use it.
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGetFAQError(ex.getMessage());
                    }
                });
            }
        }else{
            // No repository call is attempted when offline.
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onMessageInternet();
                }
            });
        }
    }
}
