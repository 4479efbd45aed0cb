package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.AlertEntity;

import java.util.List;

public interface UpdateAlertsInteractor {
    /**
     * Sends the alerts with the e-mail for the notices; the updated list comes back in the success
     * callback.
     */
    void execute(Callback callback, List<AlertEntity> alertEntityList, String email);

    interface Callback {

        void onMessageInternet();

        void onUpdateAlertsError(String message);

        void onUpdateAlertsSuccess(List<AlertEntity> list);
    }
}
