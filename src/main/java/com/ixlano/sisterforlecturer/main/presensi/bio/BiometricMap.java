/*
 * Shows a map centred on the device's last cached GPS fix, shades each building outline held in
 * the embedded json string, and offers a floating button that runs a biometric prompt. onCreate
 * wires three paths: the map callback draws once the map is ready, the button redraws the same way
 * through onTampilkan, and the floating button checks biometric capability before calling
 * authenticate. Both drawing paths need fine-location permission from checkPermissions and a
 * non-null cached GPS location, or they draw nothing. They share locationManager, json and the
 * main alias, and locationManager must be set before either map callback runs.
 */
package com.ixlano.sisterforlecturer.main.presensi.bio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.main.presensi.BiometricHandler;

import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends FragmentActivity because both BiometricPrompt and SupportMapFragment need a host with a
 * support fragment manager.
 */
public class BiometricMap extends FragmentActivity {

    private static final String TAG = BiometricMap.class.getSimpleName();
    /**
     * Alias of the activity for use inside anonymous callbacks, where a bare this would be the
     * callback object; the permission checks and the success dialog pass it as the Context.
     */
    BiometricMap main  = this;
    private FloatingActionButton imageViewFinger;
    private Executor executor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    private BiometricHandler handler;
    private MaterialAlertDialogBuilder builder;

    /**
     * Assigned in onCreate before getMapAsync is called, so it is set by the time either map
     * callback reads the cached GPS location.
     */
    LocationManager locationManager;

