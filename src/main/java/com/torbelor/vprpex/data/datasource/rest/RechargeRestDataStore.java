/*
 * Runs the recharge-related REST calls: a merchant check on the separate VisanetRestClient, plus
 * operation-number, session, recharge, plan-list and transaction-update calls on RestClient. Each
 * method blocks on execute(), checks the HTTP status and then at most one envelope code, and turns
 * every failure, including an IOException, into a RechargeException. The checks differ by method.
 * verifyVisanet needs exactly HTTP 200 and has no envelope. getRechargeSession reads only the
 * error code and can pass on the server's own message. The rest read only the pex code, not the
 * error code that HomeDataRestStore also requires.
 */
package com.torbelor.vprpex.data.datasource.rest;

import android.util.Log;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.ErrorCodeEnum;
import com.torbelor.vprpex.data.datasource.factory.interfaces.IRechargeDataStore;
import com.torbelor.vprpex.data.datasource.rest.api.RestClient;
import com.torbelor.vprpex.data.datasource.rest.api.VisanetRestClient;
import com.torbelor.vprpex.data.exception.RechargeException;
import com.torbelor.vprpex.data.model.request.OperationNumberRequestData;
import com.torbelor.vprpex.data.model.request.RechargeRequestData;
import com.torbelor.vprpex.data.model.request.RechargeSessionRequestData;
import com.torbelor.vprpex.data.model.request.UpdateRechargeTransactionRequestData;
import com.torbelor.vprpex.data.model.response.ResponseData;
import com.torbelor.vprpex.data.model.response.data.OperationNumberResultData;
import com.torbelor.vprpex.data.model.response.data.RechargePlanResultData;
import com.torbelor.vprpex.data.model.response.data.RechargeResultData;
import com.torbelor.vprpex.data.model.response.data.RechargeSessionResultData;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class RechargeRestDataStore implements IRechargeDataStore {

    /**
     * Returns the raw Integer body of the merchant check; there is no ResponseData envelope here.
     * The merchant id is passed to VisanetRestClient as given.
     */
    @Override
    public Integer verifyVisanet(String merchantId) throws RechargeException {
        try {
            Response<Integer> callVerifyVisanet = VisanetRestClient.getIntance().verifyVisanet(merchantId).execute();

            // The status code is logged at verbose level under the class name before it is tested,
            // so a failed check still leaves its code in the log.
            Log.v("RechargeRestDataStore", Integer.toString(callVerifyVisanet.code()));

            // Only status 200 is accepted, which is stricter than isSuccessful(): a 201 or 204
            // reply throws here. A 200 reply returns its body with no further check.
            if (callVerifyVisanet.code() != 200)
                throw new RechargeException(PexApplication.context.getString(R.string.error_general));

            return callVerifyVisanet.body();

        } catch (IOException e) {
            e.printStackTrace();
            throw new RechargeException(PexApplication.context.getString(R.string.error_general));
        }
    }

    @Override
    public OperationNumberResultData getOperationNumber(OperationNumberRequestData operationNumberRequestData) throws RechargeException {
        try {
            Response<ResponseData<OperationNumberResultData>> callGetOperationNumber = RestClient.getIntance().getNumberOperation(operationNumberRequestData).execute();

            // Only the HTTP status and the pex code are checked. The envelope's error code is
            // never consulted, so a reply with any error code still returns its result if the pex
            // code is SUCCESS_PEX.
            if (!callGetOperationNumber.isSuccessful()) {
                throw new RechargeException(PexApplication.context.getString(R.string.error_general));
            }

            switch (ErrorCodeEnum.getError(callGetOperationNumber.body().getPexCode())) {
                case SUCCESS_PEX:
                    return callGetOperationNumber.body().getResult();
                default:
                    throw new RechargeException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RechargeException(PexApplication.context.getString(R.string.error_general));
        }
    }

    @Override
    public RechargeSessionResultData getRechargeSession(RechargeSessionRequestData rechargeSessionRequestData) throws RechargeException {
        try {
            Response<ResponseData<RechargeSessionResultData>> callGetRechargeSession = RestClient.getIntance().getRechargeSession(rechargeSessionRequestData).execute();

            if (!callGetRechargeSession.isSuccessful()) {
                throw new RechargeException(PexApplication.context.getString(R.string.error_general));
            }

            // Here the error code decides instead of the pex code. For ERROR_USER_NO_EXISTS and
            // ERROR_PLATE_OWNERSHIP, the server's own error message is passed to the caller in the
            // exception. Every other non-SUCCESS code falls back to the generic text.
            switch (ErrorCodeEnum.getError(callGetRechargeSession.body().getErrorCode())) {
                case SUCCESS:
                    return callGetRechargeSession.body().getResult();
                case ERROR_USER_NO_EXISTS:
                    throw new RechargeException(callGetRechargeSession.body().getErrorMessage());
                case ERROR_PLATE_OWNERSHIP:
                    throw new RechargeException(callGetRechargeSession.body().getErrorMessage());
                default:
                    throw new RechargeException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RechargeException(PexApplication.context.getString(R.string.error_general));
        }
    }

    @Override
    public RechargeResultData recharge(RechargeRequestData rechargeRequestData) throws RechargeException {
        try {
            Response<ResponseData<RechargeResultData>> callRecharge = RestClient.getIntance().recharge(rechargeRequestData).execute();

            Log.v("checkVisaPayment", "respuesta code "+callRecharge.code());

            if (!callRecharge.isSuccessful()) {
                // The message suffixes show where recharge failed: 2 for a non-2xx status, 1 for a
                // pex code other than SUCCESS_PEX, and 3 for an IOException. Anything that matches
                // on the exception message will see these digits.
                throw new RechargeException(PexApplication.context.getString(R.string.error_general) + " 2");
            }

            switch (ErrorCodeEnum.getError(callRecharge.body().getPexCode())) {
                case SUCCESS_PEX:
                    return callRecharge.body().getResult();
                default:
                    // Before throwing, this branch logs the envelope's error code, error message
                    // and pex code, plus the HTTP message, under the tag checkVisaPayment. The
                    // other methods discard these details when a reply is rejected.
                    Log.v("checkVisaPayment", "error error code "+callRecharge.body().getErrorCode());
                    Log.v("checkVisaPayment", "error error mensaje "+callRecharge.body().getErrorMessage());
                    Log.v("checkVisaPayment", "error error pex code "+callRecharge.body().getPexCode());
                    Log.v("checkVisaPayment", "error message "+callRecharge.message());

                    throw new RechargeException(PexApplication.context.getString(R.string.error_general) + " 1");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RechargeException(PexApplication.context.getString(R.string.error_general) + " 3");
        }
    }

    /**
     * Applies the same checks as getOperationNumber, a 2xx status followed by SUCCESS_PEX, and
     * returns the plan list from result as received.
     */
    @Override
    public List<RechargePlanResultData> getRechargePlan() throws RechargeException {
        try {
            Response<ResponseData<List<RechargePlanResultData>>> callRecharge
                    = RestClient.getIntance().getRechargePlan().execute();

            if (!callRecharge.isSuccessful()) {
                throw new RechargeException(PexApplication.context.getString(R.string.error_general));
            }

            switch (ErrorCodeEnum.getError(callRecharge.body().getPexCode())) {
                case SUCCESS_PEX:
                    return callRecharge.body().getResult();
                default:
                    throw new RechargeException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RechargeException(PexApplication.context.getString(R.string.error_general));
        }
    }

    /**
     * Returns nothing on success. The envelope's result is typed Object and never read, so only
     * the status and the pex code matter, and a rejected update reaches the caller as a
     * RechargeException.
     */
    @Override
    public void updateRechargeTransaction(UpdateRechargeTransactionRequestData updateRechargeTransactionRequestData) throws RechargeException {
        try {
            Response<ResponseData<Object>> callUpdate = RestClient.getIntance().updateRechargeTransaction(updateRechargeTransactionRequestData).execute();

            if (!callUpdate.isSuccessful()) {
                throw new RechargeException(PexApplication.context.getString(R.string.error_general));
            }

            switch (ErrorCodeEnum.getError(callUpdate.body().getPexCode())) {
                case SUCCESS_PEX:
                    return;
                default:
                    throw new RechargeException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RechargeException(PexApplication.context.getString(R.string.error_general));
        }
    }
}
