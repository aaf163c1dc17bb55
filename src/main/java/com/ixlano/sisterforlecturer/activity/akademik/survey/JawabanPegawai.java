/*
 * Holds one answer the employee already gave to a survey question: the id of the chosen option and
 * the answer text. Gson fills both strings from the JSON keys named in the annotations, and the
 * setters allow building one by hand.
 */
package com.ixlano.sisterforlecturer.activity.akademik.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JawabanPegawai {
    @SerializedName("idpilihanjawaban")
    @Expose
    private String idpilihanjawaban;
    @SerializedName("jawaban")
    @Expose
    private String jawaban;

    public String getIdpilihanjawaban() {
        return idpilihanjawaban;
    }

    public void setIdpilihanjawaban(String idpilihanjawaban) {
        this.idpilihanjawaban = idpilihanjawaban;
    }

    public String getJawaban() {
        return jawaban;
    }

    public void setJawaban(String jawaban) {
        this.jawaban = jawaban;
    }
}
