/*
 * Contract to fetch establishments without arguments; outcomes reach the callback as a connection
 * problem, an error text, the list itself, or a separate null-list case.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.EstablishmentEntity;

import java.util.List;

public interface GetEstablishmentsInteractor {
    void execute(Callback callback);

    interface Callback {

        void onMessageInternet();

        void onGetEstablishmentsError(String error);

        void onGetEstablishmentsSuccess(List<EstablishmentEntity> list);

        void onListNull();
    }
}
