/*
 * Declares the Retrofit endpoints of the REST API; Retrofit turns each method into an unexecuted
 * Call whose path is resolved against the base URL of the Retrofit that created the proxy. Every
 * endpoint but one is a POST whose JSON reply Gson parses into ResponseData wrapping a typed
 * payload. getComunicadoPex is the only GET, and its body is parsed straight into
 * ComunicadoResponse. Request bodies are either string maps, which Gson writes as flat JSON
 * objects, or typed request objects for the recharge and alert-update calls.
 */
package com.torbelor.vprpex.data.datasource.rest.api.interfaces;

import com.torbelor.vprpex.data.model.request.AlertsRequestData;
import com.torbelor.vprpex.data.model.request.OperationNumberRequestData;
import com.torbelor.vprpex.data.model.request.RechargeRequestData;
import com.torbelor.vprpex.data.model.request.RechargeSessionRequestData;
import com.torbelor.vprpex.data.model.request.UpdateRechargeTransactionRequestData;
import com.torbelor.vprpex.data.model.response.ResponseData;
import com.torbelor.vprpex.data.model.response.data.AlertsResultData;
import com.torbelor.vprpex.data.model.response.data.BalanceResultData;
import com.torbelor.vprpex.data.model.response.data.ComunicadoResponse;
import com.torbelor.vprpex.data.model.response.data.DetailConsumeData;
import com.torbelor.vprpex.data.model.response.data.EstablishmentResultData;
import com.torbelor.vprpex.data.model.response.data.FaqResultData;
import com.torbelor.vprpex.data.model.response.data.HowToBuyResultData;
import com.torbelor.vprpex.data.model.response.data.LoginResultData;
import com.torbelor.vprpex.data.model.response.data.LogoutResultData;
import com.torbelor.vprpex.data.model.response.data.OfferResultData;
import com.torbelor.vprpex.data.model.response.data.OperationNumberResultData;
import com.torbelor.vprpex.data.model.response.data.PointOfUseResultData;
import com.torbelor.vprpex.data.model.response.data.RechargePlanResultData;
import com.torbelor.vprpex.data.model.response.data.RechargeResultData;
import com.torbelor.vprpex.data.model.response.data.RechargeSessionResultData;
import com.torbelor.vprpex.data.model.response.data.UpdateAlertsResultData;
import com.torbelor.vprpex.data.model.response.data.VehicleResultData;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * A Call can be executed or enqueued only once; clone it to send the same request again.
 */
public interface IRestClient {

    //region Authenticate
    @POST("Security/Login")
    Call<ResponseData<LoginResultData>> login(@Body HashMap<String, String> params);

    /**
     * The LogoutResultData payload feeds AccountDataMapper.transformLogoutDataToAccountEntity,
     * which decrypts its fields.
     */
    @POST("Security/Logout")
    Call<ResponseData<LogoutResultData>> logout(@Body HashMap<String, String> params);

    @POST("Security/RecoveryPassword")
    Call<ResponseData<Object>> recoveryPassword(@Body HashMap<String, String> params);

    @POST("Security/ChangePassword")
    Call<ResponseData<Object>> changePassword(@Body HashMap<String, String> params);

    @POST("Security/FCM")
    Call<ResponseData<Object>> registerFCM(@Body HashMap<String, String> params);

    //region Home
    @POST("Home/GetBalance")
    Call<ResponseData<BalanceResultData>> getHome(@Body HashMap<String, String> params);

    @POST("Home/GetOffers")
    Call<ResponseData<List<OfferResultData>>> getOffers(@Body HashMap<String, String> params);

    @POST("Home/GetHowtoBuy")
    Call<ResponseData<List<HowToBuyResultData>>> getHowToBuyList();

    @POST("Home/GetFrequentQuestions")
    Call<ResponseData<List<FaqResultData>>> getFAQ();

    /**
     * Shares its path with getPointsOfUse, so the same reply is parsed into
     * EstablishmentResultData or PointOfUseResultData depending on which method is called.
     */
    @POST("Home/GetPointsOfUsePex")
    Call<ResponseData<List<EstablishmentResultData>>> getEstablishments();

    @POST("Home/GetConsumes")
    Call<ResponseData<List<DetailConsumeData>>> getConsumes(@Body HashMap<String, String> params);

    //endregion

    //region Vehicle
    @POST("Vehicles/Consulta")
    Call<ResponseData<List<VehicleResultData>>> getVehicles(@Body HashMap<String, String> params);
    //endregion

    //region recharge
    @POST("Pasarela/GetRechargePlanByPlaca")
    Call<ResponseData<List<RechargePlanResultData>>> getRechargePlan();

    /**
     * The recharge calls take typed request objects, which Gson serialises field by field rather
     * than as a flat string map.
     */
    @POST("Pasarela/GetSystemSession")
    Call<ResponseData<RechargeSessionResultData>> getRechargeSession(@Body RechargeSessionRequestData params);

    @POST("Pasarela/GenerateOperationNumber")
    Call<ResponseData<OperationNumberResultData>> getNumberOperation(@Body OperationNumberRequestData requestData);

    @POST("Pasarela/PasarelaRecharge")
    Call<ResponseData<RechargeResultData>> recharge(@Body RechargeRequestData params);

    /**
     * With Object as the payload type, Gson leaves the payload as generic maps, lists, strings,
     * numbers or booleans.
     */
    @POST("Pasarela/UpdateTransaction")
    Call<ResponseData<Object>> updateRechargeTransaction(@Body UpdateRechargeTransactionRequestData params);

    //endregion

    //region PointOfUse
    @POST("Home/GetPointsOfUsePex")
    Call<ResponseData<List<PointOfUseResultData>>> getPointsOfUse();
    //endregion

    //region Alerts
    @POST("Alert/GetAlerts")
    Call<ResponseData<AlertsResultData>> getAlerts(@Body HashMap<String, String> params);

    /**
     * Adding and removing both return the full AlertsResultData, which
     * AlertDataMapper.tranformAlertDataToEntity turns into a list of entities.
     */
    @POST("Alert/AddAlert")
    Call<ResponseData<AlertsResultData>> addAlert(@Body HashMap<String, String> params);

    @POST("Alert/RemoveAlert")
    Call<ResponseData<AlertsResultData>> removeAlert(@Body HashMap<String, String> params);

    /**
     * Takes the AlertsRequestData built by AlertDataMapper.transformAlertListToRequest, with its
     * values already encrypted; the reply is mapped by transformUpdateAlertsResultToEntity.
     */
    @POST("Alert/OperateAlerts")
    Call<ResponseData<UpdateAlertsResultData>> updateAlerts(@Body AlertsRequestData params);
    //endregion

    @GET("pex21/track/comunicado.html")
    Call<ComunicadoResponse> getComunicadoPex();
}
