/*
 * Switches the field between an error look and its normal look. The error look paints the text and
 * the underline tint in the error colour. The normal look restores the text colours read at
 * construction and clears the tint.
 */
package lib.visanet.com.pe.visanetlib.presentation.ui.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

import lib.visanet.com.pe.visanetlib.R;
import lib.visanet.com.pe.visanetlib.util.VisaNetUIHelper;

/**
 * Campo con sugerencias (pais) que muestra un error como VisaNetInputField.
 */
public class VisaNetAutoCompleteInputField extends AppCompatAutoCompleteTextView {

    private ColorStateList textColors;

    public VisaNetAutoCompleteInputField(Context context) {
        super(context);
        // Captured right after super(), so it holds the colours the layout attributes gave, before
        // showError() overwrites them; text colours set later from outside are not remembered.
        textColors = getTextColors();
    }

    public VisaNetAutoCompleteInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColors = getTextColors();
    }

    public VisaNetAutoCompleteInputField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textColors = getTextColors();
    }

    public void showError(boolean error) {
        if (error) {
            int color = ContextCompat.getColor(getContext(), R.color.visanet_error);
            setTextColor(color);
            setSupportBackgroundTintList(ColorStateList.valueOf(color));
        } else {
            setTextColor(textColors);
            // null drops the tint, so the background returns to its own theme colour.
            setSupportBackgroundTintList(null);
        }
    }

    public void showError(boolean error, Vibrator vibrator, int milliseconds) {
        showError(error);
        if (error) {
            // Vibrates only on error, and errorVibrate does nothing when the vibrator is null.
            VisaNetUIHelper.errorVibrate(vibrator, milliseconds);
        }
    }
}
