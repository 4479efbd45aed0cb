/*
 * Callbacks that a presenter uses to drive the offers screen. They cover the loading state, errors
 * given as a resource id or as text, the loaded offer list, and a no-connection alert.
 */
package com.torbelor.vprpex.presentation.offers.view.interfaces;

import com.torbelor.vprpex.presentation.offers.models.OfferVM;

import java.util.List;

/**
 * View side of the offers section; the int error variant receives a resource id.
 */
public interface IOffersView {
    void onLoader(boolean isLoading);

    void onError(int message);

    void onError(CharSequence message);

    void onGetOffersListSuccess(List<OfferVM> list);

    void onAlertInternetDisconnect();
}
