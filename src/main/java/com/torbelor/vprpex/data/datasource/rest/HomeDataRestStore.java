/*
 * Fetches account and catalogue data (balance, consumption details, establishments, points of use,
 * how-to-buy steps, offers and FAQ entries) from the REST service through the RestClient
 * singleton, making one blocking call per method. Each method builds an optional string map and
 * runs the call with execute() on the caller's thread. It unwraps the ResponseData envelope only
 * when three checks pass: an HTTP 2xx status, an error code that maps to SUCCESS and a pex code
 * that maps to SUCCESS_PEX. Every other outcome, including an IOException from the network,
 * becomes a HomeException with the same error_general text read from PexApplication.context, so
 * callers cannot tell the causes apart.
 */
package com.torbelor.vprpex.data.datasource.rest;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.R;
import com.torbelor.vprpex.data.datasource.ErrorCodeEnum;
import com.torbelor.vprpex.data.datasource.factory.interfaces.IHomeDataStore;
import com.torbelor.vprpex.data.datasource.rest.api.RestClient;
import com.torbelor.vprpex.data.exception.HomeException;
import com.torbelor.vprpex.data.model.response.ResponseData;
import com.torbelor.vprpex.data.model.response.data.BalanceResultData;
import com.torbelor.vprpex.data.model.response.data.DetailConsumeData;
import com.torbelor.vprpex.data.model.response.data.EstablishmentResultData;
import com.torbelor.vprpex.data.model.response.data.FaqResultData;
import com.torbelor.vprpex.data.model.response.data.HowToBuyResultData;
import com.torbelor.vprpex.data.model.response.data.OfferResultData;
import com.torbelor.vprpex.data.model.response.data.PointOfUseResultData;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Holds no state of its own, and each method gets the client from RestClient.getIntance(). The
 * methods can therefore be called in any order, and each call sends its own request.
 */
public class HomeDataRestStore implements IHomeDataStore {

