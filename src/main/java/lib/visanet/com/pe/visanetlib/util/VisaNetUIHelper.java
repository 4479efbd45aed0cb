/*
 * Static helpers the payment screen calls for input checks (card number, expiry, name, e-mail),
 * text formats, resource colours and drawables, the device IP and error vibration. Each works only
 * on its arguments and keeps no state. The expiry checks read the device clock, so their answers
 * change with the current month.
 */
package lib.visanet.com.pe.visanetlib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import lib.visanet.com.pe.visanetlib.R;

/**
 * Ayudas de la pantalla de pago: validaciones de la tarjeta y del cliente, formatos, colores y
 * dibujos.
 */
public class VisaNetUIHelper {

    private VisaNetUIHelper() {
    }

    /** The first address of the device that is not a loopback one, or "" when there is none. */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, and the
            // first match of the requested family wins; addresses of the other family are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return address.getHostAddress();
                    }
                    if (!useIPv4 && !isIPv4) {
                        String host = address.getHostAddress();
                        int zone = host.indexOf('%');
                        // For IPv6 the scope suffix after '%' is cut off and the rest is
                        // upper-cased.
                        return (zone < 0 ? host : host.substring(0, zone)).toUpperCase(Locale.US);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the method falls through to "".
            VisaNetLog.logError(e.getMessage());
        }
        return "";
    }

    /**
     * The shape drawableRes recoloured: background and border are colour resource ids (a value
     * that is not one, 0 or below, leaves that part as it is); borderSize is in dp.
     */
    public static Drawable customDrawable(Context context, int borderColor, int backgroundColor, int borderSize, int drawableRes) {
        // mutate() gives this drawable its own state, so recolouring it leaves other users of the
        // same resource untouched; the cast requires drawableRes to inflate to a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, drawableRes).mutate();
        if (backgroundColor > 0) {
            drawable.setColor(ContextCompat.getColor(context, backgroundColor));
        }
        if (borderColor > 0) {
            // The stroke width goes through dpToPx, so borderSize 2 on a density-3 screen draws 6
            // px.
            drawable.setStroke(dpToPx(context, borderSize), ContextCompat.getColor(context, borderColor));
        }
        return drawable;
    }

    /** A colour resource as "#RRGGBB". */
    public static String colorResourceString(Context context, int colorRes) {
        // The mask drops the alpha byte, so opaque red 0xFFFF0000 prints as "#FF0000"; %06X pads
        // short values, so 0x0000FF gives "#0000FF".
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorRes));
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Luhn check of a card number of digits only. */
    public static boolean luhnCheck(String digits) {
        if (digits == null || digits.isEmpty() || !digits.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        // Walks from the rightmost digit and doubles every second one. For "79927398713" the
        // doubled digits 1, 8, 3, 2, 9 give 2, 7, 6, 4, 9, the full sum is 70, and the number
        // passes.
        for (int i = digits.length() - 1; i >= 0; i--) {
            int n = digits.charAt(i) - '0';
            if (doubleIt) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /** "MM/YY": a month 01 to 12 of this year or later, not before the current month. */
    public static boolean isValidExpiration(String date) {
        if (date == null || !date.matches("\\d{2}/\\d{2}")) {
            return false;
        }
        int month = Integer.parseInt(date.substring(0, 2));
        // The format check already guarantees two digits on each side, so parseInt cannot fail
        // here.
        int year = Integer.parseInt(date.substring(3, 5));
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR) % 100;
        // Calendar.MONTH counts from 0, hence the +1; because of month >= currentMonth, the
        // current month itself still passes.
        int currentMonth = now.get(Calendar.MONTH) + 1;
        return year > currentYear || (year == currentYear && month >= currentMonth);
    }

    /** "MM": 01 to 12. */
    public static boolean isValidExpirationMount(String month) {
        if (month == null || !month.matches("\\d{2}")) {
            return false;
        }
        int value = Integer.parseInt(month);
        return value >= 1 && value <= 12;
    }

    /** "YY": this year or later. */
    public static boolean isValidExpirationYear(String year) {
        if (year == null || !year.matches("\\d{2}")) {
            return false;
        }
        // The month is not considered, so the current year passes whatever the month.
        return Integer.parseInt(year) >= Calendar.getInstance().get(Calendar.YEAR) % 100;
    }

    public static void errorVibrate(Vibrator vibrator, int milliseconds) {
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    /** Letters (accented too) and spaces only; an empty text passes. */
    public static boolean isValidName(String name) {
        // \p{L} matches any Unicode letter, so accented letters and ñ pass, while digits, hyphens
        // and apostrophes fail.
        return name != null && name.matches("[\\p{L} ]*");
    }

    public static boolean isValidEmail(String email) {
        // Leading and trailing spaces are trimmed before the pattern check, so only the inner text
        // has to match.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** The number of an installment label ("3 cuotas" gives "3"); a label with none gives "". */
    public static String menuInstallment(String label) {
        return label == null ? "" : label.replaceAll("\\D", "");
    }

    /**
     * The value's last digits, padded with zeros, length digits long; a length of 0 means 2, so
     * month 7 gives "07" and year 2027 gives "27".
     */
    public static String formatWithZeros(int value, int length) {
        int digits = length > 0 ? length : 2;
        String text = String.format(Locale.US, "%0" + digits + "d", value);
        // %0Nd only pads and never shortens, hence the cut to the last digits.
        return text.substring(text.length() - digits);
    }

    /** The logo of a card brand ("visa", "mastercard", "amex", "dinners"). */
    public static int logoCard(String brand) {
        // Lower-casing makes the match case-insensitive, and a null brand falls through to the
        // generic card icon.
        String name = brand == null ? "" : brand.toLowerCase(Locale.US);
        switch (name) {
            case "visa":
                return R.drawable.logo2_visa;
            case "mastercard":
                return R.drawable.logo2_mastercard;
            case "amex":
                return R.drawable.logo2_amex;
            case "dinners":
            case "diners":
                return R.drawable.logo2_dinners;
            default:
                return R.drawable.visanet_ic_card;
        }
    }
}
