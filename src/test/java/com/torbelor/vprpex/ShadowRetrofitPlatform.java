/*
 * Swaps in a main-thread callback executor for retrofit2.Platform, named by class name because
 * that class is not in the Android SDK.
 */
package com.torbelor.vprpex;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Host setting (robolectric.properties): on a device Retrofit finds Android and hands enqueue()
 * callbacks to the main thread; under Robolectric it sees a plain JVM (java.vm.name is not
 * "Dalvik") and calls back on OkHttp's thread. This gives it Android's callback executor, nothing
 * else.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        // Callbacks are posted to the main looper, not run at once, so they run when the test lets
        // the main looper work through its queue.
        final Handler main = new Handler(Looper.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                main.post(command);
            }
        };
    }
}
