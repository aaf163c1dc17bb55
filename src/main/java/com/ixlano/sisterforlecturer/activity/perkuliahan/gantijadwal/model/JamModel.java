/*
 * Holds one record that Gson fills from JSON, mapping four keys onto string fields through
 * @SerializedName. The accessors only read and replace those fields, and a key missing from the
 * JSON leaves its field null.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JamModel {
    @SerializedName("kdjamperkuliahan")
    @Expose
    private String kdjamperkuliahan;
    @SerializedName("jamperkuliahan")
    @Expose
    private String jamperkuliahan;

    /**
     * jammulai and jamakhir stay as the strings sent in the JSON; nothing here parses or compares
     * them, so code that needs them as times has to parse them itself.
     */
    @SerializedName("jammulai")
    @Expose
    private String jammulai;

    @SerializedName("jamakhir")
    @Expose
    private String jamakhir;


    public String getKdjamperkuliahan() {
        return kdjamperkuliahan;
    }

    public void setKdjamperkuliahan(String kdjamperkuliahan) {
        this.kdjamperkuliahan = kdjamperkuliahan;
    }

    public String getJamperkuliahan() {
        return jamperkuliahan;
    }

    public void setJamperkuliahan(String jamperkuliahan) {
        this.jamperkuliahan = jamperkuliahan;
    }

    public String getJammulai() {
        return jammulai;
    }

    public void setJammulai(String jammulai) {
        this.jammulai = jammulai;
    }

    public String getJamakhir() {
        return jamakhir;
    }

    public void setJamakhir(String jamakhir) {
        this.jamakhir = jamakhir;
    }
}
