/*
 * Loads offers through GetOffersInteractor and passes the outcome to an attached IOffersView.
 * getOffers shows the loader and starts the interactor. Each callback hides the loader and then
 * delivers a mapped list, an error message or a connectivity alert. Every view call is
 * null-checked, so results that arrive after deattach are dropped.
 */
package com.torbelor.vprpex.presentation.offers.presenter.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.domain.entities.OfferEntity;
import com.torbelor.vprpex.domain.interactor.implementations.GetOffersInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.GetOffersInteractor;
import com.torbelor.vprpex.presentation.mapper.HomeMapper;
import com.torbelor.vprpex.presentation.offers.presenter.OffersPresenter;
import com.torbelor.vprpex.presentation.offers.view.interfaces.IOffersView;

import java.util.List;

public class OffersPresenterImpl implements OffersPresenter {

    private IOffersView view;
    private HomeMapper mapper = new HomeMapper();
    private GetOffersInteractor interactor = new GetOffersInteractorImpl(PexApplication.threadExecutor,
            PexApplication.mainThreadExecutor);;

    @Override
    public void initialize(IOffersView view) {
        // A null view is ignored, so any view attached earlier stays attached.
        if (view == null) return;
        this.view = view;
    }

    @Override
    public void deattach() {
        view = null;
    }

    @Override
    public void getOffers(String sizeImage) {
        // With a null size nothing is requested and the loader is never shown.
        if (sizeImage == null) return;
        if (view != null) view.onLoader(true);

        interactor.execute(new GetOffersInteractor.Callback() {
            @Override
            public void onGetOffersSuccess(List<OfferEntity> list) {
                if (view != null) view.onLoader(false);
                getOffersList(list);
            }

            @Override
            public void onGetOffersError(String message) {
                if (view != null) {
                    view.onLoader(false);
                    view.onError(message);
                }
            }

            @Override
            public void onGetOffersListNullorEmpty() {
                if (view != null) view.onLoader(false);
            }

            @Override
            public void onMessageInternet() {
                if (view != null) {
                    view.onLoader(false);
                    view.onAlertInternetDisconnect();
                }
            }

        }, sizeImage);
    }

    private void getOffersList(List<OfferEntity> entityList) {
        // Checked again because the success callback calls this even when no view is attached.
        if (view == null) return;
        view.onGetOffersListSuccess(mapper.transformOffersListToOfferVMList(entityList));
    }
}
