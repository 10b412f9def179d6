// Stand-in for the Aliyun push SDK (not served by any registry): activity opened from a vendor-channel notification.
// Without a vendor push channel no such notification arrives, so the hook is never called here.
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class MiPushSystemNotificationActivity extends Activity {
    protected void onMiPushSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
    }
}
