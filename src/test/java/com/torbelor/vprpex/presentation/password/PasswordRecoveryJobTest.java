/*
 * Drives password recovery end to end under Robolectric, starting from the login screen. The
 * forgot-password link leads to ForgotPasswordActivity, and the document typed there travels as
 * the mUsername extra into RecoveryPasswordActivity. That screen then exchanges the provisional
 * password the server issued for a new one. Every test runs askForRecovery and then
 * setNewPassword, in that order. The popup fragment that setNewPassword waits for is where both
 * success and failure are read.
 */
package com.torbelor.vprpex.presentation.password;

import android.content.Intent;
import android.view.View;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.login.LoginSteps;
import com.torbelor.vprpex.presentation.login.view.activities.LoginActivity;
import com.torbelor.vprpex.presentation.main.view.activities.MainActivity;
import com.torbelor.vprpex.presentation.password.view.activities.ForgotPasswordActivity;
import com.torbelor.vprpex.presentation.password.view.activities.RecoveryPasswordActivity;
import com.torbelor.vprpex.presentation.utils.PopupDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.pex.PexServer;

import static com.torbelor.vprpex.presentation.login.LoginSteps.click;
import static com.torbelor.vprpex.presentation.login.LoginSteps.logIn;
import static com.torbelor.vprpex.presentation.login.LoginSteps.nextActivity;
import static com.torbelor.vprpex.presentation.login.LoginSteps.open;
import static com.torbelor.vprpex.presentation.login.LoginSteps.openLogin;
import static com.torbelor.vprpex.presentation.login.LoginSteps.type;
import static com.torbelor.vprpex.presentation.login.LoginSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/**
 * Recover a forgotten password, from the login screen the start opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryJobTest {

    @Before
    public void setUp() throws Exception {
        // LoginSteps owns the server's lifecycle, and it must be up before openLogin shows the
        // login screen.
        LoginSteps.startServer();
    }

    @Test
    public void recoveryIssuesAProvisionalPasswordAndTheNewOneLogsIn() {
        RecoveryPasswordActivity recovery = askForRecovery("45678912");
        // The server holds the provisional password it issued for this document, so the test reads
        // it back rather than fixing it in advance.
        String provisional = PexServer.passwordOf("45678912");
        // It must differ from clave123, the password this document logs in with in the other job
        // tests, or the recovery would prove nothing.
        assertNotEquals("clave123", provisional);

        View popup = setNewPassword(recovery, provisional, "nueva789");
        assertEquals("Su contraseña se cambió correctamente.", LoginSteps.text(recovery, R.id.tv_information));
        // The login screen is only expected after the popup's continue button is pressed.
        click(popup.findViewById(R.id.tv_continue_button));
        LoginActivity login = open(LoginActivity.class, nextActivity(recovery));
        // Reaching MainActivity with the new password shows that the server now stores it.
        open(MainActivity.class, logIn(login, "45678912", "nueva789"));
    }

    @Test
    public void aWrongProvisionalPasswordShowsTheServerMessage() {
        RecoveryPasswordActivity recovery = askForRecovery("45678912");
        // Appending one digit makes only the provisional password wrong, so any failure comes from
        // the server's check.
        setNewPassword(recovery, PexServer.passwordOf("45678912") + "9", "nueva789");
        assertEquals("La contraseña actual es incorrecta.", LoginSteps.text(recovery, R.id.tv_information));
        // The error popup leads nowhere: no further screen is started from recovery.
        assertNull(LoginSteps.nextScreenOrNull(recovery));
    }

    /** Login screen, "forgot password", the username: the second step opens with it. */
    private static RecoveryPasswordActivity askForRecovery(String document) {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tv_forgot_password));
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, nextActivity(login));
        type(forgot, R.id.etUsername, document);
        click(forgot.findViewById(R.id.tv_send_button));
        Intent second = nextActivity(forgot);
        // The second step receives the document only through the mUsername extra.
        assertEquals(document, second.getStringExtra("mUsername"));
        return open(RecoveryPasswordActivity.class, second);
    }

    /** Fills the second step and sends it; returns the popup that answers. */
    private static View setNewPassword(RecoveryPasswordActivity recovery, String provisional, String password) {
        type(recovery, R.id.etProvitionalPassword, provisional);
        type(recovery, R.id.etPassword, password);
        type(recovery, R.id.etConfirmPassword, password);
        click(recovery.findViewById(R.id.tv_change_password_button));
        // The server answers asynchronously, so this polls until the fragment in
        // rl_password_recovery is a PopupDialogFragment. Success and error both answer this way.
        waitFor("popup", () -> recovery.getFragmentManager().findFragmentById(R.id.rl_password_recovery) instanceof PopupDialogFragment);
        // Callers get the popup's root view so they can reach its continue button.
        return recovery.getFragmentManager().findFragmentById(R.id.rl_password_recovery).getView();
    }
}
