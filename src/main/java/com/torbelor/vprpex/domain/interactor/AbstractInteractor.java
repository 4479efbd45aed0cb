/*
 * Gives each interactor two executors, passed in by subclasses: one that runs the interactor in
 * the background and one that runs code on the main thread. The base class does not schedule
 * anything itself.
 */
package com.torbelor.vprpex.domain.interactor;

import com.torbelor.vprpex.domain.executor.Interactor;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;

/**
 * Base of every interactor: holds the executor that runs it off the main thread and the one that
 * posts its results back to the main thread. Subclasses implement run().
 */
public abstract class AbstractInteractor implements Interactor {

    /**
     * Neither executor is null-checked, so a subclass that passes null fails only when it first
     * uses the getter's result.
     */
    private final InteractorExecutor interactorExecutor;
    private final MainThreadExecutor mainThreadExecutor;

    public AbstractInteractor(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        this.interactorExecutor = interactorExecutor;
        this.mainThreadExecutor = mainThreadExecutor;
    }

    /**
     * Protected so only subclasses can schedule themselves or post results.
     */
    protected InteractorExecutor getInteractorExecutor() {
        return interactorExecutor;
    }

    protected MainThreadExecutor getMainThreadExecutor() {
        return mainThreadExecutor;
    }
}
