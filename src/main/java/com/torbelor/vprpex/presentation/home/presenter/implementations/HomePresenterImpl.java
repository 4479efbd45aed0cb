/*
 * Loads the home data through HomeInteractor and turns each interactor callback into IHomeView
 * calls. getBalance shows the loader, and every outcome except a consumption result hides it
 * again. Consumptions are stored in consumeList and handed over only together with the balances,
 * so the view gets both lists in one showBalanceList call.
 */
package com.torbelor.vprpex.presentation.home.presenter.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.domain.entities.BalanceEntity;
import com.torbelor.vprpex.domain.interactor.implementations.HomeInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.HomeInteractor;
import com.torbelor.vprpex.presentation.home.presenter.HomePresenter;
import com.torbelor.vprpex.presentation.home.view.interfaces.IHomeView;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl implements HomePresenter {

    private IHomeView view;
    /**
     * Built when the field is initialised, with the application's worker executor and main-thread
     * executor.
     */
    private HomeInteractor interactor = new HomeInteractorImpl(PexApplication.threadExecutor,
            PexApplication.mainThreadExecutor);
    /**
     * The interactor posts the consumptions before the balances, so they are kept until the
     * balances arrive.
     */
    private List<BalanceEntity> consumeList = new ArrayList<>();

    @Override
    public void initialize(IHomeView view) {
        // A null view leaves any earlier view attached.
        if (view == null) return;
        this.view = view;
    }

    @Override
    public void deattach() {
        view = null;
    }

    @Override
    public void getBalance() {
        if (view != null) view.onLoader(true);

        // Every callback checks view for null because the fragment may detach before the
        // interactor answers.
        interactor.execute(new HomeInteractor.Callback() {
            @Override
            public void onConsumeSuccessful(List<BalanceEntity> consumeEntities) {
                // The list is replaced rather than added to, so a second getBalance does not pile
                // up old consumptions.
                consumeList = consumeEntities;
            }

            @Override
            public void onBalanceSuccessful(List<BalanceEntity> balanceEntities) {
                if (view == null) return;
                view.onLoader(false);
                // An empty balance list is shown as the empty state even when consumptions
                // arrived; for example, 0 balances and 3 consumptions still calls onEmpty.
                if (balanceEntities.isEmpty()) view.onEmpty();
                else view.showBalanceList(balanceEntities, consumeList);
            }

            @Override
            public void onEmptyDataBalance() {
                // Delegates to this callback's own onEmpty, so an empty balance answer and a
                // general empty answer look the same to the view.
                onEmpty();
            }

            @Override
            public void onEmptyDataConsume() {
                // No consumptions gives an empty list rather than null, so the adapter can still
                // iterate it.
                consumeList = new ArrayList<>();
            }

            @Override
            public void onMessageInternet() {
                if (view != null) {
                    view.onLoader(false);
                    view.onAlertInternetDisconnect();
                }
            }

            @Override
            public void onMessageError(String error) {
                if (view != null) {
                    view.onLoader(false);
                    view.onError(error);
                }
            }

            @Override
            public void onEmpty() {
                if (view != null) {
                    view.onLoader(false);
                    view.onEmpty();
                }
            }
        });
    }
}
