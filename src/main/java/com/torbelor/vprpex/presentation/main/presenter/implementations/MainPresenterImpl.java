/*
 * Keeps the MainView passed to initialize until deattach sets it back to null, so the presenter
 * holds no view reference once detached.
 */
package com.torbelor.vprpex.presentation.main.presenter.implementations;

import com.torbelor.vprpex.presentation.main.presenter.MainPresenter;
import com.torbelor.vprpex.presentation.main.view.interfaces.MainView;

public class MainPresenterImpl implements MainPresenter {
    private MainView view;

    @Override
    public void initialize(MainView view) {
        this.view = view;
    }

    @Override
    public void deattach() {
        this.view = null;
    }
}
