/*
 * Carries out account operations over the network through RestClient, building each request as a
 * HashMap of field names. login, logout, changePassword and recoverPassword block on execute() and
 * apply the same check: HTTP success plus ErrorCode SUCCESS, then PexCode SUCCESS_PEX returns a
 * value, while any other PexCode throws AccountException with the server's message. An HTTP
 * failure, a different ErrorCode or an IOException throws with the generic error_general text
 * instead. Because execute() blocks, those four must run off the Android main thread. registerFCM
 * alone uses enqueue and returns at once.
 */
package com.torbelor.vprpex.data.datasource.rest;

import android.util.Log;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.ErrorCodeEnum;
import com.torbelor.vprpex.data.datasource.factory.interfaces.IAccountDataStore;
import com.torbelor.vprpex.data.datasource.rest.api.RestClient;
import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.data.model.response.ResponseData;
import com.torbelor.vprpex.data.model.response.data.LoginResultData;
import com.torbelor.vprpex.data.model.response.data.LogoutResultData;
import com.torbelor.vprpex.domain.entities.AccountEntity;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountRestDataStore implements IAccountDataStore {

    @Override
    public LoginResultData login(String username, String password, String codeDevice, String deviceType) throws AccountException {
        // These keys become the request's field names, so their spelling and case must match what
        // RestClient's login call sends.
        HashMap<String, String> request = new HashMap<>();
        request.put("Username", username);
        request.put("Password", password);
        request.put("DeviceCode", codeDevice);
        request.put("DeviceType", deviceType);

        Log.v("USUARIO_PEX", username);
        Log.v("USUARIO_PEX", codeDevice);
        Log.v("USUARIO_PEX", deviceType);

        try {
            // execute() blocks until the response or an IOException arrives.
            Response<ResponseData<LoginResultData>> response = RestClient.getIntance().login(request).execute();
            // isSuccessful is checked first, so body() is read only for a 2xx reply. For example,
            // ErrorCode SUCCESS with PexCode ERROR_PEX still ends in the exception below.
            if (response.isSuccessful() && ErrorCodeEnum.getError(response.body().getErrorCode()) == ErrorCodeEnum.SUCCESS) {
                switch (ErrorCodeEnum.getError(response.body().getPexCode())) {
                    case SUCCESS_PEX:
                        return response.body().getResult();
                    // ERROR_PEX and every unlisted PexCode behave the same, throwing with the
                    // server's own message.
                    case ERROR_PEX:
                        throw new AccountException(response.body().getErrorMessage());
                    default:
                        throw new AccountException(response.body().getErrorMessage());
                }
            } else {
                // The generic text is read through the static PexApplication.context, so that must
                // be set before any call here.
                throw new AccountException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw new AccountException(PexApplication.context.getString(R.string.error_general));
        }
    }

    @Override
    public LogoutResultData logout(String username, String codeDevice, String deviceType) throws AccountException {
        HashMap<String, String> request = new HashMap<>();
        request.put("Username", username);
        request.put("DeviceCode", codeDevice);
        request.put("DeviceType", deviceType);
        try {
            // Same two-level check as login; only the request fields and result type differ.
            Response<ResponseData<LogoutResultData>> response = RestClient.getIntance().logout(request).execute();
            if (response.isSuccessful() && ErrorCodeEnum.getError(response.body().getErrorCode()) == ErrorCodeEnum.SUCCESS) {
                switch (ErrorCodeEnum.getError(response.body().getPexCode())) {
                    case SUCCESS_PEX:
                        return response.body().getResult();
                    case ERROR_PEX:
                        throw new AccountException(response.body().getErrorMessage());
                    default:
                        throw new AccountException(response.body().getErrorMessage());
                }
            } else {
                throw new AccountException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw new AccountException(PexApplication.context.getString(R.string.error_general));
        }
    }

    @Override
    public boolean createAccount(AccountEntity accountDataEntity) throws AccountException {
        return false;
    }

    @Override
    public void removerAccount() throws AccountException {

    }

    @Override
    public AccountEntity getAccount() throws AccountException {
        return null;
    }


    @Override
    public boolean isAccountExist() throws AccountException {
        return false;
    }

    @Override
    public String verifyCode(String code) throws AccountException {
        HashMap<String, String> request = new HashMap<>();
        request.put("RecoveryCode", code);
        return "12345";
    }

    @Override
    public String changePassword(String username, String oldPassword, String newPassword) throws AccountException {
        HashMap<String, String> request = new HashMap<>();
        request.put("Username", username);
        // The current password goes under Password and the new one under NewPassword.
        request.put("Password", oldPassword);
        request.put("NewPassword", newPassword);
        try {
            Response<ResponseData<Object>> response = RestClient.getIntance().changePassword(request).execute();
            if (response.isSuccessful() && ErrorCodeEnum.getError(response.body().getErrorCode()) == ErrorCodeEnum.SUCCESS) {
                switch (ErrorCodeEnum.getError(response.body().getPexCode())) {
                    case SUCCESS_PEX:
                        // The result payload is typed Object and not read, so the text returned on
                        // success is the body's message field.
                        return response.body().getErrorMessage();
                    case ERROR_PEX:
                        throw new AccountException(response.body().getErrorMessage());
                    default:
                        throw new AccountException(response.body().getErrorMessage());
                }
            } else {
                throw new AccountException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw new AccountException(PexApplication.context.getString(R.string.error_general));
        }
    }

    @Override
    public String recoverPassword(String username) throws AccountException {
        HashMap<String, String> request = new HashMap<>();
        request.put("Username", username);
        try {
            // Uses RestClient's recoveryPassword call; like changePassword, it returns the body's
            // message on success.
            Response<ResponseData<Object>> response = RestClient.getIntance().recoveryPassword(request).execute();
            if (response.isSuccessful() && ErrorCodeEnum.getError(response.body().getErrorCode()) == ErrorCodeEnum.SUCCESS) {
                switch (ErrorCodeEnum.getError(response.body().getPexCode())) {
                    case SUCCESS_PEX:
                        return response.body().getErrorMessage();
                    case ERROR_PEX:
                        throw new AccountException(response.body().getErrorMessage());
                    default:
                        throw new AccountException(response.body().getErrorMessage());
                }
            } else {
                throw new AccountException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw new AccountException(PexApplication.context.getString(R.string.error_general));
        }
    }

    @Override
    public void registerFCM(String userId, String deviceCode, String tokenFcm, String typeDevice) throws AccountException {
        HashMap<String, String> request = new HashMap<>();
        request.put("TokenId", tokenFcm);
        request.put("DeviceCode", deviceCode);
        request.put("UserId", userId);
        request.put("DeviceType", typeDevice);
        // enqueue sends in the background and this method returns before any reply, so failures
        // never reach the caller as AccountException.
        RestClient.getIntance().registerFCM(request).enqueue(new Callback<ResponseData<Object>>() {
            @Override
            public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
                // Only the HTTP status is checked here; the body's ErrorCode and PexCode are not
                // read.
                if (response.isSuccessful()) {
                    Log.d("registerFCM ", "Consume successful");
                } else {
                    Log.d("registerFCM ", "Consume failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
                // Called for network errors or when no response is received; the failure is only
                // logged.
                Log.d("registerFCM ", "Can't consume");
            }
        });
    }
}
