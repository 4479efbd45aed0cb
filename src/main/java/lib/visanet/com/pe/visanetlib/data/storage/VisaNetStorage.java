/*
 * Keeps both tokens in static fields shared by the whole process; a save replaces the previous
 * value, and nothing outlives the process.
 */
package lib.visanet.com.pe.visanetlib.data.storage;

import android.content.Context;

/**
 * Tokens del pago en curso, guardados en memoria: el token de acceso (cabecera Authorization de
 * los servicios) y el token de sesion (id del perfil antifraude).
 */

public class VisaNetStorage {

    private static String token = "";
    private static String sessionToken = "";

    private VisaNetStorage() {
    }

    public static void saveToken(Context context, String value) {
        // Null is stored as "", so the getters never return null.
        token = value != null ? value : "";
    }

    public static String getToken(Context context) {
        return token;
    }

    public static void saveSessionToken(Context context, String value) {
        sessionToken = value != null ? value : "";
    }

    public static String getSessionToken(Context context) {
        return sessionToken;
    }
}
