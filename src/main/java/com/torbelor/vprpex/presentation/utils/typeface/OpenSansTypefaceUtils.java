/*
 * Hands out one shared TypefaceUtils that is set up with fixed font asset paths under the fonts
 * folder. The first call to newInstance builds it and keeps it in a static field. Every later call
 * returns that same object.
 */
package com.torbelor.vprpex.presentation.utils.typeface;

import android.content.Context;

public class OpenSansTypefaceUtils extends TypefaceUtils {

    /**
     * Stays null until the first newInstance call and is never reset afterwards, so the context
     * passed on any later call is ignored.
     */
    private static OpenSansTypefaceUtils mInstance;

    private static final String OW_REGULAR = "fonts/Oswald-Regular.ttf";
    private static final String OW_LIGHT = "fonts/Oswald-Light.ttf";
    private static final String OW_BOLD = "fonts/Oswald-Bold.ttf";
    private static final String SEMI_BOLD_ITALIC = "fonts/OpenSans-SemiboldItalic.ttf";
    private static final String SEMI_BOLD = "fonts/OpenSans-Semibold.ttf";
    private static final String REGULAR = "fonts/OpenSans-Regular.ttf";
    private static final String LIGHT_ITALIC = "fonts/OpenSans-LightItalic.ttf";
    private static final String LIGHT = "fonts/OpenSans-Light.ttf";
    private static final String ITALIC = "fonts/OpenSans-Italic.ttf";
    private static final String EXTRA_BOLD_ITALIC = "fonts/OpenSans-ExtraBoldItalic.ttf";
    private static final String EXTRA_BOLD = "fonts/OpenSans-ExtraBold.ttf";
    private static final String COND_LIGHT_ITALIC = "fonts/OpenSans-CondLightItalic.ttf";
    private static final String COND_LIGHT = "fonts/OpenSans-CondLight.ttf";
    private static final String BOLD_ITALIC = "fonts/OpenSans-BoldItalic.ttf";
    private static final String BOLD = "fonts/OpenSans-Bold.ttf";

    private OpenSansTypefaceUtils(Context context) {
        // All sixteen arguments but the last are Strings, so only their order ties each path to
        // its style. If two were swapped, the code would still compile but would load the wrong
        // file for both styles.
        super(OW_REGULAR, OW_LIGHT, OW_BOLD, SEMI_BOLD_ITALIC, SEMI_BOLD, REGULAR, LIGHT_ITALIC, LIGHT, ITALIC,
                EXTRA_BOLD_ITALIC, EXTRA_BOLD, COND_LIGHT_ITALIC, COND_LIGHT, BOLD_ITALIC, BOLD, context);
    }

    public static OpenSansTypefaceUtils newInstance(Context context) {
        if (mInstance == null) {
            mInstance = new OpenSansTypefaceUtils(context);
        }
        return mInstance;
    }
}
