/*
 * Immutable pair of a status code and a text, set once in the constructor.
 */
package lib.visanet.com.pe.visanetlib.data.config;

/**
 * Error de un servicio: el codigo HTTP (404 cuando no hubo respuesta) y el cuerpo de la respuesta
 * o el detalle del error.
 */

public class VisaNetError {

    private final int code;
    private final String message;

    public VisaNetError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // E.g. code 404 and message "timeout" print as "VisaNetError 404: timeout"; the code has
        // no getter, so this is where it shows.
        return "VisaNetError " + code + ": " + message;
    }
}
