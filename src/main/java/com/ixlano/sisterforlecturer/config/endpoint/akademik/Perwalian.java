/*
 * Declares Retrofit form posts for KRS approval, the advisee list and advisee detail. Each sends
 * the Authorization header and a single "streams" field and parses a JSONFormatter reply.
 */
package com.ixlano.sisterforlecturer.config.endpoint.akademik;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Perwalian {
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android persetujuankrs_sfl"
    })
    @FormUrlEncoded
    @POST("akademik/persetujuankrs")
    Call<JSONFormatter> getPersetujuanKrs(
            @Header("Authorization") String authkey,
            @Field("streams") String streams
    );

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android perwalian_sfl"
    })
    @FormUrlEncoded
    @POST("/akademik/perwalian")
    Call<JSONFormatter> getPerwalian(
            @Header("Authorization") String authkey,
            @Field("streams") String streams
    );

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android perwaliandetail_sfl"
    })
    @FormUrlEncoded
    @POST("/akademik/detailperwalian")
    Call<JSONFormatter> getPerwalianDetail(
            @Header("Authorization") String authkey,
            @Field("streams") String streams
    );

}
