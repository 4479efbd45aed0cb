/*
 * Callback pair for a service answer kept as raw text: the body on success, or a VisaNetError.
 */
package lib.visanet.com.pe.visanetlib.data.config;

/**
 * Respuesta de un servicio leida como texto.
 */

public interface VisaNetStringResponseHandler {
    void onSuccess(String response);

    void onError(VisaNetError error);
}
