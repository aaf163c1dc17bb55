/*
 * Shows a survey screen and keeps watching whether location is available while it is open.
 * onCreate hands the screen to FormSurvey, which loads the questions and fills the layout, then
 * starts a timer that calls cekStatus on the UI thread once a second. While both the GPS and
 * network providers are off, cekStatus shows a blocking dialog. Once either provider is on,
 * checkLocation registers a single GPS listener that sets the status icon to its on image and
 * copies the last known fix into latitude and longitude. onDestroy stops the timer and removes the
 * listener.
 */
package com.ixlano.sisterforlecturer.activity.akademik.survey;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.util.Timer;
import java.util.TimerTask;

public class DetailSurvey extends AppCompatActivity {

    private ImageView image_back;
    private TextView tv_title;
    private MaterialAlertDialogBuilder builder;
    /**
     * Kept so that the once-a-second check can see the dialog is still showing and not stack a new
     * one on each tick.
     */
    private AlertDialog dialogLokasi;
    /**
     * Null until checkLocation registers it; that null test limits registration to one listener
     * and tells onDestroy whether there is one to remove.
     */
    private LocationListener myLocationListener;
    private ImageView im_status_lokasi;
    /**
     * Filled by the listener from the last known fix; FormSurvey reads its own fix on submit and
     * does not use these.
     */
    public double longitude;
    public double latitude;
    private LocationManager locationManager;
    private Location location;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_survey);
        getSupportActionBar().hide();

        // Must come after setContentView, since the form adds its views to a container of this
        // layout when the reply arrives.
        FormSurvey formSurvey = new FormSurvey(DetailSurvey.this);
        formSurvey.getForm_survey();

        tv_title = findViewById(R.id.textView16);
        image_back = findViewById(R.id.im_bac_arrow);
        im_status_lokasi = findViewById(R.id.im_status_lokasi);

        tv_title.setTextColor(ColorManager.color_white_rgba);

        // First run at once, then every 1000 ms until onDestroy cancels it, so turning location
        // off or on is noticed within about a second.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // TimerTask runs on the timer's own thread; views, dialogs and
                // requestLocationUpdates need the UI thread, whose Looper the listener is then
                // called on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cekStatus();
                    }
                });
            }
        }, 0, 1000);

        image_back.setOnClickListener((view -> finish()));
    }

    /**
     * Stops the location check, which would otherwise go on showing its dialog on a closed screen.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        // The listener exists only after checkLocation has run, and by then locationManager has
        // been set too.
        if (myLocationListener != null) {
            locationManager.removeUpdates(myLocationListener);
        }
        super.onDestroy();
    }

    /**
     * Runs on every tick. With both providers off it shows the off icon and, unless its dialog is
     * already showing, a non-cancelable dialog; otherwise it hands over to checkLocation, which
     * returns early once a listener exists.
     */
    private void cekStatus() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // A failed provider query is logged and counts as disabled.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(!gps_enabled && !network_enabled){
            im_status_lokasi.setImageResource(R.drawable.ic_loc_off);
            if (dialogLokasi != null && dialogLokasi.isShowing()) {
                return;
            }
            builder = AlertDialogManager.showAlertDialog(DetailSurvey.this, "Survey membutuhkan akes Lokasi");
            builder.setNegativeButton("Aktifkan", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The button click also closes the dialog, so if location is still off on the
                    // next tick a new one is shown.
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            builder.setCancelable(false);
            dialogLokasi = builder.show();
        } else {
            checkLocation();
        }
    }

    /**
     * Registers the GPS listener once. Without fine or coarse permission it returns without asking
     * for it, so the next tick simply tries again.
     */
    private void checkLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (myLocationListener != null) {
            return;
        }

        myLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                im_status_lokasi.setImageResource(R.drawable.ic_loc_on);
                // The location passed to this callback is not read. The coordinates come from the
                // GPS provider's last known fix when GPS is on, else from the network provider's
                // when Wi-Fi or mobile data is connected.
                if (isGPSEnabled(DetailSurvey.this)) {
                    if (location != null) {
                        // getLastKnownLocation throws a SecurityException without one of these
                        // permissions, hence the repeated test.
                        if(ActivityCompat.checkSelfPermission(DetailSurvey.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(DetailSurvey.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                            return;
                        }
                        if(locationManager != null){
                            DetailSurvey.this.location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if(DetailSurvey.this.location != null){
                                latitude = DetailSurvey.this.location.getLatitude();
                                longitude = DetailSurvey.this.location.getLongitude();
                                im_status_lokasi.setImageResource(R.drawable.ic_loc_on);
                            }
                        }
                    }
                }else if (isInternetConnected(DetailSurvey.this)) {
                    System.out.println("HALO");
                    if(locationManager != null){
                        DetailSurvey.this.location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if(DetailSurvey.this.location != null){
                            latitude = DetailSurvey.this.location.getLatitude();
                            longitude = DetailSurvey.this.location.getLongitude();
                            im_status_lokasi.setImageResource(R.drawable.ic_loc_on);
                        }
                    }
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {}

            @Override
            public void onProviderEnabled(String s) {}

            @Override
            public void onProviderDisabled(String s) {}

        };
        // Asks for GPS updates at most every 1000 ms and only after a move of at least 1 m; no
        // network updates are requested.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, myLocationListener);
    }

    /**
     * Wi-Fi is checked first, then mobile; a null NetworkInfo, as when the device has no such
     * network type, counts as not connected.
     */
    public static boolean isInternetConnected(Context ctx) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        } else return mobileInfo != null && mobileInfo.isConnected();
    }


    public boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
