/*
 * Plain holder for one hasil kerja entry: its text, which HasilDetailAdapter renders as HTML, its
 * idhasil and its stsupload file extension, all strings with no validation.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

public class HasilKerjaModel {
    private String hasil,idhasil,stsupload;

    public String getStsupload() {
        return stsupload;
    }

    public void setStsupload(String stsupload) {
        this.stsupload = stsupload;
    }

    public String getIdhasil() {
        return idhasil;
    }

    public void setIdhasil(String idhasil) {
        this.idhasil = idhasil;
    }

    public String getHasil() {
        return hasil;
    }

    public void setHasil(String hasil) {
        this.hasil = hasil;
    }
}
