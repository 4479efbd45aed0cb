/*
 * Contract to open a recharge session from the plate, document type and number, total and payment
 * method, all passed as strings; the callback receives the session entity, a connection problem or
 * an error text.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.RechargeSessionEntity;

public interface GetRechargeSessionInteractor {
    void execute(Callback callback, String plate, String docType, String documentNumber, String total, String paymentMethod);

    interface Callback {
        void onRechargeSessionSuccess(RechargeSessionEntity rechargeSessionEntity);

        void onMessageInternet();

        void onRechargeSessionError(String message);
    }
}
