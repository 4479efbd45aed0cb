/*
 * Contract for fetching the merchant's configuration. It takes only a Context and a typed handler,
 * with no request object, and also offers cancel.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;

/**
 * Servicio de Configuración del comercio
 */

public interface VisaNetConfigurationAPI {

    <T> void configurationMerchant(Context context, VisaNetObjectResponseHandler<T> handler);

    void cancel();

}