    /**
     * Three outlines, each an object whose "koordinat" array lists lat/lng points; only those keys
     * are read, and each ring repeats its first point as its last, e.g. the first entry's five
     * points start and end at the same coordinate. The string is parsed anew on every draw.
     */
    String json = "[\n" +
            "  {\n" +
            "    \"nama\": \"UPT Teknologi Informasi - Gedung Barat\",\n" +
            "    \"idlokasi\": \"ba5fcce7-082e-4fef-9d6f-d0308df6fcca\",\n" +
            "    \"koordinat\": [\n" +
            "      {\n" +
            "        \"lat\": -8.16426956884026,\n" +
            "        \"lng\": 113.7172886907\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16449391837141,\n" +
            "        \"lng\": 113.717214929952\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16450321095282,\n" +
            "        \"lng\": 113.7172886907\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16428815401331,\n" +
            "        \"lng\": 113.717359769239\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16426956884026,\n" +
            "        \"lng\": 113.7172886907\n" +
            "      }\n" +
            "    ]\n" +
            "  },\n" +
            "  {\n" +
            "    \"nama\": \"UPT Teknologi Informasi - Gedung Timur\",\n" +
            "    \"idlokasi\": \"8083dc95-b106-4214-8020-11323c60ddea\",\n" +
            "    \"koordinat\": [\n" +
            "      {\n" +
            "        \"lat\": -8.16418203385989,\n" +
            "        \"lng\": 113.717522843161\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16412652798509,\n" +
            "        \"lng\": 113.717369867928\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16413455425513,\n" +
            "        \"lng\": 113.717363180374\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16412401050481,\n" +
            "        \"lng\": 113.717324658503\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16414057492552,\n" +
            "        \"lng\": 113.717318093022\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16405357111259,\n" +
            "        \"lng\": 113.717099458945\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16414614848774,\n" +
            "        \"lng\": 113.717063601255\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16416857841614,\n" +
            "        \"lng\": 113.717111728007\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16419315154536,\n" +
            "        \"lng\": 113.717103448184\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16421278095779,\n" +
            "        \"lng\": 113.717160374177\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16419059147206,\n" +
            "        \"lng\": 113.717168240714\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16429445740041,\n" +
            "        \"lng\": 113.717474292123\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16418203385989,\n" +
            "        \"lng\": 113.717522843161\n" +
            "      }\n" +
            "    ]\n" +
            "  },\n" +
            "  {\n" +
            "    \"nama\": \"UPT Teknologi Informasi - Gedung Timur\",\n" +
            "    \"idlokasi\": \"f56a7ba6-c598-4a27-89e5-a1b35d0c0c48\",\n" +
            "    \"koordinat\": [\n" +
            "      {\n" +
            "        \"lat\": -8.16415542907812,\n" +
            "        \"lng\": 113.717019636888\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.1641766692819,\n" +
            "        \"lng\": 113.71709742095\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.1642111846106,\n" +
            "        \"lng\": 113.717113514204\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16438641623347,\n" +
            "        \"lng\": 113.717059586495\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16434128082281,\n" +
            "        \"lng\": 113.716933522671\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16420852958543,\n" +
            "        \"lng\": 113.716989849061\n" +
            "      },\n" +
            "      {\n" +
            "        \"lat\": -8.16415542907812,\n" +
            "        \"lng\": 113.717019636888\n" +
            "      }\n" +
            "    ]\n" +
            "  }\n" +
            "]";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biometric_map);

        imageViewFinger = findViewById(R.id.fb_bio);
        // Looked up before the map callbacks are registered because both of them read it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Button btn = findViewById(R.id.button);
        // The button redraws the map through onTampilkan, which also runs the permission check
        // again.
        btn.setOnClickListener(view -> onTampilkan(view));


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The callback runs on the main thread once the map is ready, after onCreate has returned.
        mapFragment.getMapAsync(new OnMapReadyCallback() {

            @SuppressLint({"MissingPermission"})
            @Override
            public void onMapReady(@NonNull GoogleMap googleMap) {
                // When fine location is missing, checkPermissions starts a request and returns
                // false, so this pass draws nothing; a later button press runs the check again.
                if(checkPermissions())
                {

                    // Stops only when neither fine nor coarse location is granted; after
                    // checkPermissions returned true fine is granted, and this check keeps lint's
                    // permission rule satisfied before the location calls below.
                    if (ActivityCompat.checkSelfPermission(main, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(main, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED ) {
                        return;
                    }
                    // Reads only the cached GPS fix; if none is cached the result is null and the
                    // camera, location layer and polygons are all skipped.
                    Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (locationGPS != null) {
                        LatLng myCoordinates = new LatLng(locationGPS.getLatitude(), locationGPS.getLongitude());
                        Log.e(TAG, "onCreate: LONGLAT "+ myCoordinates);
                        // Allowed here because the checks above ensured a location permission.
                        googleMap.setMyLocationEnabled(true);
                        // Removes any earlier polygons before the loop adds the new ones.
                        googleMap.clear();

                        // Jumps to the position at the current zoom; animateCamera below then
                        // eases to zoom 19.5 on the same target.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(myCoordinates));

                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(myCoordinates) // Location
                                .zoom(19.5f)
                                .build();

                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        try {
                            // Any JSONException stops the loop at the bad entry; polygons already
                            // added stay on the map.
                            JSONArray jsonarray = new JSONArray(json);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonObject = jsonarray.getJSONObject(i);
                                JSONArray data = jsonObject.getJSONArray("koordinat");
                                PolygonOptions polygonOptions = new PolygonOptions();
                                // Every outline gets the same fill colour and a 1-pixel stroke.
                                polygonOptions.fillColor(Color.parseColor("#F9F02F"));
                                polygonOptions.strokeWidth(1);
                                if (i >= 0) {
                                    // Points are added in array order, so the vertex order in json
                                    // fixes the shape; e.g. the first entry adds five vertices.
                                    for (int k = 0; k < data.length(); k++) {
                                        Double lat = data.getJSONObject(k).getDouble("lat");
                                        Double lng = data.getJSONObject(k).getDouble("lng");

                                        polygonOptions.add(new LatLng(lat, lng));
                                        // Logs the point count once per point, so the first entry
                                        // writes "5" five times.
                                        Log.e(TAG, "onCreate: "+data.length() );
                                    }
                                    googleMap.addPolygon(polygonOptions);

                                }


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }
                }
            }
        });


        // The main-thread executor lets the callbacks below show dialogs and toasts directly.
        executor = ContextCompat.getMainExecutor(this);

        // Built in onCreate so the prompt is registered with the activity before it starts, as
        // BiometricPrompt requires.
        biometricPrompt = new BiometricPrompt(this, executor,
                new BiometricPrompt.AuthenticationCallback() {
                    // Errors, including the user pressing the "Batal" negative button, arrive here
                    // and show nothing.
                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);


                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);

                        // AlertDialogManager returns a builder that already carries the message;
                        // an "Ok" button and cancelability are added before show.
                        builder = AlertDialogManager.showAlertDialog(main, "Autentikasi berhasil");
                        builder.setNegativeButton("Ok", (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.setCancelable(true);
                        builder.show();


                    }

                    // Called for each rejected biometric while the prompt stays open, so every
                    // failed try shows this toast.
                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        Toast.makeText(getApplicationContext(), "Authentication failed",
                                Toast.LENGTH_SHORT).show();
                    }
                });

        // The negative button text is required here, since build throws without it when device
        // credentials are not allowed.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Presensi Autentikasi")
                .setNegativeButtonText("Batal")
                .build();

        imageViewFinger.setOnClickListener(view -> {

            BiometricManager biometricManager = BiometricManager.from(BiometricMap.this);
            // Only BIOMETRIC_SUCCESS opens the prompt; result codes not listed below fall out of
            // the switch with no message.
            switch (biometricManager.canAuthenticate()) {
                case BiometricManager.BIOMETRIC_SUCCESS:
                    Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                    biometricPrompt.authenticate(promptInfo);
                    break;
                case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                    Log.e("MY_APP_TAG", "No biometric features available on this device.");
                    // Each listed failure case tells the user why in a short toast instead of
                    // opening the prompt.
                    Toast.makeText(this, "Tidak ada fitur sidik jari pada perangkat ini.", Toast.LENGTH_SHORT).show();
                    break;
                case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                    Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                    Toast.makeText(this, "Fitur sidik jari saat ini tidak tersedia.", Toast.LENGTH_SHORT).show();
                    break;
                case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                    Toast.makeText(this, "Anda belum menambahkan data sidik jari.", Toast.LENGTH_SHORT).show();
                    break;
            }

        });
    }
    /**
     * Same drawing as the map callback in onCreate. Each press clears earlier overlays first, so
     * every polygon is drawn once.
     */
    @SuppressLint("MissingPermission")
    private void onTampilkan(View view) {
        // Shows a toast on each press before the redraw is queued.
        Toast.makeText(main, "loo''", Toast.LENGTH_SHORT).show();
        // Asks the same map fragment again; when the map is already ready the callback is posted
        // to the main thread without waiting.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {

            @SuppressLint({"MissingPermission", "SetTextI18n"})
            @Override
            public void onMapReady(@NonNull GoogleMap googleMap) {
                // Same permission flow as the onCreate callback: a missing fine permission
                // triggers a request and skips this redraw.
                if(checkPermissions())
                {

                    if (ActivityCompat.checkSelfPermission(main, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(main, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED ) {
                        return;
                    }
                    // Null when no GPS fix is cached; then clear is not reached, so earlier
                    // polygons stay on the map unchanged.
                    Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (locationGPS != null) {
                        LatLng myCoordinates = new LatLng(locationGPS.getLatitude(), locationGPS.getLongitude());
                        googleMap.setMyLocationEnabled(true);
                        googleMap.clear();

                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(myCoordinates));

                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(myCoordinates) // Location
                                .zoom(19.5f)
                                .build();
                        // Same two-step camera move as in onCreate: an instant jump, then an
                        // animation to zoom 19.5.
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        try {
                            // Parsed again on each press; a malformed entry stops the loop after
                            // the outlines before it are drawn.
                            JSONArray jsonarray = new JSONArray(json);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonObject = jsonarray.getJSONObject(i);
                                JSONArray data = jsonObject.getJSONArray("koordinat");
                                PolygonOptions polygonOptions = new PolygonOptions();
                                polygonOptions.fillColor(Color.parseColor("#F9F02F"));
                                polygonOptions.strokeWidth(1);
                                if (i >= 0) {
                                    for (int k = 0; k < data.length(); k++) {
                                        Double lat = data.getJSONObject(k).getDouble("lat");
                                        Double lng = data.getJSONObject(k).getDouble("lng");

                                        polygonOptions.add(new LatLng(lat, lng));
                                        Log.e(TAG, "onCreate: "+data.length() );
                                    }
                                    googleMap.addPolygon(polygonOptions);

                                }


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }
                }
            }
        });


    }
    /**
     * Checks fine location only: returns true with no side effect when granted, otherwise starts
     * an asynchronous request and returns false at once, without waiting for the user's answer.
     */
    private boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(BiometricMap.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestPermissions();
            return false;
        }
    }
    private void requestPermissions() {
        // Request code 101 identifies this request in the activity's permission result.
        ActivityCompat.requestPermissions(BiometricMap.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
    }


}
