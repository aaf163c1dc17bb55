/*
 * Screen for creating a new group. The local SQLite user table holds the members picked so far,
 * viewNewMember shows them, and saveGroup packs them with the typed group name into JSON and opens
 * GroupMessage with it. The search box is wired by CreateView with code 1. FunctionOfLocal redraws
 * this screen through the static buatGroup reference: from insertData when its code field is 1,
 * and always from deleteData. Leaving by the back arrow, by system back, or by a successful save
 * empties the user table, so the picks do not carry over to the next visit.
 */
package com.ixlano.sisterforlecturer.main.Chat.group;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.room.DataHelper;
import com.ixlano.sisterforlecturer.main.Chat.room.UserRooms;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuatGroup extends AppCompatActivity {

    private ImageButton im_back;
    private FloatingActionButton fab_simpan;
    private AdduserAdapter adapter;
    private LinearLayoutManager manager;
    private RecyclerView rc_new_member;
    private TextInputLayout groupName;

    //SQLite Database
    private DataHelper dbHelper;
    protected Cursor cursor;
    private String daftar [];
    private List<UserRooms> list;

    public static BuatGroup buatGroup;
    private static final String TAG = "BuatGroup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buat_group);
        // Hides the theme's action bar; this layout has its own back arrow button.
        getSupportActionBar().hide();

        //Inisiasi CreateView ClassNya
        CreateView createView = new CreateView(this);
        // Code 1 tags searches sent from this screen. The value 1 is also what
        // FunctionOfLocal.insertData checks when it chooses to refresh this screen instead of
        // AddMemberGroup.
        createView.bindCreate(1);

        this.im_back = findViewById(R.id.im_back_arrow);
        this.groupName = findViewById(R.id.et_nama_group);
        this.rc_new_member = findViewById(R.id.rc_anggota_baru);
        this.fab_simpan = findViewById(R.id.fab_simpan);

        //Global
        buatGroup = this;

        //ViewNewMember
        viewNewMember();

        // Empties the table before finishing. dbHelper was created by viewNewMember during
        // onCreate, so it is set when the arrow is tapped.
        im_back.setOnClickListener(v -> {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("delete from user"); //Delete All From db SQLIte

            finish();
        });
    }

    /**
     * Closes any earlier helper and opens a new one on every call, so each refresh reads through a
     * fresh connection. After that it loads all rows, builds a new adapter, and shows or hides the
     * save button depending on whether any rows exist.
     */
    public void viewNewMember() {
        //Database SQLIte
        if (dbHelper != null) dbHelper.close();
        dbHelper = new DataHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        cursor = db.rawQuery("SELECT * FROM user", null);
        daftar = new String[cursor.getCount()];

        list = new ArrayList<>();

        if (cursor.getCount() > 0){

            cursor.moveToFirst();

            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {

                    //Parse Value Input Database
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String idpersonal = cursor.getString(cursor.getColumnIndex("idpersonal"));
                    String nama = cursor.getString(cursor.getColumnIndex("nama"));
                    String nim = cursor.getString(cursor.getColumnIndex("nim"));
                    // isChecked is stored as the text "true" or "false"; parseBoolean gives false
                    // for null or any other text.
                    boolean isChecked = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isChecked")));

                    UserRooms rooms = new UserRooms();
                    rooms.setIdpersonal(idpersonal);
                    rooms.setNama(nama);
                    rooms.setNim(nim);
                    rooms.setChecked(isChecked);

                    list.add(rooms);

                    cursor.moveToNext();
                }
            }

            manager = new LinearLayoutManager(BuatGroup.this, LinearLayoutManager.HORIZONTAL,false);
            rc_new_member.setHasFixedSize(true);

            adapter = new AdduserAdapter(list, this);
            rc_new_member.setAdapter(adapter);
            rc_new_member.setLayoutManager(manager);

            fab_simpan.setVisibility(View.VISIBLE);
            fab_simpan.setOnClickListener(v -> saveGroup());

        }else {
            fab_simpan.setVisibility(View.GONE);
            list.clear();

            adapter = new AdduserAdapter(list, this);
            rc_new_member.setAdapter(adapter);
        }
        cursor.close();

    }

    /**
     * An empty title only shows a toast and leaves the field and the table unchanged. Otherwise it
     * builds {"title":title,"friendId":[{"nim","idpersonal","users"}...]} from the list and starts
     * GroupMessage with it. The intent carries the payload as the json string extra, plus kode as
     * the int 1 and type as the string "2". A receiver therefore reads kode with getIntExtra and
     * type with getStringExtra.
     */
    private void saveGroup() {
        try {
            String title = groupName.getEditText().getText().toString();

            if (TextUtils.isEmpty(title)){
                Toast.makeText(buatGroup, "Nama group tidak boleh kosong", Toast.LENGTH_SHORT).show();

            }else {
                // The field is cleared here, but title already holds its text, so the payload is
                // not affected.
                groupName.getEditText().setText("");
                //Make JSONObject Data
                JSONObject jsonData = new JSONObject();

                //Make JSONArray friendId
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject friendId = new JSONObject();

                    String nim = list.get(i).getNim();
                    String idpersonal = list.get(i).getIdpersonal();
                    String nama = list.get(i).getNama();

                    friendId.put("nim", nim);
                    friendId.put("idpersonal", idpersonal);
                    friendId.put("users", nama);

                    jsonArray.put(friendId);
                }

                jsonData.put("title", title);
                jsonData.put("friendId", jsonArray);

                Log.e(TAG, "onOptionsItemSelected: " + jsonData);

                Intent intent = new Intent(BuatGroup.this, GroupMessage.class);
                intent.putExtra("kode", 1);
                intent.putExtra("type","2");
                intent.putExtra("json", jsonData.toString());
                startActivity(intent);

                //DeleteDatabase
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.execSQL("delete from user"); //Delete All From db SQLIte

                finish();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * super finishes the screen, and then the table is emptied so the next group starts with no
     * members.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from user"); //Delete All From db SQLIte
    }
}
