/*
 * Declares the Retrofit calls for internal surveys: listing categories, listing surveys, posting
 * answers and marking a survey finished. Three of them post a form with an Authorization header
 * and one "streams" field. kategorySurvey sends only the header.
 */
package com.ixlano.sisterforlecturer.config.endpoint.akademik;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SurveyApi {

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = post selesai survey"
    })
    @FormUrlEncoded
    @POST("/akademik/inupselesai")
    Call<JSONFormatter> selesai_survey(@Header("Authorization") String authkey,
                                 @Field("streams") String data
    );

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = post jawaban"
    })
    @FormUrlEncoded
    @POST("/akademik/inupsurvei")
    Call<JSONFormatter> post_jawaban(@Header("Authorization") String authkey,
                                        @Field("streams") String data
    );


    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = list survey"
    })
    @FormUrlEncoded
    @POST("/akademik/listsurveiinternal")
    Call<JSONFormatter> listSurvey(@Header("Authorization") String authkey,
                                        @Field("streams") String data
    );

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = kategori survey"
    })
    @POST("/akademik/listkategorisurveiinternal")
    Call<JSONFormatter> kategorySurvey(@Header("Authorization") String authkey
    );

}
