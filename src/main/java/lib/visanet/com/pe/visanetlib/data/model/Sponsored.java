package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Comercio patrocinado.
 */

public class Sponsored {
}
