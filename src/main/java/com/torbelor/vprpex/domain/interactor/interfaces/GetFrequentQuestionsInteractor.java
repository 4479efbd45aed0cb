/*
 * Contract to fetch frequent questions; the callback gets a connection problem, an error text, the
 * list, or one shared case for a null or empty list.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.FaqEntity;

import java.util.List;

public interface GetFrequentQuestionsInteractor {
    void execute(Callback callback);

    interface Callback {
        void onMessageInternet();

        void onGetFAQError(String error);

        void onGetFAQSuccess(List<FaqEntity> list);

        void onGetFAQListNullorEmpty();
    }
}
