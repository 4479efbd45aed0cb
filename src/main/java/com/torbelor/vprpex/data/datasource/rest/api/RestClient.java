/*
 * Builds Retrofit proxies of IRestClient against configurable base URLs, and hands out other fixed
 * URLs that callers need. getIntance creates one proxy on the main base URL the first time it is
 * called, with a BASIC logging interceptor and 180-second timeouts, and caches it in a static
 * field for later calls. getInterfaceService builds a fresh client and proxy on every call
 * instead, aimed at the comunicado base URL. That client uses 60-second timeouts and the socket
 * factory from getSSLSocketFactory. Both proxies use Gson to read and write JSON bodies.
 */
package com.torbelor.vprpex.data.datasource.rest.api;

import com.torbelor.vprpex.data.datasource.rest.api.interfaces.IRestClient;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
    /**
     * Every URL is read from a system property once, when the class loads, and falls back to the
     * literal when the property is unset; Retrofit requires a base URL passed to baseUrl to end in
     * '/'.
     */
    private static final String URL_PEX = System.getProperty("pex.url", "https://mobile.portal.example/appti/VS4/");
    private static final String URL_PEX_COMUNICADO = System.getProperty("pex.comunicado.url", "https://portal.example/");
    private static final String URL_PEX21 = System.getProperty("pex21.url", "https://portal.example/Portal21/");
    private static final String URL_COMPROBANTE = System.getProperty("pex.comprobante.url", "https://portal.example/ServicioPublico/ServicioConsultaComprobante//WCFConsultarComprobante.svc/ConsultarComprobante");
    private static final String URL_COMPROBANTEPK = System.getProperty("pex.comprobantepk.url", "https://portal.example/ServicioPublico/ServicioConsultaComprobante//WCFConsultarComprobante.svc/ConsultarComprobanteParking");

    /**
     * Holds the proxy built by getIntance; it stays null until the first call.
     */
    private static IRestClient anInterface;

    private static Retrofit getRetrofit(){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs each request and response line with its status and timing, but no headers or
        // bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(180L, TimeUnit.SECONDS) // connect timeout
                .readTimeout(180L, TimeUnit.SECONDS) // socket timeout
                .writeTimeout(180L, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        return new Retrofit.Builder()
                .baseUrl(URL_PEX)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    public static String getUrlPex() {
        return URL_PEX;
    }

    public static String getUrlPex21() {
        return URL_PEX21;
    }

    /**
     * Only a case-insensitive match on "Peaje" selects URL_COMPROBANTE; e.g. "PEAJE" yields it,
     * while "Parking" or "" yield URL_COMPROBANTEPK. A null op throws NullPointerException.
     */
    public static String getUrlCom(String op){
        if (op.equalsIgnoreCase("Peaje"))
            return URL_COMPROBANTE;
        else
            return URL_COMPROBANTEPK;
    }

    public static IRestClient getIntance() {
        if (anInterface == null)
            anInterface = getRetrofit().create(IRestClient.class);
        return anInterface;
    }

    public static IRestClient getInterfaceService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .sslSocketFactory(RestClient.getSSLSocketFactory())
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_PEX_COMUNICADO)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(IRestClient.class);
    }

    /**
     * Initialises an SSLContext with the platform's default key managers and a new SecureRandom.
     * If the algorithm is unavailable or init fails, it returns null, and that null is what the
     * OkHttp builder receives.
     */
    private static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = null;
            sslContext = SSLContext.getInstance("SSL");
            // Default trust managers validate the server certificate chain
            sslContext.init(null, null, new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (KeyManagementException e) {
           return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
