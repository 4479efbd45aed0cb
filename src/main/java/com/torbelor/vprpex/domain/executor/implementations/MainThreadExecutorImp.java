/*
 * Moves callbacks onto the Android main thread by posting them to a Handler bound to the main
 * looper.
 */
package com.torbelor.vprpex.domain.executor.implementations;

import android.os.Handler;
import android.os.Looper;

import com.torbelor.vprpex.domain.executor.MainThreadExecutor;

/**
 * Posts each runnable to the main looper, where the callbacks of the interactors reach the views.
 */
public class MainThreadExecutorImp implements MainThreadExecutor {

    private final Handler handler;

    public MainThreadExecutorImp() {
        // getMainLooper() is used instead of the current thread's looper, so this object works the
        // same when it is built on a worker thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(final Runnable runnable) {
        // Returns at once; the runnable runs later on the main thread, after the work already
        // queued there.
        handler.post(runnable);
    }
}
