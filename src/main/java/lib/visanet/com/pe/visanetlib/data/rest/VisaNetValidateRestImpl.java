/*
 * Posts a validation request as JSON for the current merchant and reports either the parsed
 * response or a VisaNetError through the given handler. The endpoint is built from
 * VisaNet.endPointURL, falling back to a system property when it is empty, plus the validation
 * path and VisaNet.merchantID. Each request is tagged with this instance, and cancel aborts
 * everything carrying that tag.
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
import lib.visanet.com.pe.visanetlib.data.model.request.ValidationRequest;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetValidateAPI;
import lib.visanet.com.pe.visanetlib.data.storage.VisaNetStorage;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

/**
 * Implementación del servicio de Validacion
 */

public class VisaNetValidateRestImpl implements VisaNetValidateAPI {

    @Override
    public <T> void validate(final Context context, ValidationRequest validationRequest, final VisaNetObjectResponseHandler<T> handler) {

        String serviceENVURL;
        // Throws NullPointerException if VisaNet.endPointURL is null; the fallback applies only to
        // the empty string.
        if (!VisaNet.endPointURL.equals("")) {
            serviceENVURL = VisaNet.endPointURL;
        } else {
            serviceENVURL = System.getProperty("visanet.test.url", "https://apitestenv.vnforapps.com/");
        }

        // With base B/ and merchant M the target is B/api.validate/v1/validate/oct/M. The token
        // read from VisaNetStorage for the context goes in Authorization, and Content-Type is set
        // explicitly alongside the JSON body.
        AndroidNetworking
                .post(serviceENVURL + "api.validate/v1/validate/oct/" + VisaNet.merchantID)
                .addHeaders("Authorization", VisaNetStorage.getToken(context))
                .addHeaders("Content-Type", "application/json")
                .setTag(this)
                .addApplicationJsonBody(validationRequest)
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
                        // Nonzero codes carry the server status and body. Code 0 means no status
                        // was received, so 404 with the detail text is reported.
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
