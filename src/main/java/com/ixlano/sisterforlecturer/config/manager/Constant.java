/*
 * Holds shared keys and codes for the app. The TAG_ strings are field keys such as "token" and
 * "kdrole". The int constants are request codes for activity results and permission prompts, and
 * the last strings are location keys.
 */
package com.ixlano.sisterforlecturer.config.manager;

public class Constant {

    public static String TAG_USERNAME = "username";
    public static String TAG_KD_ROLE = "kdrole";
    public static String TAG_ROLE = "role";
    public static String TAG_TOKEN = "token";
    public static String TAG_ID_PERSONAL = "idpersonal";
    public static String TAG_ID_STAF_DOSEN = "idstafdosen";
    public static String TAG_ID_TELEGRAM = "idtelegram";
    public static String TAG_NAMA = "nama";
    public static String TAG_NO_PEGAWAI = "nomorpegawai";
    public static String TAG_ID_PEGAWAI = "idpegawai";
    public static String TAG_ID_PNS = "idpns";
    public static String TAG_KDFAKULTAS = "kdfakultas";
    public static String TAG_FAKULTAS = "namafakultas";
    public static String TAG_KD_PRODI = "kdprogramstudi";
    public static String TAG_PRODI = "namaprogramstudi";
    public static String TAG_KD_UNIT_KERJA = "kdunitkerja";
    public static String TAG_NAMA_UNIT_KERJA = "namaunitkerja";
    public static String TAG_ID_UNIT_KERJA = "idunitkerja";
    public static String TAG_TAHUN_AKADEMIK = "thnakademikaktif";
    public static String TAG_FOTO = "foto";

    //qr code
    public static final int REQUEST_CODE_QR_SCAN = 100;

    //storage permission
    public static final int WRITE_PERMISSION = 0x03;

    //    Request intent
    public static final int GALLERY_PICTURE = 0x01;
    /**
     * Some codes share values: CAMERA_REQUEST and REQUEST_SYSTEM_PICTURE are both 0, and
     * GALLERY_PICTURE and REQUEST_PICTURE are both 1. A single result handler cannot tell these
     * apart by code alone.
     */
    public static final int CAMERA_REQUEST = 0x00;
    public static final int CROP_PICTURE = 0x02;
    public static final int GPS_ENABLE_REQUEST = 0X1001;

    /**
     * These keys are "lat" and "long", not the "latitude" and "longitude" extras that
     * GeoLocationServices broadcasts, so the two sets cannot be swapped.
     */
    public static final String LATITUDE = "lat";
    public static final String LONGITUDE = "long";

    public static final String LOCATION_ATTENDENCE = "lokasi";
    public static final String LOCATION_MOCK = "mock";

    public static final int REQUEST_PICTURE = 0x01;
    public static final int REQUEST_SYSTEM_PICTURE = 0x00;
    public static int REQUEST_STORAGE_PERMISSION = 102;

}
