/*
 * Callback through which JumlahPengguna delivers the fetched "data" string; Chat implements it.
 */
package com.ixlano.sisterforlecturer.main.Chat;

public interface Jumlah_Pengguna {
    void jumlah(String jumlah_pengguna);
}
