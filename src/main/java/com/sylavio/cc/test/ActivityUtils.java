/*
 * Writes one debug log line naming an activity's class and a caller tag, plus either its window's
 * active and floating flags or a note that it has no window.
 */
package com.sylavio.cc.test;

import android.app.Activity;
import android.util.Log;
import android.view.Window;

public class ActivityUtils {
    private final static String TAG = "ActivityUtils";
    public static void printStatus(String tag,Activity a)
    {
        String show = a.getClass().getCanonicalName()+" printStatus: " + tag;
        Window w = a.getWindow();
        if (null != w){
            show = show+" isActive:"+w.isActive()+" isFloating:"+w.isFloating();
            Log.d(TAG,show);
        }else{
            show = show+" window is null";
            Log.d(TAG,show);
        }
    }
}
