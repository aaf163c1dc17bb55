/*
 * Describes one survey question that Gson fills from JSON: id, order number, text, answer type
 * code and name, the offered choices, the employee's earlier answers and a plain list of answer
 * strings. The three list fields start as null and stay null when the JSON lacks their key, so
 * readers must check before iterating. Choices use PilihanjawabanModel and earlier answers use
 * JawabanPegawai.
 */
package com.ixlano.sisterforlecturer.activity.akademik.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PertanyaanModel {
    @SerializedName("idpertanyaan")
    @Expose
    private String idpertanyaan;
    /**
     * The order number is a string, so it sorts by text and not by value unless the reader parses
     * it.
     */
    @SerializedName("nourutpertanyaan")
    @Expose
    private String nourutpertanyaan;
    @SerializedName("pertanyaan")
    @Expose
    private String pertanyaan;
    @SerializedName("kdtypejawaban")
    @Expose
    private String kdtypejawaban;
    @SerializedName("typejawaban")
    @Expose
    private String typejawaban;
    /**
     * The JSON key is "pilihanjawaban" while the field and accessors carry a Model suffix;
     * renaming the field does not change the key as long as the annotation stays.
     */
    @SerializedName("pilihanjawaban")
    @Expose
    private List<PilihanjawabanModel> pilihanjawabanModel = null;
    @SerializedName("jawabanpegawai")
    @Expose
    private List<JawabanPegawai> jawabanpegawai = null;
    /**
     * A plain list of strings, separate from the structured jawabanpegawai list above; Gson fills
     * each from its own key.
     */
    @SerializedName("jawaban")
    @Expose
    private List<String> jawaban = null;

    public String getIdpertanyaan() {
        return idpertanyaan;
    }

    public void setIdpertanyaan(String idpertanyaan) {
        this.idpertanyaan = idpertanyaan;
    }

    public String getNourutpertanyaan() {
        return nourutpertanyaan;
    }

    public void setNourutpertanyaan(String nourutpertanyaan) {
        this.nourutpertanyaan = nourutpertanyaan;
    }

    public String getPertanyaan() {
        return pertanyaan;
    }

    public void setPertanyaan(String pertanyaan) {
        this.pertanyaan = pertanyaan;
    }

    public String getKdtypejawaban() {
        return kdtypejawaban;
    }

    public void setKdtypejawaban(String kdtypejawaban) {
        this.kdtypejawaban = kdtypejawaban;
    }

    public String getTypejawaban() {
        return typejawaban;
    }

    public void setTypejawaban(String typejawaban) {
        this.typejawaban = typejawaban;
    }

    public List<PilihanjawabanModel> getPilihanjawabanModel() {
        return pilihanjawabanModel;
    }

    public void setPilihanjawabanModel(List<PilihanjawabanModel> pilihanjawabanModel) {
        this.pilihanjawabanModel = pilihanjawabanModel;
    }

    public List<JawabanPegawai> getJawabanpegawai() {
        return jawabanpegawai;
    }

    public void setJawabanpegawai(List<JawabanPegawai> jawabanpegawai) {
        this.jawabanpegawai = jawabanpegawai;
    }

    public List<String> getJawaban() {
        return jawaban;
    }

    public void setJawaban(List<String> jawaban) {
        this.jawaban = jawaban;
    }
}
