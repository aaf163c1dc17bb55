/*
 * Keeps the local user table, which holds the members picked on BuatGroup and AddMemberGroup, in
 * step with taps on search results. insertData adds or removes a user, deleteData removes one, and
 * both then redraw a screen through the activities' static instances. The constructor opens
 * readable and writable handles from one DataHelper, and both stay open for the life of the
 * object. The caller must assign the public im_select field first: insertData sets its icon when
 * it removes a user, and checkData sets it when rows remain.
 */
package com.ixlano.sisterforlecturer.main.Chat.group;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.room.DataHelper;
import com.ixlano.sisterforlecturer.main.Chat.room.UserModel;
import com.ixlano.sisterforlecturer.main.Chat.room.UserRooms;

import java.util.ArrayList;
import java.util.List;

public class FunctionOfLocal {

    private DataHelper dbHelper;
    protected Cursor cursor;
    private SQLiteDatabase db, dbs;
    private Context context;
    private String daftar[];
    private static final String TAG = "FunctionOfLocal";


    public ImageButton im_select;

    //Constructor
    public FunctionOfLocal(Context context) {
        this.context = context;

        //Database
        dbHelper = new DataHelper(context);
        db = dbHelper.getReadableDatabase();
        // Both handles come from the same helper, which normally returns the same open database
        // object for both. Reads through db therefore see writes made through dbs.
        dbs = dbHelper.getWritableDatabase();
    }

    public ImageButton getIm_select() {
        return im_select;
    }

    /**
     * Reads every stored row twice: first into UserModel objects plus a list of idpersonal values,
     * then again for the raw isChecked strings. If the given user is not stored and rows exist, it
     * compares the user's checked flag with each stored row, shows one toast per row, and sets
     * im_select to the selected icon. With an empty table it only closes the cursor.
     */
    public void checkData(UserRooms rooms) {
        cursor = db.rawQuery("SELECT * FROM user", null);
        daftar = new String[cursor.getCount()];
        List<UserRooms> list = new ArrayList<>();

        if (cursor.getCount() > 0) {
            Log.e(TAG, "bindRoom: Found");
            cursor.moveToFirst();

            List<UserModel> holders = new ArrayList<>();
            List<String> id = new ArrayList<>();
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    //Parse Value Input Database
                    String idpersonal = cursor.getString(cursor.getColumnIndex("idpersonal"));
                    String nama = cursor.getString(cursor.getColumnIndex("nama"));
                    String nim = cursor.getString(cursor.getColumnIndex("nim"));
                    boolean isChecked = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isChecked")));


                    UserModel model = new UserModel();
                    model.setIdpersonal(idpersonal);
                    model.setNama(nama);
                    model.setNim(nim);
                    model.setChecked(isChecked);

                    holders.add(model);

                    id.add(idpersonal);
                    cursor.moveToNext();
                }
            }

