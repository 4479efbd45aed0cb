/*
 * Chooses the account data store for a DataStoreEnum value: REST gives the network-backed
 * AccountRestDataStore and ACCOUNT gives the on-device AccountDataStore. The context it holds is
 * passed only to the on-device store.
 */
package com.torbelor.vprpex.data.datasource.factory;

import android.content.Context;

import com.torbelor.vprpex.data.datasource.DataStoreEnum;
import com.torbelor.vprpex.data.datasource.account.AccountDataStore;
import com.torbelor.vprpex.data.datasource.factory.interfaces.IAccountDataStore;
import com.torbelor.vprpex.data.datasource.rest.AccountRestDataStore;

public class AccountDataStoreFactory {

    private final Context context;

    public AccountDataStoreFactory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Error Constructor!!!");
        }
        // The application context is kept so neither the factory nor the stores it builds hold on
        // to a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Any other enum value returns null, and a null enum_ throws NullPointerException when the
     * switch runs.
     */
    public IAccountDataStore create(DataStoreEnum enum_) {
        IAccountDataStore service = null;
        switch (enum_) {
            case REST:
                service = new AccountRestDataStore();
                break;
            case ACCOUNT:
                service = new AccountDataStore(this.context);
                break;
        }
        return service;
    }
}
