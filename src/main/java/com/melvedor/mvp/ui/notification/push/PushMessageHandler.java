/*
 * Acts on a push message the user has clicked, once it is given a non-empty message string. The
 * string itself is not parsed. Instead, the message stored in shared preferences under PUSH_MSG is
 * read, and only when the is_click_push_msg flag is set. Its extra map must hold type and tid:
 * type selects the screen to open, and tid serves as the URL for the web-page types.
 */
package com.melvedor.mvp.ui.notification.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.umeng.message.entity.UMessage;
import com.melvedor.api.DeviceHelper;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.invitefriend.InviteFriendsActivity;
import com.melvedor.xiaoyubigbomb.main.MainActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHandler {

    /**
     * tempMsg is only checked for being non-empty; its content plays no further part.
     */
    public static void handlePushMessage(String tempMsg, Context context) {
        boolean hasContent = hasContent(tempMsg);
        if (hasContent) {
            handleClickedPush(context);
        }
    }


    /**
     * 点击推送消息处理<br>
     *
     * @param context 上下文
     */
    private static void handleClickedPush(Context context) {
        if (context == null) {
            return;
        }
        boolean isClickPushMsg = DeviceHelper.getPreferences().getBoolean("is_click_push_msg", false);
        if (isClickPushMsg) {

            // The flag is cleared before anything else, so a repeated call finds it unset and does
            // nothing, even if the handling below stops early.
            DeviceHelper.getPreferences().edit().putBoolean("is_click_push_msg", false).apply();

            String msg = DeviceHelper.getPreferences().getString(UmengNotificationService.PUSH_MSG, "");
            if (StringUtils.isEmpty(msg)) {
                return;
            }
            try {
                // The stored message is erased before parsing, so each one is acted on at most
                // once, and a malformed one is dropped rather than retried.
                DeviceHelper.getPreferences().edit().putString(UmengNotificationService.PUSH_MSG, "").apply();
                final UMessage message = new UMessage(new JSONObject(msg));
                Map<String, String> extra = message.extra;
                if (extra == null) {
                    return;
                }
                if (!extra.containsKey("type") ||
                        !extra.containsKey("tid")) {
                    return;
                }
                int type = Integer.parseInt(extra.get("type"));
                String id = extra.get("tid");
                // For example, type 1 opens tid as a web page for a logged-in user and sends a
                // logged-out user to login. Types 3 and unknown values both open the main screen.
                switch (type) {
                    case 1://1：已登录跳转到url，未登录先去登录
                        if (UserSession.isLoggedIn()) {
                            openUrl(context, id);
                        } else {
                            openDetailPage(context, id);
                        }
                        break;
                    case 2://2：跳转到url
                        openUrl(context, id);
                        break;
                    case 3://3：跳转到app首页
                        openMainPage(context);
                        break;
                    case 4://4：app内跳转到邀请好友界面
                        openInviteFriends(context);
                        break;
                    case 5://5：app内切换到首页指定分页
                        openMainTab(context);
                        break;
                    default://缺省跳转到app首页
                        openMainPage(context);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The id is not used. The context is cast to Activity, so this path needs an Activity context.
     */
    private static void openDetailPage(Context context, String id) {
        UserSession.launchLogin((Activity) context, 0);
    }

    private static void openUrl(Context context, String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        CommonUtils.openWebPage(context, id, false);
    }

    /**
     * These starts add no new-task flag, so the context passed in is expected to be an Activity.
     */
    private static void openMainPage(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    private static void openInviteFriends(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same screen as openMainPage, but with the extra to_main_tager set to 2.
     */
    private static void openMainTab(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("to_main_tager", 2);
        context.startActivity(intent);
    }

    private static boolean hasContent(String msg) {
        return !StringUtils.isEmpty(msg);
    }
}
