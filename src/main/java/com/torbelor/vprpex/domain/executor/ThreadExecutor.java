/*
 * Runs each submitted interactor on a worker thread from a fixed thread pool built once in the
 * constructor. run() is the only entry point; it passes the interactor, which is a Runnable, to
 * the pool and returns at once.
 */
package com.torbelor.vprpex.domain.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs each interactor on a worker thread from a small pool, so the blocking REST calls never run
 * on the main thread.
 */
public class ThreadExecutor implements InteractorExecutor {

    /**
     * With the unbounded queue below, a ThreadPoolExecutor only starts new threads up to this core
     * size; once three tasks are running, more tasks wait in the queue in FIFO order.
     */
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_TIME = 120;
    private static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;

    private final ThreadPoolExecutor threadPoolExecutor;

    public ThreadExecutor() {
        // A LinkedBlockingQueue built without a capacity never reports full, so submitting never
        // rejects a task for lack of room.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                TIME_UNIT, workQueue);
    }

    @Override
    public void run(final Interactor interactor) {
        // Rejects null here with a clear message rather than letting the pool fail on it.
        if (interactor == null) {
            throw new IllegalArgumentException("Interactor must not be null");
        }
        // Returns immediately. An exception thrown by the interactor's run ends on that worker
        // thread and does not reach the caller.
        threadPoolExecutor.execute(interactor);
    }
}
