/*
 * Synchronous data source for the home features: each method returns a typed list or throws
 * HomeException, and execution happens on the caller's thread since nothing here is asynchronous.
 */
package com.torbelor.vprpex.domain.repositories;

import com.torbelor.vprpex.data.exception.HomeException;
import com.torbelor.vprpex.domain.entities.BalanceEntity;
import com.torbelor.vprpex.domain.entities.CostConsume;
import com.torbelor.vprpex.domain.entities.EstablishmentEntity;
import com.torbelor.vprpex.domain.entities.FaqEntity;
import com.torbelor.vprpex.domain.entities.HowToBuyEntity;
import com.torbelor.vprpex.domain.entities.OfferEntity;
import com.torbelor.vprpex.domain.entities.PointOfUseEntity;

import java.util.List;

public interface HomeRepository {

    List<BalanceEntity> getHomeBalance() throws HomeException;

    /**
     * Consumptions of the vehicle with the given plate.
     */
    List<CostConsume> getConsumes(String plate) throws HomeException;

    List<PointOfUseEntity> getPointsOfUse() throws HomeException;

    List<HowToBuyEntity> getHowToBuyList() throws HomeException;

    List<FaqEntity> getFAQ() throws HomeException;

    /**
     * The category id is a string, matching the category parameter of the offers interactor's
     * execute, so it can be passed through unchanged.
     */
    List<OfferEntity> getOffers(String cateId) throws HomeException;

    List<EstablishmentEntity> getEstablishments() throws HomeException;

}
