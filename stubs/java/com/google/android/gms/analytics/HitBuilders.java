// Stand-in for Google Analytics (com.google.android.gms.analytics.HitBuilders, Google Play
// services), which no registry here serves. Only the members the app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** Builds a screen-view hit. */
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            // The library keys the hit type as "&t", not "hitType".
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
