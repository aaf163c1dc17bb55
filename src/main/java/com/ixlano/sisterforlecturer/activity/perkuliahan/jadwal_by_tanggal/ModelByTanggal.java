/*
 * Holds one schedule entry as Gson maps it from JSON. Each field is bound by @SerializedName to
 * the JSON key of the same spelling. @Expose marks the fields for inclusion when Gson is
 * configured to require that annotation. Every value, including dates, times and ids, is kept as a
 * raw string, so any parsing or formatting is left to callers. The getters and setters only read
 * and write the fields with no checks, and a key absent from the JSON leaves its field null.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelByTanggal {

    @SerializedName("kdmatakuliah")
    @Expose
    private String kdmatakuliah;
    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;
    @SerializedName("kelompokkegiatanmatakuliah")
    @Expose
    private String kelompokkegiatanmatakuliah;
    @SerializedName("namakelas")
    @Expose
    private String namakelas;
    /**
     * tglperkuliahan and tglabsen come from separate JSON keys and are stored exactly as the
     * server sends them, with no date parsing or validation.
     */
    @SerializedName("tglperkuliahan")
    @Expose
    private String tglperkuliahan;
    @SerializedName("tglabsen")
    @Expose
    private String tglabsen;
    @SerializedName("hari")
    @Expose
    private String hari;
    /**
     * jamperkuliahan is one unparsed string, so any split into start and end times must happen
     * where it is displayed.
     */
    @SerializedName("jamperkuliahan")
    @Expose
    private String jamperkuliahan;
    @SerializedName("waktukehadiran")
    @Expose
    private String waktukehadiran;
    /**
     * kehadiran and kehadiranbydosen are filled independently; nothing in this class keeps them
     * consistent with each other.
     */
    @SerializedName("kehadiran")
    @Expose
    private String kehadiran;
    @SerializedName("kehadiranbydosen")
    @Expose
    private String kehadiranbydosen;
    @SerializedName("namaruang")
    @Expose
    private String namaruang;
    /**
     * idkelas stays a string with no numeric conversion, so callers compare it as text.
     */
    @SerializedName("idkelas")
    @Expose
    private String idkelas;

    /**
     * Accessors return the stored reference directly, which is null whenever the matching key was
     * missing from the response.
     */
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

    public String getTglperkuliahan() {
        return tglperkuliahan;
    }

    public void setTglperkuliahan(String tglperkuliahan) {
        this.tglperkuliahan = tglperkuliahan;
    }

    public String getTglabsen() {
        return tglabsen;
    }

    public void setTglabsen(String tglabsen) {
        this.tglabsen = tglabsen;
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

    public String getWaktukehadiran() {
        return waktukehadiran;
    }

    public void setWaktukehadiran(String waktukehadiran) {
        this.waktukehadiran = waktukehadiran;
    }

    public String getKehadiran() {
        return kehadiran;
    }

    public void setKehadiran(String kehadiran) {
        this.kehadiran = kehadiran;
    }

    public String getKehadiranbydosen() {
        return kehadiranbydosen;
    }

    public void setKehadiranbydosen(String kehadiranbydosen) {
        this.kehadiranbydosen = kehadiranbydosen;
    }

    public String getNamaruang() {
        return namaruang;
    }

    public void setNamaruang(String namaruang) {
        this.namaruang = namaruang;
    }

    public String getIdkelas() {
        return idkelas;
    }

    public void setIdkelas(String idkelas) {
        this.idkelas = idkelas;
    }
}
