/*
 * Lazily created single instance whose only job is to build OkHttp clients with 60-second connect,
 * read and write timeouts.
 */
package lib.visanet.com.pe.visanetlib.data.config;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Cliente HTTP de los servicios del SDK.
 */

public class VisaNetHttpConfiguration {

    private static final int TIMEOUT_SECONDS = 60;
    private static VisaNetHttpConfiguration instance;

    private VisaNetHttpConfiguration() {
    }

    public static VisaNetHttpConfiguration getInstance(Context context) {
        // The context is neither kept nor used; the first call creates the instance, and later
        // calls return it.
        if (instance == null) {
            instance = new VisaNetHttpConfiguration();
        }
        return instance;
    }

    public OkHttpClient buildCustomHttpClient() {
        // Each call builds a new client with its own pool and dispatcher; to share one, a caller
        // must keep the returned client.
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }
}
