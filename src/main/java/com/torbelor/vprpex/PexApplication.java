/*
 * Sets up app-wide SDKs and shared static state when the process starts, and creates analytics
 * trackers on demand and caches them. onCreate starts Twitter and Crashlytics through Fabric, then
 * builds the thread executors, reads the tablet flag, stores the instance and context, and finally
 * starts Fresco with downsampling. Other code reads these static fields directly, so they hold
 * values only after onCreate has run, and getInstance returns null before then. getTracker builds
 * one tracker per TrackerName on its first request and returns the cached one on later calls.
 */
package com.torbelor.vprpex;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.torbelor.vprpex.domain.entities.AccountEntity;
import com.torbelor.vprpex.domain.executor.MainThreadExecutor;
import com.torbelor.vprpex.domain.executor.ThreadExecutor;
import com.torbelor.vprpex.domain.executor.implementations.MainThreadExecutorImp;
import com.twitter.sdk.android.core.Twitter;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class PexApplication extends Application {

    public static boolean isTablet;
    public static ThreadExecutor threadExecutor;
    public static AccountEntity account;
    public static MainThreadExecutor mainThreadExecutor;

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     * <p/>
     * Trackers are created once and cached in the Application object.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
    private static PexApplication mInstance;

    public static Context context;
    public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    public static int GENERAL_TRACKER = 0;
    /**
     * Google Analytics property ID.
     */
    private static final String PROPERTY_ID = "UA-XXXXXXXXX-X";

    @Override
    public void onCreate() {
        super.onCreate();
        Twitter.initialize(this);
        Fabric.with(this, new Crashlytics());
        // The flag comes from a boolean resource, so its value follows whichever resource
        // qualifiers match the device configuration.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        threadExecutor = new ThreadExecutor();
        mainThreadExecutor = new MainThreadExecutorImp();
        mInstance = this;
        context = this;
        // With downsampling on, Fresco decodes images at a reduced size closer to the target view
        // rather than at full resolution, which lowers memory use.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(getApplicationContext())
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this, config);
    }


    public static synchronized PexApplication getInstance() {
        return mInstance;
    }

    /**
     * The method is synchronized so that two concurrent first requests for the same name cannot
     * each create a tracker; the check and the put on mTrackers both run under the instance lock.
     */
    synchronized public Tracker getTracker(TrackerName appTracker) {
        if (!mTrackers.containsKey(appTracker)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            // APP_TRACKER is built from the property ID string and GLOBAL_TRACKER from the
            // global_tracker XML config; any other name, which here means ECOMMERCE_TRACKER, falls
            // through to the ecommerce_tracker XML config.
            if(appTracker == TrackerName.APP_TRACKER)
                 t= analytics.newTracker(PROPERTY_ID);
            else
            if(appTracker == TrackerName.GLOBAL_TRACKER)
                 t = analytics.newTracker(R.xml.global_tracker);
            else
                 t = analytics.newTracker(R.xml.ecommerce_tracker);
            mTrackers.put(appTracker, t);
        }
        return mTrackers.get(appTracker);
    }

}
