/*
 * Holds one search hit: the user's idpersonal, display name (users) and nim, plus a checked flag
 * that starts false.
 */
package com.ixlano.sisterforlecturer.main.Chat.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchChatModel {

    /**
     * The Gson annotations tie each field to the JSON key of the same name, though
     * SearchChatHandler fills these fields through the setters instead.
     */
    @SerializedName("idpersonal")
    @Expose
    private String idpersonal;

    @SerializedName("users")
    @Expose
    private String users;

    @SerializedName("nim")
    @Expose
    private String nim;

    private boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getIdpersonal() {
        return idpersonal;
    }

    public void setIdpersonal(String idpersonal) {
        this.idpersonal = idpersonal;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }
}
