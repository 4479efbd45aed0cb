/*
 * Asks ConnectivityManager for the active network on every call and keeps no state of its own.
 */
package com.torbelor.vprpex.data.datasource;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torbelor.vprpex.PexApplication;

/**
 * Tells the interactors whether the device has a network connection before they call the server.
 */
public class ConnectivityReceiver {

    /**
     * True when the active network is connected or connecting. Needs PexApplication.context, set in
     * PexApplication.onCreate.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) PexApplication.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and the null test
        // turns that case into false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
