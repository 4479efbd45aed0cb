/*
 * Declares the balance alerts screen's two actions: load the alerts and save them back.
 */
package com.torbelor.vprpex.presentation.configuration.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.configuration.model.AlertMV;
import com.torbelor.vprpex.presentation.configuration.view.interfaces.IAlertView;

import java.util.List;

/**
 * Presenter of the balance alerts screen.
 */
public interface AlertPresenter extends BasePresenter<IAlertView> {

    /**
     * Returns nothing; the result reaches the attached view.
     */
    void getAlerts();

    /**
     * The e-mail is checked only when sendEmail is set; without it the alerts go with "".
     */
    void updateAlerts(List<AlertMV> alerts, boolean sendEmail, String email);
}
