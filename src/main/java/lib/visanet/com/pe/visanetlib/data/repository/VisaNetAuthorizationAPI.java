/*
 * Contract for the authorization service: given a Context, an AuthorizationRequest and a handler
 * typed by the expected result, it reports back through the handler, and it also offers cancel.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.AuthorizationRequest;

/**
 * Servicio de Autorizacion
 */

public interface VisaNetAuthorizationAPI {

    <T> void authorization(Context context, AuthorizationRequest authorizationRequest, VisaNetObjectResponseHandler<T> handler);

    void cancel();

}
