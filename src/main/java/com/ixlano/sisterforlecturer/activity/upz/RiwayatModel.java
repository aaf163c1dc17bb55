/*
 * Holds one history entry from the UPZ history response: ids, payment code, deduction period,
 * amounts, and status and date texts. The Gson annotations tie each field to the response key of
 * the same spelling; file_pernyataan maps to filePernyataan. RiwayatHandler fills the model
 * through the setters from org.json values. RiwayatAdapter reads it back through the getters when
 * it binds a row.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RiwayatModel {

    @SerializedName("idpegawai")
    @Expose
    private String idpegawai;
    @SerializedName("kdzakat")
    @Expose
    private String kdzakat;
    @SerializedName("jeniszakat")
    @Expose
    private String jeniszakat;
    @SerializedName("bulan")
    @Expose
    private Integer bulan;
    /**
     * Integer wrappers can be null; the adapter unboxes bulanpemotongan and nominalzakat, so both
     * must be set before a row is bound.
     */
    @SerializedName("bulanpemotongan")
    @Expose
    private Integer bulanpemotongan;
    @SerializedName("tahun")
    @Expose
    private Integer tahun;
    /**
     * The adapter compares this with "1" to choose the one-payment label.
     */
    @SerializedName("kdpembayaran")
    @Expose
    private String kdpembayaran;
    @SerializedName("nominalzakat")
    @Expose
    private Integer nominalzakat;
    @SerializedName("zakatbysistem")
    @Expose
    private Integer zakatbysistem;
    /**
     * The text "1" makes the adapter offer cancellation for the row.
     */
    @SerializedName("stspembatalan")
    @Expose
    private String stspembatalan;
    /**
     * Date-time text in yyyy-MM-dd'T'HH:mm:ss.SSS'Z' form, or "null" when absent, as the adapter
     * expects.
     */
    @SerializedName("tgltransaksi")
    @Expose
    private String tgltransaksi;
    /**
     * Typed as Object, so it can hold whatever the parser supplies; the shown handler stores a
     * String.
     */
    @SerializedName("tglpembatalan")
    @Expose
    private Object tglpembatalan;
    @SerializedName("tglstspembatalan")
    @Expose
    private String tglstspembatalan;
    /**
     * The adapter's paid status only tests whether this equals the String "null".
     */
    @SerializedName("tglpembayaran")
    @Expose
    private Object tglpembayaran;
    @SerializedName("file_pernyataan")
    @Expose
    private Object filePernyataan;
    /**
     * Same date-time form as tgltransaksi; the handler drops any entry whose JSON lacks this key.
     */
    @SerializedName("tglvalidasi")
    @Expose
    private String tglvalidasi;

    public String getIdpegawai() {
        return idpegawai;
    }

    public void setIdpegawai(String idpegawai) {
        this.idpegawai = idpegawai;
    }

    public String getKdzakat() {
        return kdzakat;
    }

    public void setKdzakat(String kdzakat) {
        this.kdzakat = kdzakat;
    }

    public String getJeniszakat() {
        return jeniszakat;
    }

    public void setJeniszakat(String jeniszakat) {
        this.jeniszakat = jeniszakat;
    }

    public Integer getBulan() {
        return bulan;
    }

    public void setBulan(Integer bulan) {
        this.bulan = bulan;
    }

    public Integer getBulanpemotongan() {
        return bulanpemotongan;
    }

    public void setBulanpemotongan(Integer bulanpemotongan) {
        this.bulanpemotongan = bulanpemotongan;
    }

    public Integer getTahun() {
        return tahun;
    }

    public void setTahun(Integer tahun) {
        this.tahun = tahun;
    }

    public String getKdpembayaran() {
        return kdpembayaran;
    }

    public void setKdpembayaran(String kdpembayaran) {
        this.kdpembayaran = kdpembayaran;
    }

    public Integer getNominalzakat() {
        return nominalzakat;
    }

    public void setNominalzakat(Integer nominalzakat) {
        this.nominalzakat = nominalzakat;
    }

    public Integer getZakatbysistem() {
        return zakatbysistem;
    }

    public void setZakatbysistem(Integer zakatbysistem) {
        this.zakatbysistem = zakatbysistem;
    }

    public String getStspembatalan() {
        return stspembatalan;
    }

    public void setStspembatalan(String stspembatalan) {
        this.stspembatalan = stspembatalan;
    }

    public String getTgltransaksi() {
        return tgltransaksi;
    }

    public void setTgltransaksi(String tgltransaksi) {
        this.tgltransaksi = tgltransaksi;
    }

    public Object getTglpembatalan() {
        return tglpembatalan;
    }

    public void setTglpembatalan(Object tglpembatalan) {
        this.tglpembatalan = tglpembatalan;
    }

    public String getTglstspembatalan() {
        return tglstspembatalan;
    }

    public void setTglstspembatalan(String tglstspembatalan) {
        this.tglstspembatalan = tglstspembatalan;
    }

    public Object getTglpembayaran() {
        return tglpembayaran;
    }

    public void setTglpembayaran(Object tglpembayaran) {
        this.tglpembayaran = tglpembayaran;
    }

    public Object getFilePernyataan() {
        return filePernyataan;
    }

    public void setFilePernyataan(Object filePernyataan) {
        this.filePernyataan = filePernyataan;
    }

    public String getTglvalidasi(){ return tglvalidasi;}

    public void setTglvalidasi(String tglvalidasi){this.tglvalidasi = tglvalidasi;}
}