    /**
     * Returns the envelope's result object as received, with no further checks on the
     * BalanceResultData it contains.
     */
    @Override
    public BalanceResultData getHome(String username, String plate) throws HomeException {
        // Only the username is sent; the plate is not part of the request
        HashMap<String, String> request = new HashMap<>();
        request.put("Username", username);

        try {
            // execute() runs the request synchronously and blocks until a reply arrives or the
            // network fails. A network failure surfaces as the IOException caught at the bottom,
            // so this method must be called from a thread that is allowed to block.
            Response<ResponseData<BalanceResultData>> callGetHome = RestClient.getIntance().getHome(request).execute();

            // This is the first gate: the HTTP status must be 2xx and the envelope's error code
            // must map to SUCCESS. For example, an HTTP 200 reply whose error code maps to
            // anything else is rejected here, before the pex code is read. Because ||
            // short-circuits, body() is read only after isSuccessful() is true.
            if (!callGetHome.isSuccessful() || ErrorCodeEnum.getError(callGetHome.body().getErrorCode()) != ErrorCodeEnum.SUCCESS) {
                throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }

            // This is the second gate: the separate pex code must map to SUCCESS_PEX. A reply that
            // passed the first gate but carries any other pex code still ends in the generic
            // HomeException below.
            switch (ErrorCodeEnum.getError(callGetHome.body().getPexCode())) {
                case SUCCESS_PEX:
                    return callGetHome.body().getResult();
                default:
                    throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ioex) {
            // The IOException is only printed. It is not attached as the cause of the
            // HomeException, so callers cannot see the original network error.
            ioex.printStackTrace();
            throw new HomeException(PexApplication.context.getString(R.string.error_general));
        }
    }

    /**
     * Unlike getHome, this method puts both the username and the plate into the request map, under
     * the keys Username and Plate. Renaming either key string changes what the service receives.
     */
    @Override
    public List<DetailConsumeData> getConsumes(String username, String plate) throws HomeException {
        HashMap<String, String> request = new HashMap<>();
        request.put("Username", username);
        request.put("Plate", plate);

        try {
            Response<ResponseData<List<DetailConsumeData>>> callGetConsumes = RestClient
                    .getIntance().getConsumes(request).execute();

            if (!callGetConsumes.isSuccessful() || ErrorCodeEnum.getError(callGetConsumes.body().getErrorCode()) != ErrorCodeEnum.SUCCESS) {
                throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }

            switch (ErrorCodeEnum.getError(callGetConsumes.body().getPexCode())) {
                case SUCCESS_PEX:
                    return callGetConsumes.body().getResult();
                default:
                    throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw new HomeException(PexApplication.context.getString(R.string.error_general));
        }
    }

    /**
     * Takes no input, so RestClient.getEstablishments() is called without a request map, and the
     * list from the envelope is returned as received.
     */
    @Override
    public List<EstablishmentResultData> getEstablishments() throws HomeException {
        try {
            Response<ResponseData<List<EstablishmentResultData>>> callGetEstablishments = RestClient
                    .getIntance().getEstablishments().execute();

            if (!callGetEstablishments.isSuccessful() || ErrorCodeEnum.getError(callGetEstablishments.body().getErrorCode()) != ErrorCodeEnum.SUCCESS) {
                throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }

            switch (ErrorCodeEnum.getError(callGetEstablishments.body().getPexCode())) {
                case SUCCESS_PEX:
                    return callGetEstablishments.body().getResult();
                default:
                    throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw new HomeException(PexApplication.context.getString(R.string.error_general));
        }
    }

    /**
     * Passes the same two code checks as getHome and returns the points-of-use list from result
     * unchanged.
     */
    @Override
    public List<PointOfUseResultData> getPointsOfUse() throws HomeException {
        try {
            Response<ResponseData<List<PointOfUseResultData>>> callGetPointsOfUse = RestClient
                    .getIntance().getPointsOfUse().execute();

            // Every method here checks the HTTP status first, so a non-2xx reply
            // becomes a HomeException before the body is read.
            if (!callGetPointsOfUse.isSuccessful() ||
                    ErrorCodeEnum.getError(callGetPointsOfUse.body().getErrorCode())
                            != ErrorCodeEnum.SUCCESS) {
                throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }

            switch (ErrorCodeEnum.getError(callGetPointsOfUse.body().getPexCode())) {
                case SUCCESS_PEX:
                    return callGetPointsOfUse.body().getResult();
                default:
                    throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw new HomeException(PexApplication.context.getString(R.string.error_general));
        }
    }

    @Override
    public List<HowToBuyResultData> getHowToBuyList() throws HomeException {
        try {
            Response<ResponseData<List<HowToBuyResultData>>> callGetHowToBuyList = RestClient
                    .getIntance().getHowToBuyList().execute();

            if (!callGetHowToBuyList.isSuccessful() ||
                    ErrorCodeEnum.getError(callGetHowToBuyList.body().getErrorCode()) !=
                            ErrorCodeEnum.SUCCESS) {
                throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }

            switch (ErrorCodeEnum.getError(callGetHowToBuyList.body().getPexCode())) {
                case SUCCESS_PEX:
                    return callGetHowToBuyList.body().getResult();
                default:
                    throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw new HomeException(PexApplication.context.getString(R.string.error_general));
        }
    }

    /**
     * The type argument goes into the map under the key Type exactly as given. Nothing here checks
     * it for null or empty values before the request is sent.
     */
    @Override
    public List<OfferResultData> getOffers(String type) throws HomeException {
        try {
            HashMap<String, String> data = new HashMap<>();
            data.put("Type", type);

            Response<ResponseData<List<OfferResultData>>> callGetOffers = RestClient
                    .getIntance().getOffers(data).execute();

            if (!callGetOffers.isSuccessful() || ErrorCodeEnum.getError(callGetOffers.body().getErrorCode()) != ErrorCodeEnum.SUCCESS) {
                throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }

            switch (ErrorCodeEnum.getError(callGetOffers.body().getPexCode())) {
                case SUCCESS_PEX:
                    return callGetOffers.body().getResult();
                default:
                    throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw new HomeException(PexApplication.context.getString(R.string.error_general));
        }
    }

    /**
     * Follows the same flow as the other getters: no request map, both envelope codes checked, and
     * the FAQ list returned from result.
     */
    @Override
    public List<FaqResultData> getFAQ() throws HomeException {
        try {
            Response<ResponseData<List<FaqResultData>>> callFAQ = RestClient
                    .getIntance().getFAQ().execute();

            if (!callFAQ.isSuccessful() || ErrorCodeEnum.getError(callFAQ.body().getErrorCode()) != ErrorCodeEnum.SUCCESS) {
                throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }

            switch (ErrorCodeEnum.getError(callFAQ.body().getPexCode())) {
                case SUCCESS_PEX:
                    return callFAQ.body().getResult();
                default:
                    throw new HomeException(PexApplication.context.getString(R.string.error_general));
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            throw new HomeException(PexApplication.context.getString(R.string.error_general));
        }
    }
}
