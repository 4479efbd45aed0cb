/*
 * Contract for fetching the access token. The result comes back through a string handler, the call
 * takes no Context, and cancel is also offered.
 */
package lib.visanet.com.pe.visanetlib.data.repository;

import lib.visanet.com.pe.visanetlib.data.config.VisaNetStringResponseHandler;

/**
 * Servicio de Seguridad (token de acceso)
 */

public interface VisaNetSecurityAPI {

    void security(VisaNetStringResponseHandler handler);

    void cancel();

}
