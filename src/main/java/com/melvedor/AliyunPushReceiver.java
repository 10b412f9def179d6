/*
 * Receives push broadcasts through the push SDK's MessageReceiver, and drops several common system
 * broadcasts before the SDK's own dispatch sees them. An arriving notification is only logged, and
 * a removed one is counted as an analytics event. An opened notification stores its extra payload
 * in shared preferences under "GOTO" and posts a BusEvent with codes 1 and 101, so the rest of the
 * app learns of the click.
 */
package com.melvedor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.umeng.analytics.MobclickAgent;
import com.melvedor.api.DeviceHelper;
import com.melvedor.event.BusEvent;
import com.melvedor.event.EventBus;
import com.melvedor.util.LogUtil;

import java.util.Map;

public class AliyunPushReceiver extends MessageReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// 这些系统广播直接不处理
		LogUtil.debug("AliyunPushReceiver=>onReceive");
		if (intent != null)
		{
			String action = intent.getAction();
			// Each of these four actions returns without calling super, so the SDK never handles
			// it. A null intent or a null action falls through to super.
			if (action != null && ("android.intent.action.USER_PRESENT".equals(action) || "android.intent.action.PACKAGE_REMOVED"
					.equals(action) || "android.intent.action.BOOT_COMPLETED".equals(action) || "android.net.conn.CONNECTIVITY_CHANGE"
					.equals(action)))
			{
				return;
			}
		}
		super.onReceive(context, intent);
	}

	@Override
	protected void onNotification(Context context, String s, String s1, Map<String, String> map)
	{
		super.onNotification(context, s, s1, map);

		if (LogUtil.isLogEnabled())
		{
			// Gated by LogUtil, so the title, summary and extra map are written only when logging
			// is on.
			Log.i("AliyunPushReceiver", "JSONObject:" + s + " " + s1 + " " + String.valueOf(map));
		}
	}

	@Override
	protected void onNotificationOpened(Context context, String s, String s1, String s2)
	{
		LogUtil.debug("AliyunPushReceiver=>call");
		// All three conditions must hold. An empty s2 payload means nothing is counted, stored or
		// posted.
		if (context != null && !TextUtils.isEmpty(s2) && MyApp.getContext() != null)
		{
			MobclickAgent.onEvent(MyApp.getContext(), "notificationclick");
			LogUtil.debug("JSONObject:" + s2);
			// Each opened notification overwrites any earlier "GOTO" value, and apply() writes it
			// asynchronously.
			DeviceHelper.getPreferences().edit().putString("GOTO", s2).apply();
			EventBus.getInstance().post(new BusEvent(1, 101));
		}
	}

	@Override
	protected void onNotificationRemoved(Context context, String s)
	{
		super.onNotificationRemoved(context, s);
		// Counts the event with MyApp's context rather than the context argument.
		MobclickAgent.onEvent(MyApp.getContext(), "notificationremove");
	}

}
