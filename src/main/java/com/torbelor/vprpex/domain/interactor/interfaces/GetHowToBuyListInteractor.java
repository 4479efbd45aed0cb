/*
 * Contract to fetch the how-to-buy entries without arguments; the callback gets a connection
 * problem, an error text, the list, or one shared null-or-empty case.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.HowToBuyEntity;

import java.util.List;

public interface GetHowToBuyListInteractor {
    void execute(Callback callback);

    interface Callback {

        void onMessageInternet();

        void onGetHowToBuyListError(String error);

        void onGetHowToBuyListSuccess(List<HowToBuyEntity> list);

        void onGetHowToBuyListNullorEmpty();
    }
}
