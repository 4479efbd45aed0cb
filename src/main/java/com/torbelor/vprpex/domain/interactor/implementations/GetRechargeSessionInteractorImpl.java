/*
 * Requests a recharge session for a plate, a document and an amount off the main thread, and
 * reports the result to a callback on the main thread. execute stores the callback and the five
 * request values in fields and then schedules run, which reads those fields. run checks
 * connectivity first: without a connection it posts onMessageInternet and never reaches the
 * repository. With a connection, success is posted only when the returned session has a non-blank
 * operation number. Otherwise it posts an error message.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.datasource.factory.RechargeDataStoreFactory;
import com.torbelor.vprpex.data.exception.RechargeException;
import com.torbelor.vprpex.data.mapper.RechargeDataMapper;
import com.torbelor.vprpex.data.repositories.RechargeDataRepository;
import com.torbelor.vprpex.domain.entities.RechargeSessionEntity;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.GetRechargeSessionInteractor;
import com.torbelor.vprpex.domain.repositories.RechargeRepository;

public class GetRechargeSessionInteractorImpl extends AbstractInteractor implements GetRechargeSessionInteractor  {

    private RechargeRepository mRechargeRepository;
    private Callback mCallback;
    /**
     * These request parameters are captured by execute and passed to getRechargeSession in this
     * order. They keep their values until the next execute overwrites them.
     */
    private String mPlate;
    private String mDocType;
    private String mDocumentNumber;
    private String mTotal;
    private String mPaymenyMethod;

    public GetRechargeSessionInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        mRechargeRepository = new RechargeDataRepository(new RechargeDataStoreFactory(), new RechargeDataMapper());
    }

    @Override
    public void execute(Callback callback, String plate, String docType, String documentNumber, String total, String paymentMethod) {
        mCallback = callback;
        mPlate = plate;
        mDocType = docType;
        mDocumentNumber = documentNumber;
        mTotal = total;
        mPaymenyMethod = paymentMethod;
        getInteractorExecutor().run(this);
    }

    @Override
    public void run() {

        // Checked before any repository work, so a device without a connection gets the
        // connectivity callback instead of an error message.
        boolean isConnected = ConnectivityReceiver.isConnected();

        if (isConnected) {

            try {
                final RechargeSessionEntity rechargeSessionEntity = mRechargeRepository.getRechargeSession(
                        mPlate,
                        mDocType,
                        mDocumentNumber,
                        mTotal,
                        mPaymenyMethod
                );

                // A blank operation number, including one made only of spaces, counts as a failure
                // even though no exception was thrown. The returned entity and its operation
                // number must be non-null for this check to run.
                if(rechargeSessionEntity.getOperationNumber().trim().isEmpty()) {
                    getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {

                            // Fallback text used only when the application context is null. When a
                            // context exists, the general error string resource replaces it.
                            String strErrorDefault = "Ha ocurrido un error, int\u00e9ntelo en \n unos momentos";

                            if(PexApplication.context != null) {
                                strErrorDefault = PexApplication.context.getString(R.string.error_general);
                            }

                            mCallback.onRechargeSessionError(strErrorDefault);
                        }
                    });
                    // Stops here so the success post below is not also sent after the error.
                    return;
                }

                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onRechargeSessionSuccess(rechargeSessionEntity);
                    }
                });

            } catch (RechargeException rex) {
                // Unlike the blank-operation-number case, this path forwards the exception's own
                // message to the callback.
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onRechargeSessionError(rex.getMessage());
                    }
                });
            }

        } else {
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onMessageInternet();
                }
            });
        }

    }

}
