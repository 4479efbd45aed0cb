/*
 * Writes the SDK's messages to Logcat under one tag: info level for log() and error level for
 * logError().
 */
package lib.visanet.com.pe.visanetlib.util;

import android.util.Log;

/**
 * Log del SDK. log() takes a text or a VisaNetError (written through its toString()).
 */
public class VisaNetLog {

    private static final String TAG = "VisaNetLib";

    private VisaNetLog() {
    }

    public static void log(Object message) {
        // String.valueOf turns a null message into "null" instead of failing.
        Log.i(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
