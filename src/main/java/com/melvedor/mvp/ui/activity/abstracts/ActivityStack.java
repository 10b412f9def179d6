/*
 * Keeps a process-wide map of live activities keyed by their hash code, held in a lazily created
 * singleton. An activity with an equal hash code replaces the earlier entry, and removal drops
 * whichever entry holds that key.
 */
package com.melvedor.mvp.ui.activity.abstracts;

import android.app.Activity;

import java.util.HashMap;

public class ActivityStack {
    private HashMap<Integer, Activity> activities;

    private ActivityStack() {
        activities = new HashMap<>();
    }

    public static class InstanceHolder {
        public final static ActivityStack INSTANCE = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.put(activity.hashCode(), activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity.hashCode());
    }
}
