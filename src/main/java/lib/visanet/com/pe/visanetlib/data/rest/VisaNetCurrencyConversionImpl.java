/*
 * Asks for a currency conversion offer by posting the CurrencyConversionRequest as JSON to the
 * conversion path for VisaNet.merchantID, authorized with the token from VisaNetStorage. Unlike
 * the parsed services, the reply is read with getAsString and handed to the String handler as raw
 * text, so the caller must parse it, for example into CurrencyConversionResponse. Errors are
 * mapped to VisaNetError the same way as in the other REST implementations.
 */
package lib.visanet.com.pe.visanetlib.data.rest;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import lib.visanet.com.pe.visanetlib.VisaNet;
import lib.visanet.com.pe.visanetlib.data.config.VisaNetError;
import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.CurrencyConversionRequest;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetCurrencyConversion;
import lib.visanet.com.pe.visanetlib.data.storage.VisaNetStorage;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

/**
 * Implementación del servicio de conversion de moneda (respuesta como texto)
 */

public class VisaNetCurrencyConversionImpl implements VisaNetCurrencyConversion {

    @Override
    public void conversion(final Context context, CurrencyConversionRequest currencyConversionRequest, final VisaNetObjectResponseHandler<String> handler) {

        // VisaNet.endPointURL is read on each call and must be non-null, since equals is called on
        // it.
        String serviceENVURL;
        // An empty endPointURL selects the test host. A configured URL must end with a slash.
        if (!VisaNet.endPointURL.equals("")) {
            serviceENVURL = VisaNet.endPointURL;
        } else {
            // If the visanet.test.url system property is set, it takes the place of the built-in
            // test host.
            serviceENVURL = System.getProperty("visanet.test.url", "https://apitestenv.vnforapps.com/");
        }

        // This call uses the dcc API path rather than the ecommerce path used by the session,
        // transaction, BIN and token list services.
        AndroidNetworking
                .post(serviceENVURL + "api.dcc/v1/conversion/" + VisaNet.merchantID)
                .addHeaders("Authorization", VisaNetStorage.getToken(context))
                .setTag(this)
                .addApplicationJsonBody(currencyConversionRequest)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The body text is passed on without parsing or validation.
                        handler.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        VisaNetError visaNetError;
                        // A zero code means no HTTP answer arrived (no connection, or a body that
                        // could not be read): it is reported as 404 with the library's detail text.
                        if (anError.getErrorCode() != 0) {
                            VisaNetLog.log("onError errorCode : " + anError.getErrorCode());
                            VisaNetLog.log("onError errorBody : " + anError.getErrorBody());
                            // For a real HTTP status, such as 422, the caller gets that code and
                            // the body text.
                            visaNetError = new VisaNetError(anError.getErrorCode(), anError.getErrorBody());
                        } else {
                            VisaNetLog.log("onError  : " + anError);
                            visaNetError = new VisaNetError(404, anError.getErrorDetail());
                        }
                        handler.onError(visaNetError);
                    }
                });
    }

}
