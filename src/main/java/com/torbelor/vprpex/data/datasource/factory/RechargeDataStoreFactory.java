/*
 * Builds the recharge data store for a DataStoreEnum value; only REST is handled, giving a
 * RechargeRestDataStore.
 */
package com.torbelor.vprpex.data.datasource.factory;

import com.torbelor.vprpex.data.datasource.DataStoreEnum;
import com.torbelor.vprpex.data.datasource.factory.interfaces.IRechargeDataStore;
import com.torbelor.vprpex.data.datasource.rest.RechargeRestDataStore;

public class RechargeDataStoreFactory {

    /**
     * Every value other than REST returns null, so callers must pass REST.
     */
    public IRechargeDataStore create(DataStoreEnum enum_) {
        IRechargeDataStore service = null;
        switch (enum_) {
            case REST:
                service = new RechargeRestDataStore();
                break;
        }
        return service;
    }
}
