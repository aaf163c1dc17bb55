/*
 * Declares one Retrofit call that posts the schedule request as the form field "streams" with an
 * Authorization header, asks for plain JSON and returns a JSONFormatter.
 */
package com.ixlano.sisterforlecturer.config.endpoint.akademik;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Jadwal {
    @Headers({
            "Accept: application/json",
            "User-Agent: SFL-android-jadwalByTanggal"
    })
    @FormUrlEncoded
    @POST("/akademik/jadwal")
    Call<JSONFormatter> getSemuaJadwal(
            @Header("Authorization") String authkey,
            @Field("streams") String streams
    );

}
