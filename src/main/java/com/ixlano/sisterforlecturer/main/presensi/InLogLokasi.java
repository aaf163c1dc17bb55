/*
 * Keeps location log entries either encrypted in the local log_offline table or posted to the
 * server. A caller first sets lokasi, timelog (in yyyy-MM-dd HH:mm:ss form) and stsfake. It then
 * calls offline_storing_data to queue the entry, or checkData_local, which uploads every queued
 * row through sync_local_data when any exist and otherwise posts the current fields through
 * online_storing_data. Rows start with flag 'false' and switch to 'true' only after a successful
 * sync response, so failed uploads stay queued for the next checkData_local call. The list field
 * carries the rows read by checkData_local into the sync callback.
 */
package com.ixlano.sisterforlecturer.main.presensi;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
import com.ixlano.sisterforlecturer.config.local.DataHelper;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.presensi.model.Log_Offline_Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InLogLokasi {

    public static final String TAG = "InLogLokasi";

    private Context context;

    private JSONObject jsonObject;

    /**
     * These are inputs for the next store or send call and are never reset, so values carry over
     * between calls. If timelog does not match yyyy-MM-dd HH:mm:ss, offline_storing_data writes
     * nothing.
     */
    public String lokasi;
    public String timelog;
   /**
    * Only offline_storing_data uses this flag; online_storing_data reads the mock status from the
    * session instead.
    */
   public boolean stsfake;

    //SQLite
    private DataHelper dbHelper;
    /**
     * db serves the pending-row query and dbs the inserts; both come from the same DataHelper and
     * are opened once in the constructor.
     */
    private SQLiteDatabase db,dbs;
    private Cursor cursor;
    private EncrypDecryptManager encrDencrHandler;
    private AlertDialog.Builder builder;

    private String[] streams;
    private SessionManager sessionClass;
    /**
     * checkData_local fills this with the pending rows, and the sync callback reads it later to
     * mark exactly those ids as sent.
     */
    private List<Log_Offline_Model> list;
    private Log_Offline_Model model;

    /**
     * Opens the readable and writable database handles at construction, before any method is
     * called.
     */
    public InLogLokasi(Context context){


        this.context           = context;
        encrDencrHandler = new EncrypDecryptManager();

        //SQLite config
        jsonObject          = new JSONObject();
        sessionClass        = new SessionManager(context);
        dbHelper            = new DataHelper(context);
        db                  = dbHelper.getReadableDatabase();
        dbs                  = dbHelper.getWritableDatabase();
    }

    public void offline_storing_data(){

        Log.e(TAG, "offline_storing_data: storing offline");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ); // Creating a SimpleDateFormat object

        try {

            // A timelog that does not match the pattern throws ParseException, which is caught
            // below, so no row is inserted.
            Date date = simpleDateFormat.parse(timelog); //parsing the string containing the date in the specified format
            // simpleDateFormat2 is the same object, so applyPattern also switches simpleDateFormat
            // to date only; the date column therefore gets just the yyyy-MM-dd part of timelog.
            SimpleDateFormat simpleDateFormat2 = simpleDateFormat;
            simpleDateFormat2.applyPattern("yyyy-MM-dd");

            // A second formatter extracts the clock part: a timelog ending in 07:15:30 yields time
            // 07:15:30, which is then encrypted, while the date column stays plain text.
            SimpleDateFormat parsingdate  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date datenow = parsingdate.parse(timelog);
            parsingdate.applyPattern("HH:mm:ss");

            String loc    = EncrypDecryptManager.encrypt_value( lokasi );
            String time   = EncrypDecryptManager.encrypt_value( parsingdate.format(datenow) );
            // stsfake becomes the text true or false before encryption.
            String mock   = EncrypDecryptManager.encrypt_value( String.valueOf( stsfake) );

            // The literal here is a backslash followed by n, two characters, so these calls strip
            // that pair from the encrypted strings, not newline characters.
            String lokasiConvert = loc.replace("\\n","");
            String timeConvert   = time.replace("\\n","");
            String mockConvert   = mock.replace("\\n","");

            // Concatenated into the SQL this becomes the text 'false', the exact value
            // checkData_local selects as pending.
            Boolean status = false;

            dbs.execSQL("insert into log_offline(location, date, time, mock, flag) values('" + lokasiConvert +
                    "','" + simpleDateFormat.format( date )+ "','" + timeConvert + "','" + mockConvert + "','" + status + "')");

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void checkData_local(){
        // Only rows still marked 'false' are pending; rows set to 'true' by a successful sync are
        // skipped.
        cursor  = db.rawQuery("SELECT * FROM log_offline WHERE flag = 'false'",null);
        try {
        streams = new String[cursor.getCount()];
        list = new ArrayList<>();

        // When rows are pending, the current lokasi and timelog fields are not sent here; they go
        // out only in the else branch, when the queue is empty.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            if (cursor.moveToFirst()){
                while (cursor.isAfterLast() == false) {

                    // location, time and mock were stored encrypted and are decrypted here; date
                    // and flag were stored as plain text.
                    int id = cursor.getInt(cursor.getColumnIndex("id") );
                    String lokasi = cursor.getString(cursor.getColumnIndex("location"));
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    String mock = cursor.getString(cursor.getColumnIndex("mock"));
                    String flag = cursor.getString(cursor.getColumnIndex("flag"));

                    Log_Offline_Model model = new Log_Offline_Model();

                    model.setId( id );

                    model.setLokasi( new EncrypDecryptManager().decrypt_value(lokasi) );

                    model.setDateLog(date);

                    model.setTimelog( new EncrypDecryptManager().decrypt_value(time) );

                    model.setStsfake( new EncrypDecryptManager().decrypt_value(mock) );

                    model.setFlag(flag);

                    list.add(model);

                    cursor.moveToNext();
                }
            }

            JSONObject json = new JSONObject();
            JSONArray jArray = new JSONArray();
            try {

                for (Log_Offline_Model model : list){

                    // Joins the plain date and the decrypted time and reformats them, so a date
                    // and 07:15:30 become one yyyy-MM-dd HH:mm:ss string. If any row fails to
                    // parse, the catch below skips the whole batch, so no row is synced or marked.
                    String date_time = model.getDateLog() + " " + model.getTimelog();
                    SimpleDateFormat  format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date_converter =  format.format(format.parse(date_time));

                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put( "lokasi",    model.getLokasi() );
                    jsonObj.put( "timelog",   date_converter);
                    jsonObj.put( "stsfake",   model.getStsfake() );

                    jArray.put( jsonObj );
                }

                // Uses the same shape as online_storing_data: an object whose lokasi key holds an
                // array of lokasi, timelog and stsfake entries.
                json.put( "lokasi", jArray );
                sync_local_data( json );

            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            // list was just created empty, so this logs 0 and then posts the current fields
            // directly.
            Log.e(TAG, "checkData_local: B = " + list.size());
            online_storing_data();
        }
        } finally {
            // Closes the cursor even when building the payload throws.
            cursor.close();
        }
    }

    public void online_storing_data(){

        final JSONObject jsonMain   = new JSONObject();
        JSONObject       jsonDetail = new JSONObject();
        JSONArray        jsonArray  = new JSONArray();

        try {
            // timelog is sent as given, without the reformatting applied to queued rows.
            jsonDetail.put( "lokasi", lokasi );
            jsonDetail.put( "timelog",  timelog);
            jsonDetail.put( "stsfake",  sessionClass.isMock_location() );

            jsonArray.put(  jsonDetail );
            jsonMain.put( "lokasi", jsonArray);
            Log.e(TAG, jsonMain.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON document is encrypted into one string and posted as the request stream.
        String streams = EncrypDecryptManager.encrypt_value( jsonMain.toString() ).replace( "\\n", "");

        // Without a checked token nothing is sent, and the entry is not queued locally either; it
        // is only logged.
        if (new SessionManager(context).getCheckToken() != null) {

            Perkuliahan service = Network.perkulihan().create( Perkuliahan.class );
            // Failures and error responses are only logged; the entry is not written to
            // log_offline.
            service.getLogLokasi( sessionClass.getToken(), streams ).enqueue(new Callback<JSONFormatter>() {
                @Override
                public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                    try {
                        if (response.isSuccessful()) {
                            Log.e( TAG, "onResponse: " + response.message() );
                        } else {
                            String invalidToken = new JSONObject(response.errorBody().string()).getString("message");
                            Log.e( TAG, "onResponse Error:" +invalidToken );
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JSONFormatter> call, Throwable t) {
                    t.printStackTrace();
                }
            });
            Log.e( TAG, "InLog_Lokasi: Token is exist" );
        }else {
            Log.e( TAG, "InLog_Lokasi: Token is null" );
        }
    }

    private void sync_local_data( JSONObject jsonObject) {

        // Encrypts the batch built by checkData_local the same way online_storing_data encrypts a
        // single entry.
        String streams = new EncrypDecryptManager().encrypt_value( jsonObject.toString() ).replace( "\\n", "");

        Perkuliahan service = Network.perkulihan().create( Perkuliahan.class );
        service.getSyncronize( sessionClass.getToken(), streams ).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
               try {
                    if (response.isSuccessful()) {
                        // Each synced row is set to 'true' by id, so the next checkData_local does
                        // not send it again. On an error response or a network failure the flags
                        // stay 'false' and the rows are retried later.
                        for (Log_Offline_Model model : list){
                            db= dbHelper.getWritableDatabase();
                            db.execSQL( "update log_offline set flag = 'true' WHERE id ='"+model.getId()+"'" );
                        }
                    }else {
                        Log.e(TAG, "onResponse: sqlite ERROR" );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                t.printStackTrace();
                Log.e( TAG, "onFailure: " +t.getMessage() );
            }
        });

    }
}
