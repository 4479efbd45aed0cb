/*
 * Keeps at most one ProgressDialog, tied to the Context that last asked for it. The static
 * instance is replaced whenever a different Context calls getInstance.
 */
package com.torbelor.vprpex.data.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog shared by the screens that wait on Volley calls. The dialog is built again
 * when a different Context asks for it, so it always belongs to the calling screen.
 */
public class ProgressSingleton {

    private static ProgressSingleton instance;

    private final Context context;
    public ProgressDialog pDialog;

    private ProgressSingleton(Context context) {
        this.context = context;
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Cargando...");
        // Not cancelable, so the back key cannot close the dialog; only code that holds pDialog
        // can.
        pDialog.setCancelable(false);
    }

    public static synchronized ProgressSingleton getInstance(Context context) {
        // Uses reference comparison: the same screen gets the same dialog back, while moving A→B→A
        // builds three dialogs. The replaced dialog is not dismissed here.
        if (instance == null || instance.context != context) {
            instance = new ProgressSingleton(context);
        }
        return instance;
    }
}
