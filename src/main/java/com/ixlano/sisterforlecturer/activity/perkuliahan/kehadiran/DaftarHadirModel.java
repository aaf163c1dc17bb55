/*
 * Holds one student's attendance row as plain strings: the session id, the student's nim and nama,
 * and a status code with its label. Gson maps each field from the JSON key in its @SerializedName,
 * and @Expose keeps the field included when the Gson instance serializes only exposed fields.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DaftarHadirModel {

    @Expose
    @SerializedName("idpenyelenggaraanperkuliahan")
    private String idpenyelenggaraanperkuliahan;

    @Expose
    @SerializedName("nim")
    private String nim;

    @Expose
    @SerializedName("nama")
    private String nama;

    /**
     * kdstatuskehadiran is the code and statuskehadiran its text. Both are strings, so any
     * comparison with a code must be made as text, not as a number.
     */
    @Expose
    @SerializedName("kdstatuskehadiran")
    private String kdstatuskehadiran;

    @Expose
    @SerializedName("statuskehadiran")
    private String statuskehadiran;

    public String getIdpenyelenggaraanperkuliahan() {
        return idpenyelenggaraanperkuliahan;
    }

    public void setIdpenyelenggaraanperkuliahan(String idpenyelenggaraanperkuliahan) {
        this.idpenyelenggaraanperkuliahan = idpenyelenggaraanperkuliahan;
    }

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getKdstatuskehadiran() {
        return kdstatuskehadiran;
    }

    public void setKdstatuskehadiran(String kdstatuskehadiran) {
        this.kdstatuskehadiran = kdstatuskehadiran;
    }

    public String getStatuskehadiran() {
        return statuskehadiran;
    }

    public void setStatuskehadiran(String statuskehadiran) {
        this.statuskehadiran = statuskehadiran;
    }
}
