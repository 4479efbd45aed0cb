/*
 * Contract to fetch the alert list with no arguments; the callback tells apart a connection
 * problem, an error text, a filled list and an empty one.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.AlertEntity;

import java.util.List;

public interface GetAlertsInteractor {

    void execute(Callback callback);

    interface Callback {

        void onMessageInternet();

        void onGetAlertsError(String message);

        void onGetAlertsSuccess(List<AlertEntity> list);

        void onListEmpty();
    }
}
