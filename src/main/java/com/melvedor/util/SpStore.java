/*
 * Process-wide wrapper around one private SharedPreferences file named after the package, created
 * by the first getInstance call. Every read and write locks on that preferences object. Every
 * write is committed synchronously, blocking the caller until it reaches disk.
 */
package com.melvedor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对于sharepreference的工具类
 */
public class SpStore {
    private static SpStore instance;
    /**
     * Assigned only in the private constructor, which runs once, so the context passed on the
     * first getInstance call fixes the file and later contexts are ignored.
     */
    private static SharedPreferences pref;

    public synchronized static SpStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new SpStore(ctx);
        }
        return instance;
    }

    private SpStore(Context ctx) {
        pref = ctx.getSharedPreferences(ctx.getPackageName(), ctx.MODE_PRIVATE);
    }

    public void putString2(String key, String value) {
        synchronized (pref) {
            // commit() returns whether the write succeeded; that result is discarded here and in
            // the other writers.
            pref.edit().putString(key, value).commit();
        }
    }

    public String getString(String key) {
        synchronized (pref) {
            // A missing key returns an empty string, never null.
            return pref.getString(key, "");
        }
    }

    public String getStringOrDefault(String key, String def) {
        synchronized (pref) {
            String str = pref.getString(key, def);
            return str;
        }
    }

    public void putBoolean2(String key, boolean b) {
        synchronized (pref) {
            pref.edit().putBoolean(key, b).commit();
        }
    }

    public void putInt2(String key, int i) {
        synchronized (pref) {
            pref.edit().putInt(key, i).commit();
        }
    }

    public void putLong2(String key, long l) {
        synchronized (pref) {
            pref.edit().putLong(key, l).commit();
        }
    }

    /**
     * The primitive result is boxed into a Boolean, so the return value is never null.
     */
    public Boolean getBoolean(String key, boolean defVal) {
        synchronized (pref) {
            Boolean b = pref.getBoolean(key, defVal);
            return b;
        }
    }

    public int getInt(String key, int defVal) {
        synchronized (pref) {
            int i = pref.getInt(key, defVal);
            return i;
        }
    }

    public void remove2(String key) {
        synchronized (pref) {
            pref.edit().remove(key).commit();
        }
    }

}
