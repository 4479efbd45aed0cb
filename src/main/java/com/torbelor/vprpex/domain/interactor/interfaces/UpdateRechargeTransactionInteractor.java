/*
 * Contract to update a recharge transaction from operation number, payment method, unexusSession
 * and result strings; neither callback method carries any data.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

public interface UpdateRechargeTransactionInteractor {
    void execute(Callback callback, String operationNumber, String paymentMethod, String unexusSession, String results);

    interface Callback {

        void onUpdateRechargeTransactionSuccess();

        void onUpdateRechargeTransactionError();
    }
}
