/*
 * Holds one selectable answer option for a question: its id and its display text, filled by Gson
 * from the keys in the annotations. PertanyaanModel keeps a list of these under its pilihanjawaban
 * key.
 */
package com.ixlano.sisterforlecturer.activity.akademik.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PilihanjawabanModel {

    @SerializedName("idpilihanjawaban")
    @Expose
    private String idpilihanjawaban;
    @SerializedName("pilihanjawaban")
    @Expose
    private String pilihanjawaban;

    public String getIdpilihanjawaban() {
        return idpilihanjawaban;
    }

    public void setIdpilihanjawaban(String idpilihanjawaban) {
        this.idpilihanjawaban = idpilihanjawaban;
    }

    public String getPilihanjawaban() {
        return pilihanjawaban;
    }

    public void setPilihanjawaban(String pilihanjawaban) {
        this.pilihanjawaban = pilihanjawaban;
    }
}
