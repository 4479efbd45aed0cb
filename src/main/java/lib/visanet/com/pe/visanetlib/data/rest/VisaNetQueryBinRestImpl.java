/*
 * Looks up a card BIN with a GET request whose path ends in VisaNet.merchantID and the bin,
 * authorized by the token from VisaNetStorage. No body is sent, and the reply is parsed into the
 * handler's response class before it reaches onSuccess. Failures become a VisaNetError the same
 * way as in the other REST implementations.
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
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetQueryBinAPI;
import lib.visanet.com.pe.visanetlib.data.storage.VisaNetStorage;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

/**
 * Implementación del servicio de consulta del BIN (primeros 6 digitos de la tarjeta)
 */

public class VisaNetQueryBinRestImpl implements VisaNetQueryBinAPI {

    @Override
    public <T> void queryBin(final Context context, String bin, final VisaNetObjectResponseHandler<T> handler) {

        // VisaNet.endPointURL must be non-null here, because equals is called on it.
        String serviceENVURL;
        // An empty endPointURL selects the test host. A configured URL must end with a slash.
        if (!VisaNet.endPointURL.equals("")) {
            serviceENVURL = VisaNet.endPointURL;
        } else {
            // Setting the visanet.test.url system property replaces the built-in test host with
            // another.
            serviceENVURL = System.getProperty("visanet.test.url", "https://apitestenv.vnforapps.com/");
        }

        // The bin is appended as given, with no length check or escaping: for bin 123456, the path
        // ends in the merchant id, a slash and 123456.
        AndroidNetworking
                .get(serviceENVURL + "api.ecommerce/v2/ecommerce/bin/" + VisaNet.merchantID + "/" + bin)
                .addHeaders("Authorization", VisaNetStorage.getToken(context))
                .setTag(this)
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(handler.getResponseClass(), new ParsedRequestListener<T>() {
                    @Override
                    public void onResponse(T response) {
                        // Delivered as parsed. A reply that lacks some key leaves that field at
                        // its default value.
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
                            // A real status, such as a 404 from the server, keeps its code and
                            // body.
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
