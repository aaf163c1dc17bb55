/*
 * Declares the Retrofit calls for sign-in, account and device endpoints under the login path;
 * Retrofit builds the implementation, and each method returns a single-use Call that runs with
 * execute() or enqueue(). Every request with a body is form-encoded and carries its whole payload
 * in one field named streams, so callers must pack their data into that string first. Calls that
 * need a session take the token as an explicit Authorization argument per call rather than from
 * shared state. Most responses are converted into JSONFormatter, but the three telegram methods
 * expect ResponseTelegram.
 */
package com.ixlano.sisterforlecturer.config.endpoint.authentikasi;

import com.ixlano.sisterforlecturer.activity.autentikasi.telegram.ResponseTelegram;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Authentikasi {
    /**
     * getLogin and getLoginQR take no Authorization argument, so they can run before any token
     * exists; all login data must be inside the streams string.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-Login"
    })
    @POST("login/loginsfl")
    Call<JSONFormatter> getLogin(
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-Login-QrCode"
    })
    @POST("login/loginqrcodesfl")
    Call<JSONFormatter> getLoginQR(
            @Field("streams") String params);

    /**
     * getLogout and getNotifikasi send no form body, only the Authorization header. Their paths
     * begin with a slash, so Retrofit resolves them against the host root and drops any path
     * segment in the base URL, while login/loginsfl is resolved relative to it.
     */
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-Logout"
    })
    @POST("/login/logout")
    Call<JSONFormatter> getLogout(
            @Header("Authorization") String auth);

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android notif_sfl"
    })
    @POST("/login/notifikasi")
    Call<JSONFormatter> getNotifikasi(
            @Header("Authorization") String auth);

    /**
     * Needs both the session token and a streams payload. Retrofit skips a null header or field
     * value rather than sending it empty.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Kirim FCM"
    })
    @POST("login/kirimfcm")
    Call<JSONFormatter> getUpdateDevice(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-CekKuota"
    })
    @POST("/login/kuota")
    Call<JSONFormatter> cek_kuota(
            @Header("Authorization") String auth);

    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-gantipassword"
    })
    @POST("/login/gantipassword")
    Call<JSONFormatter> postGantiPass(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * Like login, getReset_password sends no Authorization header, so it works without a session.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-ResetPassword"
    })
    @POST("/login/lupapassword")
    Call<JSONFormatter> getReset_password(
            @Field("streams") String params);

    /**
     * updateTelegram, checkTelegram and hapusTelegram return Call<ResponseTelegram>, so the
     * converter set on the Retrofit instance must be able to build that type from these responses.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android updatetelegram"
    })
    @POST("/login/updatetelegram")
    Call<ResponseTelegram> updateTelegram(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android Cek Update"
    })
    @POST("login/cekupdate")
    Call<JSONFormatter> getCekUpdate(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android cektelegram"
    })
    @POST("/login/checktelegram")
    Call<ResponseTelegram> checkTelegram(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = hapustelegram"
    })
    @POST("/login/hapustelegram")
    Call<ResponseTelegram> hapusTelegram(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * This endpoint is form-encoded with no multipart part, so the photo can only travel as text
     * inside the streams field.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-UploadFoto"
    })
    @POST("login/profil/updatephoto/nonstudent")
    Call<JSONFormatter> uploadPhoto(
            @Header("Authorization") String auth,
            @Field("streams") String params);
}
