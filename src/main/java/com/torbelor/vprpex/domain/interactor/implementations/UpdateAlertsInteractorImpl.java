/*
 * Sends a list of alerts with an email to the alert repository and reports the list it returns.
 * execute stores the callback, list and email in fields and hands this interactor to the
 * interactor executor. run reads them and calls updateAlerts only when ConnectivityReceiver
 * reports a connection. It posts the success, the AlertException message or the no-internet notice
 * to the callback through the main-thread executor.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.exception.AlertException;
import com.torbelor.vprpex.data.repositories.AlertDataRepository;
import com.torbelor.vprpex.domain.entities.AlertEntity;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.UpdateAlertsInteractor;
import com.torbelor.vprpex.domain.repositories.AlertRepository;

import java.util.ArrayList;
import java.util.List;

public class UpdateAlertsInteractorImpl extends AbstractInteractor
        implements UpdateAlertsInteractor {

    private Callback                        callback;

    private List<AlertEntity>               alertEntityList;
    private String                          email;

    private AlertRepository                 repository;

    public UpdateAlertsInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        this.repository = new AlertDataRepository();
    }

    @Override
    public void execute(Callback callback, List<AlertEntity> alertList, String email) {

        this.callback = callback;
        this.email = email;
        // The list is kept by reference, so changes the caller makes to it before run executes are
        // what gets sent.
        this.alertEntityList = alertList;

        this.getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        if(ConnectivityReceiver.isConnected()) {
            try {
                // The returned list, not the one passed in, is what reaches onUpdateAlertsSuccess.
                final List<AlertEntity> alertEntities = repository.updateAlerts(alertEntityList, email);
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUpdateAlertsSuccess(alertEntities);
                    }
                });
            } catch (final AlertException e) {
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUpdateAlertsError(e.getMessage());
                    }
                });
            }
        } else {
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onMessageInternet();
                }
            });
        }
    }

    /**
     * Returns a new list holding only the entries whose isHasAlert is true, in their original
     * order; null input gives an empty list, so the result is never null. Example: entries A
     * (true), B (false), C (true) give [A, C].
     */
    private List<AlertEntity> filterOnlyHasAlert(List<AlertEntity> alertEntities) {
        List<AlertEntity> filterEntities = new ArrayList<>();
        if(alertEntities != null) {
            for(AlertEntity alertEntity : alertEntities) {
                if(alertEntity.isHasAlert()) {
                    filterEntities.add(alertEntity);
                }
            }
        }
        return filterEntities;
    }
}
