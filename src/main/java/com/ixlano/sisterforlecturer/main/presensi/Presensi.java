/*
 * Runs the attendance map screen. It centres a map on the device's last known fix, draws polygons
 * fetched through PolygonGedung, and copies every my-location change into the SessionManager as
 * position strings and a mock flag. ButtonFragment, placed in the button_fragment container, holds
 * the attendance buttons. With location permission it also registers GPS updates and starts
 * GeoLocationServices, and a connectivity receiver pushes stored offline attendance through
 * BiometricHandler whenever the network returns. The map is requested only after a non-null last
 * location, so onMapReady can rely on currentLocation.
 */
package com.ixlano.sisterforlecturer.main.presensi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.log_lokasi.MapsActivity;
import com.ixlano.sisterforlecturer.config.controller.CheckConnection;
import com.ixlano.sisterforlecturer.config.geo.GeoLocationServices;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.main.presensi.bio.PolygonGedung;
import com.ixlano.sisterforlecturer.menu.BottomNavbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Presensi extends AppCompatActivity implements OnMapReadyCallback, LocationListener {

    private static final String TAG = "Presensi";
    private static final int REQUEST_CODE = 101;
    /**
     * A static reference to the current activity, set in onCreate and used as the context and
     * callback target inside the anonymous classes.
     */
    private static Presensi main;

    private SupportMapFragment mapFragment;
    private Location currentLocation;
    private FusedLocationProviderClient fusedLocationProviderClient;

    private FloatingActionButton fab_mylocation;
    private SessionManager sessionManager;

    private TextView tv_akurasi;
    private MaterialAlertDialogBuilder builder;
    /**
     * The camera zoom used for both the first view and the my-location button.
     */
    private Float zoomCamera = 19F;
    private CheckConnection checkConnection;


    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_presensi );
        main = this;

        BottomNavbar bottomNavbar = new BottomNavbar( this );
        bottomNavbar.setUp_bottomNavbarPresensi();

        tv_akurasi = (TextView) findViewById(R.id.tv_accuracy);
        fab_mylocation = (FloatingActionButton) findViewById( R.id.fab_my_location );
        sessionManager = new SessionManager( main );

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient( this );
        // Without location permission this only requests fine location, so no map is requested on
        // this pass.
        fetchLocation();
        setupButtonLayout();

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED )
        {
            // Requests updates every 1000 ms with no minimum distance. onLocationChanged ignores
            // them; the registration is what delivers onProviderDisabled, which opens the
            // enable-GPS dialog.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000,0, main);
            // The position log runs in the background service, as the map screens expect.
            startService(new Intent(this, GeoLocationServices.class));
        }

        // Attendance kept offline goes out when the network is back, as on the fingerprint screen.
        checkConnection = new CheckConnection();
        // The listener runs on each connectivity change but acts only when connected.
        checkConnection.setConnectionReceiverListener(isConnected -> {
            if (isConnected) {
                new BiometricHandler(main).checkData_presensi_local();
            }
        });
        // The receiver is registered here and unregistered in onDestroy. The two calls must stay
        // paired, or the receiver leaks or unregisterReceiver throws.
        registerReceiver(checkConnection, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(checkConnection);
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    private void fetchLocation() {
        if (ActivityCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            Task<Location> task = fusedLocationProviderClient.getLastLocation();
            task.addOnSuccessListener( new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation can yield null when the device has no recent fix. In that
                    // case getMapAsync is never called, so no polygons, camera move or button
                    // handler are set up.
                    if (location != null) {
                        currentLocation = location;
                        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById( R.id.map );
                        // Setting currentLocation before getMapAsync ensures onMapReady finds it
                        // non-null when it moves the camera.
                        mapFragment.getMapAsync( main );
                    }
                }
            } );

        } else {
            ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE );
        }
    }

    @Override
    public void onMapReady( GoogleMap googleMap) {

        if (ActivityCompat.checkSelfPermission(main,android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(main,android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            googleMap.setMyLocationEnabled( true );
            // Keeps the my-location layer but hides the built-in button; fab_mylocation takes its
            // place.
            googleMap.getUiSettings().setMyLocationButtonEnabled( false );
            googleMap.setOnMyLocationChangeListener( new GoogleMap.OnMyLocationChangeListener() {
                @SuppressLint({"StringFormatInvalid", "SetTextI18n"})
                @Override
                public void onMyLocationChange(Location location) {
                    // Stored as longitude then latitude: latitude -6.2 and longitude 106.8 give
                    // 106.8,-6.2. Lat and long are also kept separately for the my-location
                    // button.
                    sessionManager.lokasi_presensi   = location.getLongitude() + "," + location.getLatitude();
                    // isFromMockProvider reports a faked position; it is stored as the text true
                    // or false.
                    sessionManager.mock_lokasi       = String.valueOf(location.isFromMockProvider());
                    sessionManager.lokasi_lat        = String.valueOf(location.getLatitude());
                    sessionManager.lokasi_long       = String.valueOf(location.getLongitude());
                    sessionManager.setLocation_attendence();
                    sessionManager.setMarker_loc_update();
                    // Accuracy is rounded to whole metres, so 4.6 shows as 5.
                    int accuracy = Math.round( location.getAccuracy() );
                    tv_akurasi.setText( "Akurat Sampai "+accuracy+" meter" );
                }
            });

            PolygonGedung getPolygon = new PolygonGedung( main );
            // The callback gets a JSON object with gedung and gedung2 arrays, each item holding a
            // koordinat list of lat and lng points. Every item becomes one filled polygon with no
            // outline.
            getPolygon.getList_gedung( new PolygonGedung.PolygonJSONCallBackListener() {
                @Override
                public void getPolygonJsonGedung(String polygonJSON) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject( polygonJSON );
                        JSONArray polygonGedung = jsonObject.getJSONArray( "gedung" );
                        JSONArray polygonGedung2 = jsonObject.getJSONArray( "gedung2" );
                        // A missing radius, gedung or gedung2 key throws JSONException before any
                        // polygon is drawn; the catch only logs it.
                        jsonObject.getString( "radius" );

                        for (int i = 0; i < polygonGedung.length(); i++) {

                            JSONObject jsonKoordinat   = polygonGedung.getJSONObject(i);
                            JSONArray jaKoordinat      = jsonKoordinat.getJSONArray( "koordinat" );
                            PolygonOptions polygonOptions = new PolygonOptions();
                            // This ARGB colour has alpha 0x7A, a half-transparent green, denser
                            // than the gedung2 fill below at alpha 0x2C.
                            polygonOptions.fillColor(Color.parseColor("#7A00FF00"));
                            polygonOptions.strokeWidth(0);

                            if (i >= 0) {
                                for (int j = 0; j < jaKoordinat.length(); j++) {

                                    double lat = jaKoordinat.getJSONObject(j).getDouble("lat");
                                    double lng = jaKoordinat.getJSONObject(j).getDouble("lng");
                                    polygonOptions.add(new LatLng(lat,lng));
                                }
                                googleMap.addPolygon(polygonOptions);
                            }
                        }

                        for (int i = 0; i < polygonGedung2.length(); i++) {

                            JSONObject jsonKoordinat   = polygonGedung2.getJSONObject(i);
                            JSONArray jaKoordinat      = jsonKoordinat.getJSONArray( "koordinat" );
                            PolygonOptions polygonOptions = new PolygonOptions();
                            polygonOptions.fillColor(Color.parseColor("#2C00FF00"));
                            polygonOptions.strokeWidth(0);

                            if (i >= 0) {
                                for (int j = 0; j < jaKoordinat.length(); j++) {

                                    double lat = jaKoordinat.getJSONObject(j).getDouble("lat");
                            double lng = jaKoordinat.getJSONObject(j).getDouble("lng");
                            polygonOptions.add(new LatLng(lat,lng));
                         }
                                googleMap.addPolygon(polygonOptions);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } );

        } else {
            // Without permission, the camera move and the my-location button handler are also left
            // unset.
            return;
        }

        LatLng latLng = new LatLng( currentLocation.getLatitude(), currentLocation.getLongitude() );
        googleMap.moveCamera( CameraUpdateFactory.newLatLng( latLng ));
        // The second move sets target and zoom 19 together, overriding the plain move above.
        googleMap.moveCamera( CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target( latLng )
                .zoom( zoomCamera )
                .build()));


        fab_mylocation.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the latest position saved by the my-location listener rather than
                // currentLocation, so the button follows the device after the screen opened.
                double lat = Double.parseDouble( sessionManager.getLokasi_lat() );
                double lng = Double.parseDouble( sessionManager.getLokasi_long() );

                LatLng latLng2 = new LatLng( lat, lng );
                // Jumps to the opening fix first, then animates from there to the latest position.
                googleMap.moveCamera( CameraUpdateFactory.newLatLng( latLng ));

                googleMap.animateCamera( CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target( latLng2 )
                        .zoom( zoomCamera )
                        .build()) );
            }
        } );

    }

    private void setupButtonLayout() {
        // replace puts a fresh ButtonFragment in the container each time the activity is created.
        ButtonFragment fragment = new ButtonFragment();
        getSupportFragmentManager().beginTransaction()
                .replace( R.id.button_fragment, fragment )
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate( R.menu.menu_map, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_info:
                // newInstance shows its own new dialog; this instance only serves to call it.
                InfoPresensi alertDialog = new InfoPresensi();
                alertDialog.newInstance( getSupportFragmentManager() );
                return true;
            case R.id.nav_log:
                Intent intent =new Intent(this, MapsActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected( item );
        }
    }

    /**
     * GPS fixes from the requestLocationUpdates registration are not used; positions come from the
     * map listener.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * *** Method Location listener Abstract ***
     * this methods is Automatic onchange with any status on gps
     * **/

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.e( TAG, "onStatusChanged: "+provider );
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.e( TAG, "onProviderEnabled: "+provider );
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Each time GPS is switched off, the dialog is built and shown again.
        showDialogGps();
    }

    private void showDialogGps(){
        builder = AlertDialogManager.showAlertDialog( this, "Mohon untuk mengaktifkan GPS" );
        builder.setNegativeButton( "Aktifkan", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings so the user can switch GPS back on.
                startActivityForResult( new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS ), 4097 );
            }
        });
        // Back and outside taps cannot close the dialog; only a button can.
        builder.setCancelable( false );
        builder.show();
    }

}
