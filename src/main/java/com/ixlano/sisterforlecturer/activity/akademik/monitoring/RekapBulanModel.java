/*
 * Holds one attendance row of the monthly recap, the tglabsen date string and the rule value,
 * which RekapBulanHandler fills from each detail element.
 */
package com.ixlano.sisterforlecturer.activity.akademik.monitoring;

public class RekapBulanModel {
    private String tglabsen;
    private String rule;

    public String getTglabsen() {
        return tglabsen;
    }

    public void setTglabsen(String tglabsen) {
        this.tglabsen = tglabsen;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
