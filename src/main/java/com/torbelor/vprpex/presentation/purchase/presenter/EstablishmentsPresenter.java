/*
 * Presenter contract for an establishments screen, typed to IEstablishmentView through
 * BasePresenter, adding one load request.
 */
package com.torbelor.vprpex.presentation.purchase.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.purchase.view.interfaces.IEstablishmentView;

public interface EstablishmentsPresenter extends BasePresenter<IEstablishmentView> {
    void onGetEstablishments();
}
