/*
 * Holds one record that Gson fills from JSON, mapping each of the five keys named in
 * @SerializedName onto a string field. The accessors only read and replace those fields, with no
 * parsing or checks.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GedungModel {
    @SerializedName("idgedung")
    @Expose
    private String idgedung;

    @SerializedName("kdgedung")
    @Expose
    private String kdgedung;

    @SerializedName("namagedung")
    @Expose
    private String namagedung;

    /**
     * Uses the same JSON key, kdpemilikgedung, as FakultasModel, so a value here can be compared
     * with a FakultasModel's getKdpemilikgedung().
     */
    @SerializedName("kdpemilikgedung")
    @Expose
    private String kdpemilikgedung;

    /**
     * Kept as the raw string sent in the JSON; nothing here parses it as a date.
     */
    @SerializedName("tgltransaksi")
    @Expose
    private String tgltransaksi;

    public String getIdgedung() {
        return idgedung;
    }

    public void setIdgedung(String idgedung) {
        this.idgedung = idgedung;
    }

    public String getKdgedung() {
        return kdgedung;
    }

    public void setKdgedung(String kdgedung) {
        this.kdgedung = kdgedung;
    }

    public String getNamagedung() {
        return namagedung;
    }

    public void setNamagedung(String namagedung) {
        this.namagedung = namagedung;
    }

    public String getKdpemilikgedung() {
        return kdpemilikgedung;
    }

    public void setKdpemilikgedung(String kdpemilikgedung) {
        this.kdpemilikgedung = kdpemilikgedung;
    }

    public String getTgltransaksi() {
        return tgltransaksi;
    }

    public void setTgltransaksi(String tgltransaksi) {
        this.tgltransaksi = tgltransaksi;
    }
}
