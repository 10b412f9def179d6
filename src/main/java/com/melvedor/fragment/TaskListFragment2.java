/*
 * Shows one scrolling list that merges offer tasks from two ad sources, each under its own header
 * row, and keeps both requests, a shared progress dialog and the parent's load state in step. View
 * setup seeds the list with the two headers and fires both requests. Each source's callback
 * removes its old rows, inserts the new ones right after its header, records a count event and
 * then calls onLoadFinish. Two in-flight flags stop duplicate requests and let the parent be told
 * only after both have come back. Taps send each row to a detail screen chosen by its type code.
 */
package com.melvedor.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.dow.android.DOW;
import cn.dow.android.listener.DataListener;

import com.umeng.analytics.MobclickAgent;
import com.melvedor.R;
import com.melvedor.activity.DRDetailActivity;
import com.melvedor.activity.TaskDetailActivity;
import com.melvedor.adapter.SplitTaskAdapter;
import com.melvedor.fragment.base.BaseFragment2;
import com.melvedor.fragment.nested.NestedListView;
import com.melvedor.hub.AdListCallback;
import com.melvedor.model.DRTaskBean;
import com.melvedor.model.TaskBean;
import com.melvedor.stat.StatHelper;
import com.melvedor.task.LoadFinishListener;
import com.melvedor.task.TaskCallback;
import com.melvedor.task.TaskResult;
import com.melvedor.util.AppUtils;
import com.melvedor.util.GsonUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.ToastUtil;
import com.sellevo.dr.http.DRCallback;
import com.sellevo.dr.sdk.DRSdk;
import com.sellevo.dr.util.DRParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Row types in mTasklist are 0 and 1 for the two headers, 2 for items from DRSdk and 3 for items
 * from the DOW list. Every branch below keys off these codes, so any change to them in the adapter
 * or parsers must be mirrored here.
 */
public class TaskListFragment2 extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, DataListener, TaskCallback, LoadFinishListener {

    public static final String TAG = TaskListFragment2.class.getCanonicalName();
    private NestedListView mListView = null;

    private SplitTaskAdapter mTaskAdapter = null;
    private List<TaskBean> mTasklist = new ArrayList<>();

    private Dialog mLoadingDialog = null;

    private boolean mOfficeCheckRequest = false;

