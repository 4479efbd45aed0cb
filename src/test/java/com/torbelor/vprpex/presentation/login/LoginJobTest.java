/*
 * Login-flow tests against the local PexServer, each starting from the launcher through
 * LoginSteps.openLogin. A good login must fill PexApplication.account, store one system account
 * and register the device's Firebase token with the server. A wrong password must keep the user on
 * the form, and a client who has not accepted the terms passes through TerminosActivity before
 * main. The login screen's offline buttons must open MainOfflineActivity with the matching section
 * index. accounts counts the stored system accounts of the app's type.
 */
package com.torbelor.vprpex.presentation.login;

import android.accounts.AccountManager;
import android.app.Fragment;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.login.view.activities.LoginActivity;
import com.torbelor.vprpex.presentation.main.view.activities.MainActivity;
import com.torbelor.vprpex.presentation.main.view.activities.MainOfflineActivity;
import com.torbelor.vprpex.presentation.offers.view.fragments.OffersFragment;
import com.torbelor.vprpex.presentation.terminos.view.TerminosActivity;
import com.torbelor.vprpex.presentation.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.pex.PexServer;

import static com.torbelor.vprpex.presentation.login.LoginSteps.click;
import static com.torbelor.vprpex.presentation.login.LoginSteps.dialogWith;
import static com.torbelor.vprpex.presentation.login.LoginSteps.logIn;
import static com.torbelor.vprpex.presentation.login.LoginSteps.nextActivity;
import static com.torbelor.vprpex.presentation.login.LoginSteps.open;
import static com.torbelor.vprpex.presentation.login.LoginSteps.openLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Log in, accept the terms, and the sections that need no account, from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test rather than once per class, so the server is started and reset
        // for each.
        LoginSteps.startServer();
    }

    @Test
    public void logInOpensMainWithTheAccount() {
        // open asserts that the login led to MainActivity and not to another screen.
        MainActivity main = open(MainActivity.class, logIn(openLogin(), "45678912", "clave123"));
        assertEquals("1001", PexApplication.account.getClientID());
        assertEquals("María Quispe Rojas", PexApplication.account.getFullName());
        // Exactly one stored system account after one login; a duplicate would show as 2.
        assertEquals(1, accounts());
        assertFalse(main.isFinishing());
        // the decrypted account values stay out of the device log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("María Quispe Rojas"));
        }
        // The token is sent by a request that completes off the main thread, so the test waits
        // until the server has one for this document before comparing it with Firebase's.
        LoginSteps.waitFor("device registered", () -> PexServer.fcmTokenOf("45678912") != null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PexServer.fcmTokenOf("45678912"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        LoginActivity login = openLogin();
        LoginSteps.type(login, R.id.et_login_user, "45678912");
        LoginSteps.type(login, R.id.et_login_password, "otra999");
        click(login.findViewById(R.id.btn_login));
        dialogWith("La contraseña ingresada es incorrecta.");
        // nextScreenOrNull skips intents without a component, so only a real screen change fails
        // this check.
        assertNull(LoginSteps.nextScreenOrNull(login));
        assertFalse(login.isFinishing());
        // A failed login stores no account.
        assertEquals(0, accounts());
    }

    @Test
    public void termsNotAcceptedGoThroughTerminosToMain() {
        LoginActivity login = openLogin();
        // This document's login leads to the terms screen instead of main.
        Intent terms = logIn(login, "40123456", "nuevo456");
        // The login screen finishes, but no account is stored until the terms are accepted.
        assertTrue(login.isFinishing());
        assertEquals(0, accounts());
        TerminosActivity terminos = open(TerminosActivity.class, terms);
        assertEquals("Jorge Salas Vega", LoginSteps.text(terminos, R.id.tv_client_name_term));
        click(terminos.findViewById(R.id.btnEnviarTerminosLey));
        open(MainActivity.class, nextActivity(terminos));
        assertEquals("1003", PexApplication.account.getClientID());
        // Accepting the terms stores the account, so the count goes from 0 to 1.
        assertEquals(1, accounts());
    }

    @Test
    public void eachOfflineSectionOpensAboveTheLoginScreen() {
        LoginActivity login = openLogin();
        // The order matters: the check below expects these buttons to send sections 1 to 5 in this
        // order.
        int[] buttons = {R.id.tv_offline_recharge, R.id.tv_offline_maps, R.id.tv_offline_offers,
                R.id.tv_offline_buys, R.id.tv_offline_faq};
        Intent offers = null;
        for (int i = 0; i < buttons.length; i++) {
            click(login.findViewById(buttons[i]));
            Intent next = nextActivity(login);
            // Each intent carries its 1-based section index; a missing extra reads as 0 and fails.
            assertEquals(i + 1, next.getIntExtra(Constants.MAIN_OFFLINE_FRAGMENT_SELECTED, 0));
            // The offers intent is kept to be opened after the loop.
            if (buttons[i] == R.id.tv_offline_offers) offers = next;
        }
        // The offline sections open on top of the login screen, which does not finish.
        assertFalse(login.isFinishing());
        MainOfflineActivity offline = open(MainOfflineActivity.class, offers);
        Fragment section = offline.getFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(section instanceof OffersFragment);
        click(offline.findViewById(R.id.iv_button_back));
        // The back arrow finishes the offline screen, leaving the login screen underneath.
        assertTrue(offline.isFinishing());
    }

    private static int accounts() {
        return AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.torbelor.vprpex").length;
    }
}
