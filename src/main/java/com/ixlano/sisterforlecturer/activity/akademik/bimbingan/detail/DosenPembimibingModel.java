/*
 * Holds one supervisor entry's name and order number as strings. The Gson annotations map the
 * namadosen and urutan keys, but the handler fills objects through the setters.
 */
package com.ixlano.sisterforlecturer.activity.akademik.bimbingan.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DosenPembimibingModel {
    @SerializedName("namadosen")
    @Expose
    private String namadosen;

    @SerializedName("urutan")
    @Expose
    private String urutan;

    public String getNamadosen() {
        return namadosen;
    }

    public void setNamadosen(String namadosen) {
        this.namadosen = namadosen;
    }

    public String getUrutan() {
        return urutan;
    }

    public void setUrutan(String urutan) {
        this.urutan = urutan;
    }
}
