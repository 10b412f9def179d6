/*
 * Base class that holds an activity and offers empty lifecycle hooks for a subclass to override.
 * findView and finish2 forward directly to the held activity. The default onBackPressed returns
 * false.
 */
package com.melvedor.mvp.ui.activity.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 功能：Activity代理
 */
public abstract class ActivityDelegate {
    /**
     * Final and set only in the constructor, so every call goes to the same activity; a null value
     * is not checked.
     */
    final private Activity activity;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public View findView(int resId) {
        return activity.findViewById(resId);
    }

    public void finish2() {
        activity.finish();
    }


    public void onStart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
