/*
 * Holds one schedule row that Gson decodes from a JSON object. Each field is bound to its JSON key
 * by @SerializedName, so the Java names can be renamed freely but the key strings cannot. Almost
 * every value is kept as a String, including ones that look numeric, and callers parse them
 * themselves. Two fields are typed Object and hold whatever Gson builds for untyped JSON. The
 * class has no logic: its getters and setters only read and write the fields, and nothing checks
 * or converts a value.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DaftarJadwalModel {

    @SerializedName("hari")
    @Expose
    private String hari;
    @SerializedName("jamperkuliahan")
    @Expose
    private String jamperkuliahan;
    @SerializedName("kdmatakuliah")
    @Expose
    private String kdmatakuliah;
    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;
    @SerializedName("namakelas")
    @Expose
    private String namakelas;
    /**
     * This is kept as a String even if the JSON sends a number, because Gson turns a numeric token
     * into its text. A value of 3 arrives as "3" and must be parsed before any arithmetic.
     */
    @SerializedName("sks")
    @Expose
    private String sks;
    @SerializedName("namaruang")
    @Expose
    private String namaruang;
    @SerializedName("namagedung")
    @Expose
    private String namagedung;
    @SerializedName("kdpemilikgedung")
    @Expose
    private String kdpemilikgedung;
    @SerializedName("namapemilikgedung")
    @Expose
    private String namapemilikgedung;
    /**
     * kdhari and kdjamperkuliahan sit beside hari and jamperkuliahan as separate fields. Each is
     * filled independently from its own key, so nothing here keeps a pair consistent.
     */
    @SerializedName("kdhari")
    @Expose
    private String kdhari;
    @SerializedName("kdjamperkuliahan")
    @Expose
    private String kdjamperkuliahan;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("idpenyelenggaraanperkuliahan")
    @Expose
    private String idpenyelenggaraanperkuliahan;
    @SerializedName("idkelas")
    @Expose
    private String idkelas;
    @SerializedName("idruang")
    @Expose
    private String idruang;
    @SerializedName("kdkampus")
    @Expose
    private String kdkampus;
    @SerializedName("stspemutihan")
    @Expose
    private String stspemutihan;
    @SerializedName("gelombang")
    @Expose
    private String gelombang;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("stselearning")
    @Expose
    private String stselearning;
    @SerializedName("stsjadwal")
    @Expose
    private String stsjadwal;
    @SerializedName("stsonline")
    @Expose
    private String stsonline;
    /**
     * The elements are typed Object, so Gson builds them with its generic mapping: a JSON object
     * becomes a map of its keys, a number becomes a Double and a string stays a String. Because of
     * the explicit null initializer, the list stays null rather than empty when the key is missing
     * or the value is JSON null, so callers must check for null before iterating.
     */
    @SerializedName("dosenkelas")
    @Expose
    private List<Object> dosenkelas = null;
    @SerializedName("idjadwalperkuliahan")
    @Expose
    private String idjadwalperkuliahan;
    @SerializedName("idonline")
    @Expose
    private String idonline;
    @SerializedName("stspresensi")
    @Expose
    private String stspresensi;
    @SerializedName("kdstselearning")
    @Expose
    private String kdstselearning;
    @SerializedName("stsinputijin")
    @Expose
    private String stsinputijin;
    @SerializedName("sts1hari")
    @Expose
    private String sts1hari;
    /**
     * This key keeps its mixed case, so stspemutihanBAAK must be spelled with the same capitals in
     * the JSON to be matched.
     */
    @SerializedName("stspemutihanBAAK")
    @Expose
    private String stspemutihanBAAK;
    @SerializedName("kegiatanmk")
    @Expose
    private String kegiatanmk;
    /**
     * This is also typed Object, so its runtime class depends on the JSON: null, a String, a
     * Double for any number, a Boolean, a List or a map. Code reading it must check the type
     * before casting.
     */
    @SerializedName("stskasub")
    @Expose
    private Object stskasub;
    /**
     * This holds the raw text from the JSON; no date parsing happens in this class, so its format
     * is whatever the server sends.
     */
    @SerializedName("tglkuliah")
    @Expose
    private String tglkuliah;
    @SerializedName("stspembatalankaprodi")
    @Expose
    private String stspembatalankaprodi;

    /**
     * Getters return the stored reference as is, so any field whose key was absent from the JSON
     * comes back null.
     */
    public String getHari() {
        return hari;
    }

    /**
     * Setters assign without checks, so null or empty strings are accepted as is. When the model
     * is written back out with a default Gson, null fields are left out of the JSON.
     */
    public void setHari(String hari) {
        this.hari = hari;
    }

    public String getJamperkuliahan() {
        return jamperkuliahan;
    }

    public void setJamperkuliahan(String jamperkuliahan) {
        this.jamperkuliahan = jamperkuliahan;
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

    public String getNamakelas() {
        return namakelas;
    }

    public void setNamakelas(String namakelas) {
        this.namakelas = namakelas;
    }

    public String getSks() {
        return sks;
    }

    public void setSks(String sks) {
        this.sks = sks;
    }

    public String getNamaruang() {
        return namaruang;
    }

    public void setNamaruang(String namaruang) {
        this.namaruang = namaruang;
    }

    public String getNamagedung() {
        return namagedung;
    }

    public void setNamagedung(String namagedung) {
        this.namagedung = namagedung;
    }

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

    public String getKdhari() {
        return kdhari;
    }

    public void setKdhari(String kdhari) {
        this.kdhari = kdhari;
    }

    public String getKdjamperkuliahan() {
        return kdjamperkuliahan;
    }

    public void setKdjamperkuliahan(String kdjamperkuliahan) {
        this.kdjamperkuliahan = kdjamperkuliahan;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIdpenyelenggaraanperkuliahan() {
        return idpenyelenggaraanperkuliahan;
    }

    public void setIdpenyelenggaraanperkuliahan(String idpenyelenggaraanperkuliahan) {
        this.idpenyelenggaraanperkuliahan = idpenyelenggaraanperkuliahan;
    }

    public String getIdkelas() {
        return idkelas;
    }

    public void setIdkelas(String idkelas) {
        this.idkelas = idkelas;
    }

    public String getIdruang() {
        return idruang;
    }

    public void setIdruang(String idruang) {
        this.idruang = idruang;
    }

    public String getKdkampus() {
        return kdkampus;
    }

    public void setKdkampus(String kdkampus) {
        this.kdkampus = kdkampus;
    }

    public String getStspemutihan() {
        return stspemutihan;
    }

    public void setStspemutihan(String stspemutihan) {
        this.stspemutihan = stspemutihan;
    }

    public String getGelombang() {
        return gelombang;
    }

    public void setGelombang(String gelombang) {
        this.gelombang = gelombang;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getStselearning() {
        return stselearning;
    }

    public void setStselearning(String stselearning) {
        this.stselearning = stselearning;
    }

    public String getStsjadwal() {
        return stsjadwal;
    }

    public void setStsjadwal(String stsjadwal) {
        this.stsjadwal = stsjadwal;
    }

    public String getStsonline() {
        return stsonline;
    }

    public void setStsonline(String stsonline) {
        this.stsonline = stsonline;
    }

    /**
     * This returns the same list instance the model holds, so changes a caller makes through it
     * also change this model; it may be null.
     */
    public List<Object> getDosenkelas() {
        return dosenkelas;
    }

    /**
     * The caller's list is stored without copying, so later changes to that list show through
     * getDosenkelas.
     */
    public void setDosenkelas(List<Object> dosenkelas) {
        this.dosenkelas = dosenkelas;
    }

    public String getIdjadwalperkuliahan() {
        return idjadwalperkuliahan;
    }

    public void setIdjadwalperkuliahan(String idjadwalperkuliahan) {
        this.idjadwalperkuliahan = idjadwalperkuliahan;
    }

    public String getIdonline() {
        return idonline;
    }

    public void setIdonline(String idonline) {
        this.idonline = idonline;
    }

    public String getStspresensi() {
        return stspresensi;
    }

    public void setStspresensi(String stspresensi) {
        this.stspresensi = stspresensi;
    }

    public String getKdstselearning() {
        return kdstselearning;
    }

    public void setKdstselearning(String kdstselearning) {
        this.kdstselearning = kdstselearning;
    }

    public String getStsinputijin() {
        return stsinputijin;
    }

    public void setStsinputijin(String stsinputijin) {
        this.stsinputijin = stsinputijin;
    }

    public String getSts1hari() {
        return sts1hari;
    }

    public void setSts1hari(String sts1hari) {
        this.sts1hari = sts1hari;
    }

    public String getStspemutihanBAAK() {
        return stspemutihanBAAK;
    }

    public void setStspemutihanBAAK(String stspemutihanBAAK) {
        this.stspemutihanBAAK = stspemutihanBAAK;
    }

    public String getKegiatanmk() {
        return kegiatanmk;
    }

    public void setKegiatanmk(String kegiatanmk) {
        this.kegiatanmk = kegiatanmk;
    }

    /**
     * Callers get back whatever Gson produced for this key, as described at the field, and must
     * cast it themselves.
     */
    public Object getStskasub() {
        return stskasub;
    }

    public void setStskasub(Object stskasub) {
        this.stskasub = stskasub;
    }

    public String getTglkuliah() {
        return tglkuliah;
    }

    public void setTglkuliah(String tglkuliah) {
        this.tglkuliah = tglkuliah;
    }

    public String getStspembatalankaprodi() {
        return stspembatalankaprodi;
    }

    public void setStspembatalankaprodi(String stspembatalankaprodi) {
        this.stspembatalankaprodi = stspembatalankaprodi;
    }

}
