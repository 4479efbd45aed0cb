/*
 * Walks the app under Robolectric from its launcher screen through at most six screens, printing
 * each screen's visible texts and saving a numbered PNG of it. start first tries to launch three
 * server classes by reflection on fixed local ports. It then loops: it builds the activity the
 * current intent names, runs the main looper for 2.5 s and captures the screen. If the latest
 * dialog has the close view it captures and closes it, and on the login screen it may fill the
 * form. Last, it polls up to 8 s for the next intent that has a component. show, texts and idleFor
 * serve that loop, and shot is the shared counter that orders the file names.
 */
package com.torbelor.vprpex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the loopback stand-ins, lets Robolectric create PexApplication
 * and launch the manifest's launcher activity, then follows the screens the app opens, printing
 * each one's visible texts and saving a screenshot under target/start/. With -Dstart.user and
 * -Dstart.password it logs in on the login screen. Not part of the test run (selected with
 * -Dtest=StartRun).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    /**
     * Output folder relative to the working directory; start creates it before any screenshot,
     * because FileOutputStream does not create missing parent folders.
     */
    private final File out = new File("target/start");
    /**
     * Screenshots taken so far; show pre-increments it, so the first file is named 01-..., the
     * second 02-... and so on.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // A server class that cannot be found or started is only reported, so the walk still runs
        // without it.
        server("standin.pex.PexServer", 18080);
        server("standin.visa.VisaGateway", 18081);
        server("standin.mc.McHost", 18443);
        out.mkdirs();
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Launcher intent from the merged manifest; if the app has no launcher activity this is
        // null and the loop ends before any screen is built.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The six-screen cap stops a screen that keeps starting itself from looping forever; the
        // loop also ends when no next screen was started.
        for (int step = 0; next != null && step < 6; step++) {
            // The class comes from the intent's component, which the polling below guarantees is
            // set for every intent after the first; setup() drives the screen through create,
            // start, resume and visible.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Gives work the screen posts back to the main thread, such as replies from other
            // threads, about 2.5 s of wall time to land before the capture.
            idleFor(2500);
            show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            // Only the most recent dialog is inspected, and only one holding the close view is
            // captured and closed; any other dialog is left alone.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View close = dialog == null ? null : dialog.findViewById(R.id.imgCloseDialog);
            if (dialog != null && dialog.isShowing() && close != null) {
                show(activity.getClass().getSimpleName() + " (aviso)", dialog.getWindow().getDecorView());
                // A hidden close view is not clicked, so that dialog stays open.
                if (close.getVisibility() == View.VISIBLE) close.performClick();
            }
            // Login runs only on the screen whose simple class name is LoginActivity and only when
            // start.user is set; start.password defaults to an empty string.
            if (activity.getClass().getSimpleName().equals("LoginActivity") && System.getProperty("start.user") != null) {
                ((EditText) activity.findViewById(R.id.et_login_user)).setText(System.getProperty("start.user"));
                ((EditText) activity.findViewById(R.id.et_login_password)).setText(System.getProperty("start.password", ""));
                activity.findViewById(R.id.btn_login).performClick();
            }
            // Cleared so that only the poll below decides whether another screen follows.
            next = null;
            // Idles the main looper in 50 ms steps for up to 8 s and takes the first started
            // intent that has a component; if none comes, next stays null and the walk stops.
            for (long end = System.currentTimeMillis() + 8000; next == null && System.currentTimeMillis() < end; idleFor(50)) {
                Intent started = shadowOf(activity).getNextStartedActivity();
                if (started != null && started.getComponent() != null) next = started; // not the permission request
            }
        }
        System.out.println("Screenshots in " + out.getAbsolutePath());
    }

    /**
     * Calls a static start(int) on the named class by reflection. Any reflective failure,
     * including an exception thrown inside start (wrapped as InvocationTargetException), is
     * printed and swallowed.
     */
    private static void server(String name, int port) {
        try {
            Class.forName(name).getMethod("start", int.class).invoke(null, port);
            System.out.println("Stand-in " + name + " on 127.0.0.1:" + port);
        } catch (ReflectiveOperationException e) {
            System.out.println("Stand-in " + name + " not started: " + e);
        }
    }

    /**
     * Prints the texts first, then renders the root into an ARGB_8888 bitmap and writes it as a
     * PNG under out; the quality of 100 has no effect for PNG.
     */
    private void show(String title, View root) throws Exception {
        System.out.println("== " + title);
        for (String text : texts(root)) System.out.println("   " + text);
        // A root that was never laid out, such as a dialog window, has width 0 and cannot fill a
        // bitmap. It is measured exactly 720 px wide and at most 1280 px high, then laid out at
        // its measured size.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Runs of non-word characters become one underscore: the title "LoginActivity (aviso)"
        // taken as shot 3 gives 03-LoginActivity_aviso_.png.
        File file = new File(out, String.format("%02d-%s.png", ++shot, title.replaceAll("\\W+", "_")));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   [" + file.getPath() + "]");
    }

    /**
     * Depth-first in child order, collects the non-empty text of every TextView, including
     * subclasses such as EditText and Button, with newlines turned into spaces. A view that is not
     * shown drops its whole subtree, since isShown is false under any hidden ancestor.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /**
     * Runs the main looper's due tasks about every 20 ms until the wall-clock time has passed, so
     * results posted back from other threads get handled; for 0 or less it does nothing.
     */
    private static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
