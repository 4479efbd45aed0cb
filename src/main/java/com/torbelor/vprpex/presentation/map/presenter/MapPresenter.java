/*
 * Contract for the map presenter: it is bound to an `IMapView` through `BasePresenter`, and it
 * loads points of use.
 */
package com.torbelor.vprpex.presentation.map.presenter;

import com.torbelor.vprpex.presentation.BasePresenter;
import com.torbelor.vprpex.presentation.map.view.interfaces.IMapView;

public interface MapPresenter extends BasePresenter<IMapView> {

    void getPointsOfUse();

}
