package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;

/**
 * Servicio de tarjetas guardadas del usuario
 */

public interface VisaNetRetrieveTokenListAPI {

    <T> void retrieveTokenList(Context context, VisaNetObjectResponseHandler<T> handler);

}
