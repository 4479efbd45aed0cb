/*
 * Runs the card-entry screen under Robolectric against a loopback HTTP server that answers the
 * three calls made when the screen opens and records every path it is asked for. The server starts
 * before each test, so the test can build endPointURL from the port it was given. The test opens
 * the screen through VisaNet.authorization, waits for the pay button to show the amount, types a
 * card, expiry and CVV, and presses pay. It then checks the card field, the recorded paths and
 * that the screen stayed open.
 */
package lib.visanet.com.pe.visanetlib.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.visanet.com.pe.visanetlib.R;
import lib.visanet.com.pe.visanetlib.VisaNet;
import lib.visanet.com.pe.visanetlib.presentation.custom.VisaNetViewAuthorizationCustom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A card number that fails the SDK's check shows its field error and no transaction is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisaNetCardCheckTest {

    private HttpServer gateway;
    /**
     * The server's handler thread writes this list while the test thread reads it; a copy-on-write
     * list allows both without locking and keeps the order of arrival.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void startGateway() throws Exception {
        // Answers the three calls that open the screen; anything else is recorded and refused.
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            String body = "{}";
            int code = 404;
            // The merchant id in these paths must match the "merchant" value in the configuration,
            // or the session and configuration calls get 404.
            if (path.equals("/api.security/v1/security")) {
                code = 200;
                body = "token-1";
            } else if (path.equals("/api.ecommerce/v2/ecommerce/token/session/341198210")) {
                code = 200;
                body = "{\"sessionKey\":\"session-1\"}";
            } else if (path.equals("/api.ecommerce/v2/configuration/merchant/341198210")) {
                code = 200;
                // The pay-button assertion expects "Pagar" and "S/" from this body, so changing
                // either means changing the expected text too.
                body = "{\"payButtonEs\":\"Pagar\",\"payButtonEn\":\"Pay\",\"subscribeButtonEs\":\"Suscribirse\","
                        + "\"subscribeButtonEn\":\"Subscribe\",\"currency\":\"PEN\",\"currencySymbol\":\"S/\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length given is the UTF-8 byte count, matching what is then written.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        gateway.start();
    }

    @After
    public void stopGateway() {
        // A delay of 0 stops at once without waiting for open exchanges, so each test frees its
        // port.
        gateway.stop(0);
    }

    @Test
    public void cardFailingTheCheckShowsItsErrorAndSendsNoTransaction() throws Exception {
        Map<String, Object> configuration = new HashMap<>();
        configuration.put("channel", VisaNet.Channel.MOBILE);
        configuration.put("countable", true);
        configuration.put("username", "user");
        configuration.put("password", "pass");
        configuration.put("merchant", "341198210");
        configuration.put("purchaseNumber", "9001");
        configuration.put("amount", 25.0);
        // The trailing slash makes the SDK's request paths start with "/api", which is what the
        // handler matches.
        configuration.put("endPointURL", "http://127.0.0.1:" + gateway.getAddress().getPort() + "/");
        VisaNetViewAuthorizationCustom custom = new VisaNetViewAuthorizationCustom();
        custom.setLogoImage(R.drawable.tulogo);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VisaNet.authorization(host, configuration, custom);
        // Robolectric only records the started activity, so the test takes that intent and builds
        // the screen from it, keeping its extras.
        VisaNetAuthorizationActivity screen = Robolectric.buildActivity(VisaNetAuthorizationActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        Button pay = screen.findViewById(R.id.pay);
        // At most 200 rounds of 50 ms, about 10 seconds, for the opening answers to reach the main
        // thread before the assertion below fails.
        for (int i = 0; i < 200 && !pay.getText().toString().contains("25.00"); i++) {
            waitForAnswers();
        }
        assertEquals("Pagar S/ 25.00", pay.getText().toString());

        EditText card = screen.findViewById(R.id.card);
        // Appends one digit at a time, so whatever formats the field runs on each change, as it
        // would while typing.
        for (char digit : "4111111111111112".toCharArray()) {
            card.append(String.valueOf(digit));
        }
        ((EditText) screen.findViewById(R.id.date)).setText("12/30");
        ((EditText) screen.findViewById(R.id.cvv)).setText("123");
        pay.performClick();
        // About one second for any requests the click sends and for their answers to be handled.
        for (int i = 0; i < 20; i++) {
            waitForAnswers();
        }

        assertEquals("4111-1111-1111-1112", card.getText().toString());
        // The error is checked through the field's text colour.
        assertEquals(ContextCompat.getColor(screen, R.color.visanet_error), card.getCurrentTextColor());
        // The lookup uses the first six typed digits; this server answers it with 404.
        assertTrue(paths.contains("/api.ecommerce/v2/ecommerce/bin/341198210/411111"));
        for (String path : paths) {
            // The path is the failure message, so a failing run names the request that was sent.
            assertFalse(path, path.contains("/transaction/"));
        }
        assertFalse(screen.isFinishing());
    }

    private static void waitForAnswers() throws InterruptedException {
        // Sleeping first gives the network threads time to post their answers; idle then runs
        // everything queued on the main looper.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
