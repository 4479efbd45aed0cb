/*
 * Builds the home-screen data store for a DataStoreEnum value; only REST is handled, giving a
 * HomeDataRestStore.
 */
package com.torbelor.vprpex.data.datasource.factory;

import com.torbelor.vprpex.data.datasource.DataStoreEnum;
import com.torbelor.vprpex.data.datasource.factory.interfaces.IHomeDataStore;
import com.torbelor.vprpex.data.datasource.rest.HomeDataRestStore;

public class HomeDataStoreFactory {

    /**
     * Every value other than REST returns null, so callers must pass REST.
     */
    public IHomeDataStore create(DataStoreEnum enum_) {
        IHomeDataStore service = null;
        switch (enum_) {
            case REST:
                service = new HomeDataRestStore();
                break;
        }
        return service;
    }
}
