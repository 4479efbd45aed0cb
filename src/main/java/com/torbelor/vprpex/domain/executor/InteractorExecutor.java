package com.torbelor.vprpex.domain.executor;

/**
 * Decides which thread runs each interactor.
 */
public interface InteractorExecutor {

    /**
     * Run the interactor passed as a parameter.
     *
     * @param interactor The interactor to run.
     */
    void run(final Interactor interactor);
}
