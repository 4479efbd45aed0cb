/*
 * Contract for the home screen data: one execute call can report balances and consumptions through
 * separate success and empty callbacks, besides a connection problem, an error text and an overall
 * empty case; both lists are typed as BalanceEntity.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.BalanceEntity;

import java.util.List;

public interface HomeInteractor {

    void execute(Callback callback);

    interface Callback {

        void onBalanceSuccessful(List<BalanceEntity> balanceEntities);

        void onEmptyDataBalance();

        void onConsumeSuccessful(List<BalanceEntity> consumeEntities);

        void onEmptyDataConsume();

        void onMessageInternet();

        void onMessageError(String error);

        void onEmpty();
    }

}
