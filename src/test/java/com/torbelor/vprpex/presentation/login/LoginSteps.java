/*
 * Static steps shared by the job tests, built on Robolectric's activity controller and shadows.
 * openLogin, logIn and logInToMain chain together. They build SplashActivity from the launcher
 * intent, wait for its notice dialog and close it, open the next screen, fill and send the login
 * form, and open what the login starts. Every navigation goes through nextActivity, which waits
 * for a started intent with a component, and open, which asserts the intent's class before
 * building the screen. waitFor and click idle the main looper so replies from background threads
 * and posted clicks get handled.
 */
package com.torbelor.vprpex.presentation.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.login.view.activities.LoginActivity;
import com.torbelor.vprpex.presentation.main.view.activities.MainActivity;
import com.torbelor.vprpex.presentation.splash.view.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.pex.PexServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the login, recovery and configuration job tests share: the start up to the login screen
 * (launcher, service notice, no stored account), logging in, and waiting on the app's threads.
 */
public final class LoginSteps {

    private LoginSteps() {
    }

    /**
     * Test setups call this before building any screen, so screens that reach the server on this
     * port find it running; reset follows start.
     */
    public static void startServer() throws Exception {
        PexServer.start(18080);
        PexServer.reset();
    }

    /** From the launcher to the login screen, closing the service notice on the way. */
    public static LoginActivity openLogin() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The notice appears later, not during setup, so the test waits until the latest dialog
        // exists and is showing; closing it lets the splash move on.
        waitFor("notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.imgCloseDialog));
        // open fails if the splash leads anywhere but LoginActivity.
        return open(LoginActivity.class, nextActivity(splash));
    }

    /** Fills the login form and sends it; returns the screen the login opens. */
    public static Intent logIn(LoginActivity login, String document, String password) {
        type(login, R.id.et_login_user, document);
        type(login, R.id.et_login_password, password);
        click(login.findViewById(R.id.btn_login));
        // Returns the intent rather than a built screen, so callers can check where the login led,
        // main or terms, before opening it.
        return nextActivity(login);
    }

    public static MainActivity logInToMain(String document, String password) {
        return open(MainActivity.class, logIn(openLogin(), document, password));
    }

    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        // Fails with both class names when the app started a different screen; nextActivity
        // guarantees the component is set.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next screen of the app that was started (permission requests are passed over). */
    public static Intent nextActivity(Activity activity) {
        // A one-slot array lets the lambda hand the found intent out, because a lambda can capture
        // only effectively final locals.
        final Intent[] next = new Intent[1];
        waitFor("next screen", () -> (next[0] = nextScreenOrNull(activity)) != null);
        return next[0];
    }

    /**
     * Takes started intents off the queue until one has a component; implicit ones, such as
     * permission requests, are discarded on the way. An empty queue gives null at once, without
     * waiting.
     */
    public static Intent nextScreenOrNull(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Waits for the latest dialog to show the text; returns the dialog. */
    public static Dialog dialogWith(String text) {
        waitFor("dialog \"" + text + "\"", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A missing or hidden dialog, or one without tv_information, counts as not there yet.
            View info = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_information);
            return info != null && text.equals(((TextView) info).getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks and lets the main looper run (the bindings' debounced clicks come back on a post). */
    public static void click(View view) {
        // Idling right after the click runs what the click posts to the main looper before the
        // caller checks the result.
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (interactors and Volley answer from their own threads). */
    public static void waitFor(String what, BooleanSupplier done) {
        // A 20 s wall-clock budget; once it runs out the test fails, naming what it was waiting
        // for.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Each round idles the main looper and then sleeps 20 ms, letting other threads finish
            // and post their results back.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being ignored.
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds lets follow-up posts run before the caller goes
        // on.
        idle();
    }
}
