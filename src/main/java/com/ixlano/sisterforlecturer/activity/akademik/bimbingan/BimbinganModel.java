/*
 * Holds one bimbingan row as plain String fields with getters and setters. Each field carries a
 * Gson @SerializedName for its JSON key and @Expose, so it is kept when Gson is set to use only
 * exposed fields. BimbinganHandler, however, fills only nim, nama and judulta by hand through
 * org.json, and the other fields stay null on that path.
 */
package com.ixlano.sisterforlecturer.activity.akademik.bimbingan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BimbinganModel {
    /**
     * The adapter shows this value alone and combined with nama, and the detail screen receives it
     * as the "nim" extra.
     */
    @Expose
    @SerializedName("nim")
    private String nim;

    /**
     * May contain HTML markup, which the adapter renders through Html.fromHtml rather than setting
     * it as plain text.
     */
    @Expose
    @SerializedName("judulta")
    private String judulta;

    @Expose
    @SerializedName("nama")
    private String nama;

    /**
     * Fields from here to komentar are neither set nor read by the list screen, so any reader must
     * expect null until something such as Gson deserialization fills them.
     */
    @Expose
    @SerializedName("jmlpembimbing")
    private String jmlpembimbing;

    @Expose
    @SerializedName("tpembimbing")
    private String tpembimbing;

    @Expose
    @SerializedName("kdstatus")
    private String kdstatus;

    @Expose
    @SerializedName("repository")
    private String repository;

    @Expose
    @SerializedName("namadpa")
    private String namadpa;

    @Expose
    @SerializedName("namadpu")
    private String namadpu;

    @Expose
    @SerializedName("stsnew")
    private String stsnew;

    @Expose
    @SerializedName("stsojs")
    private String stsojs;

    @Expose
    @SerializedName("urljurnal")
    private String urljurnal;

    @Expose
    @SerializedName("stsperbaikan")
    private String stsperbaikan;

    @Expose
    @SerializedName("komentar")
    private String komentar;

    /**
     * The accessors do no copying, trimming or null checks: a null that is set stays null, and the
     * adapter's setText and Html.fromHtml receive it unchanged.
     */
    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public String getJudulta() {
        return judulta;
    }

    public void setJudulta(String judulta) {
        this.judulta = judulta;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getJmlpembimbing() {
        return jmlpembimbing;
    }

    public void setJmlpembimbing(String jmlpembimbing) {
        this.jmlpembimbing = jmlpembimbing;
    }

    public String getTpembimbing() {
        return tpembimbing;
    }

    public void setTpembimbing(String tpembimbing) {
        this.tpembimbing = tpembimbing;
    }

    public String getKdstatus() {
        return kdstatus;
    }

    public void setKdstatus(String kdstatus) {
        this.kdstatus = kdstatus;
    }

    public String getRepository() {
        return repository;
    }

    public void setRepository(String repository) {
        this.repository = repository;
    }

    public String getNamadpa() {
        return namadpa;
    }

    public void setNamadpa(String namadpa) {
        this.namadpa = namadpa;
    }

    public String getNamadpu() {
        return namadpu;
    }

    public void setNamadpu(String namadpu) {
        this.namadpu = namadpu;
    }

    public String getStsnew() {
        return stsnew;
    }

    public void setStsnew(String stsnew) {
        this.stsnew = stsnew;
    }

    public String getStsojs() {
        return stsojs;
    }

    public void setStsojs(String stsojs) {
        this.stsojs = stsojs;
    }

    public String getUrljurnal() {
        return urljurnal;
    }

    public void setUrljurnal(String urljurnal) {
        this.urljurnal = urljurnal;
    }

    public String getStsperbaikan() {
        return stsperbaikan;
    }

    public void setStsperbaikan(String stsperbaikan) {
        this.stsperbaikan = stsperbaikan;
    }

    public String getKomentar() {
        return komentar;
    }

    public void setKomentar(String komentar) {
        this.komentar = komentar;
    }
}
