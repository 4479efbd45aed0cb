/*
 * Builds one Dialog per handler the first time it is shown, then reuses it for later calls. The
 * last requested text is kept in _ultimoTexto, so show() can display it again. hide closes the
 * dialog but keeps it, while dismiss also drops it so the next show builds a new one. The dialog
 * fields are read and written only inside runnables posted to the UI thread.
 */
package com.galdevik.mc.boton.libreria;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdevik.mc.boton.baseclass.MyActivity;

/**
 * Modal "busy" box of a screen: a spinner with a message (MyActivity.buildLayoutProgressBar).
 * Every method may be called from any thread: the work is posted to the screen's UI thread, and
 * hiding is harmless when nothing shows or the screen has finished.
 */
public class ProgressBarHandler {

    private final Activity _activity;
    private Dialog _dialog;
    private TextView _texto;
    private String _ultimoTexto = "";

    public ProgressBarHandler(Activity activity) {
        _activity = activity;
    }

    public void show() {
        showInUIThread(_ultimoTexto);
    }

    /**
     * Shows the box with this text, or changes the text when it already shows.
     */
    public void showInUIThread(final String texto) {
        // The runnable reads this field, not the parameter. If two calls are queued before either
        // runs, both show the newer text.
        _ultimoTexto = texto == null ? "" : texto;
        _activity.runOnUiThread(new Runnable() {
            public void run() {
                // Skips the work when the screen is finishing or destroyed, because a dialog
                // cannot be attached to a window that is going away.
                if (_activity.isFinishing() || _activity.isDestroyed())
                    return;
                if (_dialog == null) {
                    LinearLayout layout = MyActivity.buildLayoutProgressBar(_activity, _ultimoTexto, 18);
                    // The text view is found by id 1000, which must match the id that
                    // buildLayoutProgressBar gives it. If the ids differ, _texto is null and
                    // setText below throws.
                    _texto = (TextView) layout.findViewById(1000);
                    _dialog = new Dialog(_activity);
                    _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so the back key cannot close the box; only hide or dismiss
                    // closes it.
                    _dialog.setCancelable(false);
                    _dialog.setContentView(layout);
                }
                _texto.setText(_ultimoTexto);
                if (!_dialog.isShowing())
                    _dialog.show();
            }
        });
    }

    public void hide() {
        _activity.runOnUiThread(new Runnable() {
            public void run() {
                cerrar();
            }
        });
    }

    /**
     * Closes the box for good (the screen is going away).
     */
    public void dismiss() {
        _activity.runOnUiThread(new Runnable() {
            public void run() {
                cerrar();
                // Cleared after closing so the next show builds a new dialog instead of reusing a
                // closed one.
                _dialog = null;
            }
        });
    }

    private void cerrar() {
        try {
            if (_dialog != null && _dialog.isShowing())
                _dialog.dismiss();
        } catch (RuntimeException ignored) {
            // the screen's window is already gone
        }
    }
}
