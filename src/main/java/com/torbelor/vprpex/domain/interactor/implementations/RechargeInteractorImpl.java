/*
 * Submits a completed card payment as a recharge to the recharge repository off the main thread
 * and reports the outcome to a callback on the main thread. execute copies sixteen strings and the
 * callback into fields and then schedules run. Only eleven of those strings go to the repository.
 * Description, order number, full name, card PAN and date/time are not sent, but they are echoed
 * back unchanged in onRechargeSuccess alongside the repository's response. A RechargeException
 * becomes onRechargeError with the exception's message.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import android.util.Log;

import com.torbelor.vprpex.data.datasource.factory.RechargeDataStoreFactory;
import com.torbelor.vprpex.data.exception.RechargeException;
import com.torbelor.vprpex.data.mapper.RechargeDataMapper;
import com.torbelor.vprpex.data.repositories.RechargeDataRepository;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.RechargeInteractor;
import com.torbelor.vprpex.domain.repositories.RechargeRepository;

public class RechargeInteractorImpl extends AbstractInteractor implements RechargeInteractor {

    /**
     * These fixed values are passed as the third and fourth arguments of every recharge call, so
     * they cannot differ from one request to the next.
     */
    public static final String RECHARGE_TYPE = "1";
    public static final String STATE_PAYMENT_METHOD= "2";

    private RechargeRepository mRechargeRepository;

    private RechargeInteractor.Callback mCallback;
    private String mClientCode;
    private String mPaymentMethod;
    private String mTransactionCode;
    private String mUnexusSession;
    private String mAmountPayable;
    private String mAmountRecharge;
    private String mPlate;
    private String mDocumentNumber;
    private String mBusinessName;
    private String mDescription;
    private String mNumPedido;
    private String mFullNameUser;
    private String mCardPAN;
    private String mDateAndTime;
    private String mToken;
    private String mResult;

    public RechargeInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        mRechargeRepository = new RechargeDataRepository(new RechargeDataStoreFactory(), new RechargeDataMapper());
    }


    @Override
    public void execute(RechargeInteractor.Callback callback, String clientCode, String paymentMethod, String transactionCode, String unexusSession, String amountPayable,
                        String amountRecharge, String plate, String documentNumber, String businessName, String description, String numPedido,
                        String fullNameUser, String cardPAN, String dateAndTimeTransaccion, String token, String result) {
        // Logs only a fixed tag and message; none of the received values are written to the log.
        Log.v("checkVisaPayment", "RechargeInteractorImpl token received");
        mCallback = callback;
        mClientCode = clientCode;
        mPaymentMethod = paymentMethod;
        mTransactionCode = transactionCode;
        mUnexusSession = unexusSession;
        mAmountPayable = amountPayable;
        mAmountRecharge = amountRecharge;
        mPlate = plate;
        mDocumentNumber = documentNumber;
        mBusinessName = businessName;
        mDescription = description;
        mNumPedido = numPedido;
        mFullNameUser = fullNameUser;
        mCardPAN = cardPAN;
        mDateAndTime = dateAndTimeTransaccion;
        mToken = token;
        mResult = result;
        // All fields must be assigned before this call because run reads them rather than taking
        // parameters.
        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {
        try {
            // Argument order matters here: the two constants sit between paymentMethod and
            // transactionCode, and token and result come last.
            final String respuestaRecharge = mRechargeRepository.recharge(mClientCode, mPaymentMethod, RECHARGE_TYPE, STATE_PAYMENT_METHOD, mTransactionCode, mUnexusSession, mAmountPayable, mAmountRecharge,
                    mPlate, mDocumentNumber, mBusinessName, mToken, mResult);

            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The echoed fields are read from the instance when this runnable executes on
                    // the main thread, not captured when it is posted.
                    mCallback.onRechargeSuccess(mDescription, mNumPedido, mFullNameUser, mCardPAN, mDateAndTime, respuestaRecharge);
                }
            });
        } catch (RechargeException rex) {
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The repository's exception message is passed straight to the callback as the
                    // error text.
                    mCallback.onRechargeError(rex.getMessage());
                }
            });
        }
    }

}
