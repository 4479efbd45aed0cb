/*
 * Callback for a service answer turned into an object. getResponseClass is needed because T is
 * erased at runtime, so it tells the parser which type to build.
 */
package lib.visanet.com.pe.visanetlib.data.config;

/**
 * Respuesta de un servicio leida en un objeto de la clase getResponseClass().
 */

public interface VisaNetObjectResponseHandler<T> {
    void onSuccess(T response);

    void onError(VisaNetError error);

    Class<T> getResponseClass();
}
