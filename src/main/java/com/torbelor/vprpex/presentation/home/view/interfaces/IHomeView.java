/*
 * Callbacks the home presenter drives. showBalanceList takes the balances and, as a separate list,
 * all consumptions, which the view side matches to vehicles itself.
 */
package com.torbelor.vprpex.presentation.home.view.interfaces;

import com.torbelor.vprpex.domain.entities.BalanceEntity;

import java.util.List;

/**
 * View side of the home section: each vehicle's balance with its consumptions, or the empty, error
 * and no-connection states.
 */
public interface IHomeView {
    void onLoader(boolean isLoading);

    void onError(int message);

    void onError(CharSequence message);

    void onAlertInternetDisconnect();

    void onEmpty();

    void showBalanceList(List<BalanceEntity> balanceList, List<BalanceEntity> consumeList);
}
