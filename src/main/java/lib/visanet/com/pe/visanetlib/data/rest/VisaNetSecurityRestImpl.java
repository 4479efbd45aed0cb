/*
 * Fetches the access token for the merchant's credentials from the security service of the chosen
 * host, and hands the plain-text answer or an error to the caller's handler. security() picks the
 * host, builds the Basic header and sends a GET tagged with this object. cancel() drops every
 * request still pending under that tag. The host and the credentials are read from VisaNet's
 * static fields at call time, so they must be set before security() runs.
 */
package lib.visanet.com.pe.visanetlib.data.rest;

import android.content.Context;
import android.util.Base64;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import lib.visanet.com.pe.visanetlib.VisaNet;
import lib.visanet.com.pe.visanetlib.data.config.VisaNetError;
import lib.visanet.com.pe.visanetlib.data.config.VisaNetStringResponseHandler;
import lib.visanet.com.pe.visanetlib.data.repository.VisaNetSecurityAPI;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;

/**
 * Implementación del servicio de Seguridad: token de acceso con las credenciales del comercio
 */

public class VisaNetSecurityRestImpl implements VisaNetSecurityAPI {

    @Override
    public void security(final VisaNetStringResponseHandler handler) {

        String serviceENVURL;
        // An empty endPointURL selects the test host. A configured URL must end with a slash.
        if (!VisaNet.endPointURL.equals("")) {
            serviceENVURL = VisaNet.endPointURL;
        } else {
            // A visanet.test.url system property replaces the built-in test host; it also has to
            // end with a slash, because the path is appended directly.
            serviceENVURL = System.getProperty("visanet.test.url", "https://apitestenv.vnforapps.com/");
        }

        // Basic authentication with the merchant's gateway user and password. The answer is the
        // access token as plain text.
        String credentials = VisaNet.username + ":" + VisaNet.password;
        // NO_WRAP keeps the Base64 text on one line; the DEFAULT flag would add a trailing newline
        // inside the header value.
        String basic = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

        // The request is tagged with this instance, and cancel() uses the same tag, so it stops
        // only the requests this object started.
        AndroidNetworking
                .get(serviceENVURL + "api.security/v1/security")
                .addHeaders("Authorization", basic)
                .setTag(this)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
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
                            // An HTTP error keeps the server's status and body, so a 401 answer
                            // becomes VisaNetError(401, body).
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
        // Stops every request still pending under this instance's tag.
        AndroidNetworking.cancel(this);
    }

}
