/*
 * Fills the offline recharge form in MainOfflineActivity against the server on port 18080 and
 * checks how far it gets. Covered are plan and fee loading, the hand-off to VisaActivity with its
 * config map, the missing-plate alert, and the progress dialog after a failed lookup. Each test
 * opens the form, types fields with type, which waits for the lookup each edit triggers, then
 * waits for the terms check after the document. Only then does it click a brand and accept.
 * waitFor is also the polling helper the other payment tests import.
 */
package com.torbelor.vprpex.presentation.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.utils.ProgressSingleton;
import com.torbelor.vprpex.presentation.login.LoginSteps;
import com.torbelor.vprpex.presentation.main.view.activities.MainOfflineActivity;
import com.torbelor.vprpex.presentation.utils.Constants;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.pex.PexServer;

/** Job: fill the recharge form (offline recharge section) up to the chosen brand's gateway. */
@RunWith(RobolectricTestRunner.class)
public class RechargeFormJobTest {

    /**
     * The screen under test, set by openForm or by the logged-in path before any helper reads it.
     */
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class. failedPlanLookupClosesTheProgressDialog stops it and must
        // restart it.
        PexServer.start(18080);
    }

    private void openForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainOfflineActivity.class)
                .putExtra(Constants.MAIN_OFFLINE_FRAGMENT_SELECTED, Constants.MAIN_OFFLINE_OPTION_RECHARGE);
        // setup() creates, starts and resumes the activity on the recharge section chosen by the
        // extra.
        activity = Robolectric.buildActivity(MainOfflineActivity.class, intent).setup().get();
        // once laid out, the document spinner selects DNI and clears the field: type after that
        waitFor(() -> activity.findViewById(R.id.sp_doc_type) != null && activity.findViewById(R.id.sp_doc_type).getWidth() > 0);
        // Runs what the layout posts, including the spinner clearing the fields, before anything
        // is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // An edit can open the shared progress dialog for a lookup; the next step waits until it
        // closes.
        waitFor(() -> !ProgressSingleton.getInstance(activity).pDialog.isShowing());
    }

    /** Types the document and waits for its terms lookup to answer: pay does nothing before that. */
    private void typeDocument(String document) {
        type(R.id.et_id_user, document);
        // Returns once the terms box is checked, or when waitFor times out.
        waitFor(() -> ((CheckBox) activity.findViewById(R.id.cb_terms_and_conditions)).isChecked());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the click's posted work, so its effect is visible to the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plansAndFeeLoadAndPayingOpensTheVisaGateway() throws Exception {
        openForm();
        // Typing the plate triggers the plan and fee lookups for it.
        type(R.id.et_plaque_user, "BCD234");
        TextView fee = (TextView) activity.findViewById(R.id.lblValorTasaRecarga);
        TextView credited = (TextView) activity.findViewById(R.id.lblValorMontoRecargado);
        // The fee line becomes visible once the plate's lookup has answered.
        waitFor(() -> fee.getVisibility() == View.VISIBLE);
        // the first plan (S/. 20.00) is shown; BCD234 pays a fee of 2.50
        assertEquals("2.50", fee.getText().toString());
        // 20.00 plan − 2.50 fee = 17.50 credited.
        assertEquals("17.50", credited.getText().toString());
        Spinner plans = (Spinner) activity.findViewById(R.id.sp_amount);
        // The server supplies three plans; index 1 is S/. 50.00.
        assertEquals(3, plans.getCount());
        plans.setSelection(1);
        // Changing the plan recomputes the credited amount: 50.00 − 2.50 = 47.50.
        waitFor(() -> "47.50".equals(credited.getText().toString()));
        assertEquals("S/. 50.00", plans.getSelectedItem().toString());
        assertEquals("47.50", credited.getText().toString());

        typeDocument("45678912");
        click(R.id.iv_visa);
        click(R.id.ll_button_accept);
        // Peek leaves the intent queued for getNextStartedActivity below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent gateway = shadowOf(activity).getNextStartedActivity();
        // The gateway is checked by class name only; VisaActivity is not built here.
        assertEquals("com.torbelor.vprpex.presentation.visa.VisaActivity", gateway.getComponent().getClassName());
        // VisaConfigContext is the serialized map the gateway screen receives.
        Map<?, ?> config = (Map<?, ?>) gateway.getSerializableExtra("VisaConfigContext");
        List<String> logged = PexServer.logOf("GrabarLogTransaccion");
        // The last GrabarLogTransaccion request holds the operation number the form generated; it
        // must match the purchase number sent to the gateway.
        String operation = new JSONObject(logged.get(logged.size() - 1)).getString("numero_operacion");
        assertEquals(operation, config.get("purchaseNumber"));
        // The amount sent is the plan's 50.0, not the 47.50 credited after the fee.
        assertEquals(50.0, config.get("amount"));
    }

    @Test
    public void loggedInPayingHandsOnTheSavedCardWithoutLoggingIt() throws Exception {
        // Logs in through the real login screens with a stored password, reaching the main screen.
        activity = LoginSteps.logInToMain("45678912", "clave123");
        // Empties the intents the login and main screens started, so the later peek sees only the
        // gateway.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        // On the logged-in main screen the bar's shipping button opens the recharge section.
        click(R.id.ib_shipping);
        waitFor(() -> activity.findViewById(R.id.sp_doc_type) != null && activity.findViewById(R.id.sp_doc_type).getWidth() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A different plate than the offline tests use.
        type(R.id.et_plaque_user, "ABC123");
        typeDocument("45678912");
        click(R.id.iv_visa);
        click(R.id.ll_button_accept);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Map<?, ?> config = (Map<?, ?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("VisaConfigContext");
        // Logged in, the payment passes the account's saved card token to the gateway.
        assertEquals("5f1e2d3c-4b5a-4978-8a6b-1c2d3e4f5a6b", config.get("userToken"));
        // No log line may contain the token; the failing message is printed with the assertion.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("5f1e2d3c-4b5a-4978-8a6b-1c2d3e4f5a6b"));
        }
    }

    @Test
    public void payingWithoutPlateStopsWithItsAlert() {
        openForm();
        typeDocument("45678912");
        click(R.id.iv_visa);
        click(R.id.ll_button_accept);

        // Without a plate, accept shows an alert instead of starting the gateway.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(textShown(alert.getWindow().getDecorView(), "Ingrese la placa del vehículo."));
        // A null next intent shows that nothing was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedPlanLookupClosesTheProgressDialog() throws Exception {
        openForm();
        // Stops the server so that the plan lookup triggered next fails.
        PexServer.stopPort(18080);
        try {
            ((TextView) activity.findViewById(R.id.et_plaque_user)).setText("BCD234");
            // The dialog is already showing right after setText, before any idling, so the lookup
            // starts during the edit itself.
            assertTrue(ProgressSingleton.getInstance(activity).pDialog.isShowing());
            waitFor(() -> !ProgressSingleton.getInstance(activity).pDialog.isShowing());
            // Needed because waitFor only times out and never fails by itself.
            assertFalse(ProgressSingleton.getInstance(activity).pDialog.isShowing());
        } finally {
            // Restarts the server even when an assertion failed, so later tests in the class still
            // reach it.
            PexServer.start(18080);
        }
    }

    private static boolean textShown(View view, String text) {
        // Depth-first search for a TextView whose text equals the given one exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (textShown(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Idles the main looper (and its frames) until the condition holds, for at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        // Sets a 15 s wall-clock deadline. On timeout the loop just ends, and the caller's next
        // assertion reports the failure.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round advances the looper 50 ms, running posted and delayed work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The sleep gives background threads time to post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
