/*
 * Declares a Retrofit service for course-plan endpoints. Each method posts a "streams" value with
 * the caller's Authorization header. Most parse the JSON reply into JSONFormatter, but
 * getDownloadNilai streams a raw spreadsheet body and getUploadNilai sends multipart parts. Each
 * method only creates a Call; the caller must enqueue or execute it.
 */
package com.ixlano.sisterforlecturer.config.endpoint.rencanastudi;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;

public interface RencanaStudi {

    /**
     * Each JSON method sends the same vendor Accept header with its own User-Agent value, so only
     * the path, User-Agent and streams content differ between them.
     */
    @Headers({"Accept: application/vnd.yourapi.v1.full+json","User-Agent: Android Daftarkelasmkdosen_sfl"})
    @FormUrlEncoded
    @POST("/rencanastudi/daftarkelasmkdosen")
    public Call<JSONFormatter> getDaftarMK(
            @Header("Authorization") String authorization,
            @Field("streams") String streams
    );

    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android getNilaiPeserta_sfl"})
    @FormUrlEncoded
    @POST("/rencanastudi/nilaipeserta")
    public Call<JSONFormatter> getNilaiPeserta(
            @Header("Authorization") String authorization,
            @Field("streams") String streams
    );

    /**
     * Streaming leaves the body unbuffered, so the caller reads the spreadsheet bytes from the
     * returned ResponseBody and must close it. The Accept header asks for an xlsx document, not
     * JSON.
     */
    @Headers("Accept: application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    @FormUrlEncoded
    @Streaming
    @POST("/rencanastudi/templatenilai")
    public Call<ResponseBody> getDownloadNilai(
            @Header("Authorization") String authorization,
            @Field("streams") String streams
    );

    /**
     * Under Multipart, streams must already be wrapped as a RequestBody. The file must be a
     * MultipartBody.Part that carries its own name and filename, which is why its Part annotation
     * has no name.
     */
    @Headers({"Accept: application/vnd.yourapi.v1.full+json","User-Agent: Android uploadnilai_sfl"})
    @Multipart
    @POST("/rencanastudi/uploadnilai")
    public Call<JSONFormatter> getUploadNilai(
            @Header("Authorization") String authorization,
            @Part("streams") RequestBody streams,
            @Part MultipartBody.Part file_nilai
    );

    /**
     * Same form-encoded shape as getNilaiPeserta; the entries to save travel inside streams.
     */
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android insert_nilai_peserta_sfl"})
    @FormUrlEncoded
    @POST("/rencanastudi/entrynilai")
    public Call<JSONFormatter> getEntriNilai(
            @Header("Authorization") String authorization,
            @Field("streams") String streams);

}
