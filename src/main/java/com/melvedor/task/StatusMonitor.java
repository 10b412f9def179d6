/*
 * Logs each activity lifecycle transition and each data-listener callback under the StatusMonitor
 * tag, changing no state. Activity events include the activity's class name, built by the static
 * toString helper. onResponse and onError log only their method name and ignore their arguments.
 * XiaoyuApplicationLike registers an instance only in the main process.
 */
package com.melvedor.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import cn.dow.android.listener.DataListener;

public class StatusMonitor implements Application.ActivityLifecycleCallbacks, DataListener {
    private static final String TAG = "StatusMonitor";

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.d(TAG, "onActivityCreated: "+toString(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(TAG, "onActivityStarted: "+toString(activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(TAG, "onActivityResumed: "+toString(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(TAG, "onActivityPaused: "+toString(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(TAG, "onActivityStopped: "+toString(activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.d(TAG, "onActivitySaveInstanceState: "+toString(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(TAG, "onActivityDestroyed: "+toString(activity));
    }

    /**
     * Static overload that the callbacks pick because they pass an Activity. A null activity
     * throws, and an anonymous or local activity class prints null because it has no canonical
     * name.
     */
    public static String toString(Activity activity){
        return " toString: "+activity.getClass().getCanonicalName();
    }

    @Override
    public void onResponse(Object... objects) {
        Log.d(TAG, "onResponse: ");
    }

    @Override
    public void onError(String s) {
        Log.d(TAG, "onError: ");
    }
}