    /**
     * Each flag is set just before its request and cleared first thing in its callback, even when
     * the fragment is no longer attached, so a later refresh is never blocked.
     */
    private boolean mDianruRequesting = false;//点入是否再请求
    private boolean mDuomengRequesting = false;//多盟是否再请求
    /**
     * Kept as references so that indexOf can find each header's current position after rows are
     * inserted or removed above it.
     */
    private TaskBean dianru_title;//点入的标题
    private TaskBean duomeng_title;//多盟的标题
    /**
     * Offset passed to getNormalAdList and the number of DOW rows loaded so far. Zero means the
     * next response replaces the old rows instead of adding to them.
     */
    private int mAdSize = 0;//多盟推荐的个数

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tasklist1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (NestedListView) view.findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(null);
        mListView.setNest(true);
        // The list and offset are reset because this can run again on the same fragment instance
        // when its view is recreated, and the headers must not be added twice.
        mTasklist.clear();
        mAdSize = 0;
        //点入标题
        dianru_title = new TaskBean();
        dianru_title.setType(0);//点入标记
        dianru_title.setName("点入任务");
        mTasklist.add(dianru_title);
        //多盟标题
        duomeng_title = new TaskBean();
        duomeng_title.setType(1);//多盟标记
        duomeng_title.setName("多盟任务");
        mTasklist.add(duomeng_title);
        //adapter
        mTaskAdapter = new SplitTaskAdapter(getActivity(), mTasklist);
        mTaskAdapter.setOnClicker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter tags each header's reload button with that header's type code, so 0
                // reloads the first source and 1 the second.
                int tag = (int) v.getTag();
                //重新加载
                if (tag == 0) {
                    startDianRu(true);
                } else if (tag == 1) {
                    // Resetting the offset makes onResponse drop the old type-3 rows and start
                    // again from the first batch.
                    mAdSize = 0;
                    startDuoMeng(true);
                }
            }
        });
        mListView.setAdapter(mTaskAdapter);
        //网络请求
        startDianRu(false);
        startDuoMeng(false);
    }

    /**
     * 多盟sdk请求
     */
    private void startDuoMeng(boolean showDialog) {
        FragmentActivity activity = getActivity();
        // One dialog is shared by both sources, so any open one is closed before a new one may be
        // shown.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        // The dialog is shown even when a request is already in flight; in that case the running
        // request's callback closes it.
        if (showDialog) {
            mLoadingDialog = ProgressDialog.show(activity, "", "正在帮您拉取多盟任务...", false, true);
        }
        //多盟任务
        if (!mDuomengRequesting) {
            mDuomengRequesting = true;
            // AdListCallback forwards the result to onResponse or onError on this fragment, and
            // the current offset asks for the next batch.
            DOW.getInstance(getActivity()).getNormalAdList(getActivity(), mAdSize, new AdListCallback(this));
        }
    }

    /**
     * 点入sdk请求
     */
    private void startDianRu(boolean showDialog) {
        //点入任务
        if (!mDianruRequesting) {
            // The whole start path is skipped while a request is pending, so a second tap neither
            // opens a dialog nor sends again.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
            if (showDialog) {
                mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在帮您拉取点入任务...", false, true);
            }
            mDianruRequesting = true;
            DRSdk.getData(1, getActivity(), new DRCallback() {
                @Override
                public void callback(String json) {
                    // Cleared before the attachment check so the flag never stays set after the
                    // view is gone.
                    mDianruRequesting = false;
                    LogUtil.debug("点入数据==" + json);
                    dismissLoading();
                    if (mListView != null && isAdded()) {
                        // num stays 0 on a failed parse or an empty list, so the analytics event
                        // then reports zero tasks.
                        int num = 0;
                        TaskResult dirTasks = AppUtils.parseDianRuTasks(json);
                        // On a failed parse the old type-2 rows are kept and only a toast is
                        // shown.
                        if (dirTasks != null) {
                            //需要清除之前的点入数据,防止重复添加
                            Iterator<TaskBean> iterator = mTasklist.iterator();
                            while (iterator.hasNext()) {
                                TaskBean next = iterator.next();
                                if (next.getType() == 2) {//删除点入任务
                                    iterator.remove();
                                }
                            }
                            if (mTaskAdapter != null) {//通知adapter数据更新
                                mTaskAdapter.notifyDataSetChanged();
                            }
                            List<TaskBean> drTasks = dirTasks.getTasks();
                            if (!drTasks.isEmpty()) {
                                num = drTasks.size();
                                // Inserting after the header keeps these rows between the two
                                // headers. Example: with headers at 0 and 1, three tasks go to
                                // positions 1 to 3 and the second header moves to 4.
                                int index = mTasklist.indexOf(dianru_title);
                                mTasklist.addAll(index + 1, drTasks);
                            }
                        } else {
                            ToastUtil.showToast("加载失败了，请稍后再试");
                        }
                        mTaskAdapter.notifyDataSetChanged();
                        //点入
                        HashMap<String, String> map = new HashMap<String, String>();
                        StatHelper.addCommonParams(map);
                        MobclickAgent.onEventValue(getActivity(), "cal_dr_tasknums", map, num);
                        // Whichever source returns last sees both flags clear here and notifies
                        // the parent.
                        onLoadFinish();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter stores the bean on each row view under this id. A row without one only gets
        // a toast.
        TaskBean taskBean = (TaskBean) view.getTag(R.id.adapter_item);
        if (taskBean == null) {
            ToastUtil.showToast("稍后再做该任务吧");
        } else if (taskBean.getType() == 0 || taskBean.getType() == 1) {//标题
            //do nothing
        } else if (taskBean.getType() == 3) {//多盟
            //TaskBean task check
            if (!taskBean.isExecutable()) {
                ToastUtil.showToast("稍后再做该任务吧");
            } else {
                Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                intent.putExtra("id", taskBean.getId());
                // Opened by task id with request code 151; onActivityResult does nothing beyond
                // the superclass call.
                startActivityForResult(intent, 151);
            }
        } else if (taskBean.getType() == 2) {//点入
            // The click is reported to DRSdk with type 1, the task's cid and its id as adid before
            // the detail screen opens.
            DRParams params = new DRParams();
            params.put("type", 1);
            params.put("cid", taskBean.getCid());
            params.put("adid", taskBean.getId());
            DRSdk.onAdClicked(params, getActivity());
            //跳转
            Intent intent = new Intent(getActivity(), DRDetailActivity.class);
            intent.putExtra("task", new DRTaskBean(taskBean));
            LogUtil.debug("点入任务详情task===" + GsonUtil.getInstance().toJson(new DRTaskBean(taskBean)));
            // Started from the activity rather than the fragment, so no result comes back here.
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Requests already pending are left alone. mAdSize is not reset here, so a refresh after
        // DOW rows exist asks for the next batch and keeps the rows already loaded.
        if (!mDianruRequesting) {//点入没有请求中
            startDianRu(false);
        }

        if (!mDuomengRequesting) {//多盟没有请求中
            startDuoMeng(false);
        }
    }

    /**
     * 加载结束
     */
    @Override
    public void onLoadFinish() {
        // Example: the first source returns while the second is pending, so nothing happens. When
        // the second returns and clears its flag, this call reaches the parent.
        if (!mDianruRequesting && !mDuomengRequesting) {//点入，多盟都请求完毕，通知父布局加载完毕
            // Only a parent fragment that implements LoadFinishListener is told; otherwise the
            // call has no effect.
            if (getParentFragment() instanceof LoadFinishListener) {
                ((LoadFinishListener) getParentFragment()).onLoadFinish();
            }
        }
    }

    @Override
    public void onFail(String str) {

    }

    @Override
    public void onResponse(Object... response) {
        mDuomengRequesting = false;
        dismissLoading();
        if (mListView != null && isAdded()) {
            // Only a first-batch load clears the old type-3 rows; later batches are added
            // alongside them.
            if (mAdSize == 0) {
                Iterator<TaskBean> iterator = mTasklist.iterator();
                while (iterator.hasNext()) {
                    TaskBean next = iterator.next();
                    if (next.getType() == 3) {//删除多盟任务
                        iterator.remove();
                    }
                }

                if (mTaskAdapter != null) {//通知adapter数据更新
                    mTaskAdapter.notifyDataSetChanged();
                }
            }
            
            TaskResult result = AppUtils.parseDuoMengTasks(response);
            Map<String, String> map = new HashMap<String, String>();
            // Recorded before mAdSize grows, so it is the offset this batch was fetched at.
            // Example: offset 0 and 8 items log page "0" with value 8 and leave mAdSize at 8.
            map.put("page", Integer.toString(mAdSize));
            StatHelper.addCommonParams(map);
            if (result != null) {
                List<TaskBean> items = result.getTasks();
                if (items != null && !items.isEmpty()) {
                    mAdSize += items.size();

                    int index = mTasklist.indexOf(duomeng_title);
                    // Each batch goes right after the header, so a later batch appears above the
                    // rows of an earlier one.
                    mTasklist.addAll(index + 1, items);
                    //多盟任务
                    MobclickAgent.onEventValue(getActivity(), "cal_dm_tasknums", map, items.size());
                } else {
                    MobclickAgent.onEventValue(getActivity(), "cal_dm_tasknums", map, 0);
                }
            } else {
                MobclickAgent.onEventValue(getActivity(), "cal_dm_tasknums", map, 0);
            }
            mTaskAdapter.notifyDataSetChanged();

            //多盟任务
            onLoadFinish();
        }
    }

    @Override
    public void onError(String errMsg) {
        // As in onResponse, the flag is reset even when detached. On error the existing rows and
        // offset are left untouched.
        mDuomengRequesting = false;
        dismissLoading();
        if (mListView != null && isAdded()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("page", Integer.toString(mAdSize));
            map.put("result", "dm request fail");
            StatHelper.addCommonParams(map);
            //多盟任务
            MobclickAgent.onEventValue(getActivity(), "cal_dm_tasknums", map, 0);
            // The request's own error message is shown as the toast.
            ToastUtil.showToast(errMsg);
            //多盟任务
            onLoadFinish();
        }
    }

    @Override
    public void OnFinish(String pkName) {
        // Given a package name, this removes only the first row whose package name matches, then
        // the loop stops.
        if (mTaskAdapter != null) {
            Iterator<TaskBean> iterator = mTasklist.iterator();
            while (iterator.hasNext()) {
                TaskBean taskBean = iterator.next();
                if (TextUtils.equals(taskBean.getPack_name(), pkName)) {
                    iterator.remove();
                    break;
                }
            }
            if (mTaskAdapter != null) {//通知adapter数据更新
                mTaskAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Closes whichever dialog is open, including one opened for the other source, and drops the
     * reference so the next start can open a fresh one.
     */
    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
