/*
 * Edit text of the payment screen with three separate duties. It has an error look that swaps the
 * text colour and underline tint and can vibrate. It keeps a flag the screen sets and reads
 * without changing the view's real enabled state. It tells a listener about the context-menu
 * paste, cut and copy actions after they run. Turning the error off restores the colours the field
 * had when it was built.
 */
package lib.visanet.com.pe.visanetlib.presentation.ui.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import lib.visanet.com.pe.visanetlib.R;
import lib.visanet.com.pe.visanetlib.util.VisaNetUIHelper;

/**
 * Campo de la pantalla de pago: muestra un error (texto y linea en rojo), lleva un estado
 * "habilitado" propio para los campos con casilla (recordar tarjeta, monto limite) y avisa de
 * pegar, cortar y copiar.
 */
public class VisaNetInputField extends AppCompatEditText {

    /**
     * Starts true, so a field that is never switched reads as enabled.
     */
    private boolean enable = true;
    /**
     * Holds one listener only; a new set replaces the old one, and null turns the notices off.
     */
    private OnTextListener onTextListener;
    private ColorStateList textColors;

    public VisaNetInputField(Context context) {
        super(context);
        // Saved before any showError() call can change the colour, so turning the error off brings
        // back the layout's colours.
        textColors = getTextColors();
    }

    public VisaNetInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColors = getTextColors();
    }

    public VisaNetInputField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textColors = getTextColors();
    }

    /** Only a state the screen reads with isEnable(); the field keeps taking touches. */
    public void enable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void showError(boolean error) {
        if (error) {
            int color = ContextCompat.getColor(getContext(), R.color.visanet_error);
            setTextColor(color);
            setSupportBackgroundTintList(ColorStateList.valueOf(color));
        } else {
            setTextColor(textColors);
            setSupportBackgroundTintList(null);
        }
    }

    public void showError(boolean error, Vibrator vibrator, int milliseconds) {
        showError(error);
        if (error) {
            VisaNetUIHelper.errorVibrate(vibrator, milliseconds);
        }
    }

    public void setOnTextListener(OnTextListener onTextListener) {
        this.onTextListener = onTextListener;
    }

    /** The listener hears of a paste after the field has taken the pasted text. */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default handling runs first, and its result is returned unchanged whether or not a
        // listener is told.
        boolean consumed = super.onTextContextMenuItem(id);
        if (onTextListener != null) {
            // Other menu ids, such as select all, reach no listener method.
            switch (id) {
                case android.R.id.paste:
                    onTextListener.onPaste();
                    break;
                case android.R.id.cut:
                    onTextListener.onCut();
                    break;
                case android.R.id.copy:
                    onTextListener.onCopy();
                    break;
            }
        }
        return consumed;
    }

    public interface OnTextListener {
        void onPaste();

        void onCut();

        void onCopy();
    }
}
