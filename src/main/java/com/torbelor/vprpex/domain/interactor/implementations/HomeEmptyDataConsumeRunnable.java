/*
 * A Runnable that calls onEmptyDataConsume on the callback held by the given HomeInteractorImpl,
 * reading that field when it runs.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

class HomeEmptyDataConsumeRunnable
    implements Runnable
{

    final HomeInteractorImpl homeInteractor;

    HomeEmptyDataConsumeRunnable(HomeInteractorImpl homeInteractor)
    {
        this.homeInteractor = homeInteractor;
    }

    @Override
    public void run()
    {
        this.homeInteractor.callback.onEmptyDataConsume();
    }
}
