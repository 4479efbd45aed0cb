package lib.visanet.com.pe.visanetlib.data.repository;

import android.content.Context;

import lib.visanet.com.pe.visanetlib.data.config.VisaNetObjectResponseHandler;

/**
 * Servicio de consulta del BIN
 */

public interface VisaNetQueryBinAPI {

    <T> void queryBin(Context context, String bin, VisaNetObjectResponseHandler<T> handler);

}
