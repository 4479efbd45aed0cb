/*
 * Builds one Retrofit client the first time getIntance is called and caches the IVisanetClient
 * proxy in a static field. Every request passes through an interceptor that reads the credentials
 * from ConstanteSingleton at send time. A change made after the client exists therefore still
 * applies to later calls. A logging interceptor added after it records each call.
 */
package com.torbelor.vprpex.data.datasource.rest.api;

import android.util.Base64;

import com.torbelor.vprpex.data.datasource.rest.api.interfaces.IVisanetClient;
import com.torbelor.vprpex.data.utils.ConstanteSingleton;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit factory for the VisaNet tokenization API (the merchant counter). Each request carries
 * HTTP Basic authorization from ConstanteSingleton.AUTH_VISA ("user:password"), which the recharge
 * screen sets from the payment configuration.
 */
public class VisanetRestClient {
    // The tokenization endpoint (Constants.VISA_VERIFICATE_ENDPOINT); setting visa.endpoint.url.
    private static final String URL_VISA = System.getProperty("visa.endpoint.url",
            "https://api.vnforapps.com/api.tokenization/api/v2") + "/";

    private static IVisanetClient anInterface;

    private static Retrofit getRetrofit() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs the request line and the response status and size, but not headers or bodies,
        // so the Authorization header is never printed.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Connect, read and write each allow up to 180 seconds, separately.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(180L, TimeUnit.SECONDS)
                .readTimeout(180L, TimeUnit.SECONDS)
                .writeTimeout(180L, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // NO_WRAP keeps the encoded credentials on one line with no trailing
                        // newline, which a header value cannot contain. Example: "u:p" becomes
                        // "dTpw".
                        String auth = Base64.encodeToString(
                                ConstanteSingleton.getAuthVisa().getBytes("UTF-8"), Base64.NO_WRAP);
                        // header() replaces any Authorization header already on the request
                        // instead of adding a second one.
                        Request request = chain.request().newBuilder()
                                .header("Authorization", "Basic " + auth)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(interceptor)
                .build();

        // Retrofit rejects a base URL that does not end in "/", which is why URL_VISA always has
        // one appended.
        return new Retrofit.Builder()
                .baseUrl(URL_VISA)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    public static IVisanetClient getIntance() {
        // The proxy is built once; later calls return the cached instance together with its OkHttp
        // client.
        if (anInterface == null)
            anInterface = getRetrofit().create(IVisanetClient.class);
        return anInterface;
    }
}
