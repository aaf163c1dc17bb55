/*
 * Declares one Retrofit form post to the chart endpoint that carries the Authorization header and
 * a "streams" field, with the reply parsed as JSONFormatter.
 */
package com.ixlano.sisterforlecturer.config.endpoint.akademik;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Statistik {
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android statistik_sfl"
    })
    @FormUrlEncoded
    @POST("/akademik/grafik")
    Call<JSONFormatter> getStatistik(
            @Header("Authorization") String authkey,
            @Field("streams") String streams
    );
}
