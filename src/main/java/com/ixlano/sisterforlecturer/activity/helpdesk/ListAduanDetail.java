package com.ixlano.sisterforlecturer.activity.helpdesk;

/**
 * One entry of a ticket thread (a message or an event), as AduanDetailHandler reads it from the
 * ticket info reply.
 */
public class ListAduanDetail {
    private String file_id;
    private String kunci;
    private String sign;
    private String name;
    private String poster;
    private String body;
    private String waktu;
    private String tipe;
    private String t;
    private String dept;

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public void setKunci(String kunci) {
        this.kunci = kunci;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getWaktu() {
        return waktu;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }

    public String getTipe() {
        return tipe;
    }

    public void setTipe(String tipe) {
        this.tipe = tipe;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }
}
