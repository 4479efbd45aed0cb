package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.CostConsume;

import java.util.List;

public interface ConsumesInteractor {

    /**
     * The date is passed as text, so its format must match what the repository expects.
     */
    void execute(Callback callback, String date);

    interface Callback {

        void onConsumeSuccessful(List<CostConsume> costConsumeList);

        void onMessageInternet();

        void onMessageError(String error);

        /**
         * Separate from success, so the view never has to test for an empty list itself.
         */
        void onEmpty();

    }
}
