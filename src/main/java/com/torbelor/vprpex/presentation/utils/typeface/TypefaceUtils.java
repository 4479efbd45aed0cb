/*
 * Loads Typeface objects on demand from the app's assets, one for each style, using a path given
 * once to the constructor. Each named getter loads its face on first use and keeps it in a
 * matching field. When a path is null, the getter returns the regular face instead.
 * getTypeface(TypefaceEnum) and getTypeface(int) route a style through a private helper that reads
 * the same paths and fields. The helper never writes back to those fields.
 */
package com.torbelor.vprpex.presentation.utils.typeface;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtils {

    /**
     * Used only to reach getAssets() at the moment a font is loaded.
     */
    private final Context context;

    /**
     * These paths are relative to the assets folder. Any of them may be null, and a null path
     * makes that style fall back to the regular face.
     */
    private final String strOwRegular;
    private final String strOwLight;
    private final String strOwBold;
    private final String strSemiBoldItalic;
    private final String strSemiBold;
    private final String strRegular;
    private final String strLightItalic;
    private final String strLight;
    private final String strItalic;
    private final String strExtraBoldItalic;
    private final String strExtraBold;
    private final String strCondLightItalic;
    private final String strCondLight;
    private final String strBoldItalic;
    private final String strBold;

    /**
     * These caches stay null until the matching named getter loads them. Only the named getters
     * assign them.
     */
    private Typeface tf_ow_regular;
    private Typeface tf_ow_light;
    private Typeface tf_ow_bold;
    private Typeface tf_semi_bold_italic;
    private Typeface tf_semi_bold;
    private Typeface tf_regular;
    private Typeface tf_light_italic;
    private Typeface tf_light;
    private Typeface tf_italic;
    private Typeface tf_extra_bold_italic;
    private Typeface tf_extra_bold;
    private Typeface tf_cond_light_italic;
    private Typeface tf_cond_light;
    private Typeface tf_bold_italic;
    private Typeface tf_bold;

    /**
     * Every parameter but context is a String, so the position of each argument alone decides
     * which style it serves.
     */
    public TypefaceUtils(String strOwRegular, String strOwLight, String strOwBold, String strSemiBoldItalic,
                         String strSemiBold, String strRegular, String strLightItalic, String strLight,
                         String strItalic, String strExtraBoldItalic, String strExtraBold,
                         String strCondLightItalic, String strCondLight, String strBoldItalic, String strBold, Context context) {
        this.strOwRegular = strOwRegular;
        this.strOwLight = strOwLight;
        this.strOwBold = strOwBold;
        this.strSemiBoldItalic = strSemiBoldItalic;
        this.strSemiBold = strSemiBold;
        this.strRegular = strRegular;
        this.strLightItalic = strLightItalic;
        this.strLight = strLight;
        this.strItalic = strItalic;
        this.strExtraBoldItalic = strExtraBoldItalic;
        this.strExtraBold = strExtraBold;
        this.strCondLightItalic = strCondLightItalic;
        this.strCondLight = strCondLight;
        this.strBoldItalic = strBoldItalic;
        this.strBold = strBold;
        this.context = context;
    }

    public Typeface getTf_ow_regular() {
        // The asset is loaded only while the field is still null. After the first successful call,
        // the cached object is returned without touching the assets.
        if (tf_ow_regular == null && strOwRegular != null) {
            tf_ow_regular = Typeface.createFromAsset(context.getAssets(), strOwRegular);
        }
        // For example, if strOwRegular is null, this returns getTf_regular(). That result is
        // itself null when strRegular is null too.
        return tf_ow_regular != null ? tf_ow_regular : getTf_regular();
    }

    public Typeface getTf_ow_light() {
        if (tf_ow_light == null && strOwLight != null) {
            tf_ow_light = Typeface.createFromAsset(context.getAssets(), strOwLight);
        }
        return tf_ow_light != null ? tf_ow_light : getTf_regular();
    }

    public Typeface getTf_ow_bold() {
        if (tf_ow_bold == null && strOwBold != null) {
            tf_ow_bold = Typeface.createFromAsset(context.getAssets(), strOwBold);
        }
        return tf_ow_bold != null ? tf_ow_bold : getTf_regular();
    }

    public Typeface getTf_semi_bold_italic() {
        if (tf_semi_bold_italic == null && strSemiBoldItalic != null) {
            tf_semi_bold_italic = Typeface.createFromAsset(context.getAssets(), strSemiBoldItalic);
        }
        return tf_semi_bold_italic != null ? tf_semi_bold_italic : getTf_regular();
    }

    public Typeface getTf_semi_bold() {
        if (tf_semi_bold == null && strSemiBold != null) {
            tf_semi_bold = Typeface.createFromAsset(context.getAssets(), strSemiBold);
        }
        return tf_semi_bold != null ? tf_semi_bold : getTf_regular();
    }

    /**
     * The regular face is the fallback for every other style, so it has no fallback of its own. It
     * returns null whenever strRegular is null.
     */
    public Typeface getTf_regular() {
        if (tf_regular == null && strRegular != null) {
            tf_regular = Typeface.createFromAsset(context.getAssets(), strRegular);
        }
        return tf_regular;
    }

    public Typeface getTf_light_italic() {
        if (tf_light_italic == null && strLightItalic != null) {
            tf_light_italic = Typeface.createFromAsset(context.getAssets(), strLightItalic);
        }
        return tf_light_italic != null ? tf_light_italic : getTf_regular();
    }

    /**
     * This follows the same load-once-then-fall-back pattern as the other named getters. Only the
     * field and the path differ.
     */
    public Typeface getTf_light() {
        if (tf_light == null && strLight != null) {
            tf_light = Typeface.createFromAsset(context.getAssets(), strLight);
        }
        return tf_light != null ? tf_light : getTf_regular();
    }

    public Typeface getTf_italic() {
        if (tf_italic == null && strItalic != null) {
            tf_italic = Typeface.createFromAsset(context.getAssets(), strItalic);
        }
        return tf_italic != null ? tf_italic : getTf_regular();
    }

    public Typeface getTf_extra_bold_italic() {
        if (tf_extra_bold_italic == null && strExtraBoldItalic != null) {
            tf_extra_bold_italic = Typeface.createFromAsset(context.getAssets(), strExtraBoldItalic);
        }
        return tf_extra_bold_italic != null ? tf_extra_bold_italic : getTf_regular();
    }

    public Typeface getTf_extra_bold() {
        if (tf_extra_bold == null && strExtraBold != null) {
            tf_extra_bold = Typeface.createFromAsset(context.getAssets(), strExtraBold);
        }
        return tf_extra_bold != null ? tf_extra_bold : getTf_regular();
    }

    public Typeface getTf_cond_light_italic() {
        if (tf_cond_light_italic == null && strCondLightItalic != null) {
            tf_cond_light_italic = Typeface.createFromAsset(context.getAssets(), strCondLightItalic);
        }
        return tf_cond_light_italic != null ? tf_cond_light_italic : getTf_regular();
    }

    public Typeface getTf_cond_light() {
        if (tf_cond_light == null && strCondLight != null) {
            tf_cond_light = Typeface.createFromAsset(context.getAssets(), strCondLight);
        }
        return tf_cond_light != null ? tf_cond_light : getTf_regular();
    }

    public Typeface getTf_bold_italic() {
        if (tf_bold_italic == null && strBoldItalic != null) {
            tf_bold_italic = Typeface.createFromAsset(context.getAssets(), strBoldItalic);
        }
        return tf_bold_italic != null ? tf_bold_italic : getTf_regular();
    }

    /**
     * When strBold is null, this returns the regular face. Bold text then shows in the regular
     * weight, not in a bold one.
     */
    public Typeface getTf_bold() {
        if (tf_bold == null && strBold != null) {
            tf_bold = Typeface.createFromAsset(context.getAssets(), strBold);
        }
        return tf_bold != null ? tf_bold : getTf_regular();
    }

    /**
     * Performs the same null check and load as the named getters. However, assigning type changes
     * only the local parameter, so the caller's field stays as it was. A style whose named getter
     * was never called is loaded again on every call here.
     */
    private Typeface getTypeface(Typeface type, String str) {
        if (type == null && str != null) {
            type = Typeface.createFromAsset(context.getAssets(), str);
        }
        return type != null ? type : getTf_regular();
    }

    /**
     * Each case passes the field and path of the same style. A null argument throws
     * NullPointerException at the switch, because switching on an enum calls ordinal().
     */
    public Typeface getTypeface(TypefaceEnum typefaceEnum) {
        switch (typefaceEnum) {
            case OW_REGULAR:
                return getTypeface(tf_ow_regular, strOwRegular);
            case OW_LIGHT:
                return getTypeface(tf_ow_light, strOwLight);
            case OW_BOLD:
                return getTypeface(tf_ow_bold, strOwBold);
            case SEMI_BOLD_ITALIC:
                return getTypeface(tf_semi_bold_italic, strSemiBoldItalic);
            case SEMI_BOLD:
                return getTypeface(tf_semi_bold, strSemiBold);
            case REGULAR:
                // If strRegular is null, the helper finds nothing to load. Its fallback,
                // getTf_regular(), then also returns null.
                return getTypeface(tf_regular, strRegular);
            case LIGHT_ITALIC:
                return getTypeface(tf_light_italic, strLightItalic);
            case LIGHT:
                return getTypeface(tf_light, strLight);
            case ITALIC:
                return getTypeface(tf_italic, strItalic);
            case EXTRA_BOLD_ITALIC:
                return getTypeface(tf_extra_bold_italic, strExtraBoldItalic);
            case EXTRA_BOLD:
                return getTypeface(tf_extra_bold, strExtraBold);
            case COND_LIGHT_ITALIC:
                return getTypeface(tf_cond_light_italic, strCondLightItalic);
            case COND_LIGHT:
                return getTypeface(tf_cond_light, strCondLight);
            case BOLD_ITALIC:
                return getTypeface(tf_bold_italic, strBoldItalic);
            case BOLD:
                return getTypeface(tf_bold, strBold);
            // Every current constant has its own case, so this branch is reached only if the enum
            // gains a constant with no case here.
            default:
                return getTypeface(tf_regular, strRegular);
        }
    }

    /**
     * The int is taken as an ordinal: 0 gives OW_REGULAR, 5 gives REGULAR, and 14 gives BOLD. A
     * value outside 0 to 14 throws ArrayIndexOutOfBoundsException.
     */
    public Typeface getTypeface(int typefaceEnum) {
        return getTypeface(TypefaceEnum.values()[typefaceEnum]);
    }

}
