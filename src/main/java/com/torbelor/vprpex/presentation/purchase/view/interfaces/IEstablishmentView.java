/*
 * Callbacks for delivering establishment results to a view: the loaded list, a connectivity
 * failure, or an error message.
 */
package com.torbelor.vprpex.presentation.purchase.view.interfaces;

import com.torbelor.vprpex.domain.entities.EstablishmentEntity;

import java.util.List;

public interface IEstablishmentView {
    void successEstablishments(List<EstablishmentEntity> establishmentEntityList);

    void errorInternet();

    void onErrorEstablishments(String message);
}
