/*
 * One session of a class as the detail screen receives it: journal text, session id, date,
 * lecturer, participant count and presensi status, all kept as strings. The handler fills it with
 * setters from org.json values instead of through Gson, so the annotations matter only where Gson
 * reads this type.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailKehadiranModel {

    @Expose
    @SerializedName("jurnalperkuliahan")
    private String jurnalperkuliahan;

    /**
     * An empty id here is what blocks opening the attendance list in DetailKehadiranAdapter.
     */
    @Expose
    @SerializedName("idpenyelenggaraanperkuliahan")
    private String idpenyelenggaraanperkuliahan;

    @Expose
    @SerializedName("tglperkuliahan")
    private String tglperkuliahan;

    @Expose
    @SerializedName("dosen")
    private String dosen;

    @Expose
    @SerializedName("jmlmhs")
    private String jmlmhs;

    /**
     * The adapter treats the text "1" as opening the attendance list and shows any other value as
     * a dialog message.
     */
    @Expose
    @SerializedName("stspresensi")
    private String stspresensi;

    public String getJurnalperkuliahan() {
        return jurnalperkuliahan;
    }

    public void setJurnalperkuliahan(String jurnalperkuliahan) {
        this.jurnalperkuliahan = jurnalperkuliahan;
    }

    public String getIdpenyelenggaraanperkuliahan() {
        return idpenyelenggaraanperkuliahan;
    }

    public void setIdpenyelenggaraanperkuliahan(String idpenyelenggaraanperkuliahan) {
        this.idpenyelenggaraanperkuliahan = idpenyelenggaraanperkuliahan;
    }

    public String getTglperkuliahan() {
        return tglperkuliahan;
    }

    public void setTglperkuliahan(String tglperkuliahan) {
        this.tglperkuliahan = tglperkuliahan;
    }

    public String getDosen() {
        return dosen;
    }

    public void setDosen(String dosen) {
        this.dosen = dosen;
    }

    public String getJmlmhs() {
        return jmlmhs;
    }

    public void setJmlmhs(String jmlmhs) {
        this.jmlmhs = jmlmhs;
    }

    public String getStspresensi() {
        return stspresensi;
    }

    public void setStspresensi(String stspresensi) {
        this.stspresensi = stspresensi;
    }
}
