/*
 * Loads establishments for an attached view through a GetEstablishmentsInteractor built on the
 * application's shared thread and main-thread executors. Each of the interactor's four callback
 * outcomes becomes one call on the view. initialize must attach a view before onGetEstablishments
 * does anything. deattach clears the view, and every callback checks it again, so results that
 * arrive after detachment are dropped.
 */
package com.torbelor.vprpex.presentation.purchase.presenter.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.domain.entities.EstablishmentEntity;
import com.torbelor.vprpex.domain.interactor.implementations.GetEstablishmentsInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.GetEstablishmentsInteractor;
import com.torbelor.vprpex.presentation.purchase.presenter.EstablishmentsPresenter;
import com.torbelor.vprpex.presentation.purchase.view.interfaces.IEstablishmentView;

import java.util.List;

public class EstablishmentsPresenterImpl implements EstablishmentsPresenter {

    private GetEstablishmentsInteractor interactor;
    private IEstablishmentView view;

    public EstablishmentsPresenterImpl() {
        this.interactor = new GetEstablishmentsInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor);
    }

    @Override
    public void initialize(IEstablishmentView view) {
        // A null argument is ignored and leaves any previously attached view in place, so only
        // deattach can clear the view.
        if (view == null) return;
        this.view = view;
    }

    @Override
    public void deattach() {
        this.view = null;
    }

    @Override
    public void onGetEstablishments() {
        // With no view attached the request is not even started.
        if(view == null)return;
        // The anonymous callback reads the presenter's view field when a result is delivered, not
        // when the request was made, so a later deattach is honoured.
        interactor.execute(new GetEstablishmentsInteractor.Callback() {
            @Override
            public void onGetEstablishmentsSuccess(List<EstablishmentEntity> entityList) {
                if (view == null) return;
                view.successEstablishments(entityList);
            }

            @Override
            public void onListNull() {
                if (view == null) return;
                // A null list is reported with a fixed Spanish-language message, whereas the error
                // case passes on the interactor's own text.
                view.onErrorEstablishments("No se puedo obtener los establecimientos");
            }

            @Override
            public void onGetEstablishmentsError(String error) {
                if(view == null) return;
                view.onErrorEstablishments(error);
            }

            @Override
            public void onMessageInternet() {
                if (view == null) return;
                view.errorInternet();
            }
        });
    }
}
