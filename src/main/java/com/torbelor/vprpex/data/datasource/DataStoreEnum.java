package com.torbelor.vprpex.data.datasource;

/**
 * Enum created for define the differents dataStores
 * (Database, REST web...) used in the application
 */
public enum DataStoreEnum {
    /**
     * Identifies which data store a request goes to.
     */
    DB, REST, PREFERENCES,ACCOUNT
}