            List<String> checked = new ArrayList<>();
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {

                    String id_check = cursor.getString(cursor.getColumnIndex("isChecked"));

                    checked.add(id_check);
                    cursor.moveToNext();
                }
            }

            Log.e(TAG, "bodo amat: " + id.contains(rooms.getIdpersonal()));
            if (!id.contains(rooms.getIdpersonal())){
                for (int i = 0; i < holders.size(); i++) {
                    Log.e(TAG, "ahay > "+ holders.get(i).getIdpersonal());
                    // Compares each stored row's boolean with rooms.isChecked(). For example, two
                    // stored rows that are both false and a rooms value of false give two "True"
                    // toasts.
                    if (holders.get(i).isChecked == rooms.isChecked()) {
                        Toast.makeText(context, "True", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "False", Toast.LENGTH_SHORT).show();
                    }
                    getIm_select().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_select));
                }
            }

        }
        cursor.close();
    }

    /**
     * Defaults to 0. Only the value 1 sends refreshes to BuatGroup; every other value sends them
     * to AddMemberGroup, whose static instance must then be set.
     */
    int code;

    /**
     * Toggles one user. If its idpersonal is already stored, the row is deleted, checkData runs,
     * and im_select shows the unselected icon. Otherwise a row is inserted. In both cases the
     * chosen screen's viewNewMember then rebuilds its list. For example, tapping a user once adds
     * it, and tapping it again removes it.
     */
    public void insertData(UserRooms rooms) {
        String name = rooms.getNama().replaceAll("'", "''");
        Log.e(TAG, "bindRoom: " + name);

        cursor = db.rawQuery("SELECT * FROM user", null);
        daftar = new String[cursor.getCount()];

        if (cursor.getCount() > 0) {
            Log.e(TAG, "bindRoom: Found");
            cursor.moveToFirst();

            List<String> id = new ArrayList<>();
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    //Parse Value Input Database
                    String idpersonal = cursor.getString(cursor.getColumnIndex("idpersonal"));

                    id.add(idpersonal);
                    cursor.moveToNext();
                }
            }

            // The cursor is closed before any write. checkData later puts its own query into the
            // same cursor field.
            cursor.close();
            if (id.contains(rooms.getIdpersonal())){
                // The id is passed as a bound argument, so every row with that idpersonal is
                // removed, duplicates included.
                db.execSQL("delete from user where idpersonal = ?", new Object[]{rooms.getIdpersonal()});

                checkData(rooms);
                im_select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_unselect));

                if (code == 1) {
                    BuatGroup.buatGroup.viewNewMember();
                }else {
                    AddMemberGroup.addMemberGroup.viewNewMember();
                }
            }else {
                // isChecked is stored as the text "true" or "false", which the activities read
                // back with Boolean.parseBoolean.
                dbs.execSQL("insert into user(idpersonal, nama, nim, isChecked) values(?,?,?,?)",
                        new Object[]{rooms.getIdpersonal(), rooms.getNama(), rooms.getNim(), String.valueOf(rooms.isChecked())});

                if (code == 1) {
                    BuatGroup.buatGroup.viewNewMember();
                }else {
                    AddMemberGroup.addMemberGroup.viewNewMember();
                }
            }
        } else {
            Log.e(TAG, "bindRoom: Not Found");
            cursor.close();
            // With no rows there is nothing to remove, so the user is inserted straight away.
            dbs.execSQL("insert into user( idpersonal, nama, nim, isChecked) values(?,?,?,?)",
                    new Object[]{rooms.getIdpersonal(), rooms.getNama(), rooms.getNim(), String.valueOf(rooms.isChecked())});

            if (code == 1) {
                BuatGroup.buatGroup.viewNewMember();
            }else {
                AddMemberGroup.addMemberGroup.viewNewMember();
            }
        }
    }


    /**
     * Removes the user's row only if its idpersonal is stored, then runs checkData and refreshes
     * BuatGroup whatever the value of code. If the user is not stored, or the table is empty, it
     * only writes a log entry.
     */
    public void deleteData(UserRooms rooms) {
        String name = rooms.getNama().replaceAll("'", "''");
        Log.e(TAG, "bindRoom: " + name);

        cursor = db.rawQuery("SELECT * FROM user", null);
        daftar = new String[cursor.getCount()];

        if (cursor.getCount() > 0) {
            Log.e(TAG, "bindRoom: Found");
            cursor.moveToFirst();

            List<String> id = new ArrayList<>();
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    //Parse Value Input Database
                    String idpersonal = cursor.getString(cursor.getColumnIndex("idpersonal"));

                    id.add(idpersonal);
                    cursor.moveToNext();
                }
            }

            cursor.close();
            if (id.contains(rooms.getIdpersonal())){
                Log.e(TAG, "deleteData: Sama");
                db.execSQL("delete from user where idpersonal = ?", new Object[]{rooms.getIdpersonal()});

                checkData(rooms);

                // Always goes to BuatGroup, so BuatGroup.buatGroup must be set whenever a stored
                // user is deleted here.
                BuatGroup.buatGroup.viewNewMember();
            }else {
                Log.e(TAG, "deleteData: Tidak");
            }
        } else {
            Log.e(TAG, "bindRoom: Not Found");
            cursor.close();
        }
    }

    public interface Image{
        void image_select(ImageButton image_select);
    }
}
