/*
 * Holds one chat partner's nim and idpersonal pair, filled by Gson from the JSON keys of the same
 * names and passable between Android components as a Parcelable. The parcel constructor reads the
 * two strings in the same order writeToParcel writes them, so the two methods must change
 * together.
 */
package com.ixlano.sisterforlecturer.main.Chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FriendId implements Parcelable {

    @SerializedName("nim")
    @Expose
    public String nim;
    @SerializedName("idpersonal")
    @Expose
    public String idpersonal;

    /**
     * Lets Android rebuild a FriendId, or an array of them, from a parcel.
     */
    public final static Parcelable.Creator<FriendId> CREATOR = new Creator<FriendId>() {

        @Override
        public FriendId createFromParcel(Parcel in) {
            return new FriendId(in);
        }

        @Override
        public FriendId[] newArray(int size) {
            return (new FriendId[size]);
        }

    };

    /**
     * Reads nim first and idpersonal second; reordering here without also reordering writeToParcel
     * would swap the two values.
     */
    public FriendId(Parcel in) {
        this.nim = in.readString();
        this.idpersonal = in.readString();
    }

    public FriendId() {
    }

    public FriendId(String nim, String idpersonal) {
        this.nim = nim;
        this.idpersonal = idpersonal;
    }

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public String getIdpersonal() {
        return idpersonal;
    }

    public void setIdpersonal(String idpersonal) {
        this.idpersonal = idpersonal;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nim);
        dest.writeString(idpersonal);
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
