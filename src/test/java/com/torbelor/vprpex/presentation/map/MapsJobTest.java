/*
 * Opens the main offline activity on its maps option under Robolectric and checks the markers
 * drawn on the map and the dialog that a marker leads to. The class starts a local server once
 * before its tests so that the screen's data requests get an answer. Background results are
 * awaited by polling with RechargeFormJobTest.waitFor. holdInteractors keeps a request pending
 * across a lifecycle change, and collectMarkers walks the view tree to find markers. Both helpers
 * are public and static and are reused by PurchaseJobTest.
 */
package com.torbelor.vprpex.presentation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.main.view.activities.MainOfflineActivity;
import com.torbelor.vprpex.presentation.recharge.RechargeFormJobTest;
import com.torbelor.vprpex.presentation.utils.Constants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.pex.PexServer;

/** Job: see the points of use on the map and open one's dialog (offline maps section). */
@RunWith(RobolectricTestRunner.class)
public class MapsJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // PurchaseJobTest starts the server on the same port in its own class setup.
        PexServer.start(18080);
    }

    @Test
    public void mapSectionShowsEachPointOfUseAndOpensItsDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainOfflineActivity.class)
                .putExtra(Constants.MAIN_OFFLINE_FRAGMENT_SELECTED, Constants.MAIN_OFFLINE_OPTION_MAPS);
        MainOfflineActivity activity = Robolectric.buildActivity(MainOfflineActivity.class, intent).setup().get();

        List<View> markers = new ArrayList<>();
        // The list is cleared on each poll because collectMarkers only appends; without the clear,
        // two polls that each saw 2 markers would leave 4 entries and end the wait too early.
        RechargeFormJobTest.waitFor(() -> {
            markers.clear();
            View map = activity.findViewById(R.id.map_view);
            // The map view can be absent before the fragment is attached, so a missing view counts
            // as no markers yet.
            if (map != null) collectMarkers(map, markers);
            return markers.size() == 4;
        });
        // stubs/pex-data.json: two points of sale, then two PEX tolls
        assertEquals(4, markers.size());

        // Markers come out in view-tree order, so index 2 is the third one, the first toll.
        markers.get(2).performClick();
        // Clicking a marker shows its info window, and the window's title view is found through
        // the activity.
        TextView title = (TextView) activity.findViewById(R.id.tvInfoWindowTitle);
        assertEquals("Peaje PEX", title.getText().toString());

        ((View) title.getParent()).performClick();
        // The click on the info window's container posts the dialog; idling the main looper runs
        // that work so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the point's name as its description and the point's type as its title.
        assertEquals("Peaje Villa", ((TextView) dialog.findViewById(R.id.tvMapFragmentDialogDescription)).getText().toString());
        assertEquals("Peaje PEX", ((TextView) dialog.findViewById(R.id.tvMapFragmentDialogTitle)).getText().toString());
    }

    @Test
    public void pointsThatArriveWhileTheScreenIsPausedStillShowAndHideTheLoader() {
        // The interactor threads are blocked before the activity is built, so the points request
        // is still pending when setup returns.
        CountDownLatch answer = holdInteractors();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainOfflineActivity.class)
                .putExtra(Constants.MAIN_OFFLINE_FRAGMENT_SELECTED, Constants.MAIN_OFFLINE_OPTION_MAPS);
        ActivityController<MainOfflineActivity> controller = Robolectric.buildActivity(MainOfflineActivity.class, intent).setup();
        // Right after setup the latest dialog is the loader, because the request cannot finish
        // while the threads are held.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        // The screen is paused before the latch opens, so the answer arrives at a paused screen;
        // the test still requires the loader to close and all four markers to be drawn.
        controller.pause();
        answer.countDown();

        RechargeFormJobTest.waitFor(() -> !loader.isShowing());
        assertFalse(loader.isShowing());
        List<View> markers = new ArrayList<>();
        collectMarkers(controller.get().findViewById(R.id.map_view), markers);
        assertEquals(4, markers.size());
    }

    /** Keeps the app's three interactor threads busy until the latch opens, so requests wait. */
    public static CountDownLatch holdInteractors() {
        // A count of one means a single countDown releases all three waiting tasks at once.
        CountDownLatch open = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) {
            PexApplication.threadExecutor.run(() -> {
                try {
                    // Each task waits at most 15 seconds, so the threads come free after that even
                    // if the latch is never opened.
                    open.await(15, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that await cleared, so the thread's owner can
                    // still see the interrupt.
                    Thread.currentThread().interrupt();
                }
            });
        }
        return open;
    }

    /** The map stand-in shows each marker as a view tagged with its Marker. */
    public static void collectMarkers(View view, List<View> out) {
        // The node is checked before its children, which gives depth-first pre-order; the children
        // of a marker view that is also a ViewGroup are still searched.
        if (view.getTag() instanceof Marker) out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectMarkers(((ViewGroup) view).getChildAt(i), out);
    }
}
