/*
 * Holds one attendance record: employee number, name, attendance timestamp and note, with Gson
 * annotations mapping each field to the JSON key of the same name. MonitoringHandler reads the
 * JSON by hand with org.json and sets only tglabsen and keterangan, so the other two stay null
 * there.
 */
package com.ixlano.sisterforlecturer.activity.akademik.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonitoringModel {
    @SerializedName("nomorpegawai")
    @Expose
    private String nomorpegawai;
    @SerializedName("nama")
    @Expose
    private String nama;
    /**
     * MonitoringAdapter expects this value in the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
     */
    @SerializedName("tglabsen")
    @Expose
    private String tglabsen;
    @SerializedName("keterangan")
    @Expose
    private String keterangan;

    public String getNomorpegawai() {
        return nomorpegawai;
    }

    public void setNomorpegawai(String nomorpegawai) {
        this.nomorpegawai = nomorpegawai;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getTglabsen() {
        return tglabsen;
    }

    public void setTglabsen(String tglabsen) {
        this.tglabsen = tglabsen;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }
}
