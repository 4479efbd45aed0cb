/*
 * Callbacks a FAQ detail presenter uses to drive its screen: the loading state, errors given as a
 * resource id or as text, and the list of contact channels to show.
 */
package com.torbelor.vprpex.presentation.faq.view.interfaces;

import com.torbelor.vprpex.presentation.faq.models.HowToBuyVM;

import java.util.List;

/**
 * View side of the FAQ detail; isFinishing lets the presenter drop results for a closing screen.
 */
public interface IFaqDetailView {
    boolean isFinishing();

    void onLoader(boolean status);

    void onError(int messageResourceId);

    void onError(CharSequence message);

    void showHowToBuyList(List<HowToBuyVM> howToBuyVMList);
}
