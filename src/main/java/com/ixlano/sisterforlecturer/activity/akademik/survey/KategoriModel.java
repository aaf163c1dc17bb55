/*
 * Carries one survey category as the server sends it: code, name, description, question count,
 * answered count and two status flags, all as strings. KategoriSurveyHandler fills it through the
 * setters from a decrypted JSON array, and KatSurveyAdapter reads it to draw one card. The
 * annotations let Gson map the same keys as well.
 */
package com.ixlano.sisterforlecturer.activity.akademik.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KategoriModel {

    @SerializedName("kdkategori")
    @Expose
    private String kdkategori;
    @SerializedName("kategori")
    @Expose
    private String kategori;
    @SerializedName("deskripsi")
    @Expose
    private String deskripsi;
    /**
     * The counts stay as strings; the adapter only joins them into labels and never parses them,
     * so a non-numeric value is shown as sent.
     */
    @SerializedName("jmlpertanyaan")
    @Expose
    private String jmlpertanyaan;
    @SerializedName("jmlsdhisi")
    @Expose
    private String jmlsdhisi;
    @SerializedName("stspengisian")
    @Expose
    private String stspengisian;
    /**
     * The adapter treats "0" as unfinished and any other value as finished, and passes this value
     * unchanged to DetailSurvey as the status_selesai extra.
     */
    @SerializedName("stsselesai")
    @Expose
    private String stsselesai;

    public String getKdkategori() {
        return kdkategori;
    }

    public void setKdkategori(String kdkategori) {
        this.kdkategori = kdkategori;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public String getJmlpertanyaan() {
        return jmlpertanyaan;
    }

    public void setJmlpertanyaan(String jmlpertanyaan) {
        this.jmlpertanyaan = jmlpertanyaan;
    }

    public String getJmlsdhisi() {
        return jmlsdhisi;
    }

    public void setJmlsdhisi(String jmlsdhisi) {
        this.jmlsdhisi = jmlsdhisi;
    }

    public String getStspengisian() {
        return stspengisian;
    }

    public void setStspengisian(String stspengisian) {
        this.stspengisian = stspengisian;
    }

    public String getStsselesai() {
        return stsselesai;
    }

    public void setStsselesai(String stsselesai) {
        this.stsselesai = stsselesai;
    }
}
