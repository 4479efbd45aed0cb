/*
 * Contract to fetch consumption costs for one vehicle plate; execute returns nothing, and the
 * callback tells apart a cost list, a connection problem, an error text and an empty result.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.CostConsume;

import java.util.List;

public interface ConsumesInteractor {

    /**
     * Consumptions of the vehicle with the given plate.
     */
    void execute(Callback callback, String plate);

    interface Callback {

        void onConsumeSuccessful(List<CostConsume> costConsumeList);

        void onMessageInternet();

        void onMessageError(String error);

        void onEmpty();

    }
}
