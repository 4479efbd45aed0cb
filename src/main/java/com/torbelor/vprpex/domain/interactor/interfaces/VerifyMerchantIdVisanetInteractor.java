/*
 * Contract to verify a merchant id from one string; success passes an Integer status value, and
 * failure passes a message.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

public interface VerifyMerchantIdVisanetInteractor {
    void execute(Callback callback, String confirm);

    interface Callback {

        void onVerifyMerchantIdSuccess(Integer estado);

        void onVerifyCodeError(String message);
    }
}
