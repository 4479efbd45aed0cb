/*
 * Tests the main screen's offers, FAQ, back navigation and share buttons without going through
 * login. setUp stores an account through AccountDataStore, puts it in PexApplication.account and
 * builds MainActivity directly. It also empties the started-activity queue, so each test sees only
 * the intents it causes. Tests click main's buttons and step the looper with idle, which moves its
 * clock 20 ms, and use waitFor for data from background requests. openDetail builds the FAQ detail
 * screen from main's next intent, while title and text read text fields.
 */
package com.torbelor.vprpex.presentation.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.account.AccountDataStore;
import com.torbelor.vprpex.domain.entities.AccountEntity;
import com.torbelor.vprpex.presentation.faq.view.activities.FaqDetailActivity;
import com.torbelor.vprpex.presentation.home.view.fragment.HomeFragment;
import com.torbelor.vprpex.presentation.main.view.activities.MainActivity;
import com.torbelor.vprpex.presentation.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.pex.PexServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offers, FAQ with its contact channels, and sharing the app, from the main screen that
 * the start opens for a stored account.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersFaqShareJobTest {

    /**
     * Built fresh in setUp for every test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Started and reset before every test, so the offers and FAQ lists come from the server.
        PexServer.start(18080);
        PexServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        // The client id and document match the ones the login tests get back from the server for
        // this user.
        AccountEntity account = new AccountEntity();
        account.setClientID("1001");
        account.setClientExists("1");
        account.setFirstLogin("0");
        account.setUsername("45678912");
        account.setDocumentType("2");
        account.setFullName("María Quispe Rojas");
        // Stored through the app's own data store, so the app reads it like any account saved by a
        // login.
        new AccountDataStore(app).createAccount(account);
        // As SplashActivity's account check leaves it before it opens the main screen.
        PexApplication.account = new AccountDataStore(app).getAccount();
        // Built straight from an explicit intent, skipping the splash and login screens. The empty
        // loop below pops every started intent.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Drops the storage permission request that MainActivity makes on start.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void offersPagerShowsOnePagePerOffer() {
        // Offers sit behind the more-options menu, which must be opened and idled before its
        // button is clicked.
        main.findViewById(R.id.ib_open_more_option_menu).performClick();
        idle();
        main.findViewById(R.id.ib_present).performClick();
        // The pager may not exist until the section is in place, and its adapter fills only after
        // the server answers, so both are awaited.
        waitFor(() -> main.findViewById(R.id.vp_offers) != null
                && ((ViewPager) main.findViewById(R.id.vp_offers)).getAdapter().getCount() > 0);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_offers)).getAdapter().getCount());
        // One indicator view per page: two offers give two indicators.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_indicators)).getChildCount());
    }

    @Test
    public void faqShowsAnswersAndTheChannels() {
        main.findViewById(R.id.ib_info).performClick();
        // Counts laid-out child views rather than adapter items, so the rows exist and can be
        // clicked.
        waitFor(() -> main.findViewById(R.id.rv_faq) != null
                && ((RecyclerView) main.findViewById(R.id.rv_faq)).getChildCount() == 4);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_faq);
        // Rows are read by position; child 3 is the last row, the contact-channels entry.
        assertEquals("¿Qué es la tarjeta PEX?", text(list.getChildAt(0)));
        assertEquals("Canales de Atención", text(list.getChildAt(3)));

        // Clicking a row starts FaqDetailActivity from main; openDetail reads that intent and
        // builds the screen.
        list.getChildAt(0).performClick();
        idle();
        FaqDetailActivity detail = openDetail();
        assertEquals("Es una tarjeta prepago para pagar peajes sin detenerte.",
                ((TextView) detail.findViewById(R.id.tv_faq_detail_answer)).getText().toString());

        list.getChildAt(3).performClick();
        idle();
        final FaqDetailActivity channels = openDetail();
        // The call button's listener is attached later, so the test waits for it; clicking earlier
        // would start nothing.
        waitFor(() -> channels.findViewById(R.id.ll_button_call).hasOnClickListeners());
        // CALL_PHONE is granted first, so the click starts the call intent and not a permission
        // request.
        shadowOf(channels.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        channels.findViewById(R.id.ll_button_call).performClick();
        idle();
        Intent call = shadowOf(channels).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:016151234", call.getData().toString());
        // The intent is read straight after the click, with no idle; the mail intent sits wrapped
        // in the started intent's EXTRA_INTENT.
        channels.findViewById(R.id.ll_button_write_us).performClick();
        Intent mail = shadowOf(channels).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"atencion@pex.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void backFromASectionShowsHomeWithItsTitle() {
        main.findViewById(R.id.ib_info).performClick();
        idle();
        // The FAQ section puts its title in the header's name field.
        assertEquals("Preguntas frecuentes", title(R.id.tv_client_name));
        // Back from the section must bring HomeFragment back and restore the header's name and
        // visible subtitle.
        main.onBackPressed();
        idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.fl_content) instanceof HomeFragment);
        assertEquals("María Quispe Rojas", title(R.id.tv_client_name));
        assertEquals("Bienvenido a PEX", title(R.id.tv_sub_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_sub_title).getVisibility());
    }

    @Test
    public void shareButtonsShareTheAppText() {
        main.findViewById(R.id.ib_shape).performClick();
        idle();
        // Both share buttons must start a chooser around the same ACTION_SEND carrying the app's
        // share text.
        for (int button : new int[]{R.id.ll_click_fb, R.id.ll_click_tw}) {
            main.findViewById(button).performClick();
            idle();
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(Constants.TEXT_TO_SHARE, share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    private String title(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Takes main's next started intent, asserts it targets FaqDetailActivity and builds that
     * screen with it; if nothing was started, this throws.
     */
    private FaqDetailActivity openDetail() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FaqDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FaqDetailActivity.class, intent).setup().get();
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_faq_question)).getText().toString();
    }

    /** Runs what the main looper has due, moving its clock on by a frame (layout, debounced clicks). */
    private static void idle() {
        // idleFor moves the looper clock 20 ms forward and runs what falls due, whereas
        // LoginSteps.idle runs only what is due already.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier done) {
        // Same 20 s budget as LoginSteps.waitFor, but it sleeps 10 ms per round and advances the
        // looper clock, so delayed posts also fire while waiting.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
