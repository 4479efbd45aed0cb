// Stand-in for Google Analytics (com.google.android.gms.analytics.Tracker, Google Play services),
// which no registry here serves. Only the members the app calls.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every hit it is sent, each with the screen name set at the time ("screenName").
 */
public class Tracker {

    public final String name;
    public final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(String name) {
        this.name = name;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            // The library keys the screen name as "&cd" and sends hits out; this stub only keeps
            // them.
            hit.put("screenName", screenName);
        }
        hits.add(hit);
    }
}
