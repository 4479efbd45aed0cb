/*
 * Shared steps for the payment tests. payOffline fills and submits the offline recharge form, open
 * builds the screen the previous one started for a result, handBack delivers a finished screen's
 * result to its starter, and dialogWith and text read the outcome. Tests call payOffline, then
 * open once per gateway screen, then handBack in reverse order. All waiting goes through
 * RechargeFormJobTest.waitFor, which returns after its timeout without failing; that is why
 * outcomes are asserted after each wait.
 */
package com.torbelor.vprpex.presentation.recharge;

import static com.torbelor.vprpex.presentation.recharge.RechargeFormJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.utils.ProgressSingleton;
import com.torbelor.vprpex.presentation.main.view.activities.MainOfflineActivity;
import com.torbelor.vprpex.presentation.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * Steps the payment job tests share: the offline recharge form filled and paid with a brand, the
 * gateway screens it starts (Robolectric starts none by itself), and their results handed back.
 */
final class PaymentSteps {

    /**
     * Holds only static steps and is never instantiated.
     */
    private PaymentSteps() {
    }

    /** The offline recharge section, plate BCD234 (fee 2.50), plan S/. 20.00, client 1001's DNI, paid with the brand. */
    static MainOfflineActivity payOffline(int brand) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainOfflineActivity.class)
                .putExtra(Constants.MAIN_OFFLINE_FRAGMENT_SELECTED, Constants.MAIN_OFFLINE_OPTION_RECHARGE);
        MainOfflineActivity form = Robolectric.buildActivity(MainOfflineActivity.class, intent).setup().get();
        // The document spinner resets the fields once laid out, so typing waits for its width and
        // then 200 ms more of looper time.
        waitFor(() -> form.findViewById(R.id.sp_doc_type).getWidth() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        type(form, R.id.et_plaque_user, "BCD234");
        // 17.50 is the first plan (20.00) less the plate's 2.50 fee; seeing it means both the plan
        // lookup and the fee lookup have answered.
        waitFor(() -> "17.50".equals(((TextView) form.findViewById(R.id.lblValorMontoRecargado)).getText().toString()));
        type(form, R.id.et_id_user, "45678912");
        // pay does nothing until the document's terms lookup has answered
        waitFor(() -> ((CheckBox) form.findViewById(R.id.cb_terms_and_conditions)).isChecked());
        form.findViewById(brand).performClick();
        // Without this idle, accept would be clicked before the brand selection has taken effect.
        shadowOf(Looper.getMainLooper()).idle(); // the bindings' clicks are debounced until the next post
        form.findViewById(R.id.ll_button_accept).performClick();
        // Returns once the form has started its gateway screen, which open then builds; peek
        // leaves that intent in the queue.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        return form;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // Each edit can start a server lookup under the shared progress dialog. Waiting for the
        // dialog to close keeps the next step from racing that lookup.
        waitFor(() -> !ProgressSingleton.getInstance(activity).pDialog.isShowing());
    }

    /** Builds the next screen started for a result, as Android would (plain starts and permission requests passed over). */
    static <A extends Activity> A open(Activity from, Class<A> screen) {
        IntentForResult started;
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
        } while (started != null && (started.requestCode < 0 || started.intent.getComponent() == null));
        // The screen found must be the one the caller expects.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // setup() runs create, start and resume on the screen built from the captured intent.
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Once the screen has finished, hands its result to the activity that started it. */
    static void handBack(Activity from, Activity screen) {
        // The screen finishes asynchronously, often only after a server reply.
        waitFor(screen::isFinishing);
        // waitFor ends silently on timeout, so finishing is asserted here.
        assertTrue(screen.isFinishing());
        // receiveResult matches the pending request by the screen's own intent and calls the
        // starter's onActivityResult with the code and data the screen set.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Work the result posts, such as showing a dialog, runs here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog once it shows the view id. */
    static Dialog dialogWith(int id) {
        // Waiting for the view id, rather than for any dialog, passes over progress dialogs shown
        // before the outcome.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        // Fails with a cast or null error if the dialog lacks a TextView with that id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The visible image buttons under the view, in layout order (the MasterCard library builds its UI in code). */
    static void imageButtons(View v, List<View> out) {
        // Keeps only clickable, visible ImageViews. The depth-first walk follows layout order, so
        // press can count from the list's end.
        if (v instanceof ImageView && v.isClickable() && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) imageButtons(((ViewGroup) v).getChildAt(i), out);
    }
}
