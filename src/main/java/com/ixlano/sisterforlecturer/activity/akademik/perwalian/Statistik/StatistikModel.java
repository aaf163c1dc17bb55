/*
 * Gson target for the decrypted statistics JSON, filled by StatistikHandler through the keys named
 * in @SerializedName. The semester lists are parallel: index i of each list belongs to the same
 * semester as index i of thnakademik, and the handler relies on this when it reorders them by
 * label. A key missing from the JSON leaves its field null. The handler uses a plain Gson
 * instance, which ignores @Expose, so every field here is mapped.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian.Statistik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatistikModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * IP values come as strings, and the handler parses each with Float.parseFloat, so a
     * non-numeric entry makes the whole chart load fail.
     */
    @SerializedName("ipsemester")
    @Expose
    private List<String> ipsemester = null;
    /**
     * One Integer per semester, plotted as bar heights in the SKS chart.
     */
    @SerializedName("bebansemester")
    @Expose
    private List<Integer> bebansemester = null;
    @SerializedName("ipksemester")
    @Expose
    private List<String> ipksemester = null;
    /**
     * These labels are sorted by text in the handler and become the shared x axis of both charts.
     */
    @SerializedName("thnakademik")
    @Expose
    private List<String> thnakademik = null;
    @SerializedName("ppsemester")
    @Expose
    private List<String> ppsemester = null;
    @SerializedName("ipk")
    @Expose
    private String ipk;
    @SerializedName("sks")
    @Expose
    private Integer sks;
    @SerializedName("pp")
    @Expose
    private Integer pp;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getIpsemester() {
        return ipsemester;
    }

    public void setIpsemester(List<String> ipsemester) {
        this.ipsemester = ipsemester;
    }

    public List<Integer> getBebansemester() {
        return bebansemester;
    }

    public void setBebansemester(List<Integer> bebansemester) {
        this.bebansemester = bebansemester;
    }

    public List<String> getIpksemester() {
        return ipksemester;
    }

    public void setIpksemester(List<String> ipksemester) {
        this.ipksemester = ipksemester;
    }

    public List<String> getThnakademik() {
        return thnakademik;
    }

    public void setThnakademik(List<String> thnakademik) {
        this.thnakademik = thnakademik;
    }

    public List<String> getPpsemester() {
        return ppsemester;
    }

    public void setPpsemester(List<String> ppsemester) {
        this.ppsemester = ppsemester;
    }

    public String getIpk() {
        return ipk;
    }

    public void setIpk(String ipk) {
        this.ipk = ipk;
    }

    public Integer getSks() {
        return sks;
    }

    public void setSks(Integer sks) {
        this.sks = sks;
    }

    public Integer getPp() {
        return pp;
    }

    public void setPp(Integer pp) {
        this.pp = pp;
    }

}
