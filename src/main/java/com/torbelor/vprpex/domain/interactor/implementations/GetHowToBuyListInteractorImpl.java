/*
 * Loads the how-to-buy list from a HomeDataRepository built in the constructor and reports it to
 * the callback on the main thread. execute stores the callback and queues this object on the
 * interactor executor, which calls run. run checks connectivity, calls getHowToBuyList and posts
 * success, null-or-empty or error. Besides HomeException, it also catches any other Exception and
 * reports a general error string for it.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.datasource.factory.HomeDataStoreFactory;
import com.torbelor.vprpex.data.exception.HomeException;
import com.torbelor.vprpex.data.mapper.HomeDataMapper;
import com.torbelor.vprpex.data.repositories.HomeDataRepository;
import com.torbelor.vprpex.domain.entities.HowToBuyEntity;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.GetHowToBuyListInteractor;
import com.torbelor.vprpex.domain.repositories.HomeRepository;

import java.util.List;

public class GetHowToBuyListInteractorImpl extends AbstractInteractor implements GetHowToBuyListInteractor {

    private Callback mCallback;
    private HomeRepository homeRepository;

    public GetHowToBuyListInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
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
                final List<HowToBuyEntity> howToBuyList = homeRepository.getHowToBuyList();
                // A null list and a list of size 0 are grouped together and reported through
                // onGetHowToBuyListNullorEmpty.
                if(howToBuyList != null && howToBuyList.size() > 0){

                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onGetHowToBuyListSuccess(howToBuyList);
                        }
                    });
                }else{
                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onGetHowToBuyListNullorEmpty();
                        }
                    });
                }

            }catch (final HomeException hex){
                // The stack trace is printed on the worker thread before the repository's message
                // is posted.
                hex.printStackTrace();
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGetHowToBuyListError(hex.getMessage());
                    }
                });
            } catch (Exception ex){
                // This handler catches any other Exception raised in the try block, so failures
                // other than HomeException still reach the callback instead of escaping run.
                ex.printStackTrace();
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The message comes from the error_general string resource, read through
                        // PexApplication.context when the task runs on the main thread.
                        mCallback.onGetHowToBuyListError(PexApplication.context.getString(R.string.error_general));
                    }
                });
            }
        } else {
            // Offline, the repository is not called.
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onMessageInternet();
                }
            });
        }
    }
}
