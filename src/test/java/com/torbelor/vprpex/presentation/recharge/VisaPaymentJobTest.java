/*
 * Pays the recharge through the Visa path: the form starts VisaActivity, which starts the SDK's
 * VisaNetAuthorizationActivity. The card is typed and paid there, and the results are handed back
 * inner first: SDK to VisaActivity, then VisaActivity to the form. Both servers start once for the
 * class, and the server data is reset before each test, so balances start at 12.00. Outcomes are
 * read from the form's dialog, the plate balance and the UpdateTransaction log.
 */
package com.torbelor.vprpex.presentation.recharge;

import static com.torbelor.vprpex.presentation.recharge.PaymentSteps.dialogWith;
import static com.torbelor.vprpex.presentation.recharge.PaymentSteps.handBack;
import static com.torbelor.vprpex.presentation.recharge.PaymentSteps.open;
import static com.torbelor.vprpex.presentation.recharge.PaymentSteps.payOffline;
import static com.torbelor.vprpex.presentation.recharge.PaymentSteps.text;
import static com.torbelor.vprpex.presentation.recharge.RechargeFormJobTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.main.view.activities.MainOfflineActivity;
import com.torbelor.vprpex.presentation.visa.VisaActivity;

import lib.visanet.com.pe.visanetlib.presentation.ui.VisaNetAuthorizationActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.pex.PexServer;
import standin.visa.VisaGateway;

/** Job: pay a recharge with Visa from the recharge form, through VisaActivity and the SDK's screen. */
@RunWith(RobolectricTestRunner.class)
public class VisaPaymentJobTest {

    @BeforeClass
    public static void servers() throws Exception {
        PexServer.start(18080);
        // VisaGateway on 18081 is what the SDK's screen talks to.
        VisaGateway.start(18081);
    }

    @Before
    public void freshData() throws Exception {
        // Restores balances and empties the request log, so each test's checks see only its own
        // payment.
        PexServer.reset();
    }

    /** Pays S/. 20.00 for BCD234 with the card, through VisaActivity and the SDK's screen, each handing its result back. */
    private static void payWith(String card, String date, String cvv) {
        MainOfflineActivity form = payOffline(R.id.iv_visa);
        // The form's started screen is VisaActivity, which in turn starts the SDK's screen.
        VisaActivity bridge = open(form, VisaActivity.class);
        VisaNetAuthorizationActivity sdk = open(bridge, VisaNetAuthorizationActivity.class);
        Button pay = sdk.findViewById(lib.visanet.com.pe.visanetlib.R.id.pay);
        // The pay button shows the amount once the SDK screen has loaded; the fields are filled
        // only after that.
        waitFor(() -> pay.getText().toString().contains("20.00"));
        EditText number = sdk.findViewById(lib.visanet.com.pe.visanetlib.R.id.card);
        for (char digit : card.toCharArray()) number.append(String.valueOf(digit));
        ((EditText) sdk.findViewById(lib.visanet.com.pe.visanetlib.R.id.date)).setText(date);
        ((EditText) sdk.findViewById(lib.visanet.com.pe.visanetlib.R.id.cvv)).setText(cvv);
        pay.performClick();
        // VisaActivity can only finish after receiving the SDK's result, and only then can the
        // form receive its own.
        handBack(bridge, sdk);
        handBack(form, bridge);
    }

    @Test
    public void goodCardIsApprovedAndThePlateCredited() {
        payWith("4111111111111111", "12/30", "123");

        Dialog success = dialogWith(R.id.tvMontoRecargadoTransacction);
        // the SDK's screen sets the default locale to es-ES (changeLanguage), so the dialog's amounts have a comma
        assertEquals("Recargaste S/. 20.00 a la placa BCD234 (tasa de recarga S/. 2,50)", text(success, R.id.tvTransaccionPlateAndAmount));
        assertEquals("Monto Recargado: S/. 17,50", text(success, R.id.tvMontoRecargadoTransacction));
        assertEquals("Tarjeta: 411111******1111", text(success, R.id.tvRechargeCard));
        // 12.00 before the payment + 17.50 credited = 29.50.
        assertEquals("29.50", PexServer.balanceOf("BCD234"));
    }

    @Test
    public void cardOverItsLimitIsDeniedWithVisasMessage() {
        payWith("4012888888881881", "10/29", "456");

        Dialog error = dialogWith(R.id.tvRechargeTransaccionErrorTitle);
        assertEquals("Su pago fue rechazado. Operación Denegada.", text(error, R.id.tvRechargeTransaccionErrorTitle));
        // A denied payment leaves the balance at 12.00.
        assertEquals("12.00", PexServer.balanceOf("BCD234"));
        // The update may arrive after the dialog, so the test waits for it before counting.
        waitFor(() -> !PexServer.logOf("UpdateTransaction").isEmpty());
        assertEquals(1, PexServer.logOf("UpdateTransaction").size()); // the denial is recorded
    }
}
