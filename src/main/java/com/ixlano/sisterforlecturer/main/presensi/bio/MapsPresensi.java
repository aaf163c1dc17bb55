/*
 * Shows the attendance map in a fragment: once the map is ready it centres on cached GPS and
 * network fixes, then listens for local broadcasts from GeoLocationServices. Each broadcast stores
 * the position in SessionManager, shows its accuracy, and asks PolygonGedung for the building
 * list; the reply clears the map and draws a position dot, a radius circle and each building
 * outline. The floating button moves the camera back to the position stored in the session. The
 * locationReceiver field ties liveMarker's registration to the unregistration in onDestroyView.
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
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.geo.GeoLocationServices;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapsPresensi extends Fragment {
    private static final String TAG = MapsPresensi.class.getSimpleName();
    /**
     * Latest broadcast position; the building reply reads it when it arrives, so the dot uses
     * whatever position is current at that moment.
     */
    private LatLng user;

    private LocationManager locationManager;
    private FloatingActionButton fab_mylocation;

    private TextView tv_akurasi;

    /**
     * Shared by the initial camera moves and the floating button.
     */
    private Float zoomCamera = 18.55f;


    private View mapView;

    /**
     * Kept so onDestroyView can unregister the same receiver object.
     */
    private BroadcastReceiver locationReceiver;

    private OnMapReadyCallback callback = new OnMapReadyCallback() {
        @SuppressLint({"MissingPermission", "SetTextI18n"})
        @Override
        public void onMapReady(@NonNull GoogleMap googleMap) {
            // Needs the fragment attached, since getActivity returns null otherwise.
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            // If neither location permission is granted the callback ends here: no camera move, no
            // broadcast receiver and no floating-button listener.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED ) {
                return;
            }
            // Both providers' cached fixes are read; either may be null when none is cached.
            Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
             Location locationNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // The second if is not an else, so when both fixes exist the network one is applied
            // last; e.g. with GPS and network both cached the camera animates to the GPS point,
            // then to the network point, and ends there.
            if (locationGPS != null) {
                LatLng myCoordinates = new LatLng(locationGPS.getLatitude(), locationGPS.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(myCoordinates));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(myCoordinates) // Location
                        .zoom(zoomCamera)
                        .build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }if (locationNetwork != null) {
                LatLng myCoordinates = new LatLng(locationNetwork.getLatitude(), locationNetwork.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(myCoordinates));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(myCoordinates) // Location
                        .zoom(zoomCamera)
                        .build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }

            // Registers the location receiver; from here on the map is redrawn only from
            // broadcasts.
            liveMarker(googleMap);
            /* button for relocation my current location */
            fab_mylocation.setOnClickListener(view -> {
                fab_mylocation.setImageResource(R.drawable.ic_baseline_my_location_on);
                SessionManager sessionManager = new SessionManager(getActivity());
                LatLng latLng = new LatLng(Double.parseDouble(sessionManager.getLokasi_lat()), Double.parseDouble(sessionManager.getLokasi_long()));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(latLng) // Location
                        .zoom(zoomCamera)
                        .build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            });

        }
    };

    /**
     * Registers a receiver for ACTION_LOCATION_BROADCAST on LocalBroadcastManager; each delivery
     * updates state and starts a building-list request whose reply redraws the map.
     */
    private void liveMarker(GoogleMap googleMap) {

        /* BroadCast data for receive data from our Service */
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                locationReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        @SuppressLint({"StringFormatInvalid", "SetTextI18n"})
                        String latitude = intent.getStringExtra("latitude");
                        String longitude = intent.getStringExtra("longitude");
                        String mock_loc = intent.getStringExtra("mock");
                        String accuracy = intent.getStringExtra("accuracy");

                        user = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

                        // The receiver writes latitude and longitude into the session fields, then
                        // calls setMarker_loc_update; the floating button reads the position back
                        // through the session getters.
                        SessionManager sessionManager = new SessionManager(context);
                        sessionManager.lokasi_lat = latitude;
                        sessionManager.lokasi_long = longitude;
                        sessionManager.setMarker_loc_update();


                        // The cast truncates toward zero, e.g. accuracy "7.8" shows "Akurat Sampai
                        // 7 meter".
                        int convert_float = (int) Float.parseFloat(accuracy);
                        tv_akurasi.setText("Akurat Sampai " + convert_float + " meter");



                        // Each broadcast starts its own network request, so the map is redrawn
                        // once per reply.
                        PolygonGedung polygonGedung = new PolygonGedung(getContext());
                        polygonGedung.getList_gedung(new GedungPolygon() {
                            @Override
                            public void polygon_data(String str) {
                                try {

                                    // "gedung" and "radius" are read before clear, so a reply
                                    // lacking either leaves the previous drawing in place; a
                                    // radius that Float.parseFloat rejects fails after clear and
                                    // the dot, leaving only the dot.
                                    JSONObject jsonObject = new JSONObject(str);
                                    JSONArray gedung = jsonObject.getJSONArray("gedung");
                                    String radius = jsonObject.getString("radius");
                                    googleMap.clear();
                                    // The dot is centred on user by the 0.5/0.5 anchor, lies flat
                                    // on the map and is rotated 90 degrees.
                                    googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dot_map))
                                            .anchor(0.5f, 0.5f).flat(true).position(user).rotation(90f));
                                    // The circle radius is in metres; the 8-digit colour is ARGB,
                                    // so alpha 0x61 makes the fill translucent, and stroke width 0
                                    // draws no outline.
                                    googleMap.addCircle(new CircleOptions()
                                            .center(user)
                                            .strokeWidth(0)
                                            .radius(Float.parseFloat(radius))
                                            .fillColor(Color.parseColor("#6155ACF6")));

                                    // An empty array draws only the dot and circle and writes an
                                    // error log line.
                                    if (gedung != null && gedung.length() > 0) {
                                        for (int i = 0; i < gedung.length(); i++) {
                                            JSONObject ledung = gedung.getJSONObject(i);
                                            // Each building's "koordinat" points become polygon
                                            // vertices in array order.
                                            JSONArray data = ledung.getJSONArray("koordinat");

                                            PolygonOptions polygonOptions = new PolygonOptions();
                                            polygonOptions.fillColor(Color.parseColor("#7CFC00"));
                                            polygonOptions.strokeWidth(1);

                                            if (i >= 0) {
                                                for (int k = 0; k < data.length(); k++) {
                                                    Double lat = data.getJSONObject(k).getDouble("lat");
                                                    Double lng = data.getJSONObject(k).getDouble("lng");

                                                    polygonOptions.add(new LatLng(lat, lng));
                                                    Log.e(TAG, "onCreate: " + data.length());
                                                }
                                                googleMap.addPolygon(polygonOptions);
                                            }


                                        }

                                    } else {
                                        Log.e(TAG, "gk ono polygon wax");
                                    }


                                } catch (Exception e) {
                                    // A failure partway keeps whatever was drawn before it.
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }, new IntentFilter(GeoLocationServices.ACTION_LOCATION_BROADCAST)

        );


    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Only inflates the layout; map setup waits for onViewCreated.
        return inflater.inflate(R.layout.fragment_maps_presensi, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up in the host activity's views, not this fragment's, so the activity layout must
        // contain tv_accuracy.
        tv_akurasi = getActivity().findViewById(R.id.tv_accuracy);
        fab_mylocation = view.findViewById(R.id.fab_my_location);


        //maps
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // Without the child map fragment no callback runs, so no receiver is registered and the
        // floating button gets no listener.
        if (mapFragment != null) {
            mapView = mapFragment.getView();
            mapFragment.getMapAsync(callback);
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with liveMarker, which registers one receiver for each map of this view.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationReceiver);
    }

    /**
     * Checks fine location only; returns true when granted, otherwise starts a request and returns
     * false right away.
     */
    private boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestPermissions();
            return false;
        }
    }

    private void requestPermissions() {
        // Requests through the host activity, so the result with code 101 goes to the activity.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
    }

}
