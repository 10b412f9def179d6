/*
 * Receives push messages from the Umeng SDK and passes the raw body string to
 * PushNotificationService under push_msg, which parses and displays it.
 */
package com.melvedor.mvp.ui.notification.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {
    public static final String PUSH_MSG = "push_msg";
    @Override
    public void onMessage(Context context, Intent intent) {
        String msg = intent.getStringExtra("body");
        Intent it = new Intent();
        it.setClass(context,PushNotificationService.class);
        it.putExtra(PUSH_MSG,msg);
        context.startService(it);
    }
}
