/*
 * Pays the recharge form's amount through the MasterCard library's Mediospago01thirdparties
 * screen. Before each test the server data is reset, the offline form is paid with the MasterCard
 * brand, and the library screen it started is built and awaited. The tests fill the card fields,
 * press Pagar or Cancelar, and hand the library's result back to the form through PaymentSteps.
 * Outcomes are read from the form's dialog, the plate's balance and the server's request log.
 */
package com.torbelor.vprpex.presentation.recharge;

import static com.torbelor.vprpex.presentation.recharge.PaymentSteps.dialogWith;
import static com.torbelor.vprpex.presentation.recharge.PaymentSteps.handBack;
import static com.torbelor.vprpex.presentation.recharge.PaymentSteps.imageButtons;
import static com.torbelor.vprpex.presentation.recharge.PaymentSteps.open;
import static com.torbelor.vprpex.presentation.recharge.PaymentSteps.payOffline;
import static com.torbelor.vprpex.presentation.recharge.PaymentSteps.text;
import static com.torbelor.vprpex.presentation.recharge.RechargeFormJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdevik.mc.boton.Mediospago01thirdparties;
import com.galdevik.mc.boton.entidades.PaymentResultE;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.main.view.activities.MainOfflineActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.mc.McHost;
import standin.pex.PexServer;

/** Job: pay a recharge with MasterCard from the recharge form, through the library's screen. */
@RunWith(RobolectricTestRunner.class)
public class MasterCardPaymentJobTest {

    /**
     * The form that started the payment and receives its result, set anew for every test.
     */
    private MainOfflineActivity form;
    /**
     * The library's screen builds its views in code, so they are found by numeric id and by
     * position rather than by R ids.
     */
    private Mediospago01thirdparties library;

    @BeforeClass
    public static void servers() throws Exception {
        PexServer.start(18080);
        // The library's screen talks to McHost, so both servers must be running before any test.
        McHost.start(McHost.PORT);
    }

    @Before
    public void openLibrary() throws Exception {
        // Resetting restores the plate's balance, so every test starts from 12.00 with an empty
        // request log.
        PexServer.reset();
        form = payOffline(R.id.iv_mastercard);
        library = open(form, Mediospago01thirdparties.class);
        // The card field appearing shows the library has built its UI and accepts input.
        waitFor(() -> library.findViewById(706) != null);
    }

    /** Pagar (the last image button) or Cancelar (the one before it) on the card screen. */
    private void press(int fromLast) {
        List<View> buttons = new ArrayList<>();
        imageButtons(library.getWindow().getDecorView(), buttons);
        // Counts from the end: fromLast 0 is the last button (Pagar) and 1 the one before it
        // (Cancelar). With five buttons, press(1) clicks index 3.
        buttons.get(buttons.size() - 1 - fromLast).performClick();
        // Waits for the library to finish, then delivers its result to the form.
        handBack(form, library);
    }

    private void payWith(String card, String expiry, String cvc) {
        ((EditText) library.findViewById(706)).setText(card);
        ((EditText) library.findViewById(707)).setText(expiry);
        ((EditText) library.findViewById(708)).setText(cvc);
        ((EditText) library.findViewById(710)).setText("MARIA QUISPE");
        ((EditText) library.findViewById(712)).setText("45678912");
        // Pagar. The holder name and document are the same for every card.
        press(0);
    }

    @Test
    public void goodCardIsApprovedAndThePlateCredited() {
        payWith("5123456789012346", "1230", "123");

        // The success dialog is the one carrying the credited-amount view, which is how it is told
        // apart from the error dialog.
        Dialog success = dialogWith(R.id.tvMontoRecargadoTransacction);
        // The S/. 20.00 plan less the 2.50 fee leaves 17.50 credited.
        assertEquals("Monto Recargado: S/. 17.50", text(success, R.id.tvMontoRecargadoTransacction));
        assertEquals("Tarjeta: MC 512345******2346", text(success, R.id.tvRechargeCard));
        // 12.00 before the payment plus 17.50 credited gives 29.50.
        assertEquals("29.50", PexServer.balanceOf("BCD234"));
    }

    @Test
    public void cardTheHostRejectsShowsTheErrorDialog() {
        payWith("5555555555554444", "1230", "456");

        Dialog error = dialogWith(R.id.tvRechargeTransaccionErrorTitle);
        assertEquals("Su pago fue rechazado. Su operación fue denegada. Por favor intente nuevamente en unos minutos.",
                text(error, R.id.tvRechargeTransaccionErrorTitle));
        // A rejected payment credits nothing, so the balance stays at 12.00.
        assertEquals("12.00", PexServer.balanceOf("BCD234"));
    }

    @Test
    public void cancellingReturnsM1AndTheFormStaysWithoutAnError() {
        // Cancelar is pressed before any card field is filled.
        press(1);

        // The library returns its outcome as a PaymentResultE extra under its package key. A
        // cancel carries M1 with RESULT_CANCELED.
        PaymentResultE result = (PaymentResultE) shadowOf(library).getResultIntent().getExtras().get("com.galdevik.mc.boton");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(library).getResultCode());
        assertEquals("M1", result.getResponseCode());
        Dialog last = ShadowDialog.getLatestDialog();
        // Either no dialog exists or the latest one has closed: a cancel leaves no error dialog
        // showing.
        assertTrue(last == null || !last.isShowing());
        assertFalse(form.isFinishing());
        // The form keeps the plate it was filled with, ready for another try.
        assertEquals("BCD234", ((TextView) form.findViewById(R.id.et_plaque_user)).getText().toString());
        // A cancel sends no UpdateTransaction to the server.
        assertTrue(PexServer.logOf("UpdateTransaction").isEmpty());
    }
}
