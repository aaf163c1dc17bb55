package com.ixlano.sisterforlecturer.activity.autentikasi.notif;

/**
 * One notification row: title, message text and its time as "yyyy-MM-dd HH:mm:ss".
 */
public class NotifikasiModel {
    private String title, pesan, tgltransaksi;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPesan() {
        return pesan;
    }

    public void setPesan(String pesan) {
        this.pesan = pesan;
    }

    public String getTgltransaksi() {
        return tgltransaksi;
    }

    public void setTgltransaksi(String tgltransaksi) {
        this.tgltransaksi = tgltransaksi;
    }
}
