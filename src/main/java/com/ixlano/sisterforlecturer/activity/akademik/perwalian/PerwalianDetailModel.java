/*
 * Holds one course row of a student's study plan, with Gson annotations mapping each field to a
 * JSON key of the same name. The handler in this package fills rows by hand with org.json and sets
 * only the course code, course name, activity group, class name and credits. The other fields stay
 * null unless other code fills them. All values, credits included, are kept as strings exactly as
 * received.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PerwalianDetailModel {

    @SerializedName("idmatakuliah")
    @Expose
    private String idmatakuliah;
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
     * Credits are kept as text, so a non-numeric value is stored unchanged; parse it before doing
     * arithmetic.
     */
    @SerializedName("sks")
    @Expose
    private String sks;
    @SerializedName("skskelas")
    @Expose
    private String skskelas;
    /**
     * In rows built by the handler, this field receives the value of the
     * kdkelompokkegiatanmatakuliah key. The field below then stays null.
     */
    @SerializedName("kelompokkegiatanmatakuliah")
    @Expose
    private String kelompokkegiatanmatakuliah;
    @SerializedName("kdkelompokkegiatanmatakuliah")
    @Expose
    private String kdkelompokkegiatanmatakuliah;
    @SerializedName("namakelas")
    @Expose
    private String namakelas;
    @SerializedName("iduser")
    @Expose
    private String iduser;
    @SerializedName("tgltransaksidata")
    @Expose
    private String tgltransaksidata;
    @SerializedName("namaprogramstudi")
    @Expose
    private String namaprogramstudi;
    /**
     * Never set by the handler in this package, so it is null in rows that handler builds.
     */
    @SerializedName("nilaihuruf")
    @Expose
    private String nilaihuruf;

    public String getIdmatakuliah() {
        return idmatakuliah;
    }

    public void setIdmatakuliah(String idmatakuliah) {
        this.idmatakuliah = idmatakuliah;
    }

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

    public String getSkskelas() {
        return skskelas;
    }

    public void setSkskelas(String skskelas) {
        this.skskelas = skskelas;
    }

    public String getKelompokkegiatanmatakuliah() {
        return kelompokkegiatanmatakuliah;
    }

    public void setKelompokkegiatanmatakuliah(String kelompokkegiatanmatakuliah) {
        this.kelompokkegiatanmatakuliah = kelompokkegiatanmatakuliah;
    }

    public String getKdkelompokkegiatanmatakuliah() {
        return kdkelompokkegiatanmatakuliah;
    }

    public void setKdkelompokkegiatanmatakuliah(String kdkelompokkegiatanmatakuliah) {
        this.kdkelompokkegiatanmatakuliah = kdkelompokkegiatanmatakuliah;
    }

    public String getNamakelas() {
        return namakelas;
    }

    public void setNamakelas(String namakelas) {
        this.namakelas = namakelas;
    }

    public String getIduser() {
        return iduser;
    }

    public void setIduser(String iduser) {
        this.iduser = iduser;
    }

    public String getTgltransaksidata() {
        return tgltransaksidata;
    }

    public void setTgltransaksidata(String tgltransaksidata) {
        this.tgltransaksidata = tgltransaksidata;
    }

    public String getNamaprogramstudi() {
        return namaprogramstudi;
    }

    public void setNamaprogramstudi(String namaprogramstudi) {
        this.namaprogramstudi = namaprogramstudi;
    }

    public String getNilaihuruf() {
        return nilaihuruf;
    }

    public void setNilaihuruf(String nilaihuruf) {
        this.nilaihuruf = nilaihuruf;
    }
}
