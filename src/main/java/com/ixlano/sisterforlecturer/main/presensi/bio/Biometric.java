/*
 * Runs a fingerprint-gated attendance screen: a passing biometric check, followed by a confirm
 * dialog, sends the device's stored location, time, app version and mock flag to BiometricHandler,
 * or stores them offline when no network is available. A live location broadcast keeps
 * SessionManager's coordinates current and redraws the map with the user's dot, a radius circle
 * and building polygons fetched through PolygonGedung. GPS provider callbacks and onResume rebind
 * the fingerprint button so that, while GPS is off, it only re-shows the enable-GPS dialog. A
 * connectivity receiver flushes locally stored attendance when the device comes back online.
 */
package com.ixlano.sisterforlecturer.main.presensi.bio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.log_lokasi.MapsActivity;
import com.ixlano.sisterforlecturer.config.controller.CheckConnection;
import com.ixlano.sisterforlecturer.config.controller.NetworkController;
import com.ixlano.sisterforlecturer.config.geo.GeoLocationServices;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.manager.VersionApp;
import com.ixlano.sisterforlecturer.main.presensi.BiometricHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, connectivity listener and GPS LocationListener, so every
 * callback shares the fields below and the static main reference.
 */
public class Biometric extends AppCompatActivity implements View.OnClickListener, CheckConnection.ConnectionReceiverListener, LocationListener {
    private static final String TAG = Biometric.class.getSimpleName();
    private ImageView label_monitor, im_status_lokasi;
    private BiometricHandler handler;
    private FloatingActionButton imageViewFinger, imageViewScan;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private Executor executor;
    private TextView textViewKet;
    protected LocationManager mLocationManager;
    private SessionManager sessionClass;
    private VersionApp versionApp;
    private String versi;
    /**
     * Assigned in onCreate and used as the Context and method-reference target inside callbacks
     * and lambdas, where this would refer to the anonymous class.
     */
    private static Biometric main;
    private CheckConnection checkConnection;
    private MaterialAlertDialogBuilder builder;
    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    /**
     * Request code passed to startActivityForResult when opening the system location settings from
     * showDialogGps.
     */
    private final static int GPS_ENABLE_REQUEST = 0x1001;
    /**
     * Zoom level shared by every camera move: the two last-known-location jumps and the
     * my-location button.
     */
    private Float zoomCamera = 19.55f;
    private TextView tv_akurasi;
    private boolean serviceStart = false;
    private int versionCode;
    public static final int UPDATE_REQUEST_CODE = 1613;
    private LocationManager locationManager;
    /**
     * Latest position from the location broadcast; the building-list callback reads it as the
     * centre for both the marker and the circle.
     */
    private LatLng user;
    private FloatingActionButton fab_mylocation;
    private LocationRequest locationRequest;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private String lokasi;
    private String ipakses;
    private String ippublik;
    /**
     * Kept in a field so onDestroy can unregister it; stays null until the map is ready and
     * liveMarker has run.
     */
    private BroadcastReceiver locationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biometric);
        getSupportActionBar().setTitle("Presensi");
        // Must be set before the prompt and map callbacks run, because they use main as their
        // Context.
        main = this;
        // Registered for connectivity broadcasts here and unregistered in onDestroy; its listener
        // is attached only in onResume.
        checkConnection = new CheckConnection();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(checkConnection, intentFilter);
        /**
         * inisialisai object class
         * @sessionClass > class untuk mengakses sharePreference
         * @versionApp > class untuk menyimpan aplikasi versi
         * */
        sessionClass = new SessionManager(this);
        versionApp = new VersionApp(this);
        handler = new BiometricHandler(this);
        /**
         * inisiasi view
         * @imageViewFinger > FloatingActionButton untuk membuka biometric layer
         * @im_status_lokasi > ImageView untuk mengganti icon lokasi nyala/mati
         * @imageViewScan > FloatingActionButton tidak berfungsi sekarang
         * @textViewKet > TextView untuk memberi informasi
         * @tv_akurasi >menampilkan seberapa akurat lokasi
         * */
        imageViewFinger = findViewById(R.id.fb_bio);
        im_status_lokasi = findViewById(R.id.im_status_lokasi);
        try {
            // The version code is only logged here; the version sent with attendance comes from
            // VersionApp instead.
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            Log.e("BuildVersion", ">> " + versionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The main executor runs the authentication callbacks on the UI thread, which allows them
        // to show dialogs and toasts directly.
        executor = ContextCompat.getMainExecutor(this);
        biometricPrompt = new BiometricPrompt(Biometric.this,
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Success does not submit anything yet; the actual submission runs only when the
                // user presses the positive button.
                builder = AlertDialogManager.showAlertDialog(main, "Autentikasi berhasil");
                builder.setPositiveButton("Ya, Lanjutkan", (dialogInterface, i) -> {
                    versi = versionApp.getVersi();

                    // If neither location permission is granted, pressing the confirm button sends
                    // and stores nothing.
                    if (ActivityCompat.checkSelfPermission(main, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(main, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Built as longitude first and then latitude, for example "106.8,-6.2",
                        // which is the same order the location receiver uses for lokasi_presensi.
                        String lokasi = new SessionManager(main).getLokasi_long() + "," + new SessionManager(main).getLokasi_lat();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date2 = new Date(System.currentTimeMillis());
                        // Timestamp of the press itself in the device's local time, with the
                        // pattern year-month-day hour:minute:second.
                        handler.timelog = dateFormat.format(date2);
                        handler.ippublik = "";
                        handler.versi = versi;
                        handler.lokasi = lokasi;
                        // String.valueOf turns the stored mock flag into the text "true" or
                        // "false".
                        handler.isMock = String.valueOf(new SessionManager(main).isMock_location());
                        // Chooses between two paths: with no network the record is queued locally,
                        // and it is later sent by checkData_presensi_local when showInternetDialog
                        // sees the connection return.
                        boolean isOnline = new NetworkController().isNetworkAvailable(main);
                        if (!isOnline){
                            handler.offline_store_presensi();
                        } else {
                            handler.biometricPresensi();
                        }
                    }
                });
                builder.setNegativeButton("Tidak", (dialogInterface, i) -> dialogInterface.dismiss());
                builder.setCancelable(true);
                builder.show();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // Fires for each rejected finger; the prompt itself stays open, so the user can
                // try again.
                Toast.makeText(getApplicationContext(),
                        "Authentication failed",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // BiometricPrompt requires negative button text when device credentials are not allowed;
        // pressing "Batal" closes the prompt.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Presensi Autentikasi")
                .setNegativeButtonText("Batal")
                .build();

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without either location permission, onCreate stops here, so no GPS listener is
        // registered, the map is never set up and locationReceiver stays null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A minimum time and distance of 0 ask for every fix, but onLocationChanged is empty, so
        // this registration serves mainly the provider enabled and disabled callbacks.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        setup_mapview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and in liveMarker, so no receiver keeps
        // calling into a destroyed activity.
        unregisterReceiver(checkConnection);
        mLocationManager.removeUpdates(this);
        // Needed because the location receiver exists only if the map became ready.
        if (locationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the fingerprint button is handled. canAuthenticate decides whether the prompt may
        // open, and any return value not listed below leaves the switch silently.
        switch (view.getId()) {
            case R.id.fb_bio:
                BiometricManager biometricManager = BiometricManager.from(this);
                switch (biometricManager.canAuthenticate()) {
                    case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                        Log.e("MY_APP_TAG", "No biometric features available on this device.");
                        Toast.makeText(this, "Tidak ada fitur sidik jari pada perangkat ini.", Toast.LENGTH_SHORT).show();
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                        Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                        Toast.makeText(this, "Fitur sidik jari saat ini tidak tersedia.", Toast.LENGTH_SHORT).show();
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                        Toast.makeText(this, "Anda belum menambahkan data sidik jari.", Toast.LENGTH_SHORT).show();
                        break;
                    case BiometricManager.BIOMETRIC_SUCCESS:
                        Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                        // Opening the prompt hands control to the AuthenticationCallback built in
                        // onCreate.
                        biometricPrompt.authenticate(promptInfo);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * @cekgps() > method untuk handle location state
         * */

        checkConnection.setConnectionReceiverListener(this);
        // Runs on every resume, so coming back from the location settings screen re-checks GPS and
        // rebinds the button to match.
        cekgps();
    }

    /**
     * @method cekgps >method untuk memeriksa status gps dan mengatur listener tombol
     * */
    public void cekgps() {
        // Applies the GPS state to the button: with GPS off, the fingerprint button only re-shows
        // the GPS dialog, and with GPS on, it goes through onClick to the biometric prompt.
        LocationManager manager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
        boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!statusOfGPS) {
            imageViewFinger.setOnClickListener(view -> showCheckGPS());
            // Null-checked because imageViewScan is never looked up from the layout in this class.
            if (imageViewScan != null) {
                imageViewScan.setOnClickListener(view -> showCheckGPS());
            }
            SessionManager ses = new SessionManager(this);
            // Clears the stored attendance location while GPS is off, so an old position is not
            // kept in the session.
            ses.clearLocation_attendence();
            showDialogGps();
        } else {
            imageViewFinger.setOnClickListener(this::onClick);
        }
    }

    /**
     * method boolean untuk memeriksa gps akt/non
     * */
    private boolean showCheckGPS() {
        // Returns true only when the GPS provider is enabled; on false it also opens the
        // enable-GPS dialog. The click listeners that call it ignore the result.
        LocationManager manager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
        boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!statusOfGPS) {
            showDialogGps();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Shows a {@link Snackbar} using {@code text}.
     *
     * @param mainTextStringId The id for the string resource for the Snackbar text.
     * @param actionStringIds  The text of the action item.
     * @param listener         The listener associated with the Snackbar action.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringIds,
                              View.OnClickListener listener) {
        // LENGTH_INDEFINITE keeps the snackbar on screen until its action is pressed or it is
        // dismissed.
        Snackbar.make(findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringIds), listener).show();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only this request code is handled, and only the first grant result is checked; results
        // for any other request code are ignored.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                Log.i(TAG, "Permission granted, updates requested, starting location updates");
            } else {
                // Permission denied.
                // Notify the user via a SnackBar that they have rejected a core permission for the
                // app, which makes the Activity useless. In a real app, core permissions would
                // typically be best requested during a welcome-screen flow.
                // Additionally, it is important to remember that a permission might have been
                // rejected without asking the user for permission (device policy or "Never ask
                // again" prompts). Therefore, a user interface affordance is typically implemented
                // when permissions are denied. Otherwise, your app could appear unresponsive to
                // touches or interactions which have required permissions.
                showSnackbar(R.string.permission_denied_explanation, R.string.setting,
                        view -> {
                            // Build intent that displays the App settings screen.
                            Intent intent = new Intent();
                            // Opens this app's details page in the system settings, where the user
                            // can grant the denied permission by hand.
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        });
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Called by CheckConnection after onResume has set this activity as its listener.
        showInternetDialog(isConnected);
    }

    /**
     * mekamisme dialog connection error
     * */
    @SuppressLint("LongLogTag")
    public void showInternetDialog(boolean isConnected){
        // Losing the connection shows a dismissible dialog; regaining it triggers the upload of
        // attendance stored while offline.
        if (!isConnected) {
            builder = AlertDialogManager.showAlertDialogTitle(this, "Anda tidak terhubung dengan koneksi internet", 2, "Mohon untuk mengaktifkan Paket data, Wifi atau non aktifkan mode pesawat terlebih dahulu. agar dapat terhubung kembali");
            builder.setNegativeButton("Tutup", (dialogInterface, i) -> dialogInterface.dismiss());
            builder.show();
        } else {
            Log.d(TAG, "Koneksi: Anda telah kembali online");
            // Sends the records that offline_store_presensi kept locally while there was no
            // network.
            handler.checkData_presensi_local();

        }
    }
    /**
     * method override location interface
     * */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Does the same as cekgps's GPS-off branch and also updates the hint text and the location
        // icon. Other providers are ignored.
        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            if (textViewKet != null) {
                textViewKet.setText("Mohon untuk mengaktifkan GPS");
                textViewKet.setTextColor(Color.parseColor("#FB253F"));
            }
            // im_status_lokasi is looked up before these callbacks can fire, because location
            // updates are requested after the view lookups in onCreate.
            im_status_lokasi.setImageResource(R.drawable.ic_loc_off);
            imageViewFinger.setOnClickListener(view -> showCheckGPS());
            if (imageViewScan != null) {
                imageViewScan.setOnClickListener(view -> showCheckGPS());
            }
            SessionManager ses = new SessionManager(this);
            ses.clearLocation_attendence();
            showDialogGps();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onProviderEnabled(String provider) {
        // Puts the fingerprint button back on the biometric path once GPS returns, undoing what
        // onProviderDisabled changed.
        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            if (textViewKet != null) {
                textViewKet.setText("Pastikan indikator lokasi berwana hijau");
                textViewKet.setTextColor(Color.parseColor("#75000716"));
            }
            im_status_lokasi.setImageResource(R.drawable.ic_loc_on);
            if (imageViewScan != null) {
                imageViewScan.setOnClickListener(main::onClick);
            }
            imageViewFinger.setOnClickListener(main::onClick);
        }

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
    /**
     * method untuk memunculkan diaolg untuk memandu user mengaktifkan gps
     * */
    private void showDialogGps() {
        // The dialog cannot be cancelled, so the user has to open the location settings; when they
        // return, onResume calls cekgps and re-checks GPS.
        builder = AlertDialogManager.showAlertDialog(this, "Mohon untuk mengaktifkan GPS");
        builder.setNegativeButton("Aktifkan", (dialogInterface, i) -> {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_ENABLE_REQUEST);
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Map work waits for getMapAsync, so the live marker receiver and the my-location button are
     * wired only once the map exists.
     */
    public void setup_mapview(){
        tv_akurasi = findViewById(R.id.tv_accuracy);
        fab_mylocation = findViewById(R.id.fab_my_location);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(googleMap -> {
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // The permission is checked again inside the async callback before reading the
            // last-known locations.
            if (ActivityCompat.checkSelfPermission(main, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(main, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            @SuppressLint("MissingPermission") Location myLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            @SuppressLint("MissingPermission") Location myLocation2 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (myLocation != null) {
                LatLng deviceLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(deviceLatLng));
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(deviceLatLng)
                        .zoom(zoomCamera)
                        .build()));
            }
            // The network fix is applied after the GPS fix, so when both exist the camera ends up
            // on the network location.
            if (myLocation2 != null) {
                LatLng deviceLatLng = new LatLng(myLocation2.getLatitude(), myLocation2.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(deviceLatLng));
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(deviceLatLng)
                        .zoom(zoomCamera)
                        .build()));
            }
            // Registered only once the map is ready, because the receiver draws onto this
            // GoogleMap instance.
            liveMarker(googleMap);

            // Centres the map on the position last stored by the location receiver. If the session
            // holds no parseable coordinate, Double.parseDouble throws an exception.
            fab_mylocation.setOnClickListener(view -> {
                fab_mylocation.setImageResource(R.drawable.ic_baseline_my_location_on);
                // LatLng takes latitude first, so the stored fields are read here in the reverse
                // of the "long,lat" string order.
                LatLng deviceLatLng = new LatLng(Double.parseDouble(new SessionManager(main).getLokasi_lat()), Double.parseDouble(new SessionManager(main).getLokasi_long()));
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(deviceLatLng)
                        .zoom(zoomCamera)
                        .build()));
            });
        });
    }

    private void liveMarker(GoogleMap googleMap){

        // Listens for in-app broadcasts from GeoLocationServices. Every extra arrives as a String
        // and is parsed below.
        LocalBroadcastManager.getInstance(Biometric.this).registerReceiver(locationReceiver = new BroadcastReceiver() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onReceive(Context context, Intent intent) {

                /**
                 * data yang di terima dari background services
                 * */
                String latitude = intent.getStringExtra("latitude");
                String longitude = intent.getStringExtra("longitude");
                String mock = intent.getStringExtra("mock");
                String accuracy = intent.getStringExtra("accuracy");

                /**
                 * inisiasi SessionManager
                 * */
                SessionManager sessionLoc = new SessionManager(context);

                // Each value is assigned before the setter that saves it: lokasi_presensi and
                // mock_lokasi are saved by setLocation_attendence, and lokasi_lat and lokasi_long
                // by setMarker_loc_update.
                sessionLoc.lokasi_presensi = longitude + "," + latitude;
                sessionLoc.mock_lokasi = mock;
                sessionLoc.setLocation_attendence();

                sessionLoc.lokasi_lat = latitude;
                sessionLoc.lokasi_long = longitude;
                /**
                 * mengambil  data agar bisa lankit ke library google map
                 * */
                user = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                sessionLoc.setMarker_loc_update();
                // The cast truncates toward zero, so an accuracy of "12.7" is shown as "Akurat
                // Sampai 12 meter".
                int acc = (int) Float.parseFloat(accuracy);
                tv_akurasi.setText("Akurat Sampai " + acc + " meter");


                // Each broadcast fetches the building list again. The callback receives a JSON
                // string with a "gedung" array and a "radius" value.
                new PolygonGedung(main).getList_gedung(data -> {
                    try {
                        JSONObject jsonObj =  new JSONObject(data);
                        JSONArray listdata = jsonObj.getJSONArray("gedung");
                        String radius = jsonObj.getString("radius");

                        // Clearing first removes the previous dot, circle and polygons, so each
                        // fix redraws the map instead of piling shapes on top.
                        googleMap.clear();
                        googleMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dot_map))
                                .anchor(0.5f, 0.5f)
                                .flat(true)
                                .position(user)
                                .rotation(90));
                        // CircleOptions takes its radius in metres, so a "radius" of "50" draws a
                        // 50 m circle around the user.
                        googleMap.addCircle(new CircleOptions()
                                .center(user)
                                .strokeWidth(2)
                                .strokeColor(Color.parseColor("#FFFFFF"))
                                .radius(Float.parseFloat(radius))
                                .fillColor(Color.parseColor("#6D0085F7")));

                        // Each entry's "koordinat" array lists polygon vertices as lat/lng
                        // objects; for example, four points make a filled quadrilateral.
                        for (int a =0;a < listdata.length();a++){
                            JSONArray alamat = listdata.getJSONObject(a).getJSONArray("koordinat");
                            PolygonOptions rectOptions = new PolygonOptions();
                            rectOptions.fillColor(Color.parseColor("#7A00FF00"));
                            rectOptions.strokeWidth(0);
                            int length = a;
                            if (length >= 0) {
                                for (int b = 0; b < alamat.length(); b++) {
                                    Double hasilLat = alamat.getJSONObject(b).getDouble("lat");
                                    Double hasilLong = alamat.getJSONObject(b).getDouble("lng");
                                    rectOptions.add(new LatLng(hasilLat, hasilLong));
                                    Log.e(TAG, "onCreate: " + alamat.length());
                                }
                                googleMap.addPolygon(rectOptions);
                            }
                        }



                    } catch (Exception e) {
                        // Any parse error is only printed. If it happens after clear, the map
                        // keeps whatever was drawn up to that point.
                        e.printStackTrace();
                    }
                });
            }
        }, new IntentFilter(GeoLocationServices.ACTION_LOCATION_BROADCAST));
    }
    /**
     * Adds the menu_map actions to the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    // Actions to perform when menu items clicked
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The log item opens MapsActivity; every other item falls through to the default
            // handling.
            case R.id.nav_log:
                startActivity(new Intent(Biometric.this, MapsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
