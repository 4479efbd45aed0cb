/*
 * Reports and switches the Wi-Fi radio through the system WifiManager, reached via the Context
 * held by Memoria.getContext().
 */
package com.galdevik.mc.boton.libreria;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.galdevik.mc.boton.manejadores.Memoria;

public class WiFi {

    public static boolean isEnabled() {
        return ((WifiManager) Memoria.getContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    /**
     * Calls setWifiEnabled only when the wanted state differs from the current one and returns its
     * result; if already in that state, returns true.
     */
    public static boolean setWiFi(boolean boolVal) {
        WifiManager wifiManager = ((WifiManager) Memoria.getContext().getSystemService(Context.WIFI_SERVICE));
        boolean estadoActual = wifiManager.isWifiEnabled();
        if (boolVal && !estadoActual)
            return wifiManager.setWifiEnabled(true);
        else if (!boolVal && estadoActual)
            return wifiManager.setWifiEnabled(false);
        else
            return true;
    }
}
