/*
 * Serves alerts from the REST alert store and converts store data into AlertEntity lists through
 * AlertDataMapper. Updates go both ways: the entities plus an email become a request, and the
 * store's reply is mapped back into entities.
 */
package com.torbelor.vprpex.data.repositories;

import com.torbelor.vprpex.data.datasource.DataStoreEnum;
import com.torbelor.vprpex.data.datasource.factory.AlertDataStoreFactory;
import com.torbelor.vprpex.data.datasource.factory.interfaces.IAlertDataStore;
import com.torbelor.vprpex.data.exception.AlertException;
import com.torbelor.vprpex.data.mapper.AlertDataMapper;
import com.torbelor.vprpex.domain.entities.AlertEntity;
import com.torbelor.vprpex.domain.repositories.AlertRepository;

import java.util.List;

public class AlertDataRepository implements AlertRepository {

    private AlertDataStoreFactory storeFactory;
    private AlertDataMapper mDataMapper;

    /**
     * Creates its own factory and mapper instead of receiving them from outside.
     */
    public AlertDataRepository() {
        storeFactory = new AlertDataStoreFactory();
        mDataMapper = new AlertDataMapper();
    }

    @Override
    public List<AlertEntity> getAlerts() throws AlertException {
        IAlertDataStore store = storeFactory.create(DataStoreEnum.REST);
        return mDataMapper.tranformAlertDataToEntity(store.getAlerts());
    }

    @Override
    public List<AlertEntity> updateAlerts(List<AlertEntity> alerts, String email) throws AlertException {
        IAlertDataStore store = storeFactory.create(DataStoreEnum.REST);

        return mDataMapper.transformUpdateAlertsResultToEntity(store.updateAlerts(mDataMapper.transformAlertListToRequest(alerts, email)));
    }
}
