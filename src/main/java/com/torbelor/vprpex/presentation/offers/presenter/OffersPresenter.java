/*
 * Presenter contract for an offers view: it attaches through BasePresenter and requests offers for
 * an image size.
 */
package com.torbelor.vprpex.presentation.offers.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.offers.view.interfaces.IOffersView;

public interface OffersPresenter extends BasePresenter<IOffersView> {

    void getOffers(String sizeImage);

}
