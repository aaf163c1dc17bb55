/*
 * Keeps the signed-in lecturer's profile, API token and attendance location in the private
 * preference file sfl_shared_preferences. Its public fields work as a staging area: callers fill
 * them, then call savePrefrence, setLocation_attendence, setMarker_loc_update, updateFoto or
 * checkTelegram to write them. Each getter reads its key back, stores the value in the matching
 * field and returns it. checkSession and logout also switch between Login and MainActivity, so
 * they need an instance built from an Activity.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixlano.sisterforlecturer.activity.autentikasi.login.Login;
import com.ixlano.sisterforlecturer.config.firebase.MyFirebaseMessagingService;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

public class SessionManager {

    /*
        TODO : Class session manager ini berfungsi untuk mengatur semua library yang berfokus pada mobile programing berupa
        proses simpan data yang digunakan dalam setiap activity
     */

    private Activity activity;
    private Context context;
    private SharedPreferences sharedPreferences;
    private Constant constant;
    private SharedPreferences.Editor editor;

    /**
     * lokasi_presensi, mock_lokasi, lokasi_lat and lokasi_long are stored under the plain keys
     * lokasi, mock, lat and long rather than Constant keys. cektoken is only set by getCheckToken.
     */
    public String username,nama,idpersonal,nomorpegawai,namafakultas,namaprogramstudi,kdfakultas,kdprogramstudi,
            idtelegram,idstafdosen,idpegawai,idpns,kdrole,role,idunitkerja,kdunitkerja,
            namaunitkerja,thnakademikaktif,foto,token,cektoken,
            lokasi_presensi, mock_lokasi,lokasi_lat,lokasi_long;
    /**
     * Filled by checkSession and isSession from session_status; it is false when the key is
     * missing.
     */
    public boolean session;

    public static final String my_shared_preferences = "sfl_shared_preferences";
    public static final String session_status = "session_status";

    /*
        TODO : Membuat konstructor extends activity untuk proses simpan data
     */
    public SessionManager(Activity activity){
        this.activity = activity;
        // The Activity and Context constructors open the same file in MODE_PRIVATE, so instances
        // made either way share the same data.
        sharedPreferences = activity.getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        constant = new Constant();
    }

    /*
        TODO : Membuat konstructor extends class untuk proses simpan data
     */
    public SessionManager(Context context){
        this.context = context;
        sharedPreferences = context.getSharedPreferences(my_shared_preferences,Context.MODE_PRIVATE);
        constant = new Constant();
    }

    /*
        TODO : Membuat konstructor extends library firebase untuk proses simpan data
     */
    public SessionManager(MyFirebaseMessagingService service){
        // Only the preferences are set here; activity, context and constant stay null, so
        // checkSession and logout, which use activity, need the Activity constructor.
        sharedPreferences = service.getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
    }

    /*
        TODO : Fungsi untuk mengecek apakah session sudah ada atau belum
     */
    public boolean checkSession(){
        // Reads through activity, so this needs the Activity constructor. The defaults here are
        // null, unlike the getters' empty string, so a missing key leaves its field null.
        sharedPreferences = activity.getSharedPreferences(my_shared_preferences, Context.MODE_PRIVATE);
        session = sharedPreferences.getBoolean(session_status, false);
        idpersonal = sharedPreferences.getString(Constant.TAG_ID_PERSONAL, null);
        username = sharedPreferences.getString(Constant.TAG_USERNAME,null);
        nama = sharedPreferences.getString(Constant.TAG_NAMA,null);
        kdfakultas = sharedPreferences.getString(Constant.TAG_KDFAKULTAS,null);
        namafakultas = sharedPreferences.getString(Constant.TAG_FAKULTAS,null);
        kdprogramstudi = sharedPreferences.getString(Constant.TAG_KD_PRODI,null);
        namaprogramstudi = sharedPreferences.getString(Constant.TAG_PRODI,null);
        idtelegram = sharedPreferences.getString(Constant.TAG_ID_TELEGRAM,null);
        idstafdosen = sharedPreferences.getString(Constant.TAG_ID_STAF_DOSEN,null);
        idpegawai = sharedPreferences.getString(Constant.TAG_ID_PEGAWAI,null);
        nomorpegawai = sharedPreferences.getString(Constant.TAG_NO_PEGAWAI,null);
        idpns = sharedPreferences.getString(Constant.TAG_ID_PNS,null);
        kdrole = sharedPreferences.getString(Constant.TAG_KD_ROLE,null);
        role = sharedPreferences.getString(Constant.TAG_ROLE,null);
        idunitkerja = sharedPreferences.getString(Constant.TAG_ID_UNIT_KERJA,null);
        kdunitkerja = sharedPreferences.getString(Constant.TAG_KD_UNIT_KERJA,null);
        namaunitkerja = sharedPreferences.getString(Constant.TAG_NAMA_UNIT_KERJA,null);
        thnakademikaktif = sharedPreferences.getString(Constant.TAG_TAHUN_AKADEMIK,null);
        foto = sharedPreferences.getString(Constant.TAG_FOTO,null);
        token = sharedPreferences.getString(Constant.TAG_TOKEN, null);

        // When logged in, every stored field is copied into extras for MainActivity and the
        // current activity finishes. When not logged in, the screen does not change and the caller
        // gets false.
        if (session){
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra(Constant.TAG_ID_PERSONAL, idpersonal);
            intent.putExtra(Constant.TAG_USERNAME, username);
            intent.putExtra(Constant.TAG_NAMA, nama);
            intent.putExtra(Constant.TAG_KDFAKULTAS, kdfakultas);
            intent.putExtra(Constant.TAG_FAKULTAS, namafakultas);
            intent.putExtra(Constant.TAG_KD_PRODI, kdprogramstudi);
            intent.putExtra(Constant.TAG_PRODI, namaprogramstudi);
            intent.putExtra(Constant.TAG_ID_TELEGRAM, idtelegram);
            intent.putExtra(Constant.TAG_ID_STAF_DOSEN, idstafdosen);
            intent.putExtra(Constant.TAG_ID_PEGAWAI, idpegawai);
            intent.putExtra(Constant.TAG_NO_PEGAWAI, nomorpegawai);
            intent.putExtra(Constant.TAG_ID_PNS, idpns);
            intent.putExtra(Constant.TAG_KD_ROLE, kdrole);
            intent.putExtra(Constant.TAG_ROLE, role);
            intent.putExtra(Constant.TAG_ID_UNIT_KERJA, idunitkerja);
            intent.putExtra(Constant.TAG_KD_UNIT_KERJA, kdunitkerja);
            intent.putExtra(Constant.TAG_NAMA_UNIT_KERJA, namaunitkerja);
            intent.putExtra(Constant.TAG_TAHUN_AKADEMIK, thnakademikaktif);
            intent.putExtra(Constant.TAG_FOTO, foto);
            intent.putExtra(Constant.TAG_TOKEN,token);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // finish only schedules the end of the activity, so the startActivity call after it
            // still launches MainActivity.
            activity.finish();
            activity.startActivity(intent);
        }
        return session;
    }

    /**
     * Marks the session active and writes all profile fields and the token in one commit. A null
     * field removes its key, because putString with null acts as remove.
     */
    public void savePrefrence (){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(session_status, true);
        editor.putString(Constant.TAG_ID_PERSONAL, idpersonal);
        editor.putString(Constant.TAG_USERNAME, username);
        editor.putString(Constant.TAG_NAMA, nama);
        editor.putString(Constant.TAG_KDFAKULTAS, kdfakultas);
        editor.putString(Constant.TAG_FAKULTAS, namafakultas);
        editor.putString(Constant.TAG_KD_PRODI, kdprogramstudi);
        editor.putString(Constant.TAG_PRODI, namaprogramstudi);
        editor.putString(Constant.TAG_ID_TELEGRAM, idtelegram);
        editor.putString(Constant.TAG_ID_STAF_DOSEN, idstafdosen);
        editor.putString(Constant.TAG_ID_PEGAWAI, idpegawai);
        editor.putString(Constant.TAG_NO_PEGAWAI, nomorpegawai);
        editor.putString(Constant.TAG_ID_PNS, idpns);
        editor.putString(Constant.TAG_KD_ROLE, kdrole);
        editor.putString(Constant.TAG_ROLE, role);
        editor.putString(Constant.TAG_ID_UNIT_KERJA, idunitkerja);
        editor.putString(Constant.TAG_KD_UNIT_KERJA, kdunitkerja);
        editor.putString(Constant.TAG_NAMA_UNIT_KERJA, namaunitkerja);
        editor.putString(Constant.TAG_TAHUN_AKADEMIK, thnakademikaktif);
        editor.putString(Constant.TAG_FOTO, foto);
        editor.putString(Constant.TAG_TOKEN, token);
        // commit writes to storage synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * Writes all four attendance values; a null field removes its key, after which its getter
     * returns "".
     */
    public void setLocation_attendence (){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lokasi",lokasi_presensi);
        editor.putString("mock",mock_lokasi);
        editor.putString("lat", lokasi_lat);
        editor.putString("long", lokasi_long);
        editor.commit();
    }

    /**
     * Updates only the coordinates and leaves lokasi and mock untouched.
     */
    public void setMarker_loc_update(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lat", lokasi_lat);
        editor.putString("long", lokasi_long);
        editor.commit();
    }
    /**
     * Removes only lokasi; lat, long and mock stay, so getLocation_attendence returns "" while the
     * coordinates remain.
     */
    public void clearLocation_attendence(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("lokasi");
        editor.commit();
    }
    public void clearMock_location(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("mock");
        editor.commit();
    }

    public String getLocation_attendence(){
        lokasi_presensi = sharedPreferences.getString("lokasi","");
        return lokasi_presensi;
    }

    /**
     * Returns the stored text rather than a boolean; it is "" when nothing is saved or after
     * clearMock_location.
     */
    public String isMock_location(){
        mock_lokasi = sharedPreferences.getString("mock", "");
        return mock_lokasi;
    }
    public String getLokasi_lat(){
        lokasi_lat = sharedPreferences.getString("lat","");
        return lokasi_lat;
    }
    public String getLokasi_long(){
        lokasi_long = sharedPreferences.getString("long","");
        return lokasi_long;
    }


    /*
        TODO : command logout shared preferences untuk user login
     */
    public void logout	(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(session_status, false);
        editor.putString(Constant.TAG_NAMA, null);
        // The Editor applies clear() before the puts at commit time, whatever the call order. So
        // every key, including the location ones, is wiped, session_status is then written as
        // false, and the null name leaves that key absent.
        editor.clear();
        editor.commit();

        // Needs the Activity constructor: the current screen finishes and Login opens.
        Intent intent = new Intent(activity, Login.class);
        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * Reads session_status without any navigation; it is false when absent.
     */
    public boolean isSession() {
        session = sharedPreferences.getBoolean(session_status, false);
        return session;
    }

    /**
     * This and the other profile getters default to "" rather than null, so a missing key gives an
     * empty string, unlike in checkSession.
     */
    public String getNama(){
        nama = sharedPreferences.getString(Constant.TAG_NAMA,"");
        return nama;
    }

    public String getNomorpegawai(){
        nomorpegawai = sharedPreferences.getString(Constant.TAG_NO_PEGAWAI, "");
        return nomorpegawai;
    }

    public String getNamafakultas(){
        namafakultas = sharedPreferences.getString(Constant.TAG_FAKULTAS,"");
        return namafakultas;
    }
    public String getUsername(){
        username = sharedPreferences.getString(Constant.TAG_USERNAME, "");
        return username;
    }
    public String getNamaprogramstudi(){
        namaprogramstudi = sharedPreferences.getString(Constant.TAG_PRODI, "");
        return namaprogramstudi;
    }

    public String getFoto(){
        foto = sharedPreferences.getString(Constant.TAG_FOTO, "");
        return foto;
    }
    /**
     * Writes whatever foto holds, so set the field before calling; getFoto overwrites it with the
     * stored value.
     */
    public void updateFoto(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constant.TAG_FOTO,foto);
        editor.commit();
    }
    public String getToken(){
        // The prefix is added even when no token is stored, giving "Bearer " with a trailing
        // space. The token field keeps this prefixed form.
        token = "Bearer "+sharedPreferences.getString(Constant.TAG_TOKEN,"");
        return token;
    }

    public String getCheckToken(){
        String checkToken;
        // Example: a stored "abc" gives "Bearer abc", while a stored "" or a missing key gives
        // null.
        if(!sharedPreferences.getString(Constant.TAG_TOKEN, "").isEmpty()){
            checkToken = "Bearer "+sharedPreferences.getString(Constant.TAG_TOKEN,"");
        }else {
            checkToken = null;
        }
        cektoken = checkToken;
        return cektoken;
    }

    /**
     * Writes the token field under TAG_TOKEN and keeps all other keys. After getToken that field
     * holds the Bearer-prefixed form, which is then stored as it is.
     */
    public void checkTelegram(){
        editor = sharedPreferences.edit();
        editor.putString(Constant.TAG_TOKEN,token);
        editor.commit();
    }

    public String getIdtelegram(){
        idtelegram = sharedPreferences.getString(Constant.TAG_ID_TELEGRAM,"");
        return idtelegram;
    }

    public String getThnakademikaktif(){
        thnakademikaktif = sharedPreferences.getString(Constant.TAG_TAHUN_AKADEMIK,"");
        return thnakademikaktif;
    }
    public String getIdpersonal(){
        idpersonal = sharedPreferences.getString(Constant.TAG_ID_PERSONAL,"");
        return idpersonal;
    }
}
