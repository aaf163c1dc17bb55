/*
 * Holds one attendance row for a class, filled through setters by KehadiranHandler from org.json
 * values. The Gson annotations map each field to a JSON key of the same name. Only sks is numeric.
 * jmlhkehadiran is typed Object, but the handler stores a String there, so readers must cast it or
 * call toString.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KehadiranModel {

    @Expose
    @SerializedName("idkelas")
    private String idkelas;
    @Expose
    @SerializedName("kdmatakuliah")
    private String kdmatakuliah;
    @Expose
    @SerializedName("namamatakuliah")
    private String namamatakuliah;
    @Expose
    @SerializedName("sks")
    private Integer sks;
    @Expose
    @SerializedName("namakelas")
    private String namakelas;
    @Expose
    @SerializedName("kelompokkegiatanmatakuliah")
    private String kelompokkegiatanmatakuliah;
    @Expose
    @SerializedName("jamhadir")
    private String jamhadir;
    @Expose
    @SerializedName("jmlpeserta")
    private String jmlpeserta;
    @Expose
    @SerializedName("stspresensi")
    private String stspresensi;
    @Expose
    @SerializedName("tglabsen")
    private String tglabsen;
    @Expose
    @SerializedName("jmlhkehadiran")
    private Object jmlhkehadiran;

    public String getIdkelas() {
        return idkelas;
    }

    public void setIdkelas(String idkelas) {
        this.idkelas = idkelas;
    }

    public String getKdmatakuliah() {
        return kdmatakuliah;
    }

    public void setKdmatakuliah(String kdmatakuliah) {
        this.kdmatakuliah = kdmatakuliah;
    }

    /**
     * filter lowercases this value on every keystroke, so a row needs a non-null course name to be
     * searchable.
     */
    public String getNamamatakuliah() {
        return namamatakuliah;
    }

    public void setNamamatakuliah(String namamatakuliah) {
        this.namamatakuliah = namamatakuliah;
    }

    public Integer getSks() {
        return sks;
    }

    public void setSks(Integer sks) {
        this.sks = sks;
    }

    public String getNamakelas() {
        return namakelas;
    }

    public void setNamakelas(String namakelas) {
        this.namakelas = namakelas;
    }

    public String getKelompokkegiatanmatakuliah() {
        return kelompokkegiatanmatakuliah;
    }

    public void setKelompokkegiatanmatakuliah(String kelompokkegiatanmatakuliah) {
        this.kelompokkegiatanmatakuliah = kelompokkegiatanmatakuliah;
    }

    public String getJamhadir() {
        return jamhadir;
    }

    public void setJamhadir(String jamhadir) {
        this.jamhadir = jamhadir;
    }

    public String getJmlpeserta() {
        return jmlpeserta;
    }

    public void setJmlpeserta(String jmlpeserta) {
        this.jmlpeserta = jmlpeserta;
    }

    public String getStspresensi() {
        return stspresensi;
    }

    public void setStspresensi(String stspresensi) {
        this.stspresensi = stspresensi;
    }

    public String getTglabsen() {
        return tglabsen;
    }

    public void setTglabsen(String tglabsen) {
        this.tglabsen = tglabsen;
    }

    public Object getJmlhkehadiran() {
        return jmlhkehadiran;
    }

    /**
     * Accepts any object. Whoever reads getJmlhkehadiran must know which type was stored.
     */
    public void setJmlhkehadiran(Object jmlhkehadiran) {
        this.jmlhkehadiran = jmlhkehadiran;
    }
}
