/*
 * Fetches the building list for the session's token through Retrofit, decrypts the reply's streams
 * field with EncrypDecryptManager and hands the plain text to a GedungPolygon callback. The
 * request is asynchronous: getList_gedung returns at once, and the callback runs later only for a
 * successful HTTP reply whose decryption does not throw. Error replies, network failures and a
 * missing token only write logs or stack traces.
 */
package com.ixlano.sisterforlecturer.main.presensi.bio;

import android.content.Context;
import android.util.Log;

import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PolygonGedung {
    private static final String TAG = PolygonGedung.class.getSimpleName();
    private JSONObject jsonObject;
    private EncrypDecryptManager encrDencrHandler;
    private Context context;

    /**
     * A GedungPolygon callback under the name Presensi uses: the reply arrives at getPolygonJsonGedung.
     */
    public interface PolygonJSONCallBackListener extends GedungPolygon {
        void getPolygonJsonGedung(String polygonJSON);

        @Override
        default void polygon_data(String str) {
            getPolygonJsonGedung(str);
        }
    }

    public PolygonGedung(Context context) {
        this.context = context;
        this.encrDencrHandler = new EncrypDecryptManager();
    }


    /**
     * Checks getCheckToken but sends getToken as the credential; with no token no request is made
     * and the callback is not called.
     */
    public void getList_gedung(GedungPolygon gedungPolygon){

       try {
           SessionManager sessionManager = new SessionManager(context);
           if (sessionManager.getCheckToken() != null) {
               String token = sessionManager.getToken();
               Perkuliahan perkuliahan = Network.perkulihan().create(Perkuliahan.class);

               Call<JSONFormatter> call = perkuliahan.getlistGedung(token, "");
               // enqueue returns immediately, so the log line below prints before any reply
               // arrives.
               call.enqueue(new Callback<JSONFormatter>() {
                   @Override
                   public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {

                      try {
                          if (response.isSuccessful()) {

                              // A successful reply with an empty body gives null here; the
                              // NullPointerException is caught below and the callback is skipped.
                              JSONFormatter formatter = response.body();

                              String string = EncrypDecryptManager.decrypt_value(formatter.getStreams());
                              // A null callback is allowed; the reply is then decrypted and
                              // dropped.
                              if(gedungPolygon != null) gedungPolygon.polygon_data(string);

                          } else {
                              ResponseBody streams = response.errorBody();
                              // Expects the error body to be JSON with a "message" field; any
                              // other shape throws into the catch below.
                              JSONObject obj = new JSONObject(streams.string());
                              String error = obj.getString("message");
                              Log.e(TAG, "onResponse: " + error);
                          }
                      }catch (Exception e){
                          e.printStackTrace();
                      }
                   }

                   @Override
                   public void onFailure(Call<JSONFormatter> call, Throwable t) {
                       // Network failures are only printed; the callback is not called.
                       t.printStackTrace();
                   }
               });

               Log.e(TAG, "getList_gedung: Token is exist");

           } else {
               Log.e(TAG, "getList_gedung: Token is null");
           }

       }
       catch (Exception e){
           e.printStackTrace();
       }
    }
}
