/*
 * Declares the Retrofit calls for the messenger endpoints: contact count, chat permissions,
 * blocking and user search. Each one is form-encoded, sends the session token as the Authorization
 * header and the request data in the single streams field, and expects a JSON Accept type. Each
 * response is converted into JSONFormatter.
 */
package com.ixlano.sisterforlecturer.config.endpoint.chat;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Mesengger {
    /**
     * The only path here with a leading slash. Retrofit resolves it from the host root, while the
     * other paths are resolved relative to the base URL's path.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android Jumlah User"
    })
    @POST("/messenger/countcontact")
    Call<JSONFormatter> getJumlahUser(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * getPermission, getPermissionValue and getPermissionUpdate send the same User-Agent, so only
     * their list, edit and update paths tell them apart.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android Permission Chat"
    })
    @POST("messenger/permission/list")
    Call<JSONFormatter> getPermission(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android Permission Chat"
    })
    @POST("messenger/permission/edit")
    Call<JSONFormatter> getPermissionValue(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android Permission Chat"
    })
    @POST("messenger/permission/update")
    Call<JSONFormatter> getPermissionUpdate(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android Block Teman"
    })
    @POST("messenger/block/list")
    Call<JSONFormatter> getBlockUser(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * The target of the unblock has to be written into the streams string, because no other
     * parameter is declared.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android UnBlock Teman"
    })
    @POST("messenger/block/un")
    Call<JSONFormatter> setUnblock(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android Cari Teman"
    })
    @POST("messenger/searchuser")
    Call<JSONFormatter> getSearchUser(
            @Header("Authorization") String auth,
            @Field("streams") String params);

}
