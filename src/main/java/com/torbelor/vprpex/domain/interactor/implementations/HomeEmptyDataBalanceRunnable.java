/*
 * A Runnable that calls onEmptyDataBalance on the callback held by the given HomeInteractorImpl,
 * reading that field when it runs.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

class HomeEmptyDataBalanceRunnable
    implements Runnable
{

    final HomeInteractorImpl homeInteractor;

    HomeEmptyDataBalanceRunnable(HomeInteractorImpl homeInteractor)
    {
        this.homeInteractor = homeInteractor;
    }

    @Override
    public void run()
    {
        this.homeInteractor.callback.onEmptyDataBalance();
    }
}
