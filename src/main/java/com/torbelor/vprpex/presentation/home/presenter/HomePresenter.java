/*
 * Home presenter contract: besides attaching and detaching from BasePresenter, it starts one
 * balance request whose results reach IHomeView.
 */
package com.torbelor.vprpex.presentation.home.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.home.view.interfaces.IHomeView;

/**
 * Presenter for the home section, which loads the client's balances and consumptions.
 */
public interface HomePresenter extends BasePresenter<IHomeView> {
    void getBalance();
}
