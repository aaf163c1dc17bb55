/*
 * Declares two Retrofit form posts for attendance monitoring, each with an Authorization header
 * and one "streams" field. getBulanan asks for plain JSON and getKehadiran asks for the vendor
 * media type, and both replies are parsed into JSONFormatter.
 */
package com.ixlano.sisterforlecturer.config.endpoint.akademik;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Monitoring {
    @Headers({
            "Accept: application/json",
            "User-Agent: SFL-android-Monitoring-Kehadiran"
    })
    @FormUrlEncoded
    @POST("/akademik/monitoringkehadiran")
    Call<JSONFormatter> getBulanan(@Header("Authorization") String authkey,
                             @Field("streams") String data
    );

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = list survey"
    })
    @FormUrlEncoded
    @POST("/akademik/monitoringpresensi")
    Call<JSONFormatter> getKehadiran(@Header("Authorization") String authkey,
                                      @Field("streams") String data
    );


}
