/*
 * Loads points of use through an interactor that runs on the application's worker executor and its
 * main-thread executor. The view's loader is shown before the request and hidden when it
 * completes. On success, the mapped list is passed to the view. `initialize` must attach a view
 * before `getPointsOfUse`, and `deattach` lets late callbacks be dropped.
 */
package com.torbelor.vprpex.presentation.map.presenter.implementations;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.domain.entities.PointOfUseEntity;
import com.torbelor.vprpex.domain.interactor.implementations.GetPointsOfUseInteractorImpl;
import com.torbelor.vprpex.domain.interactor.interfaces.GetPointsOfUseInteractor;
import com.torbelor.vprpex.presentation.map.presenter.MapPresenter;
import com.torbelor.vprpex.presentation.map.view.interfaces.IMapView;
import com.torbelor.vprpex.presentation.mapper.HomeMapper;

import java.util.List;

public class MapPresenterImpl implements MapPresenter {

    private IMapView mView;
    private GetPointsOfUseInteractor mGetPointsOfUseInteractor;
    private HomeMapper mHomeMapper;


    public MapPresenterImpl() {
        mGetPointsOfUseInteractor = new GetPointsOfUseInteractorImpl(PexApplication.threadExecutor, PexApplication.mainThreadExecutor);
        mHomeMapper = new HomeMapper();
    }

    @Override
    public void initialize(IMapView iMapView) {
        mView = iMapView;
    }

    @Override
    public void deattach() {
        mView = null;
    }

    @Override
    public void getPointsOfUse() {
        // Assumes a view is attached; calling this before `initialize` or after `deattach` throws
        // a NullPointerException.
        mView.onLoader(true);

        mGetPointsOfUseInteractor.execute(new GetPointsOfUseInteractor.Callback() {
            @Override
            public void onGetPointsOfUseSuccess(List<PointOfUseEntity> lstPointOfUse) {
                // The result may arrive after the view was detached or began finishing, and then
                // it is discarded without touching the view.
                if(mView == null || mView.isFinishing()) {
                    return;
                }
                mView.onLoader(false);
                mView.showPoints(mHomeMapper.transformLstPointOfUseEntityToLstPointOfUseEntity(lstPointOfUse));
            }

            @Override
            public void onGetPointsOfUseError() {
                if(mView == null || mView.isFinishing()) {
                    return;
                }
                // On failure the loader is hidden and nothing else is shown, so the map keeps
                // whatever points it had.
                mView.onLoader(false);
            }
        });

    }
}
