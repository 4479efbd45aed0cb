/*
 * Sends an authorization request to the payment service and hands either the parsed result or a
 * VisaNetError to the caller's handler. authorization builds the base URL from
 * VisaNet.endPointURL, or from a system-property fallback, and appends the merchant path. It adds
 * the stored token as the Authorization header and posts the request as JSON. The response is
 * parsed into the handler's response class, and requests are tagged with this instance so cancel
 * aborts only the calls this object started.
 */
package lib.visanet.com.pe.visanetlib.data.rest;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import lib.visanet.com.pe.visanetlib.VisaNet;
import lib.visanet.com.pe.visanetlib.data.config.VisaNetError;
import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.AuthorizationRequest;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetAuthorizationAPI;
import lib.visanet.com.pe.visanetlib.data.storage.VisaNetStorage;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

/**
 * Implementación del servicio de Autorizacion
 */

public class VisaNetAuthorizationRestImpl implements VisaNetAuthorizationAPI {

    @Override
    public <T> void authorization(final Context context, AuthorizationRequest authorizationRequest, final VisaNetObjectResponseHandler<T> handler) {

        // VisaNet.endPointURL must be non-null, since equals is called on it. An empty value
        // selects the system property visanet.test.url, or the literal default when that property
        // is unset.
        String serviceENVURL;
        if (!VisaNet.endPointURL.equals("")) {
            serviceENVURL = VisaNet.endPointURL;
        } else {
            serviceENVURL = System.getProperty("visanet.test.url", "https://apitestenv.vnforapps.com/");
        }

        VisaNetLog.log("Cybert  : " + authorizationRequest.toString());

        // The path is appended directly, so the base needs a trailing slash: base B/ and merchant
        // M give B/api.authorization/v3/authorization/mobile/M.
        AndroidNetworking
                .post(serviceENVURL + "api.authorization/v3/authorization/mobile/" + VisaNet.merchantID)
                .addHeaders("Authorization", VisaNetStorage.getToken(context))
                .setTag(this)
                .addApplicationJsonBody(authorizationRequest)
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(handler.getResponseClass(), new ParsedRequestListener<T>() {
                    @Override
                    public void onResponse(T response) {
                        handler.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        VisaNetError visaNetError;
                        // A nonzero code means the server answered with an HTTP status, which is
                        // passed on with the raw body. Code 0 means no status came back, so 404
                        // and the library's detail text are reported instead.
                        if (anError.getErrorCode() != 0) {
                            VisaNetLog.log("onError errorCode : " + anError.getErrorCode());
                            VisaNetLog.log("onError errorBody : " + anError.getErrorBody());
                            VisaNetLog.log("onError errorDetail : " + anError.getErrorDetail());
                            visaNetError = new VisaNetError(anError.getErrorCode(), anError.getErrorBody());
                        } else {
                            VisaNetLog.log("onError  : " + anError);
                            visaNetError = new VisaNetError(404, anError.getErrorDetail());
                        }
                        handler.onError(visaNetError);
                    }
                });
    }

    @Override
    public void cancel() {
        AndroidNetworking.cancel(this);
    }

}
