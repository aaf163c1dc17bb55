package com.ixlano.sisterforlecturer.activity.akademik.bimbingan.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One step of a student's guidance status: its order, its description and "0" (not yet) or "1"
 * (done). The handler fills this model through setters, reading the same keys.
 */
public class StatusModel {
    @SerializedName("urutan")
    @Expose
    private String urutan;

    @SerializedName("keterangan")
    @Expose
    private String keterangan;

    @SerializedName("status")
    @Expose
    private String status;

    public String getUrutan() {
        return urutan;
    }

    public void setUrutan(String urutan) {
        this.urutan = urutan;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
