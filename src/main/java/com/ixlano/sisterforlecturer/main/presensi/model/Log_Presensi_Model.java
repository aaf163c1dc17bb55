/*
 * Carries a presence log entry with the same seven fields and accessors as Log_Offline_Model:
 * lokasi, timelog, dateLog, stsfake, stsjenis, flag and the int id. The setters store values
 * unchanged and the getters hand them back. There is no validation, so a string that was never set
 * reads as null and the id reads as 0.
 */
package com.ixlano.sisterforlecturer.main.presensi.model;

public class Log_Presensi_Model {
    private String lokasi, timelog, dateLog,  stsfake, stsjenis, flag;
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
