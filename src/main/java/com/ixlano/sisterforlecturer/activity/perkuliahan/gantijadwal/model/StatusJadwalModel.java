/*
 * Holds one record that Gson fills from JSON, mapping fifteen keys onto string fields through
 * @SerializedName. Several values come in pairs named lama and baru (tgl, hari and jam), with
 * gedungbaru and ruangbaru only on the baru side and kdjamlama only on the lama side. The
 * accessors only read and replace fields, with no parsing or checks, and the getters follow a
 * different order from the fields without any effect.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusJadwalModel {
    /**
     * Kept as a string, so the identifier is passed on exactly as received, including any leading
     * zeros.
     */
    @SerializedName("idpindahjadwal")
    @Expose
    private String idpindahjadwal;


    @SerializedName("kelompokkegiatanmatakuliah")
    @Expose
    private String kelompokkegiatanmatakuliah;

    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;

    @SerializedName("namakelas")
    @Expose
    private String namakelas;

    /**
     * tgllama and tglbaru are raw strings that nothing here parses, so comparing them as strings
     * only works as a date comparison if their format happens to sort that way.
     */
    @SerializedName("tgllama")
    @Expose
    private String tgllama;

    @SerializedName("harilama")
    @Expose
    private String harilama;

    /**
     * Only the lama side has a code field; for the baru time there is just the text in jambaru.
     */
    @SerializedName("kdjamlama")
    @Expose
    private String kdjamlama;

    @SerializedName("jamlama")
    @Expose
    private String jamlama;

    @SerializedName("tglbaru")
    @Expose
    private String tglbaru;

    @SerializedName("haribaru")
    @Expose
    private String haribaru;

    @SerializedName("jambaru")
    @Expose
    private String jambaru;

    /**
     * gedungbaru and ruangbaru arrive under separate keys, unlike the room text that
     * ByTanggalAdapter splits on a hyphen.
     */
    @SerializedName("gedungbaru")
    @Expose
    private String gedungbaru;

    @SerializedName("ruangbaru")
    @Expose
    private String ruangbaru;

    /**
     * idkelas and idperkuliahan, like every field here, stay null when their key is missing from
     * the JSON, so callers cannot assume they are set.
     */
    @SerializedName("idkelas")
    @Expose
    private String idkelas;

    @SerializedName("idperkuliahan")
    @Expose
    private String idperkuliahan;


    public String getIdpindahjadwal() {
        return idpindahjadwal;
    }

    public void setIdpindahjadwal(String idpindahjadwal) {
        this.idpindahjadwal = idpindahjadwal;
    }

    public String getNamamatakuliah() {
        return namamatakuliah;
    }

    public void setNamamatakuliah(String namamatakuliah) {
        this.namamatakuliah = namamatakuliah;
    }

    public String getNamakelas() {
        return namakelas;
    }

    public void setNamakelas(String namakelas) {
        this.namakelas = namakelas;
    }

    public String getTgllama() {
        return tgllama;
    }

    public void setTgllama(String tgllama) {
        this.tgllama = tgllama;
    }

    public String getHarilama() {
        return harilama;
    }

    public void setHarilama(String harilama) {
        this.harilama = harilama;
    }

    public String getKdjamlama() {
        return kdjamlama;
    }

    public void setKdjamlama(String kdjamlama) {
        this.kdjamlama = kdjamlama;
    }

    public String getJamlama() {
        return jamlama;
    }

    public void setJamlama(String jamlama) {
        this.jamlama = jamlama;
    }

    public String getTglbaru() {
        return tglbaru;
    }

    public void setTglbaru(String tglbaru) {
        this.tglbaru = tglbaru;
    }

    public String getHaribaru() {
        return haribaru;
    }

    public void setHaribaru(String haribaru) {
        this.haribaru = haribaru;
    }

    public String getJambaru() {
        return jambaru;
    }

    public void setJambaru(String jambaru) {
        this.jambaru = jambaru;
    }

    public String getGedungbaru() {
        return gedungbaru;
    }

    public void setGedungbaru(String gedungbaru) {
        this.gedungbaru = gedungbaru;
    }

    public String getRuangbaru() {
        return ruangbaru;
    }

    public void setRuangbaru(String ruangbaru) {
        this.ruangbaru = ruangbaru;
    }

    public String getIdkelas() {
        return idkelas;
    }

    public void setIdkelas(String idkelas) {
        this.idkelas = idkelas;
    }

    public String getKelompokkegiatanmatakuliah() {
        return kelompokkegiatanmatakuliah;
    }

    public void setKelompokkegiatanmatakuliah(String kelompokkegiatanmatakuliah) {
        this.kelompokkegiatanmatakuliah = kelompokkegiatanmatakuliah;
    }

    public String getIdperkuliahan() {
        return idperkuliahan;
    }

    public void setIdperkuliahan(String idperkuliahan) {
        this.idperkuliahan = idperkuliahan;
    }
}
