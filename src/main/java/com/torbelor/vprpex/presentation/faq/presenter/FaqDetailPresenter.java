/*
 * Presenter contract for the FAQ detail screen, bound to an IFaqDetailView, with one request for
 * the how-to-buy contact list.
 */
package com.torbelor.vprpex.presentation.faq.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.faq.view.interfaces.IFaqDetailView;

public interface FaqDetailPresenter extends BasePresenter<IFaqDetailView> {
    void getHowToBuyList();
}
