/*
 * Holds one record that Gson fills from JSON, mapping the keys kdkampus and kampus onto two string
 * fields; the accessors only read and replace them, and a missing key leaves its field null.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KampusModel {
    @SerializedName("kdkampus")
    @Expose
    private String kdkampus;
    @SerializedName("kampus")
    @Expose
    private String kampus;

    public String getKdkampus() {
        return kdkampus;
    }

    public void setKdkampus(String kdkampus) {
        this.kdkampus = kdkampus;
    }

    public String getKampus() {
        return kampus;
    }

    public void setKampus(String kampus) {
        this.kampus = kampus;
    }
}
