/*
 * Lists the users stored in the local SQLite user table as new members for an existing
 * conversation, and sends them on through UpdateGroupHandler. The search box is wired by
 * CreateView with code 2. FunctionOfLocal.insertData, when its code field is not 1, changes the
 * table and then calls viewNewMember through the static addMemberGroup reference, which onCreate
 * sets. Saving or pressing back empties the user table, so the next visit starts with no members.
 */
package com.ixlano.sisterforlecturer.main.Chat.group;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.messager.UpdateGroupHandler;
import com.ixlano.sisterforlecturer.main.Chat.room.DataHelper;
import com.ixlano.sisterforlecturer.main.Chat.room.UserRooms;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMemberGroup extends AppCompatActivity {

    private TextView tv_title;
    private AdduserAdapter adapter;
    private LinearLayoutManager manager;
    private ImageButton button_back;
    private String nameGroup;
    private Toolbar toolbar;
    private RecyclerView rc_new_member;

    //SQLite Database
    private DataHelper dbHelper;
    protected Cursor cursor;
    private String daftar [];
    private List<UserRooms> list;
    private FloatingActionButton fab_simpan;

    public static AddMemberGroup addMemberGroup;
    private static final String TAG = "AddMemberGroup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_group);

        //FindViewById
        fab_simpan = findViewById(R.id.fab_simpan);
        button_back = findViewById(R.id.im_back_arrow);
        rc_new_member = findViewById(R.id.rc_anggota_baru);

        //Inisiasi Function ClassNyA
        CreateView createView = new CreateView(this);
        // Passes 2, which CreateView copies into SearchUserHandler.code on each search send;
        // BuatGroup passes 1.
        createView.bindCreate(2);

        //GlobalVarianpu
        addMemberGroup = this;

        //OnCLickListener
        button_back.setOnClickListener(view -> finish());

        //ViewNewMember
        viewNewMember();
    }

    /**
     * Rebuilds the member list from scratch on each call. It reads every row of the user table
     * into fresh UserRooms objects and installs a new adapter around them. The helper is created
     * on the first call and reused after that.
     */
    public void viewNewMember() {
        //Database SQLIte
        if (dbHelper == null) dbHelper = new DataHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        cursor = db.rawQuery("SELECT * FROM user", null);
        daftar = new String[cursor.getCount()];

        list = new ArrayList<>();

        // When there are rows, the save button is shown and bound to saveGroup. When the table is
        // empty, the button is hidden so it cannot be tapped.
        if (cursor.getCount() > 0){

            cursor.moveToFirst();

            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {

                    //Parse Value Input Database
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String idpersonal = cursor.getString(cursor.getColumnIndex("idpersonal"));
                    String nama = cursor.getString(cursor.getColumnIndex("nama"));
                    String nim = cursor.getString(cursor.getColumnIndex("nim"));
                    // isChecked is stored as text written by String.valueOf in FunctionOfLocal.
                    // parseBoolean turns "true" in any letter case into true, and anything else,
                    // null included, into false.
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

            // Members are shown in a single horizontal row.
            manager = new LinearLayoutManager(AddMemberGroup.this, LinearLayoutManager.HORIZONTAL,false);
            rc_new_member.setHasFixedSize(true);

            adapter = new AdduserAdapter(list, this);
            rc_new_member.setAdapter(adapter);
            rc_new_member.setLayoutManager(manager);

            fab_simpan.setVisibility(View.VISIBLE);
            fab_simpan.setOnClickListener(v -> saveGroup());

        }else {
            fab_simpan.setVisibility(View.GONE);
            list.clear();

            // An empty adapter replaces the previous one, so members shown earlier disappear.
            adapter = new AdduserAdapter(list, this);
            rc_new_member.setAdapter(adapter);
        }
        cursor.close();

    }

    /**
     * Builds the add-participant payload, passes it to UpdateGroupHandler.AddParticipans, and then
     * empties the user table. With one chosen user the payload is {participant_id,
     * conversation_id, new_participants:[{nim, idpersonal, users}], receiver_id:[...],
     * title_message}. The participant, conversation, receiver and title values come from the
     * launching intent's extras.
     */
    private void saveGroup() {
        try {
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
                // The display name goes under the key users, the same key BuatGroup uses in its
                // friendId entries.
                friendId.put("users", nama);

                jsonArray.put(friendId);
            }

            jsonData.put("participant_id", getIntent().getStringExtra("participant_id"));
            jsonData.put("conversation_id", getIntent().getStringExtra("conversation_id"));
            jsonData.put("new_participants", jsonArray);
            ArrayList<String> receiverIds = getIntent().getStringArrayListExtra("receiver_id");
            // If the receiver_id extra is missing, the value is null, and JSONObject.put with a
            // null value removes the key, so the payload then has no receiver_id at all.
            jsonData.put("receiver_id", receiverIds == null ? null : new JSONArray(receiverIds));
            jsonData.put("title_message", getIntent().getStringExtra("namagrup"));

            UpdateGroupHandler updateGroupHandler = new UpdateGroupHandler(addMemberGroup);
            updateGroupHandler.AddParticipans(jsonData);

            //DeleteDatabase
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("delete from user"); //Delete All From db SQLIte

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * super finishes the activity first, and then the table is emptied. dbHelper is created by
     * viewNewMember during onCreate, so it is set by the time back is pressed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from user"); //Delete All From db SQLIte
    }
}
