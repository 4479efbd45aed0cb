package com.galdevik.mc.boton;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.galdevik.mc.boton.entidades.PaymentInfoE;
import com.galdevik.mc.boton.entidades.PaymentResultE;
import com.galdevik.mc.boton.libreria.CheckSum;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.mc.McHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The MasterCard library's job, started with a PaymentInfoE as RechargePresenterImpl builds it,
 * against the stand-in payment host: authentication shows the card screen, and a good card is paid.
 * (PexApplication is not in the build yet, hence the plain Application.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Mediospago01thirdpartiesTest {

    @BeforeClass
    public static void host() throws Exception {
        McHost.start(McHost.PORT);
    }

    @Test
    public void paysWithANewCard() throws Exception {
        Date now = new Date();
        PaymentInfoE p = new PaymentInfoE();
        p.setEvento("C");
        p.setRequestCode(252525);
        p.setApiLogin("pexmovil");
        p.setApiKey("PexMovilMcApiKey2026ZqW8tRn4");
        p.setMerchantcode("4011783");
        p.setTransactionMerchantcode("4011783");
        p.setTransactionOrderNumber("" + now.getTime());
        p.setTransactionCurrency("PEN");
        p.setTransactionAmount(20.0);
        p.setTransactionSignature(CheckSum.getSHA1Checksum("4011783" + now.getTime() + "PEN20" + "PexMovilMcApiKey2026ZqW8tRn4", "PexMovilMcApiKey2026ZqW8tRn4"));
        p.setTransactionLanguage("ES");
        p.setTransactionAutogeneratel(new SimpleDateFormat("ddMMyyyyhhmmssSSS", Locale.getDefault()).format(now));
        p.setTransactionAuthDate(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(now));
        p.setTransactionAuthTime(new SimpleDateFormat("hhmmss", Locale.getDefault()).format(now));
        Bundle b = new Bundle();
        b.putSerializable("com.galdevik.mc.boton", p);
        b.putString("entorno", "P");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mediospago01thirdparties.class).putExtras(b);

        final Activity a = Robolectric.buildActivity(Mediospago01thirdparties.class, intent).setup().get();
        waitFor(a, false);
        ((EditText) a.findViewById(706)).setText("5123456789012346");
        ((EditText) a.findViewById(707)).setText("1230");
        ((EditText) a.findViewById(708)).setText("123");
        ((EditText) a.findViewById(710)).setText("JUAN PEREZ");
        ((EditText) a.findViewById(712)).setText("12345678");
        List<View> buttons = new ArrayList<>();
        clickableImages(a.getWindow().getDecorView(), buttons);
        buttons.get(buttons.size() - 1).performClick(); // Pagar, after Cancelar
        waitFor(a, true);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        PaymentResultE r = (PaymentResultE) shadowOf(a).getResultIntent().getExtras().get("com.galdevik.mc.boton");
        assertEquals("00", r.getResponseCode());
        assertEquals("A", r.getTransactionResult());
        assertEquals("512345******2346", r.getTransactionCard());
        assertFalse(r.getTransactionAuthCode().isEmpty());
    }

    /** Until the card screen shows (or the screen closes, with finished). */
    private static void waitFor(Activity a, boolean finished) throws InterruptedException {
        for (int i = 0; i < 300 && (finished ? !a.isFinishing() : a.findViewById(706) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickableImages(View v, List<View> out) {
        if (v instanceof ImageView && v.isClickable() && v.getVisibility() == View.VISIBLE)
            out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                clickableImages(((ViewGroup) v).getChildAt(i), out);
    }
}
