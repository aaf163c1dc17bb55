package com.ixlano.sisterforlecturer.menu;

/**
 * One row of a settings list. header is the view type (0 a section title, 1 an entry); position is
 * the id the click handlers switch on; gambar is a drawable resource id.
 */
public class SettingModel {
    private int header;
    private int position;
    private String title, keteragan;
    private int gambar;

    public SettingModel(int header, String title) {
        this.header = header;
        this.title = title;
    }

    public SettingModel(int header, int position, String title, int gambar) {
        this.header = header;
        this.position = position;
        this.title = title;
        this.gambar = gambar;
    }

    public SettingModel(int position, String title, String keteragan, int gambar) {
        this.header = 1;
        this.position = position;
        this.title = title;
        this.keteragan = keteragan;
        this.gambar = gambar;
    }

    public int getHeader() {
        return header;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getKeteragan() {
        return keteragan;
    }

    public int getGambar() {
        return gambar;
    }
}
