/*
 * Carries one row of the class list as seventeen String fields, each tagged with the JSON key of
 * the same name for Gson. In the handler shown, rows are not built by Gson but by reading each key
 * with org.json and calling the setters one by one. The annotations and the handler's key strings
 * therefore have to be kept in step by hand. Every value, counts included, is stored as a String,
 * so callers join them as text and any arithmetic needs parsing first.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EntriNilaiModel {
    /**
     * Copied into a TextView by the adapter and sent from there as the idkelas extra when the row
     * is tapped.
     */
    @SerializedName("idkelas")
    @Expose
    private String idkelas;

    @SerializedName("kdmatakuliah")
    @Expose
    private String kdmatakuliah;

    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;

    /**
     * Kept as text; the adapter joins it straight into the SKS line without parsing, so a
     * non-numeric value still shows as given.
     */
    @SerializedName("sks")
    @Expose
    private String sks;

    @SerializedName("kelompokkegiatanmatakuliah")
    @Expose
    private String kelompokkegiatanmatakuliah;


    @SerializedName("namaprogramstudi")
    @Expose
    private String namaprogramstudi;


    /**
     * Shown twice by the adapter, in the SKS line and in its own TextView, and sent from the
     * latter as the kelas extra.
     */
    @SerializedName("namakelas")
    @Expose
    private String namakelas;


    /**
     * Shown in the SKS line; like the other counts it is a String, so the server's exact text
     * appears.
     */
    @SerializedName("jmlpeserta")
    @Expose
    private String jmlpeserta;


    /**
     * This field and all the ones after it are filled by the handler, but the adapter shown writes
     * none of them to a view.
     */
    @SerializedName("statusnilai")
    @Expose
    private String statusnilai;


    @SerializedName("jmlhkehadiran")
    @Expose
    private String jmlhkehadiran;


    @SerializedName("indexkelas")
    @Expose
    private String indexkelas;


    @SerializedName("jmlnilaiterentri")
    @Expose
    private String jmlnilaiterentri;


    @SerializedName("wajibdientri")
    @Expose
    private String wajibdientri;


    @SerializedName("tglabsen")
    @Expose
    private String tglabsen;


    @SerializedName("idpenyelenggaraanperkuliahan")
    @Expose
    private String idpenyelenggaraanperkuliahan;


    @SerializedName("jmlmhs")
    @Expose
    private String jmlmhs;


    @SerializedName("stsedit")
    @Expose
    private String stsedit;

    /**
     * Getters and setters do no checks, and a field that was never set returns null.
     */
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

    public String getKelompokkegiatanmatakuliah() {
        return kelompokkegiatanmatakuliah;
    }

    public void setKelompokkegiatanmatakuliah(String kelompokkegiatanmatakuliah) {
        this.kelompokkegiatanmatakuliah = kelompokkegiatanmatakuliah;
    }

    public String getNamaprogramstudi() {
        return namaprogramstudi;
    }

    public void setNamaprogramstudi(String namaprogramstudi) {
        this.namaprogramstudi = namaprogramstudi;
    }

    public String getNamakelas() {
        return namakelas;
    }

    public void setNamakelas(String namakelas) {
        this.namakelas = namakelas;
    }

    public String getJmlpeserta() {
        return jmlpeserta;
    }

    public void setJmlpeserta(String jmlpeserta) {
        this.jmlpeserta = jmlpeserta;
    }

    public String getStatusnilai() {
        return statusnilai;
    }

    public void setStatusnilai(String statusnilai) {
        this.statusnilai = statusnilai;
    }

    public String getJmlhkehadiran() {
        return jmlhkehadiran;
    }

    public void setJmlhkehadiran(String jmlhkehadiran) {
        this.jmlhkehadiran = jmlhkehadiran;
    }

    public String getIndexkelas() {
        return indexkelas;
    }

    public void setIndexkelas(String indexkelas) {
        this.indexkelas = indexkelas;
    }

    public String getJmlnilaiterentri() {
        return jmlnilaiterentri;
    }

    public void setJmlnilaiterentri(String jmlnilaiterentri) {
        this.jmlnilaiterentri = jmlnilaiterentri;
    }

    public String getWajibdientri() {
        return wajibdientri;
    }

    public void setWajibdientri(String wajibdientri) {
        this.wajibdientri = wajibdientri;
    }

    public String getTglabsen() {
        return tglabsen;
    }

    public void setTglabsen(String tglabsen) {
        this.tglabsen = tglabsen;
    }

    public String getIdpenyelenggaraanperkuliahan() {
        return idpenyelenggaraanperkuliahan;
    }

    public void setIdpenyelenggaraanperkuliahan(String idpenyelenggaraanperkuliahan) {
        this.idpenyelenggaraanperkuliahan = idpenyelenggaraanperkuliahan;
    }

    public String getJmlmhs() {
        return jmlmhs;
    }

    public void setJmlmhs(String jmlmhs) {
        this.jmlmhs = jmlmhs;
    }

    public String getStsedit() {
        return stsedit;
    }

    public void setStsedit(String stsedit) {
        this.stsedit = stsedit;
    }
}
