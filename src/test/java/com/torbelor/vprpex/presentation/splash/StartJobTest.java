/*
 * Covers the app's start through SplashActivity: the launcher intent, the service notice dialog,
 * and the account check that leads to LoginActivity or MainActivity. It also covers the
 * no-connection snackbar and its retry, and MainActivity's bar switching sections. Each test
 * resets the server's data, and tests that need an account write one with AccountDataStore before
 * launching. Started intents are read with nextActivity and discarded with drain, and the
 * activities are driven by idling the main looper through idle and waitFor. This waitFor, unlike
 * RechargeFormJobTest.waitFor, fails with a message on timeout.
 */
package com.torbelor.vprpex.presentation.splash;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.account.AccountDataStore;
import com.torbelor.vprpex.domain.entities.AccountEntity;
import com.torbelor.vprpex.domain.entities.BalanceEntity;
import com.torbelor.vprpex.presentation.configuration.view.fragment.ConfigurationFragment;
import com.torbelor.vprpex.presentation.faq.view.fragment.FaqFragment;
import com.torbelor.vprpex.presentation.home.view.fragment.HomeFragment;
import com.torbelor.vprpex.presentation.login.view.activities.LoginActivity;
import com.torbelor.vprpex.presentation.main.view.activities.MainActivity;
import com.torbelor.vprpex.presentation.map.view.fragment.MapFragment;
import com.torbelor.vprpex.presentation.offers.view.fragments.OffersFragment;
import com.torbelor.vprpex.presentation.purchase.view.fragments.ShoppingAndRechargesFragment;
import com.torbelor.vprpex.presentation.recharge.view.activities.RechargeActivity;
import com.torbelor.vprpex.presentation.recharge.view.fragment.RechargeFragment;
import com.torbelor.vprpex.presentation.shape.view.fragments.ShapeFragment;
import com.torbelor.vprpex.presentation.splash.view.activities.SplashActivity;
import com.torbelor.vprpex.presentation.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.pex.PexServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launcher, service notice, account check, and the main screen on Home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * The Robolectric application, used for system services, the launcher intent and the account
     * store.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Called before every test; reset then restores data earlier tests changed.
        PexServer.start(18080);
        PexServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void withoutAccountTheNoticeShowsThenTheLoginScreen() {
        // With no stored account, closing the notice leads to the login screen.
        Activity splash = launch();
        closeNotice();
        assertEquals(LoginActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
    }

    @Test
    public void outsideTheNoticeWindowTheAccountCheckRunsAtOnce() throws Exception {
        // The copy of the data file gets a dataFin already past, so the notice window has ended
        // before launch.
        File data = File.createTempFile("pex-data", ".json");
        String text = new String(Files.readAllBytes(Paths.get("stubs/pex-data.json")), StandardCharsets.UTF_8);
        Files.write(data.toPath(), text.replaceFirst("\"dataFin\": *\"[^\"]*\"", "\"dataFin\": \"2020-01-02 00:00:00\"")
                .getBytes(StandardCharsets.UTF_8));
        // The pex.data property points the server at the edited copy, and reset makes it load it.
        System.setProperty("pex.data", data.getPath());
        try {
            PexServer.reset();
            Activity splash = launch();
            assertEquals(LoginActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
            // No dialog was ever shown: the account check ran without a notice.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Clearing the property and resetting again puts the normal data back for later tests.
            System.clearProperty("pex.data");
            PexServer.reset();
            data.delete();
        }
    }

    @Test
    public void withAccountMainOpensOnHomeWithBalancesAndRechargeTakesTheVehicle() throws Exception {
        // The account is stored before launch so the splash finds it and opens MainActivity.
        storeAccount();
        Activity splash = launch();
        closeNotice();
        Intent next = nextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The start was only recorded, so MainActivity is built from the captured intent.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(fragment(main) instanceof HomeFragment);
        // Balances load asynchronously; the plate's text appearing means the list is filled.
        waitFor("balances", () -> texts(main.findViewById(R.id.rv_home)).contains("Placa: ABC123"));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_home)).getAdapter().getItemCount());
        List<String> texts = texts(main.findViewById(R.id.rv_home));
        assertTrue(texts.toString(), texts.contains("Saldo disponible: S/ 45.50"));
        assertTrue(texts.toString(), texts.contains("N° PEX: 70000001"));
        // Only the start and end of the toll line are checked, not what lies between.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Peaje Villa") && t.endsWith("S/ 5.50")));
        // The header shows the full name stored in the account.
        assertEquals("María Quispe Rojas", ((TextView) main.findViewById(R.id.tv_client_name)).getText().toString());

        // Removes the permission request and other earlier starts, so the next for-result start
        // read is the recharge screen.
        drain(main);
        ((ViewGroup) main.findViewById(R.id.rv_home)).getChildAt(0).findViewById(R.id.btn_home_recharge).performClick();
        // The first card's recharge button starts RechargeActivity for a result, carrying that
        // card's BalanceEntity.
        Intent recharge = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        BalanceEntity vehicle = recharge.getParcelableExtra(Constants.BUNDLE_BALANCE_ENTITY);
        assertEquals("ABC123", vehicle.getPlaque());
    }

    @Test
    public void withoutConnectionTheSnackbarRetries() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        final Activity splash = launch();
        closeNotice();
        final View decor = splash.getWindow().getDecorView();
        // The snackbar is recognised by the error_message_internet string among the window's
        // texts.
        waitFor("snackbar", () -> texts(decor).contains(splash.getString(R.string.error_message_internet)));

        // A connected Wi-Fi network is restored first, so the retry passes the connection check.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The retry action is found by its label text.
        find(decor, "REINTENTAR").performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
    }

    @Test
    public void eachBarButtonOpensItsSectionAndBackReturnsHome() throws Exception {
        storeAccount();
        // MainActivity is built here without the splash, so the application's account is set
        // straight from the store.
        PexApplication.account = new AccountDataStore(app).getAccount();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // buttons[i] must open sections[i]; the two arrays are paired by index.
        int[] buttons = {R.id.ib_info, R.id.ib_shipping, R.id.ib_shape, R.id.ib_map, R.id.ib_shop, R.id.ib_present, R.id.ib_setting};
        Class<?>[] sections = {FaqFragment.class, RechargeFragment.class, ShapeFragment.class, MapFragment.class,
                ShoppingAndRechargesFragment.class, OffersFragment.class, ConfigurationFragment.class};
        // The more-options button reveals the rest of the bar before its buttons are clicked.
        main.findViewById(R.id.ib_open_more_option_menu).performClick();
        idle();
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            idle();
            assertEquals(sections[i], fragment(main).getClass());
            // The pressed button stays selected while its section is shown.
            assertTrue(main.findViewById(buttons[i]).isSelected());
        }
        // Back from the last section opened returns to HomeFragment.
        main.onBackPressed();
        idle();
        assertTrue(fragment(main) instanceof HomeFragment);
    }

    // ------------------------------------------------------------------ helpers

    private Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be SplashActivity.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private void storeAccount() throws Exception {
        AccountEntity account = new AccountEntity();
        account.setClientID("1001");
        account.setClientExists("1");
        account.setFirstLogin("0");
        account.setUsername("45678912");
        account.setDocumentType("2");
        account.setFullName("María Quispe Rojas");
        // createAccount must report success, or later steps would run with no account.
        assertTrue(new AccountDataStore(app).createAccount(account));
    }

    private static void closeNotice() {
        // The notice appears after the splash starts; its close icon must be visible before the
        // click.
        waitFor("notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        View close = notice.findViewById(R.id.imgCloseDialog);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
    }

    private static Intent nextActivity(Activity activity) {
        final Intent[] next = new Intent[1];
        // The array lets the lambda hand out the intent it dequeued. getNextStartedActivity
        // removes it, so it is read only once.
        waitFor("next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Drops the intents started so far (MainActivity asks for the storage permission on start). */
    private static void drain(Activity activity) {
        // The loop body is empty because each call in the condition removes one intent. The loop
        // ends when both queues are empty.
        while (shadowOf(activity).getNextStartedActivity() != null || shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
    }

    private static Fragment fragment(Activity activity) {
        // Sections are placed in fl_content, so the fragment there is the section shown.
        return activity.getFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Depth-first, so the texts come in layout order.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static View find(View view, String text) {
        // contentEquals compares characters only, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        // Returns null when no view carries the text.
        return null;
    }

    /** Runs what the main looper has due, moving its clock on by a frame (layout, debounced clicks). */
    private static void idle() {
        // Advancing the clock also runs delayed posts due within the 20 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main looper until the condition holds (interactors answer from their own threads). */
    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        // A condition that already holds skips the loop and costs only the final idle.
        while (!done.getAsBoolean()) {
            // Fails with the given label after 20 s of wall-clock time.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle();
            try {
                // The short sleep lets interactor threads post their answers.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs work posted together with the condition becoming true.
        idle();
    }
}
