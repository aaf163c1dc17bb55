/*
 * Holds one record that Gson fills from JSON, mapping the keys kdpemilikgedung and
 * namapemilikgedung onto two string fields through @SerializedName. The getters and setters only
 * read and replace those fields, and a key missing from the JSON leaves its field null.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FakultasModel {

    @SerializedName("kdpemilikgedung")
    @Expose
    private String kdpemilikgedung;

    @SerializedName("namapemilikgedung")
    @Expose
    private String namapemilikgedung;

    public String getKdpemilikgedung() {
        return kdpemilikgedung;
    }

    public void setKdpemilikgedung(String kdpemilikgedung) {
        this.kdpemilikgedung = kdpemilikgedung;
    }

    public String getNamapemilikgedung() {
        return namapemilikgedung;
    }

    public void setNamapemilikgedung(String namapemilikgedung) {
        this.namapemilikgedung = namapemilikgedung;
    }
}
