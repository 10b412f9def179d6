/*
 * Opens the SQLite file "xiaoyu.db" at schema version 1 and creates its one table, xiaoyu2, the
 * first time the database is opened.
 */
package com.melvedor.contentprovide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "xiaoyu.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because _id is declared TEXT rather than INTEGER, it does not alias SQLite's rowid, so a
        // row has both an _id value and a separate rowid.
        db.execSQL("CREATE TABLE IF NOT EXISTS xiaoyu2(" +
                " _id TEXT PRIMARY KEY, name TEXT NOT NULL, uid Text NOT NULL,packagename TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-runs the create statement; with IF NOT EXISTS an existing xiaoyu2 keeps its rows and
        // columns unchanged.
        onCreate(db);
    }
}
