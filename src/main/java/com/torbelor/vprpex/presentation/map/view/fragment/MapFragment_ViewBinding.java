/*
 * Links MapFragment's mapView field to the R.id.map_view view under the given root. Construction
 * fails if that view is missing or is not a MapView.
 */
package com.torbelor.vprpex.presentation.map.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.torbelor.vprpex.R;

/**
 * Fills the fragment's map view field; unbind clears it, and a second unbind throws.
 */
public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    // Setting target to null first makes unbind one-shot, while the local copy is still used to
    // clear the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}
