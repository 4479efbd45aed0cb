/*
 * Holds the whole payment setup in public static fields, so only one payment can be configured at
 * a time. authorization resets the ten fields it can take from the map, fills them from it, and
 * then starts VisaNetAuthorizationActivity with the amount and the customization. The register and
 * recurrence fields, formulario and showAmount are neither reset nor set there; they keep whatever
 * was assigned directly.
 */
package lib.visanet.com.pe.visanetlib;

import android.app.Activity;

import java.util.Map;

import lib.visanet.com.pe.visanetlib.presentation.custom.VisaNetViewAuthorizationCustom;
import lib.visanet.com.pe.visanetlib.presentation.ui.VisaNetAuthorizationActivity;

/**
 * Configuracion del pago en curso y punto de entrada del SDK.
 */

public class VisaNet {

    //region configuracion
    public static String endPointURL = "";
    public static String merchantID;
    public static String username;
    public static String password;
    /**
     * Also the value authorization restores when the map has no channel.
     */
    public static Channel channel = Channel.MOBILE;
    public static boolean countable;
    public static String purchaseNumber;
    public static double amount;
    public static Map<String, String> mdds;
    public static String userTokenID = "";

    public static String registerName;
    public static String registerLastname;
    public static String registerEmail;

    public static boolean recurrence;
    public static String recurrenceProductId;
    public static String recurrenceBeneficiaryId;
    public static String recurrenceBeneficiaryName;
    public static String recurrenceBeneficiaryLastname;
    public static RecurrenceType recurrenceType;
    public static RecurrenceFrequency frequency;
    public static double recurrenceMaxAmount;
    public static double recurrenceAmount;
    public static String recurrenceDocumentType;
    public static String recurrenceDocumentId;

    /** Which loading layout shows while a call runs: 1 (form1) or 2 (form2). */
    public static int formulario = 1;
    /** The pay button shows the currency and amount after its label. */
    public static boolean showAmount = true;
    //endregion

    public enum Channel {
        MOBILE("mobile"), CALLCENTER("callcenter"), RECURRENT("recurrent");

        private final String value;

        Channel(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Gives the lowercase text, e.g. CALLCENTER prints "callcenter", while name() still
            // gives the constant's name.
            return value;
        }
    }

    public enum RecurrenceType {
        FIXED, FIXED_INITIAL, VARIABLE, VARIABLE_INITIAL
    }

    public enum RecurrenceFrequency {
        MONTHLY, QUARTERLY, BIANNUAL, ANNUAL
    }

    /**
     * Resets the configuration, takes it from data (keys "channel", "countable", "username",
     * "password", "merchant", "purchaseNumber", "amount", "mdd", "endPointURL", "userToken") and
     * opens the payment screen for result 58937: RESULT_OK with "keySuccess", or RESULT_CANCELED
     * with "keyError".
     */
    @SuppressWarnings("unchecked")
    public static void authorization(Activity activity, Map<String, Object> data, VisaNetViewAuthorizationCustom custom) {
        // Resetting first stops values from an earlier payment from staying in one whose map
        // leaves a key out.
        endPointURL = "";
        merchantID = null;
        username = null;
        password = null;
        channel = Channel.MOBILE;
        countable = false;
        purchaseNumber = null;
        amount = 0;
        mdds = null;
        userTokenID = "";

        // A null map throws here. Keys whose fields have a default are null-checked; a value of
        // another type throws ClassCastException, e.g. the String "mobile" under "channel".
        if (data.get("channel") != null) channel = (Channel) data.get("channel");
        if (data.get("countable") != null) countable = (Boolean) data.get("countable");
        // No check on these four: a missing key leaves the field null.
        username = (String) data.get("username");
        password = (String) data.get("password");
        merchantID = (String) data.get("merchant");
        purchaseNumber = (String) data.get("purchaseNumber");
        // Any Number is accepted: an Integer 15 becomes 15.0.
        if (data.get("amount") != null) amount = ((Number) data.get("amount")).doubleValue();
        // Unchecked cast; the entries' types are not checked here.
        mdds = (Map<String, String>) data.get("mdd");
        if (data.get("endPointURL") != null) endPointURL = (String) data.get("endPointURL");
        if (data.get("userToken") != null) userTokenID = (String) data.get("userToken");

        // Called last, once every static field holds its new value.
        VisaNetAuthorizationActivity.startVisaNet(activity, amount, custom);
    }
}
