/*
 * Holds one student row of the class grade list as plain strings. The handler fills it through
 * setters from org.json fields with the same key names.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry.nilaipeserta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EntriNilaiPesertaModel {
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("penginput")
    @Expose
    private String penginput;
    @SerializedName("idkelas")
    @Expose
    private String idkelas;
    @SerializedName("nim")
    @Expose
    private String nim;
    @SerializedName("namaprogramstudi")
    @Expose
    private String namaprogramstudi;
    @SerializedName("nilaihuruf")
    @Expose
    private String nilaihuruf;
    @SerializedName("stskehadiran")
    @Expose
    private String stskehadiran;

    /**
     * The getters and setters do no checks or conversion. A getter returns null when its setter
     * was never called, and the handler sets all seven fields for each row.
     */
    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }
    public String getPenginput() {
        return penginput;
    }

    public void setPenginput(String penginput) {
        this.penginput = penginput;
    }
    public String getIdkelas() {
        return idkelas;
    }

    public void setIdkelas(String idkelas) {
        this.idkelas = idkelas;
    }
    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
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
    public String getStskehadiran() {
        return stskehadiran;
    }

    public void setStskehadiran(String stskehadiran) {
        this.stskehadiran = stskehadiran;
    }

}
