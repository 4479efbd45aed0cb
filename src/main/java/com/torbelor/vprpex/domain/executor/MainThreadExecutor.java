package com.torbelor.vprpex.domain.executor;

/**
 * Posts a runnable to the main thread for delivering results.
 */
public interface MainThreadExecutor {

    /**
     * Runs the given runnable.
     *
     * @param runnable The runnable to run.
     */
    void execute(final Runnable runnable);
}
