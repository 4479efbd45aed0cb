/*
 * Declares one Retrofit GET that puts merchantId into the path and parses the reply body as an
 * Integer.
 */
package com.torbelor.vprpex.data.datasource.rest.api.interfaces;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IVisanetClient {

    @GET("merchant/{merchantId}/nextCounter")
    Call<Integer> verifyVisanet(@Path("merchantId") String merchantId);
}
