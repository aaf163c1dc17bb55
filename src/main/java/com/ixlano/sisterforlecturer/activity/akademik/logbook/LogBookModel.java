/*
 * Holds one logbook entry as plain strings, each private field with a getter and setter, and has
 * no logic of its own.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

/**
 * LogBookHandler fills only tglpekerjaan, penilaian, pekerjaan, tambahan and idlogbook from the
 * server reply; the other fields stay null until their setters are called, so readers of them must
 * handle null.
 */
public class LogBookModel {
private String unitkerjadiatasnya;
private String nomorpegawai;
private String tambahan;

    private String tglpekerjaan;
    private String pekerjaan;
    private String penilaian;
    private String sts;
    private String namaunitkerja;
    private String unittugas;
    private String idpegawai;
    private String idlogbook;

    public LogBookModel() {

    }

    public String getTambahan() {
        return tambahan;
    }

    public void setTambahan(String tambahan) {
        this.tambahan = tambahan;
    }

    public String getNomorpegawai() {
        return nomorpegawai;
    }

    public void setNomorpegawai(String nomorpegawai) {
        this.nomorpegawai = nomorpegawai;
    }

    public String getUnitkerjadiatasnya() {
        return unitkerjadiatasnya;
    }

    public void setUnitkerjadiatasnya(String unitkerjadiatasnya) {
        this.unitkerjadiatasnya = unitkerjadiatasnya;
    }

    public String getIdpegawai() {
        return idpegawai;
    }

    public void setIdpegawai(String idpegawai) {
        this.idpegawai = idpegawai;
    }

    public String getNamaunitkerja() {
        return namaunitkerja;
    }

    public void setNamaunitkerja(String namaunitkerja) {
        this.namaunitkerja = namaunitkerja;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    /**
     * The nama field behind these accessors is declared after them, which Java allows; it behaves
     * like the other fields.
     */
    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    private String nama;

    public String getPekerjaan() {
        return pekerjaan;
    }

    public void setPekerjaan(String pekerjaan) {
        this.pekerjaan = pekerjaan;
    }

    public String getUnittugas() {
        return unittugas;
    }

    public void setUnittugas(String unittugas) {
        this.unittugas = unittugas;
    }

    /**
     * idlogbook is the only identifier the handler stores for each entry, taken from the server
     * reply.
     */
    public String getIdlogbook() {
        return idlogbook;
    }

    public void setIdlogbook(String idlogbook) {
        this.idlogbook = idlogbook;
    }

    public String getTglpekerjaan() {
        return tglpekerjaan;
    }

    public void setTglpekerjaan(String tglpekerjaan) {
        this.tglpekerjaan = tglpekerjaan;
    }

    /**
     * Values are kept exactly as received; no date or score parsing happens here, so tglpekerjaan
     * and penilaian remain text.
     */
    public String getPenilaian() {
        return penilaian;
    }

    public void setPenilaian(String penilaian) {
        this.penilaian = penilaian;
    }
}
