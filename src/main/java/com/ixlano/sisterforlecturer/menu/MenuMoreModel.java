/*
 * Describes one tile of the More bottom sheet: an id that MoreMenuAdapter maps to a screen, the
 * label, a drawable resource id for the icon, and a color. When the tile is bound, the color is
 * passed straight to BackgroundManager as the fill of its rounded background.
 */
package com.ixlano.sisterforlecturer.menu;

public class MenuMoreModel {
    private int position;
    public String TextLabel;
    public int Gambar, color;

    public MenuMoreModel(int position, String textLabel, int gambar, int color) {
        this.position = position;
        TextLabel = textLabel;
        Gambar = gambar;
        this.color = color;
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

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
