/*
 * Builds one scrolling task list from three remote sources and keeps it in sync as each source
 * answers. onViewCreated seeds the shared list mTasklist with three section title rows (types 5, 0
 * and 1), then startOffice, startDianRu and startDuoMeng each fetch rows and insert them right
 * after their own title, removing that source's old rows first. Each source has its own in-flight
 * flag, and validateEmpty and onLoadFinish act only once all three flags are clear, so they run
 * after the last reply. Item clicks route by row type to a task dialog or a detail screen, and the
 * footer pages further startDuoMeng results using mAdSize as the offset.
 */
package com.melvedor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dow.android.DOW;
import cn.dow.android.listener.DataListener;

import com.umeng.analytics.MobclickAgent;
import com.melvedor.MyApp;
import com.melvedor.R;
import com.melvedor.stat.StatHelper;
import com.melvedor.activity.DRDetailActivity;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.adapter.LoadMoreAdapter;
import com.melvedor.adapter.MySplitTaskAdapter;
import com.melvedor.net.ApiClient;
import com.melvedor.api.DeviceHelper;
import com.melvedor.net.JsonCallback2;
import com.melvedor.dialog.MyTaskDialog;
import com.melvedor.fragment.base.BaseFragment2;
import com.melvedor.fragment.nested.NestedListView;
import com.melvedor.hub.AdListCallback;
import com.melvedor.model.DRTaskBean;
import com.melvedor.model.Task;
import com.melvedor.model.TaskBean;
import com.melvedor.task.LoadFinishListener;
import com.melvedor.task.TaskCallback;
import com.melvedor.task.TaskResult;
import com.melvedor.util.UserSession;
import com.melvedor.util.AppUtils;
import com.melvedor.util.DateParser;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskListFragment3 extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, DataListener, TaskCallback, LoadFinishListener {
    public static final String TAG = TaskListFragment3.class.getCanonicalName();
    /**
     * Nested list hosting the merged rows; callbacks check it for null together with isAdded()
     * before touching the list or views.
     */
    private NestedListView mListView = null;
    private View mEmpty = null;
    private View mRetry = null; //再次尝试刷新按钮
    private View mRetryView = null;
    /**
     * Load-more footer for the startDuoMeng rows, inflated lazily by setStatus; its tag holds the
     * current LoadMoreAdapter.Status, which onItemClick reads.
     */
    private View mDMMore = null;
    private MySplitTaskAdapter mTaskAdapter = null;//任务列表adapter
    /**
     * Only one loading dialog is kept for all three sources, so starting any fetch dismisses the
     * dialog left by another one.
     */
    private Dialog mLoadingDialog = null;
    private MyTaskDialog myTaskDialog = null;

    /**
     * The three title rows act as anchors: new rows are inserted at indexOf(title) + 1, so they
     * must stay in mTasklist for the whole life of the view.
     */
    private TaskBean official_title; //官方任务标题
    private TaskBean drTitle; //点入任务标题
    private TaskBean dmTitle; //多盟任务标题

    private ProgressDialog mFreshDialog = null; //点击刷新的dialog
    /**
     * Shared by all three sources and by the adapter; every change must be followed by
     * notifyDataSetChanged.
     */
    private List<TaskBean> mTasklist = new ArrayList<>(); //所有任务list
    /**
     * Offset for the next startDuoMeng page; 0 means the next reply replaces all type 3 rows
     * instead of appending.
     */
    private int mAdSize = 0; //多盟任务列表index
    /**
     * Set true when a fetch starts and false in its reply or failure handler; these flags block
     * duplicate requests and delay validateEmpty and onLoadFinish.
     */
    private boolean mDMRequesting = false;
    private boolean mDRRequesting = false;
    /**
     * True only from onCreate until the first validateEmpty that runs with no request in flight,
     * so the new-task check happens once per fragment creation.
     */
    private boolean isCheckNewTask = false;
    /**
     * Set by onRefresh and cleared in onLoadFinish only when the list holds just the three title
     * rows.
     */
    private boolean mUserRequesting = false;
    private boolean mOfficeRequest = false;

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void setRequest(boolean isRequesting) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arms the one-time new-task check done in validateEmpty.
        isCheckNewTask = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_tasklist3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (NestedListView) view.findViewById(R.id.listview);
        mEmpty = view.findViewById(R.id.empty);
        mRetry = view.findViewById(R.id.retry);
        mRetryView = view.findViewById(R.id.retryView);
        mRetry.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(null);
        mListView.setNest(true);

        // Clears rows left from an earlier view, then adds the titles in this order; the inserts
        // below rely on each title's position.
        mTasklist.clear();
        official_title = new TaskBean();
        official_title.setType(5);
        official_title.setName("官方任务");
        mTasklist.add(official_title);

        drTitle = new TaskBean();
        drTitle.setType(0);
        drTitle.setName("点入任务");
        mTasklist.add(drTitle);

        dmTitle = new TaskBean();
        dmTitle.setType(1);
        dmTitle.setName("多盟任务");
        mTasklist.add(dmTitle);

        mTaskAdapter = new MySplitTaskAdapter(getActivity(), mTasklist);
        mTaskAdapter.setOnClicker(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header refresh buttons carry their section type as an Integer tag: 0 for
                // startDianRu, 1 for startDuoMeng, 5 for startOffice.
                int type = (Integer) view.getTag();
                if (type == 0) {
                    MobclickAgent.onEvent(view.getContext(), "event_dr_refresh");
                    startDianRu(true);
                } else if (type == 1) {
                    // Resetting the offset makes the reply clear the old type 3 rows and start
                    // again from the first page.
                    mAdSize = 0;
                    MobclickAgent.onEvent(view.getContext(), "event_dm_refresh");
                    startDuoMeng(true);
                } else if (type == 5) {
                    MobclickAgent.onEvent(view.getContext(), "event_off_deep_refresh");
                    startOffice(true);
                }
            }
        });
        mListView.setAdapter(mTaskAdapter);

        // First load: all three sources start at once without dialogs, and each guards itself
        // against a request already in flight.
        mAdSize = 0;
        startDuoMeng(false);
        startDianRu(false);
        startOffice(false);
    }

    /**
     * 启动多盟列表拉取
     */
    private void startDuoMeng(boolean isUserRefresh) {
        Activity context = getActivity();
        // A logged-out user is sent to LoginActivity and no request is made; this check runs
        // before the in-flight guard.
        if (!UserSession.isLoggedIn()) {
            MyApp.Logout(context);
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (mDMRequesting) return;
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        // Only a user-triggered refresh shows a dialog; automatic loads show just the footer
        // status.
        if (isUserRefresh) {
            mLoadingDialog = ProgressDialog.show(context, "", "正在帮您拉取多盟任务...", false, true);
        }
        mDMRequesting = true;
        setStatus(LoadMoreAdapter.Status.LOADING);
        // Requests the page at offset mAdSize; this fragment is handed to AdListCallback, and the
        // reply arrives in onResponse or onError, which clear mDMRequesting.
        DOW.getInstance(getActivity()).getReopenAdList(getActivity(), mAdSize, new AdListCallback(this));
    }

    /***
     * 启动点入任务拉取
     */
    private void startDianRu(boolean isUserRefresh) {
        Activity context = getActivity();
        if (!UserSession.isLoggedIn()) {
            MyApp.Logout(context);
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (mDRRequesting) return;
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (isUserRefresh) {
            mLoadingDialog = ProgressDialog.show(context, "", "正在帮您拉取点入任务...", false, true);
        }
        mDRRequesting = true;
        DRSdk.getData(1, context, new DRCallback() {
            @Override
            public void callback(String s) {
                // Clears the flag before validateEmpty and onLoadFinish below, so they can see
                // this source as done.
                mDRRequesting = false;
                dismissLoading();

                // A null result counts as a failure: old rows are kept and a toast is shown, while
                // a non-null result replaces every type 2 row.
                TaskResult taskResult = AppUtils.parseDianRuTasks(s);
                int tasksize = 0;
                if (taskResult != null) {
                    Iterator<TaskBean> iterator = mTasklist.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getType() == 2) {
                            iterator.remove();
                        }
                    }
                    if (mTaskAdapter != null) {
                        mTaskAdapter.notifyDataSetChanged();
                    }
                    List<TaskBean> tasklist = taskResult.getTasks();
                    // Parsed rows go right after drTitle. For example, with rows [official title,
                    // one official task, drTitle, dmTitle], drTitle sits at index 2, so new rows
                    // start at index 3.
                    if (!tasklist.isEmpty()) {
                        tasksize = tasklist.size();
                        int index = mTasklist.indexOf(drTitle);
                        mTasklist.addAll(index + 1, tasklist);
                    }
                } else {
                    ToastUtil.showToast("加载失败了，请稍后再试");
                }

                mTaskAdapter.notifyDataSetChanged();
                HashMap<String, String> statmap = new HashMap<>();
                StatHelper.addCommonParams(statmap);
                //友盟统计
                MobclickAgent.onEventValue(getActivity(), "cal_dr_deep_tasknums", statmap, tasksize);
                validateEmpty();
                onLoadFinish();
            }
        });
    }

    /***
     * 启动官方任务拉取
     */
    private void startOffice(boolean isUserRefresh) {
        // With the "isRoot" preference set, no official request is made and mOfficeRequest stays
        // false, so this source never holds back validateEmpty.
        if (DeviceHelper.getPreferences().getBoolean("isRoot", false)) return;
        if (!mOfficeRequest) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
            if (isUserRefresh) {
                mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在帮您拉取官方任务...", false, true);
            }
            mOfficeRequest = true;
            // Success clears the flag and passes the array to dealOffFlw, which then runs
            // validateEmpty and onLoadFinish; failure runs them here and keeps the old rows.
            ApiClient.request("adauth2/getflwtask", null, new JsonCallback2() {
                @Override
                public void onSuccess(JSONArray response) {
                    super.onSuccess(response);
                    LogUtil.debug("task follow:" + response.toString());
                    mOfficeRequest = false;
                    dismissLoading();
                    dealOffFlw(response);
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    mOfficeRequest = false;
                    dismissLoading();
                    validateEmpty();
                    onLoadFinish();
                }
            });
        }
    }

    /***
     * 处理官方任务列表
     */
    private void dealOffFlw(JSONArray response) {
        List<TaskBean> defaultoff = new ArrayList<>();
        // When the view is gone or the fragment is detached, nothing is changed and the parent is
        // not notified.
        if (mListView != null && isAdded()) {
            Iterator<TaskBean> iterator = mTasklist.iterator();
            while (iterator.hasNext()) {
                TaskBean tmpbean = iterator.next();
                // Only rows that are type 6 and marked as follow tasks are removed; any other type
                // 6 rows stay in place.
                if (tmpbean.getType() == 6 && tmpbean.isFollowTask()) {
                    iterator.remove();
                }
            }
            if (mTaskAdapter != null) {
                mTaskAdapter.notifyDataSetChanged();
            }
            if (response.length() > 0) {
                for (int index = 0; index < response.length(); index++) {
                    try {
                        JSONObject obj_task = (JSONObject) response.get(index);
                        // A malformed element is logged and skipped, and the rest are still
                        // parsed.
                        TaskBean taskBean = new TaskBean(obj_task, 11);
                        // Tasks whose id is already recorded as completed are left out.
                        if (!AppUtils.isTaskCompleted("" + taskBean.getId())) {
                            defaultoff.add(taskBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //写入显示队列中
                if (defaultoff.size() > 0) {
                    // Kept rows go right after official_title in array order, so they appear at
                    // the top of the list.
                    int index = mTasklist.indexOf(official_title);
                    mTasklist.addAll(index + 1, defaultoff);
                }

            } else {
                LogUtil.debug("官方后续任务未空");
            }
            mTaskAdapter.notifyDataSetChanged();
            HashMap<String, String> statmap = new HashMap<>();
            StatHelper.addCommonParams(statmap);
            onLoadFinish();
            validateEmpty();
        }
    }

    /***
     * 更新列表是否为空
     */
    private void validateEmpty() {
        // Runs only after the last of the three requests has answered; earlier calls return
        // without doing anything, not even clearing isCheckNewTask.
        if (isAdded() && !(mDRRequesting || mDMRequesting || mOfficeRequest)) {
            mRetryView.setVisibility(View.VISIBLE);
            if (mFreshDialog != null) {
                mFreshDialog.dismiss();
                mFreshDialog = null;
            }
            dismissLoading();
            // Fewer than 4 rows means at most the three title rows remain, e.g. 3 titles plus 0
            // tasks, so the empty view is shown.
            if (mTasklist.size() < 4) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                if (isCheckNewTask) {
                    // Stops at the first row that qualifies: any type 2 row, a type 3 row whose
                    // first sub-task can be done today, or a type 6 row whose executable date is
                    // today.
                    for (TaskBean bean : mTasklist) {
                        if (bean.getType() == 2) {
                            AppUtils.setHasNewTask(true);
                            break;
                        } else if (bean.getType() == 3) {
                            if (!bean.getTasks().isEmpty()) {
                                Task tmptask = bean.getTasks().get(0);
                                if (tmptask.getExecutable_date() != null) {
                                    if (DateUtils.isToday(DateParser.parse(tmptask.getExecutable_date()))) {
                                        AppUtils.setHasNewTask(true);
                                        break;
                                    }
                                }
                            }
                        } else if (bean.getType() == 6) {
                            // Type 6 rows with no date are skipped instead of being parsed.
                            if (TextUtils.isEmpty(bean.getExecutable_date())) continue;
                            if (DateUtils.isToday(DateParser.parse(bean.getExecutable_date()))) {
                                AppUtils.setHasNewTask(true);
                                break;
                            }
                        }
                    }
                }
                mEmpty.setVisibility(View.GONE);
            }
            isCheckNewTask = false;
        }
    }

    @Override
    public void onClick(View view) {
        // Retry works only while no source is loading. The button's tag counts clicks: clicks 1 to
        // 4 set it to 1, 2, 3, 4 and refresh, the fifth sees 4 > 3, clears the tag and only shows
        // a toast, and the sixth starts over at 1.
        if (view.getId() == R.id.retry && !mDMRequesting && !mDRRequesting && !mOfficeRequest) {
            Object tag = view.getTag();
            if (tag == null) {
                view.setTag(1);
            } else {
                int counter = (Integer) tag;
                if (counter > 3) {
                    view.setTag(null);
                    ToastUtil.showToast("没有任务了，歇一会儿再继续吧");
                    return;
                }
                view.setTag(++counter);
            }
            // Stored in mFreshDialog so validateEmpty can close it after all three sources answer.
            mFreshDialog = ProgressDialog.show(getActivity(), "", "刷新中...", false, true);
            mAdSize = 0;
            startDuoMeng(false);
            startDianRu(false);
            startOffice(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A footer click loads the next startDuoMeng page only when its status is TOAST or not yet
        // set; LOADING, NOMORE and NODATA do nothing.
        if (view == mDMMore) {
            if (mDMMore.getTag() == null || mDMMore.getTag() == LoadMoreAdapter.Status.TOAST) {
                startDuoMeng(false);
            }
        } else {
            MobclickAgent.onEvent(view.getContext(), "deep_list_click");
            // The row's bean is read from the view tag keyed by R.id.adapter_item; a missing bean
            // gets a toast.
            TaskBean adBean = (TaskBean) view.getTag(R.id.adapter_item);
            if (adBean == null) {
                ToastUtil.showToast("稍后再做该任务吧");
                return;
            }
            if (adBean.getType() == 1 || adBean.getType() == 0) {
                // 标题项，不处理
            } else if (adBean.getType() == 3) {
                if (!adBean.isExecutable()) {
                    if (adBean.getTasks() != null && !adBean.getTasks().isEmpty()) {
                        ToastUtil.showToast("现在还不能做此任务哦");
                    } else {
                        ToastUtil.showToast("稍后再做该任务吧");
                    }
                    return;
                }
                if (!adBean.isOpen_detail()) {
                    showTaskDialog(getActivity(), adBean);
                }
            } else if (adBean.getType() == 2) {
                // Reports the click through DRSdk, passing the row's cid and id, before
                // DRDetailActivity opens with a DRTaskBean built from the row.
                DRParams params = new DRParams();
                params.put("type", 1);
                params.put("cid", adBean.getCid());
                params.put("adid", adBean.getId());
                DRSdk.onAdClicked(params, getActivity());

                Intent intent = new Intent(getActivity(), DRDetailActivity.class);
                intent.putExtra("task", new DRTaskBean(adBean));
                getActivity().startActivity(intent);

            } else if (adBean.getType() == 6) {
                if (!adBean.isExecutable()) {
                    ToastUtil.showToast("现在还不能做此任务哦");
                    return;
                }
                showTaskDialog(getActivity(), adBean);
            }
        }
    }

    /**
     * Keeps at most one task dialog: any earlier one is dismissed before the new one is shown, and
     * tapping outside does not close it.
     */
    private void showTaskDialog(Activity context, TaskBean bean) {
        if (myTaskDialog != null) {
            myTaskDialog.dismiss();
            myTaskDialog = null;
        }
        myTaskDialog = new MyTaskDialog(context, new MyTaskDialog.ToastCallback() {

        });
        myTaskDialog.setCanceledOnTouchOutside(false);
        myTaskDialog.setBean(bean);
        myTaskDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 151 with result code 0, the first row whose id equals the returned "id"
        // extra is removed; a missing intent or id of -1 changes nothing.
        if (requestCode == 151 && resultCode == 0) {
            int id = -1;
            if (data == null) return;
            id = data.getIntExtra("id", -1);
            if (id == -1) return;
            Iterator<TaskBean> iterator = mTasklist.iterator();
            while (iterator.hasNext()) {
                TaskBean bean = iterator.next();
                if (id == bean.getId()) {
                    iterator.remove();
                    break;
                }
            }
            if (mTaskAdapter != null) {
                mTaskAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Returns only when all three sources are already loading; otherwise it restarts each idle
        // one.
        if (mDMRequesting && mDRRequesting && mOfficeRequest) return;
        mUserRequesting = true;
        if (!mDMRequesting) {
            mAdSize = 0;
            startDuoMeng(false);
        }
        if (!mDRRequesting) {
            startDianRu(false);
        }
        if (!mOfficeRequest) {
            startOffice(false);
        }
    }

    @Override
    public void onResponse(Object... response) {
        mDMRequesting = false;
        if (mListView != null && isAdded()) {
            dismissLoading();
            // Offset 0 means a fresh first page, so all old type 3 rows are removed before the new
            // ones are added.
            if (mAdSize == 0) {
                Iterator<TaskBean> iterator = mTasklist.iterator();
                while (iterator.hasNext()) {
                    TaskBean bean = iterator.next();
                    if (bean.getType() == 3) {
                        iterator.remove();
                    }
                }
                if (mTaskAdapter != null) {
                    mTaskAdapter.notifyDataSetChanged();
                }
            }
            Map<String, String> statmap = new HashMap<>();
            statmap.put("page", Integer.toString(mAdSize));
            StatHelper.addCommonParams(statmap);
            TaskResult taskResult = AppUtils.parseDuoMengTasks(response);
            List<TaskBean> tasks;
            if (taskResult != null && (tasks = taskResult.getTasks()) != null && !tasks.isEmpty()) {
                int adSize = tasks.size();
                // The offset grows by each page's size, e.g. a first page of 10 gives mAdSize 10
                // and footer TOAST, and a next page of 4 gives 14 and NOMORE.
                mAdSize += adSize;
                int index = mTasklist.indexOf(dmTitle);
                mTasklist.addAll(index + 1, tasks);
                // A page of 10 or more rows may have more after it, so the footer offers more; a
                // shorter page ends the paging.
                if (adSize >= 10) {
                    setStatus(LoadMoreAdapter.Status.TOAST);
                } else {
                    setStatus(LoadMoreAdapter.Status.NOMORE);
                }
                //友盟统计
                MobclickAgent.onEventValue(getActivity(), "cal_dm_deep_tasknums", statmap, adSize);
            } else {
                MobclickAgent.onEventValue(getActivity(), "cal_dm_deep_tasknums", statmap, 0);
                // An empty reply on the first page shows NODATA, and on a later page shows NOMORE.
                setStatus(mAdSize == 0 ? LoadMoreAdapter.Status.NODATA : LoadMoreAdapter.Status.NOMORE);
            }
            mTaskAdapter.notifyDataSetChanged();
            validateEmpty();
            onLoadFinish();
        }

    }

    @Override
    public void onError(String error) {
        // Failure keeps the existing rows and the offset, and sets the footer back to TOAST so the
        // user can tap to try the same page again.
        mDMRequesting = false;
        dismissLoading();
        if(mListView!=null&&isAdded()){
            Map<String, String> statmap = new HashMap<>();
            statmap.put("page", Integer.toString(mAdSize));
            statmap.put("result", "dm request fail");
            StatHelper.addCommonParams(statmap);
            //友盟统计
            MobclickAgent.onEventValue(getActivity(), "cal_dm_deep_tasknums", statmap, 0);
            setStatus(LoadMoreAdapter.Status.TOAST);
            validateEmpty();
            onLoadFinish();
        }
    }

    @Override
    public void onLoadFinish() {
        // Tells the parent only after all three requests have finished, and only when the parent
        // implements LoadFinishListener.
        if (!(mDMRequesting || mDRRequesting || mOfficeRequest)) {
            if (getParentFragment() instanceof LoadFinishListener) {
                if (mTasklist.size() == 3) {
                    if (mUserRequesting) {
                        mUserRequesting = false;
                    }
                }
                ((LoadFinishListener) getParentFragment()).onLoadFinish();
            }
        }
    }

    public void setStatus(LoadMoreAdapter.Status status) {
        // The footer is inflated and added to the list on the first call only; later calls just
        // update its tag, icon and text.
        if (mDMMore == null) {
            mDMMore = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loadmore, null, false);
            mListView.addFooterView(mDMMore);
        }
        mDMMore.setTag(status);
        View loadIcon = mDMMore.findViewById(R.id.loadicon);
        TextView loadText = (TextView) mDMMore.findViewById(R.id.loadmore);
        switch (status) {
            case TOAST:
                loadIcon.setVisibility(View.GONE);
                loadText.setText("点击加载更多");
                break;
            case LOADING:
                loadIcon.setVisibility(View.VISIBLE);
                loadText.setText("加载中...");
                break;
            case NOMORE:
                loadIcon.setVisibility(View.GONE);
                loadText.setText("没有更多了");
                break;
            case NODATA:
                loadIcon.setVisibility(View.GONE);
                loadText.setText("没有任务了");
                break;
        }
    }

    @Override
    public void OnFinish(String packName) {
        if (mTaskAdapter != null) {
            Iterator<TaskBean> iterator = mTasklist.iterator();
            while (iterator.hasNext()) {
                TaskBean bean = iterator.next();
                if (TextUtils.equals(bean.getPack_name(), packName)) {
                    iterator.remove();
                    break;
                }
            }
            if (mTaskAdapter != null) {
                mTaskAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFail(String error) {
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, all three sources reload; their in-flight flags
        // skip any that are still loading.
        if (!hidden) {
            startOffice(false);
            startDianRu(false);
            startDuoMeng(false);
        }
    }
}
