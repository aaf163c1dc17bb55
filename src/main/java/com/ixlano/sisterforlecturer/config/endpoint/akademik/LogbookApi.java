/*
 * Declares the Retrofit calls for logbook entries: list, detail, create, result upload, result
 * delete and file viewing. Most post one form field, "streams", with an Authorization header and
 * parse a JSONFormatter reply. getFile returns the raw ResponseBody, and uploadLogbook sends
 * multipart parts instead of a form.
 */
package com.ixlano.sisterforlecturer.config.endpoint.akademik;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import java.util.List;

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

public interface LogbookApi{

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = logbook detail"
    })
    @FormUrlEncoded
    @POST("/akademik/logbook/detail")
    Call<JSONFormatter> getDetail(@Header("Authorization") String authkey,
                                  @Field("streams") String data
    );

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = logbook view file "
    })
    @FormUrlEncoded
    @POST("/akademik/logbook/viewfile")
    @Streaming
    Call<ResponseBody> getFile(@Header("Authorization") String authkey,
                                  @Field("streams") String data
    );


    /**
     * Sends streams as a RequestBody part named "streams", while each MultipartBody.Part in files
     * carries its own name and filename; unlike the other calls it sets no fixed Accept or
     * User-Agent header.
     */
    @Multipart
    @Streaming
    @POST("/akademik/logbook/entryhasil")
    Call<JSONFormatter> uploadLogbook(
            @Header("Authorization") String authkey,
            @Part("streams") RequestBody data,
            @Part List<MultipartBody.Part> files
    );

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = Delete Hasil Logbook"
    })
    @FormUrlEncoded
    @POST("/akademik/logbook/delhasil")
    Call<JSONFormatter> delHasilLogbook(@Header("Authorization") String authkey,
                                     @Field("streams") String data
    );

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = post logbook"
    })
    @FormUrlEncoded
    @POST("/akademik/logbook/entry")
    Call<JSONFormatter> postLogbook(@Header("Authorization") String authkey,
                                     @Field("streams") String data
    );

    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = list logbook"
    })
    @FormUrlEncoded
    @POST("/akademik/logbook/list")
    Call<JSONFormatter> listLogbook(@Header("Authorization") String authkey,
                                                    @Field("streams") String data
    );

}
