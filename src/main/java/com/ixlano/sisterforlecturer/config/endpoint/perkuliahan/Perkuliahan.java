/*
 * Declares the Retrofit calls for lecture work: lecturer attendance, student presence lists,
 * rescheduling with its lookup data, location logging, class meeting lists and offline attendance
 * sync. Each method is form-encoded, takes the session token as the Authorization header and sends
 * its data in one streams field, and each response is converted into JSONFormatter. The
 * rescheduling lookups for campus, building, room and hour are separate calls, so a caller must
 * chain them, feeding each choice into the next streams payload. Paths with a leading slash
 * resolve from the host root, and the others resolve relative to the base URL.
 */
package com.ixlano.sisterforlecturer.config.endpoint.perkuliahan;

import com.ixlano.sisterforlecturer.config.network.JSONFormatter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Perkuliahan {
    /**
     * Asks for the vendor media type in Accept, as getKehadiranDetail does; the other methods here
     * ask for application/json.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-kehadiran-dosen"
    })
    @POST("/perkuliahan/kehadirandosen")
    Call<JSONFormatter> getKehadiranDosen(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * Despite its name, getPresensi posts to the insertkehadirandosen_baru path, so it submits a
     * lecturer attendance record rather than reading one.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: SFL-android-insertkehadiran"
    })
    @POST("perkuliahan/insertkehadirandosen_baru")
    Call<JSONFormatter> getPresensi(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * The getjadwal path under gantijadwal has a leading slash and resolves from the host root.
     * Its siblings under perkuliahan/gantijadwal are resolved relative to the base URL.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent:  SFL-android-kehadiran-gantijadwal"
    })
    @POST("/perkuliahan/gantijadwal/getjadwal")
    Call<JSONFormatter> list_ganti_jawal(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * jadwalPengganti and setGantiJadwal send the same User-Agent, so only the path separates the
     * query from the write.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android jadwal pengganti belum terlaksana_sfl"
    })
    @POST("perkuliahan/gantijadwal/jadwalpengganti")
    Call<JSONFormatter> jadwalPengganti(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android jadwal pengganti belum terlaksana_sfl"
    })
    @POST("perkuliahan/gantijadwal/setgantijadwal")
    Call<JSONFormatter> setGantiJadwal(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android getJadwalPengganti_sfl"
    })
    @POST("perkuliahan/gantijadwal/getjadwalpengganti")
    Call<JSONFormatter> getJadwalPengganti(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * getLokasi, getJam and getGedung share one User-Agent, so the server can tell these lookups
     * apart only by path.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android getLokasi_sfl"
    })
    @POST("perkuliahan/gantijadwal/getlokasi")
    Call<JSONFormatter> getLokasi(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android getKampus_sfl"
    })
    @POST("perkuliahan/gantijadwal/getkampus")
    Call<JSONFormatter> getKampus(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android getLokasi_sfl"
    })
    @POST("perkuliahan/gantijadwal/getjam")
    Call<JSONFormatter> getJam(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android getRuang_sfl"
    })
    @POST("perkuliahan/gantijadwal/getruangan")
    Call<JSONFormatter> getRuang(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android getLokasi_sfl"
    })
    @POST("perkuliahan/gantijadwal/getgedung")
    Call<JSONFormatter> getGedung(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * Deletes a replacement schedule. The entry to remove must be identified inside the streams
     * string, because there is no other argument.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android DeleteJadwalPengganti_sfl"
    })
    @POST("perkuliahan/gantijadwal/deljadwalpengganti")
    Call<JSONFormatter> getDelJadwalPengganti(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * getLogLokasi and getSyncronize post to the same inloglokasi path and differ only in
     * User-Agent, so the server sees the same endpoint for both.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Android Log Lokasi"
    })
    @POST("/perkuliahan/inloglokasi")
    Call<JSONFormatter> getLogLokasi(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * Fetches the building list from the geolocation path. It is separate from getGedung, which
     * serves the rescheduling flow.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: daftar gedung"
    })
    @POST("/perkuliahan/geolocation/daftar-gedung")
    Call<JSONFormatter> getlistGedung(
            @Header("Authorization") String auth,
            @Field("streams") String params);


    @FormUrlEncoded
    @Headers({
            "Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: SFL-android-detail-kehadiran"
    })
    @POST("/perkuliahan/kehadirandosendetail")
    Call<JSONFormatter> getKehadiranDetail(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * getHadir, getTidakHadir and getSemua have the same shape and differ only in path, giving the
     * present, absent and full participant lists.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: SFL-android-peserta-hadir"
    })
    @POST("perkuliahan/pesertahadir")
    Call<JSONFormatter> getHadir(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: SFL-android-peserta-tidak-hadir"
    })
    @POST("perkuliahan/pesertatidakhadir")
    Call<JSONFormatter> getTidakHadir(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: SFL-android-semua-peserta"
    })
    @POST("perkuliahan/semuapeserta")
    Call<JSONFormatter> getSemua(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * Posts student presence data to presensi/mahasiswa. The student and meeting details can only
     * travel inside the streams string.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: SFL-android-kehadiran-presensi-mhs"
    })
    @POST("perkuliahan/presensi/mahasiswa")
    Call<JSONFormatter> post_presensi_mhs(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * Same input shape as getKehadiranDosen, but it goes to the by-date path, so the streams
     * payload is expected to name a date.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: SFL-android-jadwalByTanggal"
    })
    @POST("perkuliahan/kehadirandosenbytgl")
    Call<JSONFormatter> getJadwaByTanggal(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: List Zoom Android TwoWax"
    })
    @POST("perkuliahan/zoom/list-meeting-kelas")
    Call<JSONFormatter> getZoom(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Syncrone from local to server"
    })
    @POST("/perkuliahan/inloglokasi")
    Call<JSONFormatter> getSyncronize(
            @Header("Authorization") String auth,
            @Field("streams") String params);

    /**
     * Sends attendance gathered offline to synckehadiran. The whole batch has to fit in the single
     * streams value, because this form request has no other field.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: synckehadiran kehadiran"
    })
    @POST("/perkuliahan/synckehadiran")
    Call<JSONFormatter> getSync_presensi_offline(
            @Header("Authorization") String auth,
            @Field("streams") String params);


}
