/*
 * Contract for deleting a stored card. The handler is fixed to String because
 * VisaNetRemoveByTokenRestImpl hands back the raw reply text, and the contract declares no cancel
 * method.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.RemoveByTokenRequest;

/**
 * Servicio para eliminar una tarjeta guardada (respuesta como texto)
 */

public interface VisaNetRemoveByTokenAPI {

    void removeByToken(Context context, RemoveByTokenRequest removeByTokenRequest, VisaNetObjectResponseHandler<String> handler);

}
