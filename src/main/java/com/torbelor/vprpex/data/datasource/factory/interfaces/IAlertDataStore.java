/*
 * Defines the alert operations: listing vehicles, reading alerts and updating them, with every
 * failure reported as AlertException. AlertRestDataStore implements it and reads the signed-in
 * client from PexApplication.
 */
package com.torbelor.vprpex.data.datasource.factory.interfaces;

import com.torbelor.vprpex.data.exception.AlertException;
import com.torbelor.vprpex.data.model.request.AlertsRequestData;
import com.torbelor.vprpex.data.model.response.data.AlertsResultData;
import com.torbelor.vprpex.data.model.response.data.UpdateAlertsResultData;
import com.torbelor.vprpex.data.model.response.data.VehicleResultData;

import java.util.List;

public interface IAlertDataStore {
    List<VehicleResultData> getVehicles() throws AlertException;

    AlertsResultData getAlerts() throws AlertException;

    /**
     * The implementation replaces the code on requestData with its own value before sending.
     */
    UpdateAlertsResultData updateAlerts(AlertsRequestData requestData) throws AlertException;
}
