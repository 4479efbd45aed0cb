/*
 * Contract for the validation call. It takes a Context, a ValidationRequest and a handler whose
 * response class decides the parsed result, and it also offers cancel.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.ValidationRequest;

/**
 * Servicio de Validacion
 */

public interface VisaNetValidateAPI {

    <T> void validate(Context context, ValidationRequest validationRequest, VisaNetObjectResponseHandler<T> handler);

    void cancel();

}
