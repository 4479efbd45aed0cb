/*
 * Callbacks for an alerts screen: show or hide progress, display the AlertMV list, confirm an
 * update, and report errors as text, integer codes, an email error or an empty list.
 */
package com.torbelor.vprpex.presentation.configuration.view.interfaces;

import com.torbelor.vprpex.presentation.configuration.model.AlertMV;

import java.util.List;

public interface IAlertView {
    void showError(String errorMsg);

    void showErrorInternet(int error);

    void onUpdateAlertsSuccessful();

    void showListAlert(List<AlertMV> alertMVList);

    void showProgress();

    void dismissProgress();

    void showErrorEmail();

    void listEmpty(int error);
}
