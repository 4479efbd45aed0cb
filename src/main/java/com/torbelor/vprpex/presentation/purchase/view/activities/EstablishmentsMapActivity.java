/*
 * Map screen that drives a MapView by hand, binds the presenter, and asks for the map
 * asynchronously. Only when onMapReady delivers the map does it show a blocking loader and request
 * establishments. One of three callbacks then closes the loader. On success, one marker is placed
 * per establishment with parsable coordinates, and the camera is moved to fit them all. The
 * activity lifecycle calls are forwarded to the MapView, and onDestroy detaches the presenter
 * before destroying the map.
 */
package com.torbelor.vprpex.presentation.purchase.view.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.domain.entities.EstablishmentEntity;
import com.torbelor.vprpex.presentation.models.enums.PointOfUseTypeEnum;
import com.torbelor.vprpex.presentation.purchase.presenter.EstablishmentsPresenter;
import com.torbelor.vprpex.presentation.purchase.presenter.implementations.EstablishmentsPresenterImpl;
import com.torbelor.vprpex.presentation.purchase.view.interfaces.IEstablishmentView;
import com.torbelor.vprpex.presentation.utils.dialog.GenericAlertDialog;

import java.util.List;

/**
 * Shows the establishments (points of sale) on a map, one marker per establishment titled with its
 * description. Loading starts once the map is ready.
 */
public class EstablishmentsMapActivity extends AppCompatActivity implements IEstablishmentView, OnMapReadyCallback {

    /**
     * Looked up by id in onCreate rather than through ButterKnife. It only works if it receives
     * the lifecycle calls forwarded below.
     */
    private MapView mapView;
    /**
     * Null until onMapReady. The markers are added only after loading starts from there.
     */
    private GoogleMap mGoogleMap;
    private EstablishmentsPresenter presenter;
    private ProgressDialog progressDialog;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_establishments_map);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // The unbinder is kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);

        presenter = new EstablishmentsPresenterImpl();
        presenter.initialize(this);

        mapView = (MapView) findViewById(R.id.map_view);
        // The MapView gets the saved state before the map is requested.
        mapView.onCreate(savedInstanceState);
        // An initialize failure is only logged; getMapAsync still runs.
        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // The last two arguments make the dialog indeterminate and not cancelable, so it stays
        // until a result callback calls hideLoader.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.message_loading_general), true, false);
        presenter.onGetEstablishments();
    }

    @Override
    public void successEstablishments(List<EstablishmentEntity> establishmentEntityList) {
        hideLoader();
        // Collects every shown position so the camera can frame them together.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        int shown = 0;
        for (EstablishmentEntity establishment : establishmentEntityList) {
            LatLng latLng;
            try {
                // Coordinates arrive as text. A null or unparsable value (Double.parseDouble
                // throws NullPointerException or NumberFormatException) skips that establishment
                // instead of failing the whole list.
                latLng = new LatLng(Double.parseDouble(establishment.getLatitud()), Double.parseDouble(establishment.getLongitude()));
            } catch (NumberFormatException | NullPointerException e) {
                continue;
            }
            // A null type, or one getById does not resolve, falls back to the SELL_POINT marker
            // icon.
            PointOfUseTypeEnum type = establishment.getType() == null ? null : PointOfUseTypeEnum.getById(establishment.getType());
            mGoogleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(establishment.getDescription())
                    .icon(BitmapDescriptorFactory.fromResource(type != null ? type.getMarkerIcon() : PointOfUseTypeEnum.SELL_POINT.getMarkerIcon())));
            boundsBuilder.include(latLng);
            // Counts markers actually placed, since skipped entries add no point to the bounds.
            shown++;
        }
        // LatLngBounds.Builder.build throws IllegalStateException when nothing was included, so
        // the camera stays put for an empty or all-invalid list. For two points at (-12.0, -77.0)
        // and (-12.1, -77.1), the bounds span both, inset by the padding dimension in pixels.
        if (shown > 0)
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), getResources().getDimensionPixelOffset(R.dimen.map_camera_padding)));
    }

    @Override
    public void errorInternet() {
        hideLoader();
        // Uses the same error dialog as a server failure, with the fixed no-connection text.
        showAlertError(getString(R.string.error_message_internet));
    }

    @Override
    public void onErrorEstablishments(String message) {
        hideLoader();
        showAlertError(message);
    }

    private void hideLoader() {
        // Null until onMapReady creates it.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private void showAlertError(CharSequence message) {
        GenericAlertDialog alertDialog = new GenericAlertDialog();
        alertDialog.setAlertType(GenericAlertDialog.AlertType.ERROR);
        alertDialog.setInformation(message);
        alertDialog.setMultipleButton(false);
        alertDialog.show(getFragmentManager(), alertDialog.getTag());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // Detaching first means a pending result cannot reach the map after it is destroyed.
        presenter.deattach();
        mapView.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }

    protected void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed, which finishes the activity, so this exit animation
        // replaces the default one.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
