/*
 * Wraps an AlertDialog.Builder behind chained setters: each call passes straight to the builder
 * and returns this, and show() builds and shows the dialog in one step. New instances come only
 * from get(), one per dialog.
 */
package lib.visanet.com.pe.visanetlib.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

/**
 * Dialogo de la pantalla de pago: titulo, mensaje, una imagen y los botones aceptar y cancelar.
 */
public class VisaNetDialogBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;

    private VisaNetDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static VisaNetDialogBuilder get(Context context) {
        return new VisaNetDialogBuilder(context);
    }

    public VisaNetDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public VisaNetDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    /**
     * The image becomes the dialog's whole custom view, so a second call keeps only the last
     * image; adjustViewBounds keeps its aspect ratio when it is scaled.
     */
    public VisaNetDialogBuilder setImageView(int drawableRes) {
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        image.setAdjustViewBounds(true);
        builder.setView(image);
        return this;
    }

    public VisaNetDialogBuilder setPositiveListener(String label, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(label, listener);
        return this;
    }

    public VisaNetDialogBuilder setNegativeListener(String label, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(label, listener);
        return this;
    }

    public AlertDialog show() {
        // The context given to get() must be able to show windows, as an Activity can; the
        // returned dialog lets the caller dismiss it.
        return builder.show();
    }
}
