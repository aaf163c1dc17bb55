/*
 * Plots one day's offline location log on a Google map. onViewCreated asks the child
 * SupportMapFragment for the map and opens the readable database. When the map is ready, the
 * callback queries log_offline for rows whose date equals the "tanggal" argument and builds a
 * Log_Offline_Model per row. It then decrypts each stored location into a marker. With no rows it
 * shows a dialog that either dismisses itself or closes the host activity. The cursor and database
 * are closed at the end of the callback, so each fragment instance runs its query once.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.log_lokasi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.local.DataHelper;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.main.presensi.model.Log_Offline_Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MapsFragment extends Fragment {
    private DataHelper dbHelper;
    private SQLiteDatabase db;

    private Cursor cursor;

    private Log_Offline_Model model;
    private List<Log_Offline_Model> list;
    private String[] streams;
    private static final String TAG = "MapsFragment";
    public String lokasi;
    MaterialAlertDialogBuilder builder;

    /**
     * Depends on db, which onViewCreated opens. The "tanggal" argument must be in yyyy-MM-dd form,
     * as MapsActivity supplies it, because the query matches it against the date column as a
     * string.
     */
    private OnMapReadyCallback callback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            String tanggal = getArguments().getString("tanggal");
            cursor = db.rawQuery("SELECT * FROM log_offline where date = ?", new String[]{String.valueOf(tanggal)});
            streams = new String[cursor.getCount()];
            list = new ArrayList<>();

            if(cursor.getCount()>0) {
                cursor.moveToFirst();


                if (cursor.moveToFirst()) do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String location = cursor.getString(cursor.getColumnIndex("location"));
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    String mock = cursor.getString(cursor.getColumnIndex("mock"));
                    String flag = cursor.getString(cursor.getColumnIndex("flag"));

                    model = new Log_Offline_Model();
                    model.setId(id);
                    model.setLokasi(new EncrypDecryptManager().decrypt_value(location));
                    model.setDateLog(date);
                    model.setTimelog(new EncrypDecryptManager().decrypt_value(time));
                    model.setStsfake(new EncrypDecryptManager().decrypt_value(mock));
                    // Replaces the decrypted value set above, so the model keeps the location as
                    // stored in the table; the marker loop below decrypts it again.
                    model.setLokasi(location);
                    model.setFlag(flag);
                    list.add(model);


                } while (cursor.moveToNext());

                for (Log_Offline_Model lokasi : list) {
                    Log.e(TAG, "getMapView: " + new EncrypDecryptManager().decrypt_value(lokasi.getLokasi()));
                    String latlon = new EncrypDecryptManager().decrypt_value(lokasi.getLokasi());
                    // The decrypted text is read as longitude then latitude: for "110.4,-7.0",
                    // index 1 gives latitude -7.0 and index 0 gives longitude 110.4. Text without
                    // a comma makes index 1 throw.
                    String[] latlonx = latlon.split(",");
                    double latitude = Double.valueOf(latlonx[1]);
                    double longitude = Double.valueOf(latlonx[0]);
                    LatLng position = new LatLng(latitude, longitude);
                    // The title uses the time that was already decrypted when the model was built.
                    googleMap.addMarker(new MarkerOptions().position(position).title("Posisi Terakhir Anda " + lokasi.getTimelog() + " WIB"));
                    // Every row moves and zooms the camera, so the view ends at zoom level 20 on
                    // the last row the query returned.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(position));
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(position).zoom(20).build()));
                }
            }else {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = simpleDateFormat.parse(tanggal);

                    simpleDateFormat.applyPattern("dd-MM-yyyy");
                    // The argument is parsed and reformatted so the message shows the day in the
                    // same dd-MM-yyyy form as the activity's date field.
                    builder = AlertDialogManager.showAlertDialog(getActivity(), "Log lokasi pada tanggal "+simpleDateFormat.format(date)+" belum tersedia, mohon  untuk pilih tanggal lain.");
                    // "Pilih" only closes the dialog, leaving the activity open so another date
                    // can be chosen. "Tutup" finishes the host activity. setCancelable(false)
                    // forces the user to pick one of the two.
                    builder.setPositiveButton("Pilih", (dialog, which) -> dialog.dismiss());
                    builder.setNegativeButton("Tutup", (dialog, which) -> {
                        getActivity().finish();
                    });
                    builder.setCancelable(false);
                    builder.show();
                }catch (ParseException e){
                    // If the argument is not in yyyy-MM-dd form, no dialog appears and the map
                    // stays empty.
                    e.printStackTrace();
                }


            }
            cursor.close();
            db.close();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_maps, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // The map arrives later through callback, which queries db, so db must be open before
            // then. If the layout has no map fragment, nothing is queried.
            mapFragment.getMapAsync(callback);
        }

        dbHelper = new DataHelper(getActivity());
        db = dbHelper.getReadableDatabase(); // read database

        MapsInitializer.initialize(getContext());
    }

}
