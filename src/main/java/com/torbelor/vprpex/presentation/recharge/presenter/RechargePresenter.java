/*
 * Declares the presenter contract for the recharge screen, attached to an IRechargeView through
 * BasePresenter. It takes screen arguments, loads recharge plans, and validates and runs a payment
 * from the form values. It also checks results from two card payment flows and finishes with the
 * success step.
 */
package com.torbelor.vprpex.presentation.recharge.presenter;

import android.os.Bundle;

import com.galdevik.mc.boton.entidades.PaymentResultE;
import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.recharge.models.RechargePlanVM;
import com.torbelor.vprpex.presentation.recharge.models.VisaResponse;
import com.torbelor.vprpex.presentation.recharge.view.interfaces.IRechargeView;

public interface RechargePresenter extends BasePresenter<IRechargeView> {
    void setArguments(Bundle arguments);

    void getRechargePlan();

    /**
     * Takes the same parameter list as onPayProcess, so the same form values can be checked and
     * get a boolean answer.
     */
    boolean ValidateInfo(int documentTypeIdSelected, String docNumber, String opt_1, RechargePlanVM rechargePlanVM, int paymentTypeSelected, boolean isAcceptedTermsPex, boolean isSaveCard);

    void onPayProcess(int documentTypeIdSelected, String docNumber, String opt_1, RechargePlanVM rechargePlanVM, int paymentTypeSelected, boolean isAcceptedTermsPex, boolean isSaveCard);

    void updateRechargeTransaction(String transactionId);

    void checkMasterCardPayment(PaymentResultE response, boolean isSaveCard);

    void checkVisaPayment(VisaResponse response);

    void processPaymentSuccess();
}
