/*
 * Runs as an unbound, sticky background service that asks fused location for high-accuracy fixes
 * about every five minutes, and no faster than every three. Each fix takes two paths. It is
 * broadcast locally under ACTION_LOCATION_BROADCAST with latitude, longitude, mock flag and
 * accuracy as string extras. It is also written through InLogLokasi, which sends or stores it
 * depending on network availability. The client field is shared by start, connect and destroy, so
 * updates are requested only in onConnected and removed before disconnecting.
 */
package com.ixlano.sisterforlecturer.config.geo;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.ixlano.sisterforlecturer.config.controller.NetworkController;
import com.ixlano.sisterforlecturer.main.presensi.InLogLokasi;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GeoLocationServices extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {


    private static final String TAG                 = "GeoLocationServices";
    public static final int LOCATION_INTERVAL       = 5 * 60 * 1000;    // 5 menit.
    public static final int FASTEST_LOCATION_INTERVAL = 3 * 60 * 1000;  // 3 menit.
    /**
     * The action is the class name with "LocationBroadcast" appended, so receivers registered with
     * LocalBroadcastManager must filter on this exact constant.
     */
    public static final String ACTION_LOCATION_BROADCAST = GeoLocationServices.class.getName()+"LocationBroadcast";
    private GoogleApiClient googleApiClient;
    /**
     * Created with the object and configured on the first onStartCommand; later starts keep the
     * same settings.
     */
    private LocationRequest locationRequest = new LocationRequest();
    public static final String  LATITUDE            = "latitude";
    public static final String  LONGITUDE           = "longitude";
    public static final String  ACCURACY            = "accuracy";
    public static final String  MOCK                = "mock";
    /**
     * interval mirrors LOCATION_INTERVAL, which is 300000 ms (5 × 60 × 1000).
     */
    public static final int     interval            = LOCATION_INTERVAL;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Removing updates needs a connected client, so that step is skipped if the connection
        // never came up. The client is still disconnected.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first start command builds and connects the client; later ones reuse it. START_STICKY
        // asks the system to recreate the service after it is killed.
        if (googleApiClient != null) {
            googleApiClient.connect();
            return START_STICKY;
        }
        googleApiClient=new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        locationRequest.setInterval(LOCATION_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_LOCATION_INTERVAL);
        // A max wait time of zero asks for each fix as it arrives instead of batching several
        // together.
        locationRequest.setMaxWaitTime(0);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        googleApiClient.connect();
        return START_STICKY;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates are requested only when fine or coarse location permission is granted. With
        // neither, the method returns silently and no fix arrives until a later connect triggers
        // onConnected again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,locationRequest,this);
        Log.d(TAG, "Terhubung dengan Google API");
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs the failure; nothing here reconnects, so fixes resume only when a later start
        // command calls connect.
        Log.d(TAG, "Tidak dapat terhubung ke Google API"+connectionResult);
    }

    @Override
    public void onLocationChanged(@Nullable Location location) {
        Log.d(TAG, "Location changed");
        if (location != null){
            Log.d(TAG, "lokasi tidak null");
            // Values become strings before broadcasting, so receivers must parse them back. The
            // mock flag arrives as "true" or "false".
            sendLocationParam(String.valueOf(location.getLatitude()),String.valueOf(location.getLongitude()),String.valueOf(location.isFromMockProvider()),String.valueOf(location.getAccuracy()));
            // Logging runs after the broadcast is queued, on the same callback.
            logLocation(location);
        }else{
            Log.e(TAG, "onLocationChanged: tidak ada lokasinya");
        }
    }

    /**
     * Logs the fix as "longitude,latitude": kept in the local log while offline, sent (with the
     * entries kept earlier first) while online.
     */
    private void logLocation(Location location) {
        InLogLokasi log = new InLogLokasi(this);
        log.lokasi = location.getLongitude() + "," + location.getLatitude();
        // The time is taken when the callback runs, in the device's default zone, not from the
        // fix's own timestamp.
        log.timelog = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        log.stsfake = location.isFromMockProvider();
        if (new NetworkController().isNetworkAvailable(this)) {
            log.checkData_local();
        } else {
            log.offline_storing_data();
        }
    }

    /**
     * Packs the four values under the public key constants, so receivers read them by LATITUDE,
     * LONGITUDE, MOCK and ACCURACY.
     */
    private void sendLocationParam(String lat, String lon, String mck,String acc){
        Intent intentBroadcast=new Intent(ACTION_LOCATION_BROADCAST);
        intentBroadcast.putExtra(LATITUDE, lat);
        intentBroadcast.putExtra(LONGITUDE, lon);
        intentBroadcast.putExtra(MOCK,mck);
        intentBroadcast.putExtra(ACCURACY,acc);
        // Sent through LocalBroadcastManager, so only receivers inside this app process see it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);
    }
}
