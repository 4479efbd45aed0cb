/*
 * Operations a recharge screen offers its presenter: showing plans, the user id, the chosen
 * payment and document types, and the balance; alerts in three kinds, each taking either an int or
 * a text message; a loader toggle; starting the Mastercard or VisaNet payment flow; and reporting
 * a finished transaction as success or error.
 */
package com.torbelor.vprpex.presentation.recharge.view.interfaces;

import com.galdevik.mc.boton.entidades.PaymentInfoE;
import com.torbelor.vprpex.domain.entities.BalanceEntity;
import com.torbelor.vprpex.presentation.recharge.models.RechargePlanVM;

import java.util.List;
import java.util.Map;

import lib.visanet.com.pe.visanetlib.presentation.custom.VisaNetViewAuthorizationCustom;

public interface IRechargeView {
    void showLstRechargePlan(List<RechargePlanVM> planes, int indexSelected);

    void showIdUser(String idUser);

    void showPaymentTypeSelected(int imgResourceId);

    void showDocumentTypeSelected(String docType);

    void showInfoBalance(BalanceEntity balanceEntity);

    void showAlertDefault(int message);

    void showAlertDefault(CharSequence message);

    void showAlertSuccess(int message);

    void showAlertSuccess(CharSequence message);

    void showAlertError(int message);

    void showAlertError(CharSequence message);

    void onLoader(boolean show);

    /**
     * Each payment method has its own entry point, with the configuration that method's payment
     * library expects.
     */
    void onPaymentMasterCardShowContext(PaymentInfoE paymentInfoE, String paymentSrvConfigRes);

    void onPaymentVisanetShowContext(Map<String, Object> configuration, VisaNetViewAuthorizationCustom callbackCustom);

    void goToHome();

    /**
     * Success takes the full receipt data, while the error variant below carries only reference,
     * description, amount and transaction code.
     */
    void showPaymentSuccess(String reference, String description, String typePayment, CharSequence amount, CharSequence currency,
                            CharSequence numberCard, CharSequence date, CharSequence time);

    void showTransaccionAlertError(String reference, CharSequence description, CharSequence amount, CharSequence codeTransaction);
}
