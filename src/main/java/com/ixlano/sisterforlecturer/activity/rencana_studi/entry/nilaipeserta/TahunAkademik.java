/*
 * Callback through which a listener receives an academic year string.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry.nilaipeserta;

public interface TahunAkademik {
    void thnAkademik(String tahunAkademik);
}
