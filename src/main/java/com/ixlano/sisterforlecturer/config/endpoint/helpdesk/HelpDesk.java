/*
 * Declares the Retrofit calls for helpdesk tickets: create, reply, fetch info, mark as satisfied,
 * list tickets and list topics. Each request sends the token as the Authorization header, and the
 * form-encoded ones carry their payload in the streams field.
 */
package com.ixlano.sisterforlecturer.config.endpoint.helpdesk;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface HelpDesk {

    /**
     * The Java parameter is named email, but its value is sent as the streams form field. The same
     * holds for kirimJawaban and setPuasAduan.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-Post-Aduan"
    })
    @POST("helpdesk/1.0/ticket/post")
    Call<JSONFormatter> postAduan(
            @Header("Authorization") String auth,
            @Field("streams") String email);

    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-Post-Aduan-Message"
    })
    @POST("helpdesk/1.0/ticket/kirimjawaban")
    Call<JSONFormatter> kirimJawaban(
            @Header("Authorization") String auth,
            @Field("streams") String email);

    /**
     * Sends the same User-Agent as postAduan, so only the path tells the two requests apart.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-Post-Aduan"
    })
    @POST("helpdesk/1.0/ticket/info")
    Call<JSONFormatter> getInfoAduan(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-Post-Set-Aduan-Puas"
    })
    @POST("helpdesk/1.0/ticket/setpuas")
    Call<JSONFormatter> setPuasAduan(
            @Header("Authorization") String auth,
            @Field("streams") String email);

    /**
     * getAduan and getTopic are not form-encoded and have no fields, so the POST carries no form
     * body and the Authorization header is the only input.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-Get-Data-Aduan"
    })
    @POST("helpdesk/1.0/ticket/list")
    Call<JSONFormatter> getAduan(
            @Header("Authorization") String auth);

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-Get-Data-Topic"
    })
    @POST("helpdesk/1.0/ticket/topic")
    Call<JSONFormatter> getTopic(
            @Header("Authorization") String auth);

}
