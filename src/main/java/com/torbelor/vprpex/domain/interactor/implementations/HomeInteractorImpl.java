/*
 * Loads the home balance entries off the main thread, splits them into a balance list and a
 * consumption list, and delivers both to a callback on the main thread. execute stores the
 * callback in a package-visible field and schedules run. run checks connectivity first and posts
 * onMessageInternet when offline. When online, it queries the repository once. A non-empty result
 * produces two posts, consumption first and then balance. A null or empty result produces onEmpty,
 * and a HomeException produces onMessageError with the exception's message.
 */
package com.torbelor.vprpex.domain.interactor.implementations;

import com.torbelor.vprpex.data.datasource.ConnectivityReceiver;
import com.torbelor.vprpex.data.datasource.factory.HomeDataStoreFactory;
import com.torbelor.vprpex.data.exception.HomeException;
import com.torbelor.vprpex.data.mapper.HomeDataMapper;
import com.torbelor.vprpex.data.repositories.HomeDataRepository;
import com.torbelor.vprpex.domain.entities.BalanceEntity;
import com.torbelor.vprpex.domain.entities.TypeConsumo;
import com.torbelor.vprpex.domain.executor.InteractorExecutor;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.interactor.AbstractInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.HomeInteractor;
import com.torbelor.vprpex.domain.repositories.HomeRepository;

import java.util.ArrayList;
import java.util.List;

public class HomeInteractorImpl extends AbstractInteractor implements HomeInteractor {

    /**
     * Package-private, which lets the runnables in this package, such as the empty-data ones, read
     * it directly. Inside run, callback refers to this field.
     */
    HomeInteractor.Callback callback;
    private HomeRepository homeRepository;

    public HomeInteractorImpl(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor) {
        super(interactorExecutor, mainThreadExecutor);
        homeRepository = new HomeDataRepository(new HomeDataStoreFactory(), new HomeDataMapper());
    }

    @Override
    public void execute(final HomeInteractor.Callback callback) {
        this.callback = callback;
        this.getInteractorExecutor().run(this);
    }

    @Override
    public void run() {

        final boolean isConnected = ConnectivityReceiver.isConnected();

        if (isConnected) {

            try {

                final List<BalanceEntity> balanceEntityList = homeRepository.getHomeBalance();

                 if (balanceEntityList != null && balanceEntityList.size() > 0) {

                     final List<BalanceEntity> balanceList = new ArrayList<>();
                     final List<BalanceEntity> consumeList = new ArrayList<>();

                     // Every entry not typed BALANCE goes to the consumption list, so any other
                     // TypeConsumo value counts as consumption. For example, types [BALANCE,
                     // other, BALANCE] produce two balance entries and one consumption entry.
                     for (int i=0; i<balanceEntityList.size(); i++){
                         if(balanceEntityList.get(i).getTypeConsumo() == TypeConsumo.BALANCE){
                             balanceList.add(balanceEntityList.get(i));
                         } else {
                             consumeList.add(balanceEntityList.get(i));
                         }
                     }

                     // Submitted before the balance post. Either list may be empty when all
                     // entries share one type, and it is still delivered.
                     getMainThreadExecutor().execute(new Runnable() {
                         @Override
                         public void run() {
                             callback.onConsumeSuccessful(consumeList);
                         }
                     });

                     getMainThreadExecutor().execute(new Runnable() {
                         @Override
                         public void run() {
                             callback.onBalanceSuccessful(balanceList);
                         }
                     });

                } else {
                     // A null or empty result is reported as onEmpty, not as an error.
                     getMainThreadExecutor().execute(new Runnable() {
                         @Override
                         public void run() {
                             callback.onEmpty();
                         }
                     });
                }

            } catch (final HomeException e) {
                // The exception is declared final so the anonymous Runnable can capture it and
                // forward its message.
                getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMessageError(e.getMessage());
                    }
                });
            }

        } else {
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onMessageInternet();
                }
            });
        }

    }
}
