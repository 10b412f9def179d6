/*
 * Handles broadcasts from task notifications, which carry the task id under MSG and an action code
 * under ACTION: 11 for a click, 12 for a dismissal. On a click from a logged-out user it opens the
 * main screen. For a logged-in user it first calls cpa_apply and opens the task detail screen
 * unless the reply reports a running task. On any failure it falls back to the main screen.
 * Dismissals are only logged.
 */
package com.melvedor.mvp.ui.notification.nativation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.util.GsonUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.taskdetail.AsoDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskNotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtil.logEvent(Thread.currentThread().getName(),"thread");
        if (intent == null) {
            return;
        }
        // -1 is the default when the extra is absent, so an intent without a task id is ignored.
        final int taskId = intent.getIntExtra("MSG", -1);
        if (taskId == -1) {
            return;
        }
        int action = intent.getIntExtra("ACTION", -1);
        switch (action) {
            case 11:
                LogUtil.debug("你点击了通知");
                handleNotificationClick(context, taskId);
                break;
            case 12:
                LogUtil.debug("你删除了通知");
                break;
        }
    }

    private void handleNotificationClick(final Context context, final int taskId) {
        if (!UserSession.isLoggedIn()) {
            openMainActivity(context, taskId);
            return;
        }
        // The callbacks capture the context and task id. The reply object is turned back into JSON
        // through Gson so its fields can be read without a typed model.
        RetrofitUtils.getInstance()
                .retrofitServer().cpa_apply(taskId, 0)
                .compose(NewTransformerManager.observableTransformer())
                .subscribe(new BaseObserver<Object>("handleClickNotification") {
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(o));
                            // A missing or false is_running opens the detail page for this task;
                            // true sends the user to the main screen instead.
                            if (jsonObject.has("is_running") && jsonObject.optBoolean("is_running")) {
                                openMainActivity(context, taskId);
                            } else {
                                Intent intent = new Intent(context, AsoDetailActivity.class);
                                intent.putExtra("taskId", taskId);
                                // started from a receiver context, so a new task is required
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            openMainActivity(context, taskId);

                        }
                    }

                    @Override
                    protected void onFailure() {
                        openMainActivity(context, taskId);
                    }
                });
    }

    /**
     * The task id is not passed on. FLAG_ACTIVITY_NEW_TASK is set because the context comes from a
     * receiver.
     */
    private void openMainActivity(Context context, int taskId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
