/*
 * Holds a host string and a creation-date string for a Zoom record through plain getters and
 * setters, with no checks.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.zoom.model;

public class ZoomModel {
    private String host, tglcreate;

    public String getTglcreate() {
        return tglcreate;
    }

    public void setTglcreate(String tglcreate) {
        this.tglcreate = tglcreate;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

}
