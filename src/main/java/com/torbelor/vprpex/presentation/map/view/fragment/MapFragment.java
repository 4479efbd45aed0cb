/*
 * Shows points of use as markers on a Google map inside a fragment, with a custom info window and
 * a detail dialog for each marker. onCreate builds the presenter, attaches this view to it and
 * sends an analytics screen view. onViewCreated binds the views and hands setupMap the saved
 * state, which forwards lifecycle calls to the MapView and requests the map asynchronously. Points
 * are requested from the presenter only in onMapReady, so they normally come back to showPoints
 * once the map exists. showPoints adds a marker per point, stores each marker on its view model
 * and keeps the list, so the info window adapter and onInfoWindowClick can map a tapped marker
 * back to its data.
 */
package com.torbelor.vprpex.presentation.map.view.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.presentation.map.models.PointOfUseVM;
import com.torbelor.vprpex.presentation.map.presenter.MapPresenter;
import com.torbelor.vprpex.presentation.map.presenter.implementations.MapPresenterImpl;
import com.torbelor.vprpex.presentation.map.view.dialog.MapInfoDialog;
import com.torbelor.vprpex.presentation.map.view.interfaces.IMapView;

import java.util.List;

/**
 * Fragmento contenedor del mapa de KM Pex
 */


public class MapFragment extends Fragment implements IMapView, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    //region Variables
    private Unbinder unbinder;
    /**
     * Receives the map lifecycle calls that this fragment forwards from its own callbacks.
     */
    protected MapView mapView;
    /**
     * Holds the dialog most recently opened by onLoader(true), so that onLoader(false) can dismiss
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until onMapReady runs; showPoints ignores its input while this is null.
     */
    private GoogleMap mGoogleMap;
    private MapPresenter mPresenter;
    /**
     * The list from the last showPoints call; each item holds its own marker, and marker lookups
     * scan this list.
     */
    private List<PointOfUseVM> lstPointOfUseVM;
    //endregion

    Tracker t;

    //region Constructor
    public static MapFragment newInstance(Context context) {
        // Fragment.instantiate builds the fragment through its no-argument constructor and passes
        // no arguments bundle, so the context is only used for class loading.
        return (MapFragment) Fragment.instantiate(context, MapFragment.class.getName());
    }
    //endregion

    //region OnCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached before any view exists; points are requested from
        // it later, in onMapReady.
        mPresenter = new MapPresenterImpl();
        mPresenter.initialize(this);


        // Runs on every onCreate, including recreation, so each creation sends one screen-view hit
        // for "Mapa Pex".
        t = ((PexApplication) getActivity().getApplication())
                .getTracker(PexApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Mapa Pex");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
    }

    //endregion

    //region Implement
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The Unbinder is kept so that onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        setupMap(savedInstanceState);
    }

    private void setupMap(Bundle savedInstanceState) {
        // The MapView has to receive onCreate with the saved state before getMapAsync. The early
        // onResume lets the map start drawing before the fragment's own onResume calls it again.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        try {
            // A failure here is only printed, and the map request still goes ahead.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onMapReady is called back later with the GoogleMap instance.
        mapView.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mPresenter.deattach();
        this.mapView.onDestroy();
        this.unbinder.unbind();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mapView.onLowMemory();
    }

    @Override
    public void onLoader(boolean show) {
        // The dialog is indeterminate and not cancelable, so only onLoader(false) closes it.
        // Calling this with false before any dialog exists does nothing.
        if (show)
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.message_loading_general), true, false);
        else
            if (progressDialog != null)
                progressDialog.dismiss();
    }

    @Override
    public boolean isFinishing() {
        // Finishing only when the activity is gone or finishing, so points that arrive during a
        // pause still hide the loader and show their markers.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void showPoints(List<PointOfUseVM> lstPointOfUseVM) {
        // Points that arrive before onMapReady are dropped and are not stored in lstPointOfUseVM.
        if (mGoogleMap == null) {
            return;
        }

        // The builder grows to the smallest box that contains every included point.
        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();

        for (PointOfUseVM pointOfUseVM : lstPointOfUseVM) {
            LatLng latLng = new LatLng(pointOfUseVM.getLatitud(), pointOfUseVM.getLongitud());
            latLngBoundsBuilder.include(latLng);
            // The icon resource comes from the point's type. Each marker is stored back on its
            // view model so that getPointOfUseVMByMarker can find it.
            Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(pointOfUseVM.getType().getMarkerIcon())));
            pointOfUseVM.setMarker(marker);
        }

        this.lstPointOfUseVM = lstPointOfUseVM;

        // Bounds cannot be built without at least one point
        if (lstPointOfUseVM.isEmpty()) {
            return;
        }

        // Animates the camera to fit all points, using padding in pixels read from a dimension
        // resource. With a single point the bounds shrink to that point.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), getResources().getDimensionPixelOffset(R.dimen.map_camera_padding)));

    }

    /**
     * Scans the stored list in order and returns the first view model whose marker equals the
     * given one, or null when none matches.
     */
    private PointOfUseVM getPointOfUseVMByMarker(Marker marker) {

        for (PointOfUseVM point : this.lstPointOfUseVM)
            if (point.getMarker().equals(marker))
                return point;

        return null;
    }

    //endregion

    //region Implement GoogleApi
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The adapter and the click listener are set before points are requested, so every marker
        // added later uses them.
        this.mGoogleMap = googleMap;
        this.mGoogleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
        this.mGoogleMap.setOnInfoWindowClickListener(this);

        mPresenter.getPointsOfUse();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        PointOfUseVM pointOfUseVM = getPointOfUseVMByMarker(marker);

        // The dialog gets the view model that matches the tapped marker.
        MapInfoDialog mapInfoDialog = new MapInfoDialog();
        mapInfoDialog.setPointOfUseVM(pointOfUseVM);
        // getTag() is still null here because the new dialog has not been added yet.
        mapInfoDialog.show(getFragmentManager(), mapInfoDialog.getTag());
    }
    //endregion

    //region InnerClass
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        /**
         * Inflated once and reused for every marker; render overwrites its title, color and icon
         * on each call.
         */
        private final View infoWindowView;

        CustomInfoWindowAdapter() {
            // Inflated with no parent, using the activity that is attached when onMapReady builds
            // this adapter.
            this.infoWindowView = getActivity().getLayoutInflater()
                    .inflate(R.layout.view_info_window_marker, null);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            render(marker, infoWindowView);
            return infoWindowView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // getInfoWindow always returns a view, so the map uses the whole custom window and
            // this method supplies nothing.
            return null;
        }

        private void render(Marker marker, View infoWindowView) {
            PointOfUseVM pointOfUseVM = getPointOfUseVMByMarker(marker);

            TextView textView = (TextView) infoWindowView.findViewById(R.id.tvInfoWindowTitle);
            ImageView imageView = (ImageView) infoWindowView.findViewById(R.id.ivInfoWindow);

            textView.setText(pointOfUseVM.getType().getTitle());
            // The type holds a color resource id, which ContextCompat resolves to a color value
            // for the current activity.
            textView.setTextColor(ContextCompat.getColor(getActivity(), pointOfUseVM.getType().getColor()));
            imageView.setImageResource(pointOfUseVM.getType().getInfoWindowIcon());
        }
    }
    //endregion
}
