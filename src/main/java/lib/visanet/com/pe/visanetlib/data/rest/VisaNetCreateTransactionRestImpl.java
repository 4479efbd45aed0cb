/*
 * Creates a transaction by posting a TransactionRequest as JSON to the merchant's transaction path
 * on the selected host. The merchant id in the path comes from VisaNet.merchantID and the
 * Authorization header from VisaNetStorage, independently of the merchantId field inside the body.
 * The parsed reply goes to the handler's onSuccess as an instance of its response class, and
 * failures are wrapped in a VisaNetError for onError.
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
import lib.visanet.com.pe.visanetlib.data.model.request.TransactionRequest;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetCreateTransactionAPI;
import lib.visanet.com.pe.visanetlib.data.storage.VisaNetStorage;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

/**
 * Implementación del servicio de creacion de la transaccion
 */

public class VisaNetCreateTransactionRestImpl implements VisaNetCreateTransactionAPI {

    @Override
    public <T> void createTransaction(final Context context, TransactionRequest transactionRequest, final VisaNetObjectResponseHandler<T> handler) {

        // The host is chosen anew on every call, so a change to VisaNet.endPointURL applies to the
        // next request. A null value would throw on the equals call.
        String serviceENVURL;
        // An empty endPointURL selects the test host. A configured URL must end with a slash.
        if (!VisaNet.endPointURL.equals("")) {
            serviceENVURL = VisaNet.endPointURL;
        } else {
            // The visanet.test.url system property can replace the built-in test host.
            serviceENVURL = System.getProperty("visanet.test.url", "https://apitestenv.vnforapps.com/");
        }

        // Asynchronous: createTransaction returns before the listener below is called.
        AndroidNetworking
                .post(serviceENVURL + "api.ecommerce/v2/ecommerce/transaction/" + VisaNet.merchantID)
                .addHeaders("Authorization", VisaNetStorage.getToken(context))
                .setTag(this)
                .addApplicationJsonBody(transactionRequest)
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(handler.getResponseClass(), new ParsedRequestListener<T>() {
                    @Override
                    public void onResponse(T response) {
                        // The object is forwarded exactly as it was parsed, with no checks on its
                        // content.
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
                            // Non-zero codes are real HTTP statuses: a 400, for example, passes
                            // through as 400 with the reply body as its message.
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
