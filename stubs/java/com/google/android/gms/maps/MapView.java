// Stand-in for Google Maps (com.google.android.gms.maps.MapView): called members only. A plain
// FrameLayout with no tiles: the markers of its GoogleMap are listed as tappable views, and the
// open info window shows at the bottom.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class MapView extends FrameLayout {

    private final LinearLayout markersLayout;
    private final FrameLayout infoWindowHolder;
    private GoogleMap map;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scrollView = new ScrollView(context);
        markersLayout = new LinearLayout(context);
        markersLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(markersLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        infoWindowHolder = new FrameLayout(context);
        addView(infoWindowHolder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) map = new GoogleMap(this);
    }

    /**
     * These are empty in this stub, while the real view passes resume, pause and low-memory calls
     * on to the map it hosts.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        if (map != null) map.clear();
        map = null;
        destroyed = true;
    }

    /**
     * Like the real view, the map is handed over later on the main thread, never during the call,
     * and not at all once the view is destroyed.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (map == null) map = new GoogleMap(MapView.this);
                callback.onMapReady(map);
            }
        });
    }

    LinearLayout markersLayout() {
        return markersLayout;
    }

    FrameLayout infoWindowHolder() {
        return infoWindowHolder;
    }
}
