/*
 * A fragment that shows one list of official tasks, grouped under three fixed header rows (types
 * 10, 11 and 12), with an optional growth row (type 13) at the very top. startOffice fetches all
 * sections from the server and hands each one to dealGrowthTask, dealFastTasks or dealTasks. Those
 * methods edit the shared mTasklist in place and refresh the adapter. When loading ends,
 * onLoadFinish compares task ids with the set saved in preferences to count new tasks, shows a
 * sliding banner in the parent fragment, then notifies the parent. The mOfficeRequest flag
 * prevents a second request from starting while one is still pending.
 */
package com.melvedor.fragment;

import android.animation.Animator;
import com.melvedor.util.MoneyFormat;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.melvedor.R;
import com.melvedor.activity.NewerTaskDetailActivity;
import com.melvedor.activity.OfficeDetail2Activity;
import com.melvedor.activity.OfficeDetailActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.adapter.FastTaskAdapter;
import com.melvedor.event.EventDispatcher;
import com.melvedor.fragment.base.BaseFragment2;
import com.melvedor.fragment.nested.NestedListView;
import com.melvedor.model.OfficeTaskBean;
import com.melvedor.net.ApiClient;
import com.melvedor.api.DeviceHelper;
import com.melvedor.net.JsonCallback2;
import com.melvedor.stat.StatHelper;
import com.melvedor.task.LoadFinishListener;
import com.melvedor.task.TaskCallback;
import com.melvedor.util.AppUtils;
import com.melvedor.util.GsonUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.ScreenUtil;
import com.melvedor.MyApp;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskListFragment1 extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener
        , AdapterView.OnItemClickListener, TaskCallback, LoadFinishListener {
    /**
     * Preference key for the set of "OFF"+id strings from the last load; onCreate removes it, so
     * the first load after creation counts every task as new.
     */
    private static final String TASKLIST = "m_task1_tasklist";
    public static final String TAG = TaskListFragment1.class.getCanonicalName();


    private NestedListView mListView = null;
    private FastTaskAdapter mTaskAdapter = null;
    /**
     * Backing list shared with the adapter; it holds header rows, an optional growth row at index
     * 0, and task rows placed right after their header.
     */
    private List<OfficeTaskBean> mTasklist = new ArrayList<>();
    /**
     * Time of the last click, used by onItemClick for debouncing; onDoubleClick updates it too.
     */
    private long lastTime;
    private AlertDialog dialog;
    private Dialog mAlertDialog = null;
    private Dialog mLoadingDialog = null;
    private int mAdSize = 0;
    private int dataNum;
    /**
     * The header rows are kept as fields so dealFastTasks and dealTasks can find each one with
     * indexOf and insert tasks after it.
     */
    private OfficeTaskBean fastTitle;
    private OfficeTaskBean screenTitle;
    private OfficeTaskBean gaoeTitle;
    /**
     * True while a request is pending; it blocks startOffice and onRefresh and makes onLoadFinish
     * return early.
     */
    private boolean mOfficeRequest = false;
    private boolean isSort = false;

    @Override
    public void setRequest(boolean request) {
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceHelper.getPreferences().edit().remove(TASKLIST).apply();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tasklist1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventDispatcher.getInstance().register(this);

        mListView = (NestedListView) view.findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(null);
        mListView.setNest(true);

        // The header order fixes the group order on screen: fast, then screenshot, then huge,
        // because each group is inserted after its own header.
        mTasklist.clear();
        fastTitle = new OfficeTaskBean();
        fastTitle.setTaskType(10);
        fastTitle.setProduct("快速任务");
        mTasklist.add(fastTitle);

        screenTitle = new OfficeTaskBean();
        screenTitle.setTaskType(11);
        screenTitle.setProduct("截图任务");
        mTasklist.add(screenTitle);

        gaoeTitle = new OfficeTaskBean();
        gaoeTitle.setTaskType(12);
        gaoeTitle.setProduct("巨额任务");
        mTasklist.add(gaoeTitle);

        mTaskAdapter = new FastTaskAdapter(this.getActivity(), mTasklist);
        // A click raised inside the adapter reloads the list and shows a progress dialog.
        mTaskAdapter.setOnClicker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOffice(true);
            }
        });
        mListView.setAdapter(mTaskAdapter);
        // The first load runs without a progress dialog.
        startOffice(false);
    }

    private void startOffice(boolean showProg) {
        // When the "isRoot" preference is true, or a request is pending, nothing is sent and no
        // callback runs, so onLoadFinish is not reached from here.
        if (DeviceHelper.getPreferences().getBoolean("isRoot", false) || mOfficeRequest)
            return;
        // Any earlier loading dialog is closed first, so at most one is referenced at a time.
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (showProg) {
            // The dialog is cancelable; cancelling it hides the dialog but does not stop the
            // request.
            mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在帮您拉取官方任务...", false, true);
        }
        mOfficeRequest = true;
        ApiClient.request("adauth2/gettasklist/", null, new JsonCallback2() {
            @Override
            public void onSuccess(JSONObject returnData) {
                super.onSuccess(returnData);
                mOfficeRequest = false;
                LogUtil.debug("官方任务returnData==" + returnData);

                // Each section is applied only when its key holds the expected JSON type; a
                // missing section leaves the rows already shown for that type unchanged.
                if (returnData.optJSONObject("growth_task") != null) {
                    dealGrowthTask(returnData.optJSONObject("growth_task"), 13);
                }

                if (returnData.optJSONArray("fast_task") != null) {
                    try {
                        // getString returns the array as JSON text, which Gson then parses into a
                        // list of beans.
                        String result = returnData.getString("fast_task");
                        ArrayList<OfficeTaskBean> fastTasks = GsonUtil.getInstance().fromJson(result
                                , new TypeToken<List<OfficeTaskBean>>() {
                                }.getType());
                        LogUtil.debug("官方任务--->快速任务：" + fastTasks.toString());

                        // Fast tasks come in two types, 2 and 3; rows of both types are replaced
                        // together under the fast header.
                        dealFastTasks(fastTasks, 2, 3, fastTitle);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (returnData.optJSONArray("audit_task") != null) {
                    try {
                        String result = returnData.getString("audit_task");
                        ArrayList<OfficeTaskBean> fastTasks = GsonUtil.getInstance().fromJson(result
                                , new TypeToken<List<OfficeTaskBean>>() {
                                }.getType());
                        LogUtil.debug("官方任务--->截图任务：" + fastTasks.toString());

                        // Screenshot tasks are type 0 and huge tasks are type 1; each goes under
                        // its own header.
                        dealTasks(fastTasks, 0, screenTitle);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (returnData.optJSONArray("huge_task") != null) {
                    try {
                        String result = returnData.getString("huge_task");
                        ArrayList<OfficeTaskBean> fastTasks = GsonUtil.getInstance().fromJson(result
                                , new TypeToken<List<OfficeTaskBean>>() {
                                }.getType());
                        LogUtil.debug("官方任务--->高额任务：" + fastTasks.toString());

                        dealTasks(fastTasks, 1, gaoeTitle);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                StatHelper.report(new HashMap<String, String>());

                // mOfficeRequest is already false at this point, so onLoadFinish does not return
                // early.
                onLoadFinish();
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // On failure the previous list stays on screen, and the parent is still notified
                // through onLoadFinish.
                mOfficeRequest = false;
                onLoadFinish();
            }

            @Override
            public void onFinish() {
                // Closes both dialog fields when the callback finishes.
                super.onFinish();
                dismiss();
                dismissLoading();

            }
        });
    }

    /**
     * 成长任务的处理
     */
    private void dealGrowthTask(JSONObject growth_task, int type) {
        try {
            // Removes any existing row of this type first, so repeated loads never add a second
            // growth row.
            Iterator<OfficeTaskBean> it = mTasklist.iterator();
            while (it.hasNext()) {
                OfficeTaskBean o = it.next();
                if (o.getTaskType() == type)
                    it.remove();
            }

            // The row is added only when "show" equals 1 and "money" is present; it goes to index
            // 0, which is where onLoadFinish checks for it.
            if (growth_task.has("show") && growth_task.has("money") && growth_task.optInt("show") == 1) {
                OfficeTaskBean bean = new OfficeTaskBean();
                bean.setTaskType(13);
                bean.setProduct("成长任务");
                // The formatted money is concatenated with an empty string to get the String that
                // setScore expects.
                bean.setScore(MoneyFormat.format2(growth_task.optDouble("money")) + "");
                mTasklist.add(0, bean);
            }

            if (mTaskAdapter != null)
                mTaskAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception is only printed; the old growth row may already be removed by then.
            e.printStackTrace();
        }

    }

    /**
     * 快速任务处理
     */
    private void dealFastTasks(List<OfficeTaskBean> tasks, int type1, int type2, OfficeTaskBean type3) {
        // Drops tasks whose id is excluded by AppUtils.isTaskExcluded; this changes the caller's
        // list in place.
        if (tasks.size() > 0) {
            Iterator<OfficeTaskBean> ot = tasks.iterator();
            while (ot.hasNext()) {
                if (AppUtils.isTaskExcluded(ot.next().getId() + "")) {
                    ot.remove();
                }
            }
        }
        // Clears every existing row of either fast type before inserting the new batch, so a
        // reload replaces rows instead of adding duplicates.
        Iterator<OfficeTaskBean> it = mTasklist.iterator();
        while (it.hasNext()) {
            OfficeTaskBean o = it.next();
            if (o.getTaskType() == type1 || o.getTaskType() == type2) {
                it.remove();
            }
        }
        if (mTaskAdapter != null)
            mTaskAdapter.notifyDataSetChanged();
        // For the list [growth, fast header, screenshot header, huge header], the fast header is
        // at index 1, so tasks are inserted from index 2. If the header is not found, indexOf
        // gives -1 and the tasks go at index 0.
        int index = mTasklist.indexOf(type3);
        mTasklist.addAll(index + 1, tasks);
        mTaskAdapter.notifyDataSetChanged();
    }

    /**
     * 用新任务替换列表中该类型的任务，插在标题之后
     */
    private void dealTasks(List<OfficeTaskBean> tasks, int type, OfficeTaskBean type3) {
        // Removes all rows of this one type before inserting the new rows, which keeps reloads
        // from adding duplicates.
        Iterator<OfficeTaskBean> it = mTasklist.iterator();
        while (it.hasNext()) {
            OfficeTaskBean o = it.next();
            if (o.getTaskType() == type) {
                it.remove();
            }
        }
        if (mTaskAdapter != null)
            mTaskAdapter.notifyDataSetChanged();
        // Example: in [fast header, task 3, screenshot header, huge header], the screenshot header
        // is at index 2, so the new type-0 tasks start at index 3.
        int index = mTasklist.indexOf(type3);
        mTasklist.addAll(index + 1, tasks);
        mTaskAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click within 1000 ms of the previous one is ignored, and the timestamp is still reset.
        // Steady taps less than a second apart are therefore all ignored until the user pauses.
        if (System.currentTimeMillis() - lastTime < 1000) {
            lastTime = System.currentTimeMillis();
            return;
        }
        lastTime = System.currentTimeMillis();

        // The adapter stores each row's bean in the view tag under R.id.adapter_item; if no bean
        // is there, a toast is shown instead.
        Object o = view.getTag(R.id.adapter_item);
        if (null == o) {
            ToastUtil.showToast("稍后再做该任务吧");
            return;
        }
        OfficeTaskBean bean = (OfficeTaskBean) o;
        // The growth row opens its own detail screen, and this check runs before the header check.
        if (bean.getTaskType() == 13) {
            startActivity(new Intent(getActivity(), NewerTaskDetailActivity.class));
            return;
        }
        // 标题项不响应点击
        if (bean.getTaskType() == 10 || bean.getTaskType() == 12 || bean.getTaskType() == 11) {
            return;
        }
        // A task with no remaining slots shows the sold-out dialog, unless its apply status is 1.
        if (bean.getRemainNum() == 0 && bean.getApplyStatus() != 1) {
            showDialog();
            return;
        }
        Intent intent = new Intent();
        // Types 3 and 2 open separate native detail screens using the task id. Types 0 and 1 open
        // the task URL in a web page, and the two differ only in the last WebPageParams flag. Any
        // other type does nothing.
        if (bean.getTaskType() == 3) {
            MobclickAgent.onEvent(view.getContext(), "fast_list_click");
            intent.setClass(getActivity(), OfficeDetailActivity.class);
            intent.putExtra("taskId", bean.getId());
            getActivity().startActivity(intent);
        } else if (bean.getTaskType() == 2) {
            MobclickAgent.onEvent(view.getContext(), "fast_list_click");
            intent.setClass(getActivity(), OfficeDetail2Activity.class);
            intent.putExtra("taskId", bean.getId());
            getActivity().startActivity(intent);
        }else if (bean.getTaskType() == 0){
            LogUtil.debug("截屏任务:"+bean.getUrl());
            MobclickAgent.onEvent(view.getContext(), "check_list_click");
            CommonUtils.openWebPage(getActivity(), new WebPageParams(bean.getUrl(),true,false,true,true));
        }else if (bean.getTaskType() == 1){
            LogUtil.debug("巨额任务:"+bean.getUrl());
            MobclickAgent.onEvent(view.getContext(), "check_gaoe_list_click");
            CommonUtils.openWebPage(getActivity(), new WebPageParams(bean.getUrl(),true,false,true,false));
        }
    }

    /**
     * Returns true when more than 500 ms have passed since lastTime, and always updates lastTime,
     * which it shares with onItemClick.
     */
    private boolean onDoubleClick() {
        long d = System.currentTimeMillis() - lastTime;
        lastTime = System.currentTimeMillis();
        return d > 500;
    }

    private void showDialog() {
        // The dialog is built on the first call and reused after that.
        if (dialog == null)
            dialog = new AlertDialog.Builder(getActivity()).setTitle("友情提示")
                    .setMessage("稍微晚了一步，任务已被抢光")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        dialog.show();
    }

    /**
     * Empty TaskCallback implementations; this fragment ignores these results.
     */
    @Override
    public void OnFinish(String result) {
    }

    @Override
    public void onFail(String result) {
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh that arrives during a pending request is dropped, not queued.
        if (!mOfficeRequest)
            startOffice(false);
    }

    @Override
    public void onLoadFinish() {
        // When a request is pending or the parent is not a LoadFinishListener, the method returns
        // without notifying anyone.
        if (mOfficeRequest)
            return;
        if (!(getParentFragment() instanceof LoadFinishListener))
            return;
        boolean hasGrowthTask = false;
        // get(0) is safe because onViewCreated always adds the three headers, and dealGrowthTask
        // puts the growth row only at index 0.
        if (mTasklist.get(0).getTaskType() == 13)
            hasGrowthTask = true;
        // 只剩标题项时表示没有任务
        if ((hasGrowthTask && mTasklist.size() == 4) || (!hasGrowthTask && mTasklist.size() == 3)) {
            ToastUtil.showToast("没发现任务，歇会儿再刷新下吧");
        } else {
            // Example: the saved set is {OFF5} and the list holds ids 5 and 7. newTaskId becomes
            // {OFF5, OFF7}, numNewTask is 1, and the saved set is then replaced, so tasks that
            // have left the list are forgotten.
            Set<String> newTaskId = new HashSet<>();
            Set<String> prefTaskIds = DeviceHelper.getPreferences().getStringSet(TASKLIST, new HashSet<String>());
            int numNewTask = 0;
            for (OfficeTaskBean bean : mTasklist) {
                if (bean.getTaskType() == 11 || bean.getTaskType() == 12
                        || bean.getTaskType() == 10 || bean.getTaskType() == 13)
                    continue;
                String taskItemId = "OFF" + Integer.toString(bean.getId());
                newTaskId.add(taskItemId);
                if (!prefTaskIds.contains(taskItemId)) {
                    numNewTask++;
                }
            }
            DeviceHelper.getPreferences().edit().putStringSet(TASKLIST, newTaskId).apply();
            if (numNewTask != 0)
                showInfo("发现了" + numNewTask + "个新任务");
        }
        ((LoadFinishListener) getParentFragment()).onLoadFinish();
    }


    private void dismiss() {
        if (null != mAlertDialog) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    private void dismissLoading() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Shows a banner at the top of the parent fragment's view, whose root must be a FrameLayout. A
     * non-null tag on that view marks a banner already in progress, so only one banner shows at a
     * time.
     */
    public void showInfo(String info) {
        Fragment fra = getParentFragment();
        if (null == fra || !fra.isAdded())
            return;
        final View view = fra.getView();
        if (null == view || null != view.getTag())
            return;
        final TextView tv = new TextView(fra.getActivity());
        tv.setTextColor(0xffffffff);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(0xffa0d468);
        tv.setText(info);
        // The banner starts 35 dp above the top edge, hidden, and is as tall as that offset.
        tv.setY(0 - CommonUtils.dp2px(MyApp.getContext(), 35));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(MyApp.getContext(), 35));
        ((FrameLayout) view).addView(tv, lp);
        view.setTag(tv.getId());
        // The sequence runs in order: slide in for 1 s, hold for 1 s using the idle ValueAnimator,
        // then slide out for 1 s, for 3 s in total.
        AnimatorSet set = new AnimatorSet();
        ValueAnimator v = ValueAnimator.ofFloat(0, 1f);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(tv, View.Y, -CommonUtils.dp2px(MyApp.getContext(), 35), 0);
        o1.setDuration(1000);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tv, View.Y, 0, -CommonUtils.dp2px(MyApp.getContext(), 35));
        objectAnimator.setDuration(1000);
        v.setDuration(1000);
        set.play(v).after(o1);
        set.play(objectAnimator).after(v);
        final ViewGroup parent = (ViewGroup) view;
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the banner and clears the tag so the next showInfo call can run;
                // cancelling the animation does neither.
                if (null != parent.getTag()) {
                    parent.removeView(tv);
                    parent.setTag(null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventDispatcher, matching the register call in onViewCreated.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroyView();
    }
}
