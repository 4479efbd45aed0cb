/*
 * Rewrites the whole text after every edit from its digits alone, so pasted text, typed slashes
 * and deletions all end in the same form.
 */
package lib.visanet.com.pe.visanetlib.util.custom;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the expiry date field as "MM/YY": digits only, at most four, with the slash after the
 * month once the year begins.
 */
public class VisaNetDateCardFormatWatcher implements TextWatcher {

    /**
     * True while this watcher replaces the text, because replace() triggers afterTextChanged again
     * and would otherwise recurse.
     */
    private boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        // "1225" becomes "12/25", "123" becomes "12/3", and "12" stays without a slash.
        String date = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
        if (!date.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), date);
            formatting = false;
        }
    }
}
