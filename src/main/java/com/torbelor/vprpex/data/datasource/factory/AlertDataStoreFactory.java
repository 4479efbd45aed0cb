/*
 * Builds the alert data store for a DataStoreEnum value; only REST is handled, giving an
 * AlertRestDataStore.
 */
package com.torbelor.vprpex.data.datasource.factory;

import com.torbelor.vprpex.data.datasource.DataStoreEnum;
import com.torbelor.vprpex.data.datasource.factory.interfaces.IAlertDataStore;
import com.torbelor.vprpex.data.datasource.rest.AlertRestDataStore;

public class AlertDataStoreFactory {

    /**
     * Every value other than REST returns null, so callers must pass REST.
     */
    public IAlertDataStore create(DataStoreEnum enum_) {
        IAlertDataStore service = null;
        switch (enum_) {
            case REST:
                service = new AlertRestDataStore();
                break;
        }
        return service;
    }
}
