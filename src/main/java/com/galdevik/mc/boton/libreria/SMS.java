/*
 * Sends one text message through the default SmsManager and blocks the calling thread until the
 * system's sent-status broadcast arrives, reporting whether the radio accepted it. A per-call
 * receiver registered for the SMS_SENT action records success in a shared field. It then releases
 * a semaphore that starts with no permits, so each send waits for one callback.
 */
package com.galdevik.mc.boton.libreria;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.galdevik.mc.boton.utilitarios.Soporte;

import java.util.concurrent.Semaphore;

public class SMS {
    /**
     * Set only by the receiver on RESULT_OK; reset to false at the start of each send.
     */
    private boolean smsEnviado;
    private Context localContext;
    /**
     * Starts with zero permits, so the acquire in sendSMS blocks until the receiver releases one.
     */
    private Semaphore semaforo;

    public SMS(Context lc) {
        localContext = lc;
        smsEnviado = false;
        semaforo = new Semaphore(0);
    }

    // ---sends an SMS message to another device---
    public boolean sendSMS(String phoneNumber, String message) {
        BroadcastReceiver smsSentReceiver = null;

        PendingIntent sentPI = PendingIntent.getBroadcast(localContext,
                0, new Intent("SMS_SENT"), 0);

        smsEnviado = false;
        try {
            smsSentReceiver = new BroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent) {
                    switch (getResultCode())
                    {
                        case Activity.RESULT_OK:
                            Soporte.dump("SMS sent");
                            smsEnviado = true;
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            Soporte.dump("Generic failure");
                            break;
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            Soporte.dump("No service");
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            Soporte.dump("Null PDU");
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            Soporte.dump("Radio off");
                            break;
                    }
                    // The release runs for every result code, listed or not, so any outcome wakes
                    // the waiting sender.
                    semaforo.release();
                }
            };

            // ---when the SMS has been sent---
            localContext.registerReceiver(smsSentReceiver, new IntentFilter("SMS_SENT"));

            SmsManager sm = SmsManager.getDefault();
            Soporte.dump("Enviando SMS(" + phoneNumber + "):" + message);
            sm.sendTextMessage(phoneNumber, null, message, sentPI, null);
            // Wait until the sent broadcast arrives
            semaforo.acquire();
        } catch(Exception e){
            // When the exception came before the receiver existed, the flag is returned at once,
            // still false. Otherwise the finally block unregisters the receiver and the current
            // flag is returned.
            if(smsSentReceiver == null)
                return smsEnviado;
        } finally {
            if(smsSentReceiver != null)
                localContext.unregisterReceiver(smsSentReceiver);
        }
        return smsEnviado;
    }
}
