/*
 * Contract for obtaining a session token, which VisaNetCreateSessionTokenRestImpl fulfils with a
 * POST.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.SessionTokenRequest;

/**
 * Servicio del token de sesion
 */

public interface VisaNetCreateSessionTokenAPI {

    <T> void createSessionToken(Context context, SessionTokenRequest sessionTokenRequest, VisaNetObjectResponseHandler<T> handler);

    /**
     * The shown implementation cancels by request tag, and each request is tagged with that
     * instance.
     */
    void cancel();

}
