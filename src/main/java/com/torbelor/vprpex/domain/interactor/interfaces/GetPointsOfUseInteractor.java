/*
 * Contract to fetch points of use; the callback gets the list on success, while its error method
 * carries no message.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.PointOfUseEntity;

import java.util.List;

public interface GetPointsOfUseInteractor {
    void execute(Callback callback);

    interface Callback {

        void onGetPointsOfUseSuccess(List<PointOfUseEntity> list);

        void onGetPointsOfUseError();
    }
}
