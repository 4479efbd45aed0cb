/*
 * Opens the main offline activity on its buys option and follows each action it starts: a phone
 * call, a web page, a recharge form for a chosen card brand and the establishments map. Started
 * activities are read from the shadow activity's queue rather than actually launched. The recharge
 * and map screens are then built from those captured intents to check their state. The second test
 * blocks the interactors, stops the screen while the loader shows, then releases the interactors
 * and restarts the screen to check that the channels load again.
 */
package com.torbelor.vprpex.presentation.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.main.view.activities.MainOfflineActivity;
import com.torbelor.vprpex.presentation.map.MapsJobTest;
import com.torbelor.vprpex.presentation.purchase.view.activities.EstablishmentsMapActivity;
import com.torbelor.vprpex.presentation.recharge.RechargeFormJobTest;
import com.torbelor.vprpex.presentation.recharge.view.activities.RechargeActivity;
import com.torbelor.vprpex.presentation.utils.Constants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.pex.PexServer;

/**
 * Job: from the purchase section, use the how-to-buy channels, pick a card brand for a recharge,
 * and see the establishments on their map.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PexServer.start(18080);
    }

    @Test
    public void purchaseSectionOpensChannelsRechargeAndEstablishments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainOfflineActivity.class)
                .putExtra(Constants.MAIN_OFFLINE_FRAGMENT_SELECTED, Constants.MAIN_OFFLINE_OPTION_BUYS);
        MainOfflineActivity activity = Robolectric.buildActivity(MainOfflineActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The loader closing means the channels have arrived, so their buttons act on loaded data
        // before they are clicked.
        RechargeFormJobTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // the stand-in's how-to-buy list has a phone number and a web address
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // CALL_PHONE is granted just above, so the click is expected to start an ACTION_CALL
        // intent directly.
        click(activity, R.id.ll_button_call_to_pex);
        // getNextStartedActivity removes the intent from the queue, so each read returns the
        // intent from the click just before it.
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:016151234", call.getDataString());
        click(activity, R.id.ll_button_buy_in_web);
        Intent web = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.pex.example", web.getDataString());

        click(activity, R.id.iv_mastercard);
        // Choosing a brand starts the recharge screen for a result with request code 100.
        ShadowActivity.IntentForResult recharge = shadow.getNextStartedActivityForResult();
        assertEquals(100, recharge.requestCode);
        assertEquals(RechargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
        RechargeActivity rechargeActivity = Robolectric.buildActivity(RechargeActivity.class, recharge.intent).setup().get();
        // Idling lets the recharge form apply the intent's extras, after which the chosen brand's
        // icon must be selected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rechargeActivity.findViewById(R.id.iv_mastercard).isSelected());

        click(activity, R.id.ll_button_points);
        Intent points = shadow.getNextStartedActivity();
        EstablishmentsMapActivity map = Robolectric.buildActivity(EstablishmentsMapActivity.class, points).setup().get();
        List<View> markers = new ArrayList<>();
        // The list is not cleared here, but polls add nothing until markers exist and the loop
        // stops at the first non-empty result, so the list holds one poll's markers.
        RechargeFormJobTest.waitFor(() -> {
            MapsJobTest.collectMarkers(map.findViewById(R.id.map_view), markers);
            return !markers.isEmpty();
        });
        List<String> shown = new ArrayList<>();
        for (View marker : markers) shown.add(marker.getContentDescription().toString());
        // The names follow view-tree order, with points of sale first and then tolls.
        assertEquals("[Punto de venta Miraflores, Punto de venta San Isidro, Peaje Villa, Peaje Chillón]", shown.toString());
    }

    @Test
    public void leavingWhileTheChannelsLoadHidesTheLoaderAndComingBackLoadsThemAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainOfflineActivity.class)
                .putExtra(Constants.MAIN_OFFLINE_FRAGMENT_SELECTED, Constants.MAIN_OFFLINE_OPTION_BUYS);
        // The threads are held before setup, so the channels request is still pending when the
        // screen is paused and stopped.
        CountDownLatch answer = MapsJobTest.holdInteractors();
        ActivityController<MainOfflineActivity> controller = Robolectric.buildActivity(MainOfflineActivity.class, intent).setup();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        // The screen is stopped while loading; once the answer arrives, the loader must still
        // close.
        controller.pause().stop();
        answer.countDown();

        RechargeFormJobTest.waitFor(() -> !loader.isShowing());
        assertFalse(loader.isShowing());

        // After the restart, a new loader shows and then closes, and the web button opening the
        // same address shows that the channels were loaded again.
        controller.restart().resume();
        RechargeFormJobTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(controller.get(), R.id.ll_button_buy_in_web);
        assertEquals("http://www.pex.example", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    /**
     * Clicks the view and then idles the main looper, so posted work such as started intents and
     * dialogs finishes before the caller's assertions.
     */
    private static void click(MainOfflineActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
