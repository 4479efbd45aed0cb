package com.torbelor.vprpex.domain.repositories;

import com.torbelor.vprpex.data.exception.AlertException;
import com.torbelor.vprpex.domain.entities.AlertEntity;

import java.util.List;

public interface AlertRepository {

    List<AlertEntity> getAlerts() throws AlertException;

    /**
     * Sends every given alert with the e-mail for the notices and returns the resulting list.
     */
    List<AlertEntity> updateAlerts(List<AlertEntity> alerts, String email) throws AlertException;

}
