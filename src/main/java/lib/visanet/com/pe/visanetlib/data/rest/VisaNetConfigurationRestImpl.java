/*
 * Fetches the merchant's configuration with an authenticated GET and delivers either the parsed
 * object or a VisaNetError to the caller's handler. The base URL comes from VisaNet.endPointURL,
 * or from a system-property fallback when that is empty, followed by the configuration path and
 * VisaNet.merchantID. The token read from VisaNetStorage goes in the Authorization header. The
 * request carries this instance as its tag, which is what cancel uses to abort it.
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
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetConfigurationAPI;
import lib.visanet.com.pe.visanetlib.data.storage.VisaNetStorage;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

/**
 * Implementación del servicio de Configuración del comercio
 */

public class VisaNetConfigurationRestImpl implements VisaNetConfigurationAPI {

    @Override
    public <T> void configurationMerchant(final Context context, final VisaNetObjectResponseHandler<T> handler) {

        String serviceENVURL;
        if (!VisaNet.endPointURL.equals("")) {
            serviceENVURL = VisaNet.endPointURL;
        } else {
            serviceENVURL = System.getProperty("visanet.test.url", "https://apitestenv.vnforapps.com/");
        }

        // This call sends no body. The response is parsed into handler.getResponseClass(), which
        // fixes the type T passed to onSuccess.
        AndroidNetworking
                .get(serviceENVURL + "api.ecommerce/v2/configuration/merchant/" + VisaNet.merchantID)
                .addHeaders("Authorization", VisaNetStorage.getToken(context))
                .setTag(this)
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
                        // HTTP failures keep their status and body. Code 0, where no status
                        // exists, is mapped to 404 with the error detail, so the handler receives
                        // a numeric code on both paths.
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
        // Cancels only the pending requests tagged with this object, so a separate instance cannot
        // cancel requests this one started.
        AndroidNetworking.cancel(this);
    }

}
