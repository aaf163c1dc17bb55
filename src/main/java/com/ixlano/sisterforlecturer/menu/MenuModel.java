/*
 * Holds one home menu tile: an id that MenuAdapter maps to a destination screen, the label text,
 * and the drawable resource id of its icon. Nothing is checked, and every value is stored as
 * given.
 */
package com.ixlano.sisterforlecturer.menu;

public class MenuModel {
    private int position;
    public String TextLabel;
    public int Gambar;

    public MenuModel(int position, String textLabel, int gambar) {
        this.position = position;
        TextLabel = textLabel;
        Gambar = gambar;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTextLabel() {
        return TextLabel;
    }

    public void setTextLabel(String textLabel) {
        TextLabel = textLabel;
    }

    public int getGambar() {
        return Gambar;
    }

    public void setGambar(int gambar) {
        Gambar = gambar;
    }
}
