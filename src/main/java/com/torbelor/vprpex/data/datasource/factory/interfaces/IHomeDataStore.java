/*
 * Defines the reads behind the home screen: balance for a client and plate, FAQ, how-to-buy steps,
 * points of use, offers matching a term, consumption detail and establishments. Every failure is
 * reported as HomeException, and HomeDataStoreFactory supplies the REST implementation.
 */
package com.torbelor.vprpex.data.datasource.factory.interfaces;

import com.torbelor.vprpex.data.exception.HomeException;
import com.torbelor.vprpex.data.model.response.data.BalanceResultData;
import com.torbelor.vprpex.data.model.response.data.DetailConsumeData;
import com.torbelor.vprpex.data.model.response.data.EstablishmentResultData;
import com.torbelor.vprpex.data.model.response.data.FaqResultData;
import com.torbelor.vprpex.data.model.response.data.HowToBuyResultData;
import com.torbelor.vprpex.data.model.response.data.OfferResultData;
import com.torbelor.vprpex.data.model.response.data.PointOfUseResultData;

import java.util.List;

public interface IHomeDataStore {
    /**
     * Takes the client ID and a vehicle plate and returns that pair's balance.
     */
    BalanceResultData getHome(String clientID, String plate) throws HomeException;

    List<FaqResultData> getFAQ() throws HomeException;

    List<HowToBuyResultData> getHowToBuyList() throws HomeException;

    List<PointOfUseResultData> getPointsOfUse() throws HomeException;

    /**
     * The term narrows which offers are returned.
     */
    List<OfferResultData> getOffers(String term) throws HomeException;

    /**
     * Consumption detail is keyed by the same client ID and plate pair as getHome.
     */
    List<DetailConsumeData> getConsumes(String clientId, String plate) throws HomeException;

    List<EstablishmentResultData> getEstablishments() throws HomeException;

}
