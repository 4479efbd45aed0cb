/*
 * Carries the payment screen's look as a Parcelable, so it can be put into an Intent or Bundle and
 * rebuilt on the other side. The Parcel constructor and writeToParcel must handle the fields in
 * exactly the same order and with the same types; booleans go as one byte each and the language
 * goes as its enum name. Only the logo image, the button colour and the logo-text flag have
 * setters. The other fields keep their defaults (false, 0, null) unless a Parcel supplies them.
 */
package lib.visanet.com.pe.visanetlib.presentation.custom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Personalizacion de la pantalla de pago que elige el comercio: idioma, logo o texto del logo,
 * campos y color del boton. Colores, logo y fuentes son ids de recursos; 0 es "sin cambio".
 */

public class VisaNetViewAuthorizationCustom implements Parcelable {

    public enum VisaNetLanguage {
        /**
         * code is what toString() returns, but the Parcel stores name(); for DEFAULT the two
         * match, for SPANISH they do not ("ES" versus "SPANISH").
         */
        DEFAULT("DEFAULT"), SPANISH("ES"), ENGLISH("EN");

        private final String code;

        VisaNetLanguage(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    //region atributos
    private VisaNetLanguage locale;
    private boolean logoTextMerchant;
    private boolean logoTextMerchantFull;
    private String logoTextMerchantText;
    private int logoTextMerchantTextFont;
    private int logoTextMerchantTextSize;
    private int logoTextMerchantTextColor;
    private int logoTextMerchantHeight;
    private int logoTextMerchantWidth;
    private int logoTextMerchantBorderColor;
    private int logoTextMerchantBackground;
    private int logoTextMerchantBorderSize;
    private int logoImage;
    private boolean inputCustom;
    private boolean inputLabel;
    private boolean inputDrawableLeft;
    private int inputTextFont;
    private int inputSize;
    private boolean inputDateCombo;
    private int buttonColorMerchant;
    //endregion

    public VisaNetViewAuthorizationCustom() {
    }

    /**
     * Reads in the order writeToParcel writes. A new field must be added at the same place in
     * both, or every later value is read from the wrong position.
     */
    protected VisaNetViewAuthorizationCustom(Parcel in) {
        String language = in.readString();
        // The stored name goes back through valueOf(), so a null locale survives the round trip,
        // while a name no constant has throws IllegalArgumentException.
        locale = language != null ? VisaNetLanguage.valueOf(language) : null;
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        logoTextMerchant = in.readByte() != 0;
        logoTextMerchantFull = in.readByte() != 0;
        logoTextMerchantText = in.readString();
        logoTextMerchantTextFont = in.readInt();
        logoTextMerchantTextSize = in.readInt();
        logoTextMerchantTextColor = in.readInt();
        logoTextMerchantHeight = in.readInt();
        logoTextMerchantWidth = in.readInt();
        logoTextMerchantBorderColor = in.readInt();
        logoTextMerchantBackground = in.readInt();
        logoTextMerchantBorderSize = in.readInt();
        logoImage = in.readInt();
        inputCustom = in.readByte() != 0;
        inputLabel = in.readByte() != 0;
        inputDrawableLeft = in.readByte() != 0;
        inputTextFont = in.readInt();
        inputSize = in.readInt();
        inputDateCombo = in.readByte() != 0;
        buttonColorMerchant = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name(), not toString(), is written because valueOf() on the reading side needs the
        // constant's name; writing "ES" would fail to read back.
        dest.writeString(locale != null ? locale.name() : null);
        dest.writeByte((byte) (logoTextMerchant ? 1 : 0));
        dest.writeByte((byte) (logoTextMerchantFull ? 1 : 0));
        dest.writeString(logoTextMerchantText);
        dest.writeInt(logoTextMerchantTextFont);
        dest.writeInt(logoTextMerchantTextSize);
        dest.writeInt(logoTextMerchantTextColor);
        dest.writeInt(logoTextMerchantHeight);
        dest.writeInt(logoTextMerchantWidth);
        dest.writeInt(logoTextMerchantBorderColor);
        dest.writeInt(logoTextMerchantBackground);
        dest.writeInt(logoTextMerchantBorderSize);
        dest.writeInt(logoImage);
        dest.writeByte((byte) (inputCustom ? 1 : 0));
        dest.writeByte((byte) (inputLabel ? 1 : 0));
        dest.writeByte((byte) (inputDrawableLeft ? 1 : 0));
        dest.writeInt(inputTextFont);
        dest.writeInt(inputSize);
        dest.writeByte((byte) (inputDateCombo ? 1 : 0));
        dest.writeInt(buttonColorMerchant);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    /**
     * The Parcelable machinery looks this field up by the name CREATOR, so it must stay public,
     * static and named this way.
     */
    public static final Creator<VisaNetViewAuthorizationCustom> CREATOR = new Creator<VisaNetViewAuthorizationCustom>() {
        @Override
        public VisaNetViewAuthorizationCustom createFromParcel(Parcel in) {
            return new VisaNetViewAuthorizationCustom(in);
        }

        @Override
        public VisaNetViewAuthorizationCustom[] newArray(int size) {
            return new VisaNetViewAuthorizationCustom[size];
        }
    };

    //region getter & setter
    public VisaNetLanguage getLocale() {
        // Stays null unless a Parcel supplied a language, since there is no setter.
        return locale;
    }

    public boolean isLogoTextMerchant() {
        return logoTextMerchant;
    }

    public void setLogoTextMerchant(boolean logoTextMerchant) {
        this.logoTextMerchant = logoTextMerchant;
    }

    public boolean isLogoTextMerchantFull() {
        return logoTextMerchantFull;
    }

    public String getLogoTextMerchantText() {
        return logoTextMerchantText;
    }

    public int getLogoTextMerchantTextFont() {
        return logoTextMerchantTextFont;
    }

    public int getLogoTextMerchantTextSize() {
        return logoTextMerchantTextSize;
    }

    public int getLogoTextMerchantTextColor() {
        return logoTextMerchantTextColor;
    }

    public int getLogoTextMerchantHeight() {
        return logoTextMerchantHeight;
    }

    public int getLogoTextMerchantWidth() {
        return logoTextMerchantWidth;
    }

    public int getLogoTextMerchantBorderColor() {
        return logoTextMerchantBorderColor;
    }

    public int getLogoTextMerchantBackground() {
        return logoTextMerchantBackground;
    }

    public int getLogoTextMerchantBorderSize() {
        return logoTextMerchantBorderSize;
    }

    public int getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(int logoImage) {
        this.logoImage = logoImage;
    }

    public boolean isInputCustom() {
        return inputCustom;
    }

    public boolean isInputLabel() {
        return inputLabel;
    }

    public boolean isInputDrawableLeft() {
        return inputDrawableLeft;
    }

    public int getInputTextFont() {
        return inputTextFont;
    }

    public int getInputSize() {
        return inputSize;
    }

    public boolean isInputDateCombo() {
        return inputDateCombo;
    }

    public int getButtonColorMerchant() {
        return buttonColorMerchant;
    }

    public void setButtonColorMerchant(int buttonColorMerchant) {
        this.buttonColorMerchant = buttonColorMerchant;
    }
    //endregion

}
