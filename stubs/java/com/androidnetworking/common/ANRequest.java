// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
// a request built by AndroidNetworking.get/post, sent with OkHttp, its body read with Gson, and its
// answer handed to the listener on the main thread. Own code, written from the VisaNet SDK's calls.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    /** HTTP 400 and above: error with status and body; a body Gson can't read: "parseError". */
    public <T> void getAsObject(final Class<T> objectClass, final ParsedRequestListener<T> listener) {
        send(new Answer() {
            @Override
            void onBody(String body) {
                T parsed;
                try {
                    parsed = new Gson().fromJson(body, objectClass);
                } catch (RuntimeException e) {
                    parsed = null;
                }
                if (parsed == null) {
                    listener.onError(new ANError(0, null, "parseError"));
                } else {
                    listener.onResponse(parsed);
                }
            }

            @Override
            void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsString(final StringRequestListener listener) {
        send(new Answer() {
            @Override
            void onBody(String body) {
                listener.onResponse(body);
            }

            @Override
            void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    private void send(final Answer answer) {
        final Call call = AndroidNetworking.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, answer, null, new ANError(0, null, "connectionError"));
            }

            @Override
            public void onResponse(Call c, Response response) {
                int code = response.code();
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    deliver(call, answer, null, new ANError(0, null, "connectionError"));
                    return;
                } finally {
                    response.close();
                }
                if (code >= 400) {
                    deliver(call, answer, body, new ANError(code, body, "responseFromServerError"));
                } else {
                    deliver(call, answer, body, null);
                }
            }
        });
    }

    private static void deliver(final Call call, final Answer answer, final String body, final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (error != null) {
                    answer.onError(error);
                } else {
                    answer.onBody(body);
                }
            }
        });
    }

    private abstract static class Answer {
        abstract void onBody(String body);

        abstract void onError(ANError error);
    }

    private abstract static class Builder<B extends Builder<B>> {
        final Request.Builder request;

        Builder(String url) {
            request = new Request.Builder().url(url);
        }

        @SuppressWarnings("unchecked")
        public B addHeaders(String name, String value) {
            request.header(name, value);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setTag(Object tag) {
            request.tag(tag);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setPriority(Priority priority) {
            // The priority is dropped in this stub, while the library uses it to order its request
            // queue.
            return (B) this;
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super(url);
        }

        public ANRequest build() {
            return new ANRequest(request.get().build());
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        private String json = "";

        public PostRequestBuilder(String url) {
            super(url);
        }

        public PostRequestBuilder addApplicationJsonBody(Object body) {
            json = new Gson().toJson(body);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(request.post(RequestBody.create(JSON, json)).build());
        }
    }
}
