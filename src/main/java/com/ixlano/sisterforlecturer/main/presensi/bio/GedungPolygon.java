/*
 * Callback that receives the building-list reply as one string.
 */
package com.ixlano.sisterforlecturer.main.presensi.bio;

public interface GedungPolygon {
    void polygon_data(String str);
}
