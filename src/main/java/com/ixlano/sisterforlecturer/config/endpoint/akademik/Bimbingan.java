/*
 * Declares the Retrofit calls for the guidance list and its detail. Each posts a form with a
 * single "streams" field plus the caller's Authorization header, and parses the reply into
 * JSONFormatter.
 */
package com.ixlano.sisterforlecturer.config.endpoint.akademik;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Bimbingan {
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android bimbingan_sfl"
    })
    @FormUrlEncoded
    @POST("/akademik/bimbingan")
    Call<JSONFormatter> getBimbingan(
            @Header("Authorization") String authkey,
            @Field("streams") String streams
    );

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android bimbingandetail_sfl"
    })
    @FormUrlEncoded
    @POST("/akademik/bimbingandetail")
    Call<JSONFormatter> getBimbinganDetail(
            @Header("Authorization") String authkey,
            @Field("streams") String streams
    );
}
