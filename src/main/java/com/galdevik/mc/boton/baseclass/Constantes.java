/*
 * Groups the library's codes as enums nested in one interface, each enum keeping its wire code and
 * display text in final fields set by its constructor. The lookup methods scan values() in
 * declaration order with a case-insensitive match and return a default constant instead of null,
 * so callers never need a null test. Only MarcaTarjeta.get trims its input; Moneda.getByCode and
 * Lenguaje.get compare the code exactly as given apart from case.
 */
package com.galdevik.mc.boton.baseclass;

/**
 * Codes shared by the library, as nested enums only. Classes implement this interface to use the
 * enum names unqualified, so no nested type here may take the name of a class those classes use
 * unqualified (Log, Soporte, Texto, Archivo, Memoria, Campo, Entidad, ByteBuffer, Cipher,
 * TripleDES, FechaHora, BCD, Utiles, CheckSum, Colomural).
 */
public interface Constantes {

    /**
     * Card brand: value() is the host's brand code (sent as payer_card_brand and returned to the
     * calling app), text() the name shown, imagenOn()/imagenOff() the images under images/ for an
     * enabled and a disabled brand. NONE is the "add a card" row of the saved-card list.
     */
    enum MarcaTarjeta {
        /**
         * NONE's value is the empty string, so get reaches NONE by a direct match when the code is
         * null or only spaces, and also through the fallback when nothing matches.
         */
        NONE("", "Adicionar tarjeta", "add_card.png", "add_card.png"),
        MASTERCARD("MC", "MasterCard", "mc_logo.png", "mc_logo_off.png");

        /**
         * All four fields are final and set only by the constructor, so each constant's data is
         * fixed for the life of the process.
         */
        private final String value, text, imagenOn, imagenOff;

        MarcaTarjeta(String value, String text, String imagenOn, String imagenOff) {
            this.value = value;
            this.text = text;
            this.imagenOn = imagenOn;
            this.imagenOff = imagenOff;
        }

        public String value() { return value; }
        public String text() { return text; }
        public String imagenOn() { return imagenOn; }
        public String imagenOff() { return imagenOff; }

        /**
         * The brand of a host code; an unknown or null code gives NONE, never null.
         */
        public static MarcaTarjeta get(String value) {
            // Null is mapped before the comparison because m.value is never null, so
            // equalsIgnoreCase needs no guard on the left side. Example: " mc " trims to "mc" and
            // matches MASTERCARD; null becomes "" and matches NONE.
            for (MarcaTarjeta m : values())
                if (m.value.equalsIgnoreCase(value == null ? "" : value.trim()))
                    return m;
            // Reached for any code no constant carries. Example: "VI" matches neither "" nor "MC",
            // so the result is NONE.
            return NONE;
        }
    }

    /**
     * Result codes of the library itself, returned to the calling app as responseCode with text()
     * as the default message. None is "00", which the host uses for approval; OPERACION_CANCELADA
     * is "M1", the user's own cancel.
     */
    enum CodigoRetorno {
        /**
         * All codes use the "M" prefix, so none can be mistaken for the host's own "00" approval
         * code.
         */
        OPERACION_CANCELADA("M1", "OPERACION CANCELADA POR EL USUARIO"),
        NO_PARAMETROS("M2", "NO SE RECIBIERON PARAMETROS"),
        FECHA_HORA_INVALIDOS("M3", "FECHA U HORA INVALIDOS"),
        NO_TARJETAS_VALIDAS("M4", "NO HAY TARJETAS VALIDAS"),
        EXCEPCION("M5", "ERROR DE COMUNICACION"),
        TIMEOUT_OPERACION("M6", "TIEMPO DE ESPERA AGOTADO"),
        NO_HAY_INTERNET("M7", "NO HAY ACCESO A INTERNET"),
        ACCION_NO_PERMITIDA("M8", "ACCION NO PERMITIDA");

        private final String value, text;

        CodigoRetorno(String value, String text) {
            this.value = value;
            this.text = text;
        }

        public String value() { return value; }
        public String text() { return text; }
    }

    /** Connection status of the screens (MyActivity.CURRENT_STATUS). */
    enum StatusGeneral { NO_INICIADO, EN_LINEA, REQUEST_HOST, TERMINAL_INVALIDO }

    /** Logon state of the socket worker. */
    enum LogonStatus { NO_INICIADO }

    /** How the card was read. */
    enum TipoLectura { NONE, CHIP, BANDA }

    /** Cinema a host call is made for. */
    enum Cines { NONE }

    /** SQL column types: the name is the word written into CREATE TABLE. */
    enum Tipos { TEXT }

    /**
     * Currency: code() is the ISO code sent to the host, simbolo() the symbol shown before
     * amounts.
     */
    enum Moneda {
        SOLES("PEN", "S/."),
        DOLARES("USD", "US$");

        private final String code, simbolo;

        Moneda(String code, String simbolo) {
            this.code = code;
            this.simbolo = simbolo;
        }

        public String code() { return code; }
        public String simbolo() { return simbolo; }

        /** The currency of an ISO code; an unknown or null code gives SOLES. */
        public static Moneda getByCode(String code) {
            // There is no trim, so " USD" with a space does not match and gives SOLES.
            // equalsIgnoreCase(null) is false for every constant, which is how a null code reaches
            // the fallback.
            for (Moneda m : values())
                if (m.code.equalsIgnoreCase(code))
                    return m;
            return SOLES;
        }
    }

    /** Payment type. */
    enum TipoPago { CRED_SIN_CUOTAS }

    /** Language: value() is the code sent as transaction_language. */
    enum Lenguaje {
        /**
         * The identifier contains Ñ, so the source must be compiled with an encoding that keeps
         * that character.
         */
        ESPAÑOL("ES"),
        INGLES("EN");

        private final String value;

        Lenguaje(String value) { this.value = value; }

        public String value() { return value; }

        /** The language of a code; an unknown or null code gives ESPAÑOL. */
        public static Lenguaje get(String value) {
            // As in Moneda, the input is not trimmed: "en" gives INGLES, but "EN " falls through
            // to ESPAÑOL.
            for (Lenguaje l : values())
                if (l.value.equalsIgnoreCase(value))
                    return l;
            return ESPAÑOL;
        }
    }

    /** Card kind, from the BIN tables. */
    enum TipoTarjeta { NONE, UNIONPAY, CREDITO, DEBITO, MASTERDEBIT, GENERICO }

    /** Card reader model. */
    enum TerminalPOS { WISEPAD }

    /** Card reader battery state. */
    enum BateriaStatus { NORMAL }
}
