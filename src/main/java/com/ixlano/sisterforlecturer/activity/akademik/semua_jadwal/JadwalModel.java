/*
 * Holds one schedule row, with every field a String. Each field carries a Gson @SerializedName
 * that names its JSON key, and @Expose marks it for Gson instances that serialize only exposed
 * fields. HandlerJadwal builds instances by hand from org.json and sets only hari, namakelas,
 * jamperkuliahan, namamatakuliah, namaruang and gedung, which are the six JadwalAdapter reads. The
 * other nine fields stay null in that path.
 */
package com.ixlano.sisterforlecturer.activity.akademik.semua_jadwal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JadwalModel {
    @SerializedName("idkelas")
    @Expose
    private String idkelas;

    @SerializedName("namakelas")
    @Expose
    private String namakelas;

    @SerializedName("hari")
    @Expose
    private String hari;

    @SerializedName("jamperkuliahan")
    @Expose
    private String jamperkuliahan;

    @SerializedName("kdjamperkuliahan")
    @Expose
    private String kdjamperkuliahan;

    @SerializedName("kdmatakuliah")
    @Expose
    private String kdmatakuliah;

    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;

    /**
     * Gson reads a JSON number into a String field as its text, so a numeric sks still fits this
     * type.
     */
    @SerializedName("sks")
    @Expose
    private String sks;

    @SerializedName("thnkurikulum")
    @Expose
    private String thnkurikulum;

    @SerializedName("namaruang")
    @Expose
    private String namaruang;

    @SerializedName("gedung")
    @Expose
    private String gedung;

    @SerializedName("ruangkuliah")
    @Expose
    private String ruangkuliah;

    @SerializedName("nama")
    @Expose
    private String nama;

    /**
     * Nothing in this flow sets or reads presensi or absensi.
     */
    @SerializedName("presensi")
    @Expose
    private String presensi;

    @SerializedName("absensi")
    @Expose
    private String absensi;

    /**
     * Getters and setters only store and return the reference, with no check. Any getter may
     * return null, such as getSks after HandlerJadwal's parse.
     */
    public String getIdkelas() {
        return idkelas;
    }

    public void setIdkelas(String idkelas) {
        this.idkelas = idkelas;
    }

    public String getNamakelas() {
        return namakelas;
    }

    public void setNamakelas(String namakelas) {
        this.namakelas = namakelas;
    }

    public String getHari() {
        return hari;
    }

    public void setHari(String hari) {
        this.hari = hari;
    }

    public String getJamperkuliahan() {
        return jamperkuliahan;
    }

    public void setJamperkuliahan(String jamperkuliahan) {
        this.jamperkuliahan = jamperkuliahan;
    }

    public String getKdjamperkuliahan() {
        return kdjamperkuliahan;
    }

    public void setKdjamperkuliahan(String kdjamperkuliahan) {
        this.kdjamperkuliahan = kdjamperkuliahan;
    }

    public String getKdmatakuliah() {
        return kdmatakuliah;
    }

    public void setKdmatakuliah(String kdmatakuliah) {
        this.kdmatakuliah = kdmatakuliah;
    }

    public String getNamamatakuliah() {
        return namamatakuliah;
    }

    public void setNamamatakuliah(String namamatakuliah) {
        this.namamatakuliah = namamatakuliah;
    }

    public String getSks() {
        return sks;
    }

    public void setSks(String sks) {
        this.sks = sks;
    }

    public String getThnkurikulum() {
        return thnkurikulum;
    }

    public void setThnkurikulum(String thnkurikulum) {
        this.thnkurikulum = thnkurikulum;
    }

    public String getNamaruang() {
        return namaruang;
    }

    public void setNamaruang(String namaruang) {
        this.namaruang = namaruang;
    }

    public String getGedung() {
        return gedung;
    }

    public void setGedung(String gedung) {
        this.gedung = gedung;
    }

    public String getRuangkuliah() {
        return ruangkuliah;
    }

    public void setRuangkuliah(String ruangkuliah) {
        this.ruangkuliah = ruangkuliah;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getPresensi() {
        return presensi;
    }

    public void setPresensi(String presensi) {
        this.presensi = presensi;
    }

    public String getAbsensi() {
        return absensi;
    }

    public void setAbsensi(String absensi) {
        this.absensi = absensi;
    }
}
