/*
 * Contract to fetch recharge plans; success delivers the list together with an integer point
 * value, and the error method carries no details.
 */
package com.torbelor.vprpex.domain.interactor.interfaces;

import com.torbelor.vprpex.domain.entities.RechargePlanEntity;

import java.util.List;

public interface GetRechargePlanInteractor {
    void execute(Callback callback);

    interface Callback {

        void onGetRechargePlanSuccess(List<RechargePlanEntity> list, int point);

        void onGetRechargePlanError();
    }
}
