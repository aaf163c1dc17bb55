/*
 * Holds one row that Gson fills from JSON, mapping nine keys onto string fields through
 * @SerializedName. The accessors only read and replace fields, with no parsing or checks, so every
 * value keeps the exact text the server sent, and a key absent from the JSON leaves its field
 * null. @Expose has an effect only when the Gson instance is built to exclude fields that lack it.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RuangModel {
    @SerializedName("idruang")
    @Expose
    private String idruang;

    @SerializedName("namaruang")
    @Expose
    private String namaruang;

    /**
     * Kept as a string, so code that compares two values as numbers has to parse them first; as
     * strings, "100" sorts before "20".
     */
    @SerializedName("kapasitas")
    @Expose
    private String kapasitas;

    /**
     * Uses the same JSON key, namagedung, as GedungModel, so a row here can be matched to a
     * GedungModel by comparing the two names.
     */
    @SerializedName("namagedung")
    @Expose
    private String namagedung;

    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;

    @SerializedName("kelompokkegiatanmatakuliah")
    @Expose
    private String kelompokkegiatanmatakuliah;

    @SerializedName("namakelas")
    @Expose
    private String namakelas;

    @SerializedName("keterangan")
    @Expose
    private String keterangan;

    @SerializedName("namaprogramstudi")
    @Expose
    private String namaprogramstudi;


    public String getIdruang() {
        return idruang;
    }

    public void setIdruang(String idruang) {
        this.idruang = idruang;
    }

    public String getNamaruang() {
        return namaruang;
    }

    public void setNamaruang(String namaruang) {
        this.namaruang = namaruang;
    }

    public String getKapasitas() {
        return kapasitas;
    }

    public void setKapasitas(String kapasitas) {
        this.kapasitas = kapasitas;
    }

    public String getNamagedung() {
        return namagedung;
    }

    public void setNamagedung(String namagedung) {
        this.namagedung = namagedung;
    }

    public String getNamamatakuliah() {
        return namamatakuliah;
    }

    public void setNamamatakuliah(String namamatakuliah) {
        this.namamatakuliah = namamatakuliah;
    }

    public String getKelompokkegiatanmatakuliah() {
        return kelompokkegiatanmatakuliah;
    }

    public void setKelompokkegiatanmatakuliah(String kelompokkegiatanmatakuliah) {
        this.kelompokkegiatanmatakuliah = kelompokkegiatanmatakuliah;
    }

    public String getNamakelas() {
        return namakelas;
    }

    public void setNamakelas(String namakelas) {
        this.namakelas = namakelas;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public String getNamaprogramstudi() {
        return namaprogramstudi;
    }

    public void setNamaprogramstudi(String namaprogramstudi) {
        this.namaprogramstudi = namaprogramstudi;
    }
}
