/*
 * Turns a payment action code string into a Spanish message for the user. It scans the constants
 * of VisaCodAccionError, and if no code matches it falls back to a generic denial text.
 */
package com.torbelor.vprpex.presentation.recharge.models.enums;

public enum VisaCodAccionError {
    COD_104("104", "Operación no permitida para esta tarjeta. Contactar con la entidad emisora de su tarjeta."),
    COD_110("110", "Operación no permitida para esta tarjeta. Contactar con la entidad emisora de su tarjeta."),
    COD_118("118", "Tarjeta Inválida. Contactar con entidad emisora de su tarjeta"),
    COD_180("180", "Tarjeta Inválida. Contactar con entidad emisora de su tarjeta"),
    COD_204("204", "Operación no permitida para esta tarjeta. Contactar con la entidad emisora de su tarjeta."),
    COD_263("263", "Contactar con el comercio."),
    COD_423("423", "Se canceló el proceso de pago."),
    COD_666("666", "Problemas de comunicación. Intente más tarde."),
    COD_682("682", "Operación Denegada.");

    /**
     * Codes are kept as strings, so the lookup compares text and not numbers.
     */
    private String code;
    private String message;

    VisaCodAccionError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Scans the constants in declaration order with a case-insensitive compare and returns the
     * first match. For example, "263" yields the "Contactar con el comercio." message, while "999"
     * or null matches nothing and reaches the fallback, because equalsIgnoreCase returns false for
     * null.
     */
    public static String getVisaMessageError(String visaCodAccion) {
        for (VisaCodAccionError errorEnum : values()) {
            if (errorEnum.code.equalsIgnoreCase(visaCodAccion)) {
                return errorEnum.message;
            }
        }

        return "Su operación fue denegada. Por favor intente nuevamente en unos minutos.";
    }
}
