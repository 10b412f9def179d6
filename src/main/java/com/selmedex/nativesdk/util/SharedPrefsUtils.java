/*
 * Stores and reads single values in the private "share_data" preferences file. The runtime class
 * of the value, or of the default, decides which typed putter or getter is used. Writes go through
 * EditorCompat, which calls apply when it exists and commit otherwise.
 */
package com.selmedex.nativesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 功能描述：SharedPreferences工具类 <br/>
 */

public class SharedPrefsUtils {
  private static final Object LOCK = new Object();

  private static class EditorCompat {
    /**
     * Resolved once when EditorCompat is first used; null means Editor has no apply method.
     */
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
      try {
        Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
        return cls.getMethod("apply");
      } catch (NoSuchMethodException unused) {
        return null;
      }
    }

    /**
     * apply writes to disk in the background. If apply is missing, or the reflective call throws
     * one of the caught exceptions, commit writes synchronously instead.
     */
    public static void apply(SharedPreferences.Editor editor) {
      try {
        if (applyMethod != null) {
          applyMethod.invoke(editor);
          return;
        }
      } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
      }
      editor.commit();
    }
  }

  /**
   * 存入数据
   *
   * @param context 上下文
   * @param key key
   * @param value value
   */
  public static void putValue(Context context, String key, Object value) {
    SharedPreferences.Editor edit = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
    if (value instanceof String) {
      edit.putString(key, (String) value);
    } else if (value instanceof Integer) {
      edit.putInt(key, (Integer) value);
    } else if (value instanceof Boolean) {
      edit.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      edit.putFloat(key, (Float) value);
    } else if (value instanceof Long) {
      edit.putLong(key, (Long) value);
    } else {
      // Any other type, for example a Double 1.5, is stored as its toString "1.5" and can be read
      // back only with a String default.
      edit.putString(key, value.toString());
    }
    EditorCompat.apply(edit);
  }


  /**
   * 获取保存的数据
   *
   * @param context 上下文
   * @param key key
   * @param defaultValue object默认值
   * @return Object
   */
  public static Object getValue(Context context, String key, Object defaultValue) {
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    // The default's type picks the getter, so getValue(ctx, "isdebug", false) returns a Boolean. A
    // null default, or a default of any other type, returns null. Reading a key with a type other
    // than the one stored makes SharedPreferences throw ClassCastException.
    if (defaultValue instanceof String) {
      return sharedPreferences.getString(key, (String) defaultValue);
    } else if (defaultValue instanceof Integer) {
      return sharedPreferences.getInt(key, (Integer) defaultValue);
    } else if (defaultValue instanceof Boolean) {
      return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
    } else if (defaultValue instanceof Float) {
      return sharedPreferences.getFloat(key, (Float) defaultValue);
    } else if (defaultValue instanceof Long) {
      return sharedPreferences.getLong(key, (Long) defaultValue);
    } else {
      return null;
    }
  }

}
