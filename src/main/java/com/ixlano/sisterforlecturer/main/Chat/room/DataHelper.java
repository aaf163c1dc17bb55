/*
 * Opens the local SQLite file sfl_user.db. The first time it is created, it builds a user table
 * with an autoincrement id and four nullable text columns.
 */
package com.ixlano.sisterforlecturer.main.Chat.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade
     * instead of onCreate when it is higher.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "sfl_user.db";

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABEL = "create table user(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , idpersonal text null, nama text null, nim text null, isChecked text null);";
        Log.d("Data", "onCreate: " + CREATE_TABEL);
        db.execSQL(CREATE_TABEL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }
}
