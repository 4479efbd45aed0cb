/*
 * Fetches offers for a given screen-size type from a HomeDataRepository made in the constructor
 * and reports them to the callback on the main thread. execute stores the callback and the type
 * string in fields and queues this object on the interactor executor. run then reads both fields,
 * so they must be set before queueing. run checks connectivity, calls getOffers and posts one of
 * the success, null-or-empty, error or no-internet callbacks.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.datasource.factory.HomeDataStoreFactory;
import com.torbelor.vprpex.data.exception.HomeException;
import com.torbelor.vprpex.data.mapper.HomeDataMapper;
import com.torbelor.vprpex.data.repositories.HomeDataRepository;
import com.torbelor.vprpex.domain.entities.OfferEntity;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.GetOffersInteractor;
import com.torbelor.vprpex.domain.repositories.HomeRepository;

import java.util.List;

public class GetOffersInteractorImpl extends AbstractInteractor implements GetOffersInteractor {

    private Callback mCallback;

    private HomeRepository homeRepository;
    /**
     * Holds the type from the latest execute call; run passes it unchanged to getOffers.
     */
    private String type;

    public GetOffersInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        homeRepository = new HomeDataRepository(
                new HomeDataStoreFactory(),
                new HomeDataMapper()
        );
    }

    @Override
    public void execute(Callback callback, String typeScreenSize) {
        mCallback = callback;
        type = typeScreenSize;
        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        if (ConnectivityReceiver.isConnected()){
            try{
                final List<OfferEntity> list = homeRepository.getOffers(type);
                // Null and size 0 both go to onGetOffersListNullorEmpty. For example, a list of
                // two offers passes the check and reaches onGetOffersSuccess.
                if(list != null && list.size() > 0){
                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onGetOffersSuccess(list);
                        }
                    });
                }else{
                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onGetOffersListNullorEmpty();
                        }
                    });
                }

            }catch (final HomeException ex){
                // Only HomeException is caught here; its message is forwarded to onGetOffersError.
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGetOffersError(ex.getMessage());
                    }
                });
            }
        }else {
            // Offline, getOffers is never called.
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onMessageInternet();
                }
            });
        }
    }
}
