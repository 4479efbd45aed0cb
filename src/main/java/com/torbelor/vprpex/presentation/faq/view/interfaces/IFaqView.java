/*
 * Callbacks the FAQ list presenter uses to drive its screen: the loading state, errors, loss of
 * connection and the loaded entries.
 */
package com.torbelor.vprpex.presentation.faq.view.interfaces;

import com.torbelor.vprpex.presentation.faq.models.FaqVM;

import java.util.List;

/**
 * View side of the FAQ list; the int error variant receives a resource id.
 */
public interface IFaqView {
    void onLoader(boolean isLoading);

    void onError(int message);

    void onError(CharSequence message);

    void onAlertInternetDisconnect();

    void onGetFAQListSuccess(List<FaqVM> list);
}
