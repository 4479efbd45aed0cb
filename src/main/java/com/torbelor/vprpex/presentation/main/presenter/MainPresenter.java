/*
 * Ties the main screen's presenter contract to MainView through BasePresenter's type parameter and
 * adds no methods of its own.
 */
package com.torbelor.vprpex.presentation.main.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.main.view.interfaces.MainView;

public interface MainPresenter extends BasePresenter<MainView> {
}
