package com.torbelor.vprpex.presentation.map.view.interfaces;

import com.torbelor.vprpex.presentation.map.models.PointOfUseVM;

import java.util.List;

public interface IMapView {
    void onLoader(boolean show);

    /**
     * The map fragment answers true when its activity is gone or finishing, not on a pause.
     */
    boolean isFinishing();

    void showPoints(List<PointOfUseVM> lstPointOfUseVM);
}
