/*
 * Declares a Retrofit service for four form-encoded UPZ endpoints: fetching a form, submitting it,
 * reading history and setting a cancellation. Each call sends the Authorization header and one
 * "streams" field, with its own User-Agent value, and maps the JSON reply into JSONFormatter.
 */
package com.ixlano.sisterforlecturer.config.endpoint.upz;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Upz {

    @Headers({"Accept: application/vnd.yourapi.v1.full+json","User-Agent: SFL-android-getform-upz"})
    @FormUrlEncoded
    @POST("/upz/getform")
    public Call<JSONFormatter> getForm_upz(
            @Header("Authorization") String authorization,
            @Field("streams") String streams
    );

    /**
     * Only the path and User-Agent differ from getForm_upz, so the content of streams decides what
     * is submitted.
     */
    @Headers({"Accept: application/vnd.yourapi.v1.full+json","User-Agent: SFL-android-setform-upz"})
    @FormUrlEncoded
    @POST("/upz/setform")
    public Call<JSONFormatter> sendForm(
            @Header("Authorization") String authorization,
            @Field("streams") String streams
    );
    @Headers({"Accept: application/vnd.yourapi.v1.full+json","User-Agent: SFL-android-riwayat-upz"})
    @FormUrlEncoded
    @POST("/upz/getriwayat")
    public Call<JSONFormatter> getRiwayat(
            @Header("Authorization") String authorization,
            @Field("streams") String streams
    );

    /**
     * Same request shape again; which entry is cancelled is carried entirely inside streams.
     */
    @Headers({"Accept: application/vnd.yourapi.v1.full+json","User-Agent: SFL-android-setBatal-upz"})
    @FormUrlEncoded
    @POST("/upz/setbatal")
    public Call<JSONFormatter> setBatal(
            @Header("Authorization") String authorization,
            @Field("streams") String streams
    );
}
