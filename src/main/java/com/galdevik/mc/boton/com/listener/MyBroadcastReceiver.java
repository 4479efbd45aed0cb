/*
 * Receives Android broadcasts and logs each action through Soporte.dump. Only the device-status
 * action produces visible output: a short toast showing its DeviceStatus extra.
 */
package com.galdevik.mc.boton.com.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galdevik.mc.boton.manejadores.Memoria;
import com.galdevik.mc.boton.utilitarios.Soporte;

public class MyBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_HEADSET_PLUG = "android.intent.action.HEADSET_PLUG";
    public static final String ACTION_DEVICE_STATUS = "android.intent.action.ACTION_DEVICE_STATUS";
    public static final String ACTION_BLUETOOTH_DISCONNECTED = "android.bluetooth.device.action.ACL_DISCONNECTED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Soporte.dump("MyBroadcastReceiver.onReceive : " + action);
        // Each comparison calls equals on the constant, so a null action matches no branch instead
        // of throwing.
        if (ACTION_HEADSET_PLUG.equals(action)) {

        } else if (ACTION_DEVICE_STATUS.equals(action)) {
            // The toast is built with the context held by Memoria, not with the context parameter
            // passed to onReceive.
            String deviceStatus = intent.getExtras().getString("DeviceStatus");
            Toast.makeText(Memoria.getContext(), "BLUETOOTH: " + deviceStatus, Toast.LENGTH_SHORT).show();
        } else if (ACTION_BLUETOOTH_DISCONNECTED.equals(action)) {

        }


    }

}
