// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics, Google Play
// services), which no registry here serves. Only the members the app calls.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One per process: makes trackers and keeps the activities that reported their start and have
 * not reported their stop yet.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    public final List<Activity> startedActivities = new ArrayList<>();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** A tracker for a property id ("UA-..."). */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** A tracker configured by an XML resource; it is named after that resource. */
    public Tracker newTracker(int configResId) {
        // The XML is not read here, unlike the library, which takes the tracking id and settings
        // from it.
        return new Tracker(context.getResources().getResourceEntryName(configResId));
    }

    public void reportActivityStart(Activity activity) {
        startedActivities.add(activity);
    }

    public void reportActivityStop(Activity activity) {
        startedActivities.remove(activity);
    }
}
