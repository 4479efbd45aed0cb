// Stand-in for Google Maps (com.google.android.gms.maps.GoogleMap): called members only. It draws
// no tiles: it keeps the markers it is given and shows each one in its MapView as a plain view that
// a user can tap. A tap opens the marker's info window (the view the app's InfoWindowAdapter
// builds, or the marker's title), and a tap on that window calls the app's
// OnInfoWindowClickListener with the marker.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private CameraUpdate camera;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        markers.add(marker);

        ImageView markerView = new ImageView(mapView.getContext());
        markerView.setImageResource(options.getIcon() != null
                ? options.getIcon().getResourceId() : android.R.drawable.ic_menu_mylocation);
        LatLng position = marker.getPosition();
        markerView.setContentDescription(marker.getTitle() != null ? marker.getTitle()
                : position == null ? "" : position.latitude + "," + position.longitude);
        markerView.setTag(marker);
        markerView.setClickable(true);
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoWindow(marker);
            }
        });
        mapView.markersLayout().addView(markerView);
        return marker;
    }

    /** Moves the camera at once to the update's target; there is no animation to run. */
    public void animateCamera(CameraUpdate update) {
        this.camera = update;
    }

    private void showInfoWindow(final Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            // This stub shows the contents view bare, while the library places it inside its
            // default info-window frame.
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null && marker.getTitle() != null) {
            TextView title = new TextView(mapView.getContext());
            title.setText(marker.getTitle());
            window = title;
        }
        ViewGroup holder = mapView.infoWindowHolder();
        holder.removeAllViews();
        if (window == null) return;
        if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        window.setClickable(true);
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        holder.addView(window);
    }

    void clear() {
        markers.clear();
        mapView.markersLayout().removeAllViews();
        mapView.infoWindowHolder().removeAllViews();
    }
}
