/*
 * Gson-mapped record of one conversation participant. It carries four strings (nim, users,
 * stsadmin and idpersonal), each read from the JSON key of the same name. Unlike FriendId it is
 * not Parcelable, so it cannot be put into an Intent as a Parcelable extra.
 */
package com.ixlano.sisterforlecturer.main.Chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParticipantsId {

    @SerializedName("nim")
    @Expose
    public String nim;
    @SerializedName("users")
    @Expose
    public String users;
    @SerializedName("stsadmin")
    @Expose
    public String stsadmin;
    @SerializedName("idpersonal")
    @Expose
    public String idpersonal;

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getStsadmin() {
        return stsadmin;
    }

    public void setStsadmin(String stsadmin) {
        this.stsadmin = stsadmin;
    }

    public String getIdpersonal() {
        return idpersonal;
    }

    public void setIdpersonal(String idpersonal) {
        this.idpersonal = idpersonal;
    }
}
