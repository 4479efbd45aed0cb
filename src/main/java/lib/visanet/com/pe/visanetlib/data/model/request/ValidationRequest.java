package lib.visanet.com.pe.visanetlib.data.model.request;

/**
 * Solicitud de Validacion
 */

public class ValidationRequest {
}
