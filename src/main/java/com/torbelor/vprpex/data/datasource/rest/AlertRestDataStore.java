/*
 * Fetches vehicles and alerts and updates alerts with blocking RestClient calls, and requires a
 * signed-in account in PexApplication.account. getAlerts and updateAlerts identify the client by
 * encrypting its client ID with EncryptUtils and sending the result as a code. getVehicles sends
 * an empty parameter map. After a null-body check each response is judged by its PexCode, and
 * every failure becomes AlertException with the generic error_general text, so server messages are
 * not passed on.
 */
package com.torbelor.vprpex.data.datasource.rest;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.ErrorCodeEnum;
import com.torbelor.vprpex.data.datasource.factory.interfaces.IAlertDataStore;
import com.torbelor.vprpex.data.datasource.rest.api.RestClient;
import com.torbelor.vprpex.data.exception.AlertException;
import com.torbelor.vprpex.data.model.request.AlertsRequestData;
import com.torbelor.vprpex.data.model.response.ResponseData;
import com.torbelor.vprpex.data.model.response.data.AlertsResultData;
import com.torbelor.vprpex.data.model.response.data.UpdateAlertsResultData;
import com.torbelor.vprpex.data.model.response.data.VehicleResultData;
import com.torbelor.vprpex.data.utils.EncryptUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import retrofit2.Response;

public class AlertRestDataStore implements IAlertDataStore {

    @Override
    public List<VehicleResultData> getVehicles() throws AlertException {
        // No signed-in account is a precondition failure, checked before any network call.
        if (PexApplication.account == null) {
            throw new AlertException(PexApplication.context.getString(R.string.error_general));
        }
        try {
            // The request carries no parameters.
            HashMap<String, String> params = new HashMap<>();
            Response<ResponseData<List<VehicleResultData>>> response = RestClient.getIntance().getVehicles(params).execute();
            if (response.body() == null) {
                throw new AlertException(PexApplication.context.getString(R.string.error_general));
            }
            // Apart from a missing body, only PexCode decides the outcome here; the HTTP status
            // and ErrorCode are not consulted.
            switch (ErrorCodeEnum.getError(response.body().getPexCode())) {
                case SUCCESS_PEX:
                    return response.body().getResult();
                default:
                    throw new AlertException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new AlertException(PexApplication.context.getString(R.string.error_general));
        }
    }

    @Override
    public AlertsResultData getAlerts() throws AlertException {
        try {
            // This AlertException is not an IOException, so it passes through the catch below to
            // the caller.
            if (PexApplication.account == null) {
                throw new AlertException(PexApplication.context.getString(R.string.error_general));
            }
            HashMap<String, String> params = new HashMap<>();
            // If encryption throws one of these exceptions, the request still goes out, without a
            // Code entry.
            try {
                String code = EncryptUtils.getInstance().encrypt(PexApplication.account.getClientID());
                params.put("Code", code);
            } catch (InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException ex) {
                ex.printStackTrace();
            }
            Response<ResponseData<AlertsResultData>> response = RestClient.getIntance().getAlerts(params).execute();
            if (response.body() == null) {
                throw new AlertException(PexApplication.context.getString(R.string.error_general));
            }
            switch (ErrorCodeEnum.getError(response.body().getPexCode())) {
                case SUCCESS_PEX:
                    return response.body().getResult();
                // A reply meaning the client has no alerts is treated as success, so the caller
                // gets the body's result rather than an exception.
                case SUCCESS_NO_HAVE_ALERTS:
                    return response.body().getResult();
                default:
                    throw new AlertException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new AlertException(PexApplication.context.getString(R.string.error_general));
        }
    }

    @Override
    public UpdateAlertsResultData updateAlerts(AlertsRequestData requestData) throws AlertException {
        try {
            if (PexApplication.account == null) {
                throw new AlertException(PexApplication.context.getString(R.string.error_general));
            }
            String code = null;
            try {
                // If encryption throws, code stays null and is still set on the request.
                code = EncryptUtils.getInstance().encrypt(PexApplication.account.getClientID());
            } catch (InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException ex) {
                ex.printStackTrace();
            }
            // This overwrites any code the caller put on requestData.
            requestData.setCode(code);
            Response<ResponseData<UpdateAlertsResultData>> response = RestClient.getIntance().updateAlerts(requestData).execute();
            if (response.body() == null) {
                throw new AlertException(PexApplication.context.getString(R.string.error_general));
            }
            // Unlike getAlerts, only SUCCESS_PEX counts as success here.
            switch (ErrorCodeEnum.getError(response.body().getPexCode())) {
                case SUCCESS_PEX:
                    return response.body().getResult();
                default:
                    throw new AlertException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new AlertException(PexApplication.context.getString(R.string.error_general));
        }
    }
}
