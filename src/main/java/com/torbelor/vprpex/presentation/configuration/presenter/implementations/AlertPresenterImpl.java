/*
 * Loads and saves balance alerts for the attached view. Both operations run through interactors on
 * PexApplication's shared executors. Every callback first checks that the view is still attached,
 * because a result can arrive after deattach() has set it to null. Entities are converted to view
 * models on load, and back to entities on save, by the one AlertsMapper.
 */
package com.torbelor.vprpex.presentation.configuration.presenter.implementations;

import android.util.Patterns;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.domain.entities.AlertEntity;
import com.torbelor.vprpex.domain.interactor.implementations.GetAlertsInteractorImpl;
import com.torbelor.vprpex.domain.interactor.implementations.UpdateAlertsInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.GetAlertsInteractor;
import com.torbelor.vprpex.domain.interactor.interfaces.UpdateAlertsInteractor;
import com.torbelor.vprpex.presentation.configuration.model.AlertMV;
import com.torbelor.vprpex.presentation.configuration.presenter.AlertPresenter;
import com.torbelor.vprpex.presentation.configuration.view.interfaces.IAlertView;
import com.torbelor.vprpex.presentation.mapper.AlertsMapper;

import java.util.List;

public class AlertPresenterImpl implements AlertPresenter {

    private IAlertView view;
    /**
     * One mapper is used both ways: AlertEntity to AlertMV when loading and AlertMV to AlertEntity
     * when saving.
     */
    private AlertsMapper mapper = new AlertsMapper();
    private GetAlertsInteractor getAlertsInteractor;
    private UpdateAlertsInteractor updateAlertsInteractor;

    public AlertPresenterImpl() {
        // Both interactors share the application-wide executors, so alert requests queue with
        // every other interactor in the app.
        getAlertsInteractor = new GetAlertsInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor);
        updateAlertsInteractor = new UpdateAlertsInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor);
    }

    @Override
    public void initialize(IAlertView view) {
        this.view = view;
    }

    @Override
    public void deattach() {
        view = null;
    }

    @Override
    public void getAlerts() {
        // With no attached view, nothing is requested, so no progress dialog is left open with no
        // one to close it.
        if (view == null) return;
        view.showProgress();
        getAlertsInteractor.execute(new GetAlertsInteractor.Callback() {
            @Override
            public void onMessageInternet() {
                // The callback runs after the request, possibly after deattach(); this check keeps
                // a closed screen from being touched.
                if (view == null) return;
                view.dismissProgress();
                view.showErrorInternet(R.string.error_message_internet);
            }

            @Override
            public void onGetAlertsError(String message) {
                if (view == null) return;
                view.dismissProgress();
                view.showError(message);
            }

            @Override
            public void onGetAlertsSuccess(List<AlertEntity> list) {
                if (view == null) return;
                view.dismissProgress();
                view.showListAlert(mapper.transformAlertsEntityToAlertMV(list));
            }

            @Override
            public void onListEmpty() {
                if (view == null) return;
                view.dismissProgress();
                view.listEmpty(R.string.alerts_empty);
            }
        });
    }

    @Override
    public void updateAlerts(List<AlertMV> alerts, boolean sendEmail, String email) {
        if (view == null) return;
        if (sendEmail && (email == null || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches())) {
            view.showErrorEmail();
            return;
        }
        view.showProgress();
        // UpdateAlertsInteractorImpl sends its String argument as the request's Email.
        updateAlertsInteractor.execute(new UpdateAlertsInteractor.Callback() {
            @Override
            public void onMessageInternet() {
                if (view == null) return;
                view.dismissProgress();
                view.showErrorInternet(R.string.error_message_internet);
            }

            @Override
            public void onUpdateAlertsError(String message) {
                if (view == null) return;
                view.dismissProgress();
                view.showError(message);
            }

            @Override
            public void onUpdateAlertsSuccess(List<AlertEntity> list) {
                if (view == null) return;
                view.dismissProgress();
                view.onUpdateAlertsSuccessful();
            }
        }, mapper.transformAlertsVMToEntity(alerts), sendEmail ? email.trim() : "");
    }
}
