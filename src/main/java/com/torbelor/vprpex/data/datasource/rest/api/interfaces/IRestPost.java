/*
 * Declares one Retrofit POST that sends a TokenRequestData as JSON to Pasarela/ExpiredMToken and
 * returns the reply in ResponseData with an untyped payload.
 */
package com.torbelor.vprpex.data.datasource.rest.api.interfaces;

import com.torbelor.vprpex.data.model.request.TokenRequestData;
import com.torbelor.vprpex.data.model.response.ResponseData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IRestPost {
    @POST("Pasarela/ExpiredMToken")
    Call<ResponseData<Object>> expiredMToken(@Body TokenRequestData params);
}
