/*
 * Declares the recharge use case: execute sends a paid recharge, and the outcome comes back
 * through the nested Callback.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

public interface RechargeInteractor {
    /**
     * Sends the recharge of a paid transaction. Description, order number, name, card PAN and date
     * only come back through onRechargeSuccess.
     */
    void execute(Callback callback, String clientCode, String paymentMethod, String transactionCode,
                 String unexusSession, String amountPayable, String amountRecharge, String plate,
                 String documentNumber, String businessName, String description, String numPedido,
                 String fullNameUser, String cardPAN, String dateAndTimeTransaccion, String token,
                 String result);

    /**
     * execute returns nothing, so callers see the outcome only through these two methods.
     */
    interface Callback {
        void onRechargeSuccess(String description, String numPedido, String fullNameUser,
                               String cardPAN, String dateAndTime, String respuestaRecharge);

        /**
         * Carries a single message string and no other details.
         */
        void onRechargeError(String message);
    }
}
