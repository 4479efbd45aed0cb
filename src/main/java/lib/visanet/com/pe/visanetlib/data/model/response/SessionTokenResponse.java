/*
 * Read-only reply of the session token call. sessionKey is filled by JSON parsing and read through
 * its getter.
 */
package lib.visanet.com.pe.visanetlib.data.model.response;

/**
 * Respuesta del token de sesion
 */

public class SessionTokenResponse {

    //region atributos
    private String sessionKey;
    //endregion

    //region getter & setter
    public String getSessionKey() {
        return sessionKey;
    }
    //endregion

}
