/*
 * Maps a font number to a system font family through a fixed table and builds a normal-weight
 * Typeface from it.
 */
package lib.visanet.com.pe.visanetlib.presentation.custom;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Fuentes que el comercio puede elegir por numero (1 a 5); cualquier otro numero da la fuente por
 * defecto.
 */

public class CustomFontsLoader {

    /**
     * Index 0 is a placeholder that is never read, so fontId indexes the table directly: 1 gives
     * thin sans-serif and 5 gives serif.
     */
    private static final String[] FAMILIES = {
            null, "sans-serif-thin", "sans-serif-light", "sans-serif", "sans-serif-medium", "serif"
    };

    private CustomFontsLoader() {
    }

    public static Typeface getTypeface(Context context, int fontId) {
        if (fontId <= 0 || fontId >= FAMILIES.length) {
            return Typeface.DEFAULT;
        }
        return Typeface.create(FAMILIES[fontId], Typeface.NORMAL);
    }
}
