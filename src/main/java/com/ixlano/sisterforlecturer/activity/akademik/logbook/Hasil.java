/*
 * Holds one work-result row of a logbook. It stores the result text, its server id (empty for rows
 * created on the device) and the name of the chosen proof file with its content Uri. The fields
 * are public and are also reached through plain getters and setters.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.net.Uri;

import java.io.Serializable;

public class Hasil implements Serializable {

    public String hasil;
    public String bukti;
    public String idHasil;
    public Uri select_uri;

    public String getHasil() {
        return hasil;
    }

    public void setHasil(String hasil) {
        this.hasil = hasil;
    }

    public String getIdHasil() {
        return idHasil;
    }

    public void setIdHasil(String idHasil) {
        this.idHasil = idHasil;
    }

    public String getBukti() {
        return bukti;
    }

    public void setBukti(String bukti) {
        this.bukti = bukti;
    }

    public Uri getSelect_uri() {
        return select_uri;
    }

    public void setSelect_uri(Uri select_uri) {
        this.select_uri = select_uri;
    }
}
