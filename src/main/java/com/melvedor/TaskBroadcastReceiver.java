/*
 * Handles two task-notification actions. A cancel only shows a toast. A click shows a toast and,
 * when the intent carries a serialized NotificationBean, opens screens chosen by the bean's task
 * type. For types 2 and 3, MainActivity is started with a detail activity stacked on top through
 * startActivities, so Back from the detail lands on the main screen. Type 4 opens MainActivity
 * alone.
 */
package com.melvedor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.activity.OfficeDetail2Activity;
import com.melvedor.activity.OfficeDetailActivity;
import com.melvedor.model.NotificationBean;
import com.melvedor.util.ToastUtil;

public class TaskBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent != null && "com.melvedor.cancel.task_notication".equals(intent.getAction()))
		{
			ToastUtil.showToast("你取消了任务通知");
		}
		else if (intent != null && "com.melvedor.click.task_notication".equals(intent.getAction()))
		{
			ToastUtil.showToast("你点击了任务通知");
			if (intent.hasExtra("notifBean"))
			{
				NotificationBean bean = (NotificationBean) intent.getSerializableExtra("notifBean");
				Intent intentMain = new Intent(context, MainActivity.class);
				// Starting activities from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, so
				// it is set on the first intent of every stack.
				intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Task types other than 2, 3 and 4 start no activity.
				if (bean.getTaskType() == 2)
				{
					Intent intent2 = new Intent(context, OfficeDetail2Activity.class);
					intent2.putExtra("taskId",bean.getId());
					context.startActivities(new Intent[]{intentMain,intent2});
				}
				else if (bean.getTaskType() == 3)
				{
					Intent intent3 = new Intent(context, OfficeDetailActivity.class);
					intent3.putExtra("taskId",bean.getId());
					context.startActivities(new Intent[]{intentMain,intent3});
				}
				else if (bean.getTaskType() == 1)
				{
				}
				else if (bean.getTaskType() == 4)
				{
					context.startActivities(new Intent[]{intentMain});
				}
			}
		}
	}
}
