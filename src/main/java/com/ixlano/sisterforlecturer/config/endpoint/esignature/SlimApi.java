/*
 * Declares one Retrofit call that posts a form-encoded streams payload, with the Authorization
 * header, to the mobile signature verification path and converts the reply into JSONFormatter.
 */
package com.ixlano.sisterforlecturer.config.endpoint.esignature;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SlimApi {
    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android E-Sign"
    })
    @POST("/slims/1.0/sign/verify/mobile")
    Call<JSONFormatter> getESign(
            @Header("Authorization") String auth,
            @Field("streams") String params);

}
