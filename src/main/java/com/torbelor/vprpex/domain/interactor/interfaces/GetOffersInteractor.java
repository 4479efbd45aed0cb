/*
 * Contract to fetch offers for one category passed as a string; the callback reports a connection
 * problem, an error text, the list, or a null-or-empty case.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.OfferEntity;

import java.util.List;

public interface GetOffersInteractor {
    void execute(Callback callback, String category);

    interface Callback {

        void onMessageInternet();

        void onGetOffersError(String error);

        void onGetOffersSuccess(List<OfferEntity> list);

        void onGetOffersListNullorEmpty();
    }
}
