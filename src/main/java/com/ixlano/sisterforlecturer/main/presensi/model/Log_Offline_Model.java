/*
 * Holds one offline presence log entry as plain mutable fields, each with a getter and setter: a
 * location, a time, a date, the stsfake, stsjenis and flag strings, and an int id. Nothing is
 * checked or converted. Every value is stored and returned exactly as given, so unset strings stay
 * null and an unset id stays 0.
 */
package com.ixlano.sisterforlecturer.main.presensi.model;

public class Log_Offline_Model {
    private String lokasi, timelog, dateLog, stsfake, stsjenis, flag;
    private int id;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLokasi() {
        return lokasi;
    }

    public void setLokasi(String lokasi) {
        this.lokasi = lokasi;
    }

    public String getTimelog() {
        return timelog;
    }

    public String getDateLog() {
        return dateLog;
    }

    public void setDateLog(String dateLog) {
        this.dateLog = dateLog;
    }

    public void setTimelog(String timelog) {
        this.timelog = timelog;
    }

    public String getStsfake() {
        return stsfake;
    }

    public void setStsfake(String stsfake) {
        this.stsfake = stsfake;
    }

    public String getStsjenis() {
        return stsjenis;
    }

    public void setStsjenis(String stsjenis) {
        this.stsjenis = stsjenis;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
