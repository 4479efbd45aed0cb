/*
 * Methods a view exposes for loading state, errors given as a string resource id or as text, the
 * how-to-buy options list, and a finishing check.
 */
package com.torbelor.vprpex.presentation.purchase.view.interfaces;

import com.torbelor.vprpex.presentation.faq.models.HowToBuyVM;

import java.util.List;

public interface IShoppingAndRechargesView {
    boolean isFinishing();

    void onLoader(boolean flag);

    void onError(int errorMessage);

    void onError(CharSequence errorMessage);

    void showHowToBuyList(List<HowToBuyVM> howToBuyVMList);
}
