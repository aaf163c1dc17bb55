/*
 * Lists user search results, each with a check toggle, for picking group members. The picked users
 * are stored in the SQLite table "user", opened through DataHelper. A tap reads every stored
 * idpersonal: if the tapped user is already stored, the row is deleted and shown unchecked;
 * otherwise it is inserted and shown checked. After each tap, the screen picked by code is asked
 * to redraw its member list through its static reference. On bind, checkData restores the checked
 * icon for users already in the table.
 */
package com.ixlano.sisterforlecturer.main.Chat.group;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.main.Chat.room.DataHelper;
import com.ixlano.sisterforlecturer.main.Chat.room.UserRooms;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.SerachChatHolder> {

    //---Const valiable utama---//
    private static final String TAG = SearchUserAdapter.class.getSimpleName();
    private Context context;
    private List<UserRooms> list;
    /**
     * 1 refreshes BuatGroup.buatGroup and any other value refreshes AddMemberGroup.addMemberGroup;
     * that static must be set when a row is tapped.
     */
    int code;
    //---Const valiable lain---//
    private String id_personal;
    //---SQLite---//
    private DataHelper dbHelper;
    /**
     * Shared by every holder; each query opens it and closes it within the same method.
     */
    protected Cursor cursor;
    private String[] daftar;

    public SearchUserAdapter(Context context, int code) {
        this.context = context;
        this.code = code;
        this.list = new ArrayList<>();
    }

    public void setList(List<UserRooms> list) {
        this.list = new ArrayList<>();
        // Keeps the caller's list object itself and redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public SerachChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //---Fungsi ini digunakan untuk mengisi view holder dengan layout xml---//
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_user, parent, false);
        return new SerachChatHolder(view, this);
    }

    @Override
    public void onBindViewHolder(SerachChatHolder holder, int position) {
        //---Fungsi didalamnya merupakan fungsi untuk binding data---//
        holder.bindRoom(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //---Fungsi ini digunakan untuk menambahkan data ke list---//
    public void addItem(List<UserRooms> movies) {
        // Appends without notifying, so the caller must call notifyDataSetChanged afterwards, as
        // SearchUserHandler does.
        list.addAll(movies);
    }

    //---SerachChatHolder---//
    public class SerachChatHolder extends RecyclerView.ViewHolder {

        //---Const valiable utama---//
        private View view_background;
        private TextView tv_name_chat, tv_nim;
        private ImageButton im_select;

        //---SQLiteDatabase---//
        private SQLiteDatabase db, dbs;

        //---Var class SearchChatAdapter---//
        private SearchUserAdapter parent;

        public SerachChatHolder(View itemView, SearchUserAdapter parent) {
            super(itemView);

            //---Insialisasi const var---/
            this.parent = parent;
            this.view_background = itemView.findViewById(R.id.view_background);
            this.tv_name_chat = itemView.findViewById(R.id.tv_nama_chat);
            this.tv_nim = itemView.findViewById(R.id.tv_nim_chat);
            this.im_select = itemView.findViewById(R.id.im_select_user);

            //---Set Background View dengan BackgroundManager---//
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                BackgroundManager backgroundManager = new BackgroundManager();
                view_background.setBackground(backgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 16.0F));
            }
        }

        //---Fungsi ini untuk mengambil attribute nama didalam tercard row---//
        public CharSequence getName() {
            return tv_name_chat.getText();
        }

        //---Fungsi untuk mengikat data model dengan view---//
        public void bindRoom(UserRooms model) {
            //---Binding Variable---//
            tv_name_chat.setText(model.getNama());
            tv_nim.setText(model.getNim());
            // The first icon comes from the model's in-memory flag; checkData may then switch it
            // to selected if the user is stored.
            im_select.setImageDrawable(model.isChecked() ? ContextCompat.getDrawable(context, R.drawable.ic_check_select) : ContextCompat.getDrawable(context, R.drawable.ic_check_unselect));

            //---Mengambil data sqlite---//
            dbHelper = new DataHelper(context);
            db = dbHelper.getReadableDatabase();
            dbs = dbHelper.getWritableDatabase();
            checkData(model);

            // The listener is replaced on every bind, so it always acts on the model bound at this
            // moment.
            itemView.setOnClickListener(view -> {
                // Flipped first for instant feedback; the stored state decides the final icon and
                // flag below.
                model.setChecked(!model.isChecked());
                im_select.setImageDrawable(model.isChecked() ? ContextCompat.getDrawable(context, R.drawable.ic_check_select) : ContextCompat.getDrawable(context, R.drawable.ic_check_unselect));

                String textNama = model.getNama();
                // The doubled quotes only feed the log line; the SQL statements bind the raw name
                // as an argument.
                String fixNama = textNama.replaceAll("'", "''");
                Log.e(TAG, "bindRoom: " + fixNama);

                // Reads the whole table so membership can be tested with a list lookup.
                cursor = db.rawQuery("SELECT * FROM user", null);
                daftar = new String[cursor.getCount()];

                if (cursor.getCount() > 0) {
                    Log.e(TAG, "bindRoom: Found");
                    cursor.moveToFirst();

                    List<String> listAhay = new ArrayList<>();
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            listAhay.add(cursor.getString(cursor.getColumnIndex("idpersonal")));
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();

                    // Example: if the tapped user's idpersonal is already stored, the row is
                    // removed and the user shown unchecked; otherwise a row is inserted with
                    // isChecked "true" and the user shown checked.
                    if (listAhay.contains(model.getIdpersonal())) {
                        db.execSQL("delete from user where idpersonal = ?", new Object[]{model.getIdpersonal()});
                        model.setChecked(false);
                        im_select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_unselect));
                        // After the delete, the id is no longer stored, so checkData leaves the
                        // icon unselected.
                        checkData(model);

                        if (code == 1) {
                            BuatGroup.buatGroup.viewNewMember();
                        } else {
                            AddMemberGroup.addMemberGroup.viewNewMember();
                        }
                    } else {
                        model.setChecked(true);
                        im_select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_select));
                        // isChecked is stored as the text produced by String.valueOf, which is
                        // "true" here.
                        dbs.execSQL("insert into user(idpersonal, nama, nim, isChecked) values(?,?,?,?)",
                                new Object[]{model.getIdpersonal(), textNama, model.getNim(), String.valueOf(model.isChecked())});

                        if (code == 1) {
                            BuatGroup.buatGroup.viewNewMember();
                        } else {
                            AddMemberGroup.addMemberGroup.viewNewMember();
                        }
                        Log.e(TAG, "Err >> " + getAdapterPosition() + " - " + model.getNama());
                    }
                } else {
                    // With an empty table the user cannot be stored yet, so it is inserted without
                    // a lookup.
                    Log.e(TAG, "bindRoom: Not Found");
                    cursor.close();
                    model.setChecked(true);
                    im_select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_select));
                    dbs.execSQL("insert into user( idpersonal, nama, nim, isChecked) values(?,?,?,?)",
                            new Object[]{model.getIdpersonal(), textNama, model.getNim(), String.valueOf(model.isChecked())});

                    if (code == 1) {
                        BuatGroup.buatGroup.viewNewMember();
                    } else {
                        AddMemberGroup.addMemberGroup.viewNewMember();
                    }
                }
            });
        }

        //---Fungsi untuk proses cek data---//
        private void checkData(UserRooms model) {
            // Only ever switches the icon to selected; it never resets it, so a recycled holder
            // keeps whatever icon bindRoom drew from the model flag.
            cursor = db.rawQuery("SELECT * FROM user", null);
            daftar = new String[cursor.getCount()];

            ArrayList<String> arr = new ArrayList<>();
            if (cursor.getCount() > 0) {
                Log.e(TAG, "checkData: found");
                cursor.moveToFirst();

                List<String> listAhay = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        listAhay.add(cursor.getString(cursor.getColumnIndex("idpersonal")));
                        cursor.moveToNext();
                    }
                }

                List<String> checkedList = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        checkedList.add(cursor.getString(cursor.getColumnIndex("isChecked")));
                        cursor.moveToNext();
                    }
                }

                if (listAhay.contains(model.getIdpersonal())) {
                    // Sets the same drawable once per stored row, which ends the same as setting
                    // it once.
                    for (int i = 0; i < listAhay.size(); i++) {
                        Log.e(TAG, "ahay > " + listAhay.get(i));
                        im_select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_select));
                    }
                } else {
                    Log.e(TAG, "checkData: false");
                }
            }
            // Closed on both branches, including when the table is empty.
            cursor.close();
        }
    }
}
