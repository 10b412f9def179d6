/*
 * Handles the click and dismiss broadcasts of push notifications, which carry the raw push JSON
 * under MSG and an action code under ACTION: 10 for a click, 11 for a dismissal. Both actions
 * report the event to the Umeng tracker and reset PushNotificationService's remembered message. A
 * click also opens PushHandleActivity with the raw message. If the JSON cannot be parsed, nothing
 * is done.
 */
package com.melvedor.mvp.ui.notification.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvedor.util.LogUtil;
import com.blankj.utilcode.util.StringUtils;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.melvedor.mvp.ui.activity.PushHandleActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String msg = intent.getStringExtra("MSG");
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        int action;
        try {
            // Parsing comes before the action is read, so a bad message is dropped for either
            // action.
            final UMessage message = new UMessage(new JSONObject(msg));
            action = intent.getIntExtra("ACTION", -1);
            switch (action) {
                case 10:
                    LogUtil.debug("MSG CLICK:" + msg);

                    UTrack.getInstance(context).setClearPrevMessage(true);
                    // Clearing this keeps PushNotificationService from reporting this message as
                    // dismissed when the next push arrives.
                    PushNotificationService.mOldMessage = null;
                    UTrack.getInstance(context).trackMsgClick(message);
                    openPushHandler(context, msg);
                    break;
                case 11:
                    LogUtil.debug("MSG CANCEL:" + msg);
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    PushNotificationService.mOldMessage = null;
                    UTrack.getInstance(context).trackMsgDismissed(message);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openPushHandler(Context context, String msg) {
        if (msg == null) {
            return;
        }
        Intent it = new Intent(context, PushHandleActivity.class);
        it.putExtra("push_msg", msg);
        it.putExtra("push_from", 1001);
        // A new task is needed because a receiver context has no activity task to start into.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }
}
