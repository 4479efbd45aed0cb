/*
 * Fetches home data from the REST home store and turns each raw reply into a list of domain
 * entities through HomeDataMapper. A new store is created from the factory on every call. Requests
 * that identify the client, or filter by plate or offer type, first encrypt those values with the
 * EncryptUtils singleton. The remaining lookups take no arguments.
 */
package com.torbelor.vprpex.data.repositories;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.data.datasource.DataStoreEnum;
import com.torbelor.vprpex.data.datasource.factory.HomeDataStoreFactory;
import com.torbelor.vprpex.data.datasource.factory.interfaces.IHomeDataStore;
import com.torbelor.vprpex.data.exception.HomeException;
import com.torbelor.vprpex.data.mapper.HomeDataMapper;
import com.torbelor.vprpex.data.utils.EncryptUtils;
import com.torbelor.vprpex.domain.entities.BalanceEntity;
import com.torbelor.vprpex.domain.entities.CostConsume;
import com.torbelor.vprpex.domain.entities.EstablishmentEntity;
import com.torbelor.vprpex.domain.entities.FaqEntity;
import com.torbelor.vprpex.domain.entities.HowToBuyEntity;
import com.torbelor.vprpex.domain.entities.OfferEntity;
import com.torbelor.vprpex.domain.entities.PointOfUseEntity;
import com.torbelor.vprpex.domain.repositories.HomeRepository;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class HomeDataRepository implements HomeRepository {

    /**
     * Supplies a new store in every method; every method here asks it for the REST variant.
     */
    private HomeDataStoreFactory homeDataStoreFactory;
    private HomeDataMapper homeDataMapper;

    public HomeDataRepository(HomeDataStoreFactory homeDataStoreFactory, HomeDataMapper homeDataMapper) {
        this.homeDataStoreFactory = homeDataStoreFactory;
        this.homeDataMapper = homeDataMapper;
    }

    @Override
    public List<BalanceEntity> getHomeBalance() throws HomeException {
        IHomeDataStore homeDataStore = this.homeDataStoreFactory.create(DataStoreEnum.REST);

        // Stays empty if encryption throws, and the store is then still called with an empty user.
        String user = "";

        try {
            // The client ID comes from the global PexApplication.account, which must be set before
            // this call. Newlines in the ciphertext are not stripped here.
            user = EncryptUtils.getInstance().encrypt(PexApplication.account.getClientID());
        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        // The second argument to getHome is the empty string on every call.
        return homeDataMapper.transformDataToEntityBalance(homeDataStore.getHome(user, ""));
    }

    @Override
    public List<CostConsume> getConsumes(String plate) throws HomeException {
        IHomeDataStore homeDataStore = this.homeDataStoreFactory.create(DataStoreEnum.REST);

        // Both values start empty. If encrypting the client ID throws, both stay empty. If only
        // the plate fails, the user is sent encrypted with an empty plate.
        String user = "";
        String req_plate = "";

        try {
            user = EncryptUtils.getInstance().encrypt(PexApplication.account.getClientID());
            req_plate  =EncryptUtils.getInstance().encrypt(plate);

        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        return homeDataMapper.transformDataToEntityConsumeEntity(homeDataStore.getConsumes(user, req_plate));
    }

    @Override
    public List<EstablishmentEntity> getEstablishments() throws HomeException {
        IHomeDataStore homeDataStore = this.homeDataStoreFactory.create(DataStoreEnum.REST);

        // Establishments, FAQ, points of use and purchase guides need no request parameters, so
        // nothing is encrypted for them.
        return homeDataMapper.transformListDataToEstablishmentsList(homeDataStore.getEstablishments());
    }

    @Override
    public List<OfferEntity> getOffers(String type) throws HomeException {
        IHomeDataStore homeDataStore = this.homeDataStoreFactory.create(DataStoreEnum.REST);

        String typeEncrypt = "";

        try {
            // The offer type is encrypted before sending; if encryption fails, the empty default
            // is sent instead.
            typeEncrypt = EncryptUtils.getInstance().encrypt(type);
        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        return homeDataMapper.transformOfferListDataToOfferEntityList(homeDataStore.getOffers(typeEncrypt));
    }

    @Override
    public List<FaqEntity> getFAQ() throws HomeException {
        IHomeDataStore homeDataStore = this.homeDataStoreFactory.create(DataStoreEnum.REST);

        return homeDataMapper.transformFaqListDataToFaqEntityList(homeDataStore.getFAQ());
    }

    @Override
    public List<PointOfUseEntity> getPointsOfUse() throws HomeException {
        IHomeDataStore iHomeDataStore = this.homeDataStoreFactory.create(DataStoreEnum.REST);

        return homeDataMapper.transformLstPointOfUseResultDataToLstPointOfUseEntity(iHomeDataStore.getPointsOfUse());
    }

    @Override
    public List<HowToBuyEntity> getHowToBuyList() throws HomeException {
        IHomeDataStore iHomeDataStore = this.homeDataStoreFactory.create(DataStoreEnum.REST);

        return homeDataMapper.transformLstHowToBuyResultDataToLstHowToBuyEntity(iHomeDataStore.getHowToBuyList());
    }
}
