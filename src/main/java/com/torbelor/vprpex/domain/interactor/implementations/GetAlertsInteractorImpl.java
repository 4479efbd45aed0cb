/*
 * Loads alerts from an AlertDataRepository created in the constructor and reports them to the
 * callback on the main thread. execute keeps the callback and queues this object so that the
 * interactor executor runs it. run checks connectivity first, then sorts the repository result
 * into a success with a non-empty list, an empty-list notice, an error message or an internet
 * message.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.exception.AlertException;
import com.torbelor.vprpex.data.repositories.AlertDataRepository;
import com.torbelor.vprpex.domain.entities.AlertEntity;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.GetAlertsInteractor;
import com.torbelor.vprpex.domain.repositories.AlertRepository;

import java.util.List;

public class GetAlertsInteractorImpl extends AbstractInteractor implements GetAlertsInteractor {

    private Callback callback;
    private AlertRepository repository;

    public GetAlertsInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        repository = new AlertDataRepository();
    }

   @Override
   public void execute(Callback callback) {
        this.callback = callback;
       getInteractorExecutor().run(this);
   }

   @Override
   public void run() {
      if(ConnectivityReceiver.isConnected()){
         try{
            final List<AlertEntity> list = repository.getAlerts();
            // Null and empty results are treated alike: a list of size 0 goes to onListEmpty, so
            // onGetAlertsSuccess never gets an empty list.
            if(list != null && list.size() > 0){
               getMainThreadExecutor().execute(new Runnable() {
                  @Override
                  public void run() {
                     callback.onGetAlertsSuccess(list);
                  }
               });
            } else {
               getMainThreadExecutor().execute(new Runnable() {
                  @Override
                  public void run() {
                     callback.onListEmpty();
                  }
               });
            }
         } catch (final AlertException e){
            // AlertException is the only exception caught here; its message is sent to
            // onGetAlertsError.
            getMainThreadExecutor().execute(new Runnable() {
               @Override
               public void run() {
                  callback.onGetAlertsError(e.getMessage());
               }
            });
         }
      } else {
         // Offline, no repository call is made.
         getMainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
               callback.onMessageInternet();
            }
         });
      }
   }
}
