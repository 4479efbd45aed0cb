// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
// the members the VisaNet SDK calls, handing on to OkHttp (and Gson, in ANRequest). Own code,
// written from the SDK's calls.
package com.androidnetworking;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.common.ANRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class AndroidNetworking {

    private static OkHttpClient client;
    private static boolean logging;

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Logs each request's method, URL and answer status (no headers or bodies). */
    public static void enableLogging() {
        logging = true;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    /** Cancels the queued and running requests built with this tag; their listeners hear nothing. */
    public static void cancel(Object tag) {
        // In this stub a cancelled request's listener is never called, while the library calls
        // onError with the detail "requestCancelledError".
        if (client == null || tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        if (!logging) {
            return client;
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("AndroidNetworking", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return client.newBuilder().addInterceptor(interceptor).build();
    }
}
