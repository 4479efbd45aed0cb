/*
 * onCreate reads the configuration and the screen customization from the launching intent, keeps
 * the purchase number and, on a first start only, calls VisaNet.authorization. onActivityResult
 * accepts only request code 58937, copies the SDK's answer into a new intent and finishes with the
 * SDK's own result code. If the SDK call throws, the activity finishes at once with
 * RESULT_CANCELED. The purchase number is read from the intent on every onCreate, so it survives
 * recreation without being saved.
 */
package com.torbelor.vprpex.presentation.visa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.Map;

import lib.visanet.com.pe.visanetlib.VisaNet;
import lib.visanet.com.pe.visanetlib.presentation.custom.VisaNetViewAuthorizationCustom;

/**
 * Bridge between the recharge form and the VisaNet SDK. It hands the configuration map
 * ("VisaConfigContext") and the screen customization ("VisaAuthorization") to the SDK, and returns
 * the SDK's answer ("keySuccess" or "keyError") with the purchase number under "nro_operacion",
 * which RechargeFragment reads on every result. A back press in the SDK (no answer) comes back as
 * RESULT_CANCELED with the purchase number only.
 */
public class VisaActivity extends AppCompatActivity {

    private static final String TAG = "VisaActivity";
    /**
     * Same number as the request code VisaNet opens its screen with; results with other codes are
     * ignored here.
     */
    private static final int VISANET_FOR_RESULT = 58937;

    /**
     * Stays empty when the configuration is missing or has no purchaseNumber, so every result
     * carries a non-null string.
     */
    private String purchaseNumber = "";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Map<String, Object> configuration = (Map<String, Object>) getIntent().getSerializableExtra("VisaConfigContext");
        VisaNetViewAuthorizationCustom custom = getIntent().getParcelableExtra("VisaAuthorization");
        if (configuration != null && configuration.get("purchaseNumber") != null) {
            // Accepts any value type, e.g. a Long 1234 becomes "1234".
            purchaseNumber = String.valueOf(configuration.get("purchaseNumber"));
        }

        // The SDK is started once; after a recreation its answer still comes to onActivityResult.
        if (savedInstanceState == null) {
            try {
                // A null configuration also ends up in the catch, since authorization reads from
                // the map first.
                VisaNet.authorization(this, configuration, custom);
            } catch (RuntimeException e) {
                Log.e(TAG, "VisaNet: " + e);
                Intent result = new Intent();
                // String.valueOf turns a null message into the text "null" rather than a null
                // extra.
                result.putExtra("keyError", String.valueOf(e.getMessage()));
                result.putExtra("nro_operacion", purchaseNumber);
                setResult(Activity.RESULT_CANCELED, result);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VISANET_FOR_RESULT) {
            Intent result = new Intent();
            result.putExtra("nro_operacion", purchaseNumber);
            // data can be null, yet the purchase number is still returned.
            if (data != null) {
                if (data.hasExtra("keySuccess")) {
                    result.putExtra("keySuccess", data.getStringExtra("keySuccess"));
                }
                if (data.hasExtra("keyError")) {
                    result.putExtra("keyError", data.getStringExtra("keyError"));
                }
            }
            // The result code passes through unchanged, including RESULT_CANCELED after a back
            // press.
            setResult(resultCode, result);
            finish();
        }
    }
}
