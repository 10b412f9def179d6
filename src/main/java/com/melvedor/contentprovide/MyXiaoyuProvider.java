package com.melvedor.contentprovide;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

public class MyXiaoyuProvider extends ContentProvider {
    private DatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        int match = buildUriMatcher().match(uri);
        if (match == 100) {
            return database.query("xiaoyu2", projection, selection, selectionArgs, null, null, sortOrder);
        }
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int match = buildUriMatcher().match(uri);
        if (match != 100) {
            throw new SQLException("Unknown uri: " + uri);
        }
        long rowId = database.insert("xiaoyu2", null, values);
        // SQLiteDatabase.insert returns -1 on error; any value of zero or below is treated as
        // failure here.
        if (rowId <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }
        return ProviderContracts.OnlineColumns.buildUriWithId(rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        UriMatcher matcher = buildUriMatcher();
        int code = matcher.match(uri);
        if (code != 100) {
            throw new SQLException("Failed to update row into " + uri);
        }
        // An empty selection becomes null, so SQLite applies the values to every row of xiaoyu2.
        selection = (selection == null || "".equals(selection)) ? null : selection;
        int count = database.update("xiaoyu2",
                values,
                selection,
                selectionArgs);
        Log.i("ProviderUpdate", "" + count);
        if (count > 0) {
            return count;
        }
        return 0;
    }

    static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = "com.melvedor";

        matcher.addURI(authority, "online", 100);
        return matcher;
    }
}
