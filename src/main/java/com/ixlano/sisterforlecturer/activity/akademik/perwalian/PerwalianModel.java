/*
 * Plain holder for one record in the list, with thirteen String fields, each paired with a getter
 * and setter. In the shown code, PerwalianHandler creates it with the no-argument constructor and
 * fills every field from an org.json object, then reads nim, nama and statuspersetujuankrs. The
 * Gson annotations give each field its JSON key for any Gson-based mapping.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PerwalianModel {

    /**
     * nim and nama are the two values the search in PerwalianHandler.filter matches against, so a
     * null here fails that filter.
     */
    @Expose
    @SerializedName("nim")
    private String nim;
    @Expose
    @SerializedName("idpersonal")
    private String idpersonal;
    @Expose
    @SerializedName("nama")
    private String nama;
    @Expose
    @SerializedName("namaprogramstudi")
    private String namaprogramstudi;
    @Expose
    @SerializedName("seleksi")
    private String seleksi;
    @Expose
    @SerializedName("thnakademikmasuk")
    private String thnakademikmasuk;
    @Expose
    @SerializedName("statusmahasiswa")
    private String statusmahasiswa;
    @Expose
    @SerializedName("evaluasi")
    private String evaluasi;
    @Expose
    @SerializedName("sksditempuh")
    private String sksditempuh;
    @Expose
    @SerializedName("thnakademikstatusakademikterakhir")
    private String thnakademikstatusakademikterakhir;
    /**
     * Holds the raw string that decides the tab: "0" or "", "2" or "1". PerwalianHandler compares
     * it with equals, so values must match exactly, without spaces or numeric forms.
     */
    @Expose
    @SerializedName("statuspersetujuankrs")
    private String statuspersetujuankrs;
    @Expose
    @SerializedName("statusakademik")
    private String statusakademik;
    @Expose
    @SerializedName("idtelegram")
    private String idtelegram;


    /**
     * A no-argument constructor lets Gson create instances through it, and it is the only way
     * PerwalianHandler builds a model.
     */
    public PerwalianModel() {
    }

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public String getIdpersonal() {
        return idpersonal;
    }

    public void setIdpersonal(String idpersonal) {
        this.idpersonal = idpersonal;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getNamaprogramstudi() {
        return namaprogramstudi;
    }

    public void setNamaprogramstudi(String namaprogramstudi) {
        this.namaprogramstudi = namaprogramstudi;
    }

    public String getSeleksi() {
        return seleksi;
    }

    public void setSeleksi(String seleksi) {
        this.seleksi = seleksi;
    }

    public String getThnakademikmasuk() {
        return thnakademikmasuk;
    }

    public void setThnakademikmasuk(String thnakademikmasuk) {
        this.thnakademikmasuk = thnakademikmasuk;
    }

    public String getStatusmahasiswa() {
        return statusmahasiswa;
    }

    public void setStatusmahasiswa(String statusmahasiswa) {
        this.statusmahasiswa = statusmahasiswa;
    }

    public String getEvaluasi() {
        return evaluasi;
    }

    public void setEvaluasi(String evaluasi) {
        this.evaluasi = evaluasi;
    }

    public String getSksditempuh() {
        return sksditempuh;
    }

    public void setSksditempuh(String sksditempuh) {
        this.sksditempuh = sksditempuh;
    }

    public String getThnakademikstatusakademikterakhir() {
        return thnakademikstatusakademikterakhir;
    }

    public void setThnakademikstatusakademikterakhir(String thnakademikstatusakademikterakhir) {
        this.thnakademikstatusakademikterakhir = thnakademikstatusakademikterakhir;
    }

    public String getStatuspersetujuankrs() {
        return statuspersetujuankrs;
    }

    public void setStatuspersetujuankrs(String statuspersetujuankrs) {
        this.statuspersetujuankrs = statuspersetujuankrs;
    }

    public String getStatusakademik() {
        return statusakademik;
    }

    public void setStatusakademik(String statusakademik) {
        this.statusakademik = statusakademik;
    }

    public String getIdtelegram() {
        return idtelegram;
    }

    public void setIdtelegram(String idtelegram) {
        this.idtelegram = idtelegram;
    }
}
