/*
 * Plain bean for one selectable user: personal id, name, nim and a checked flag. isChecked starts
 * false, and its accessors follow the isChecked/setChecked naming. UserModel extends it without
 * adding members.
 */
package com.ixlano.sisterforlecturer.main.Chat.room;

public class UserRooms {

    public String idpersonal;
    public String nama;
    public String nim;
    public boolean isChecked;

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

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
