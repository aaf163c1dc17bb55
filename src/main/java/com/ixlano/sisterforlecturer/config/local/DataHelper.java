/*
 * Owns the app's local SQLite database and creates two tables on first open, log_offline and
 * log_presensi. Each has an autoincrement id and nullable text columns, including a date, a time,
 * a mock value and a flag.
 */
package com.ixlano.sisterforlecturer.config.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataHelper extends SQLiteOpenHelper {

    private final static String DATABASE_NAME = "db_local_sfl.db";
    /**
     * Raising this version makes SQLiteOpenHelper call onUpgrade on existing installs instead of
     * onCreate, so any schema change must be handled there.
     */
    private final static int DATABASE_VERSION = 1;

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Date and time are separate text columns, and mock and flag are text too, so callers
        // compare them as strings.
        String table_log = "create table log_offline(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , location text null, date text null, time text null, mock text null, flag text null);";
        String log_presensi = "create table log_presensi(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , lokasi text null, mock text null, date text null, time text null, stsjenis text null, flag text null);";
        Log.d("Data", "onCreate: "+table_log);
        db.execSQL(table_log);
        Log.d("Data", "onCreate: "+log_presensi);
        db.execSQL(log_presensi);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
