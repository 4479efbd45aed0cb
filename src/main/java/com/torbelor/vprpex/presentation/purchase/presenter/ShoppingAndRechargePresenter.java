/*
 * Presenter contract for the shopping and recharge screen, typed to IShoppingAndRechargesView,
 * adding one how-to-buy list request.
 */
package com.torbelor.vprpex.presentation.purchase.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.purchase.view.interfaces.IShoppingAndRechargesView;

public interface ShoppingAndRechargePresenter extends BasePresenter<IShoppingAndRechargesView> {
    void getHowToBuyList();
}
