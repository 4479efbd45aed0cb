/*
 * Contract for the currency conversion call. Unlike the generic services, its handler is fixed to
 * String because the implementation returns the raw response body without parsing it.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.request.CurrencyConversionRequest;

/**
 * Servicio de conversion de moneda (respuesta como texto)
 */

public interface VisaNetCurrencyConversion {

    void conversion(Context context, CurrencyConversionRequest currencyConversionRequest, VisaNetObjectResponseHandler<String> handler);

}
