/*
 * Handles taps on push notifications through two paths. The first is an intent whose "push_from"
 * extra equals PUSH_UMENG, arriving in onCreate or onNewIntent. The second is the onMessage
 * callback of UmengNotifyClickActivity, which reads the "body" extra. Both paths store the message
 * under PUSH_MSG and set "is_click_push_msg" in shared preferences for later code, start
 * GuideActivity in a new task and finish. An empty message finishes without storing anything.
 */
package com.melvedor.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.StringUtils;
import com.umeng.message.UmengNotifyClickActivity;
import com.melvedor.api.DeviceHelper;
import com.melvedor.util.LogUtil;

public class PushHandleActivity extends UmengNotifyClickActivity {

    public static final int PUSH_UMENG		= 1001;
    public static final int PUSH_MI_CHANNEL	= 1002;
    public static final String PUSH_FROM	= "push_from";
    public static final String PUSH_MSG		= "push_msg";

    public static final String TAG = PushHandleActivity.class.getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logEvent("onCreate()", TAG);
        handlePushIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.logEvent("onNewIntent()", TAG);
        // Updating the stored intent makes later getIntent calls return this push rather than the
        // first one.
        setIntent(intent);
        handlePushIntent(intent);
    }

    private void handlePushIntent(Intent intent) {
        // An intent without "push_from", or with another value such as 1002, skips this block, so
        // the activity is not finished here.
        if (intent != null && intent.hasExtra(PUSH_FROM) && PUSH_UMENG == intent.getIntExtra(PUSH_FROM, -1)) {
            LogUtil.logEvent("handlePushIntent() from umeng", TAG);
            String msg = null;
            if (intent.hasExtra(PUSH_MSG)) {
                msg = intent.getStringExtra(PUSH_MSG);
            }
            if (StringUtils.isEmpty(msg)) {
                finish();
                return;
            }

            // The two values are written by separate apply calls rather than one edit.
            DeviceHelper.getPreferences().edit().putBoolean("is_click_push_msg", true).apply();
            DeviceHelper.getPreferences().edit().putString(PUSH_MSG, msg).apply();

            // Only relaunch the app when no other activity of it is alive
            if (com.blankj.utilcode.util.ActivityUtils.getActivityList() == null || com.blankj.utilcode.util.ActivityUtils.getActivityList().size() == 0 ||
                    com.blankj.utilcode.util.ActivityUtils.getActivityList().size() == 1 && com.blankj.utilcode.util.ActivityUtils.getActivityList().contains(this)) {
                Intent intentGuide = new Intent(this, GuideActivity.class);
                intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentGuide);
            }

            finish();
        }
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        LogUtil.logEvent("onMessage()", TAG);
        // Here the text comes from the "body" extra. It is stored under the same PUSH_MSG key as
        // on the intent path, so readers need not know which path delivered it.
        String msg = intent.getStringExtra("body");
        if (StringUtils.isEmpty(msg)) {
            finish();
            return;
        }

        DeviceHelper.getPreferences().edit().putBoolean("is_click_push_msg", true).apply();
        DeviceHelper.getPreferences().edit().putString(PUSH_MSG, msg).apply();

        Intent intentGuide = new Intent(PushHandleActivity.this, GuideActivity.class);
        intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike handlePushIntent, this path starts GuideActivity regardless of which activities
        // are already running.
        startActivity(intentGuide);
        finish();
    }

}
