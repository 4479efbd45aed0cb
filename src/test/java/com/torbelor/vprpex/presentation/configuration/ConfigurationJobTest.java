/*
 * Drives the settings screens end to end against the local PexServer. setUp logs in from the
 * launcher with the same document and password, lands on MainActivity and opens the more-options
 * menu and then its settings entry. Each test then changes the password, edits a balance alert or
 * logs out, using LoginSteps to click, type and wait for the next started intent. changePassword
 * and openAlerts start their screens from main, so every new screen is read from main's
 * started-activity queue; row and amount read the first alert's row.
 */
package com.torbelor.vprpex.presentation.configuration;

import android.accounts.AccountManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.configuration.view.activities.AlertsBalanceActivity;
import com.torbelor.vprpex.presentation.configuration.view.activities.ChangePasswordActivity;
import com.torbelor.vprpex.presentation.login.LoginSteps;
import com.torbelor.vprpex.presentation.login.view.activities.LoginActivity;
import com.torbelor.vprpex.presentation.main.view.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torbelor.vprpex.presentation.login.LoginSteps.click;
import static com.torbelor.vprpex.presentation.login.LoginSteps.dialogWith;
import static com.torbelor.vprpex.presentation.login.LoginSteps.logIn;
import static com.torbelor.vprpex.presentation.login.LoginSteps.nextActivity;
import static com.torbelor.vprpex.presentation.login.LoginSteps.open;
import static com.torbelor.vprpex.presentation.login.LoginSteps.type;
import static com.torbelor.vprpex.presentation.login.LoginSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Change the password, set balance alerts, log out, from the main screen's settings
 * after logging in from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationJobTest {

    /**
     * Rebuilt by setUp for every test; each helper reads the screens it starts from this
     * activity's queue.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        LoginSteps.startServer();
        main = LoginSteps.logInToMain("45678912", "clave123");
        // The settings button is reached through the more-options menu, so the menu is opened and
        // idled first.
        click(main.findViewById(R.id.ib_open_more_option_menu));
        click(main.findViewById(R.id.ib_setting));
    }

    @Test
    public void changingThePasswordLogsOutAndTheNewOneLogsIn() {
        // changePassword types the new password into both the new and the confirm fields, so the
        // two always match here.
        ChangePasswordActivity change = changePassword("clave123", "nueva789");
        click(dialogWith("Su contraseña se cambió correctamente.").findViewById(R.id.tv_continue_button));
        Intent login = nextActivity(change);
        // The login screen must be started with CLEAR_TASK set, so the main screen's stack does
        // not survive the change.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The in-memory account is cleared as well, so the app holds no logged-in user after the
        // change.
        assertNull(PexApplication.account);
        // open asserts the intent's class, so a login with the new password that lands anywhere
        // but MainActivity fails here.
        open(MainActivity.class, logIn(open(LoginActivity.class, login), "45678912", "nueva789"));
    }

    @Test
    public void aWrongOldPasswordShowsTheServerMessage() {
        ChangePasswordActivity change = changePassword("otra999", "nueva789");
        // Fails by timeout if the server's message never shows in the latest dialog.
        dialogWith("La contraseña actual es incorrecta.");
        // No screen with a component may have been started, so the user stays on the
        // change-password form.
        assertNull(LoginSteps.nextScreenOrNull(change));
    }

    @Test
    public void alertAmountSavesAndComesBackAndABadEmailIsRefused() {
        AlertsBalanceActivity alerts = openAlerts();
        // The first alert's amount as the server returns it, before any edit.
        assertEquals("20.00", amount(alerts));
        ((EditText) row(alerts).findViewById(R.id.et_amount)).setText("30.00");
        // Editing an amount makes the save bar visible.
        assertEquals(View.VISIBLE, alerts.findViewById(R.id.ll_save_alerts).getVisibility());

        ((CheckBox) alerts.findViewById(R.id.cb_send_email)).setChecked(true);
        // An address in the wrong format must be refused on the form with the app's email format
        // error, before any save is sent.
        type(alerts, R.id.et_email, "correo-malo");
        click(alerts.findViewById(R.id.btn_alerts_update));
        assertEquals(alerts.getString(R.string.login_email_format_error), ((EditText) alerts.findViewById(R.id.et_email)).getError().toString());

        type(alerts, R.id.et_email, "maria@correo.example");
        click(alerts.findViewById(R.id.btn_alerts_update));
        // The test reads the email check box being cleared again as the sign that the save came
        // back.
        waitFor("saved", () -> !((CheckBox) alerts.findViewById(R.id.cb_send_email)).isChecked());
        // Opening the alerts screen again reloads the list, so reading the new amount shows it was
        // stored rather than only kept in the old screen.
        assertEquals("30.00", amount(openAlerts()));
    }

    @Test
    public void logOutRemovesTheAccountAndTheNextStartOpensLogin() {
        // Log-out asks for confirmation; only the dialog's continue button goes on.
        click(main.findViewById(R.id.ll_click_log_out));
        click(dialogWith(main.getString(R.string.configuration_log_out_question)).findViewById(R.id.tv_continue_button));
        open(LoginActivity.class, nextActivity(main));
        assertNull(PexApplication.account);
        // The system account of the app's type must be removed too, not only the in-memory one.
        assertEquals(0, AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.torbelor.vprpex").length);
        // With no account left, the launcher must lead to LoginActivity again, which openLogin
        // asserts.
        LoginSteps.openLogin();
    }

    /**
     * Opens the change-password screen from main, fills the old, new and confirm fields and
     * presses accept. Callers check the outcome through a dialog or the next intent.
     */
    private ChangePasswordActivity changePassword(String old, String password) {
        click(main.findViewById(R.id.ll_button_change_password));
        ChangePasswordActivity change = open(ChangePasswordActivity.class, nextActivity(main));
        type(change, R.id.etOldPassword, old);
        type(change, R.id.etPassword, password);
        type(change, R.id.etConfirmPassword, password);
        click(change.findViewById(R.id.ll_button_accept));
        return change;
    }

    /**
     * Waits until the adapter reports exactly two alerts, so a row can be read right away; each
     * call starts a new screen from main.
     */
    private AlertsBalanceActivity openAlerts() {
        click(main.findViewById(R.id.ll_button_alerts));
        AlertsBalanceActivity alerts = open(AlertsBalanceActivity.class, nextActivity(main));
        waitFor("alerts", () -> ((RecyclerView) alerts.findViewById(R.id.rv_alerts)).getAdapter().getItemCount() == 2);
        return alerts;
    }

    /** The first alert's row (plate ABC123), laid out. */
    private static View row(AlertsBalanceActivity alerts) {
        // A RecyclerView creates no rows until it is measured and laid out, so it is forced to
        // 1080 by 1920 first; otherwise findViewHolderForAdapterPosition(0) would find no holder.
        RecyclerView list = (RecyclerView) alerts.findViewById(R.id.rv_alerts);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Checks that position 0 holds the expected plate before its amount is read or written.
        assertEquals("ABC123", ((TextView) row.findViewById(R.id.et_balance_alert_item_plate_number)).getText().toString());
        return row;
    }

    private static String amount(AlertsBalanceActivity alerts) {
        return ((EditText) row(alerts).findViewById(R.id.et_amount)).getText().toString();
    }
}
