/*
 * Shows a paged, filterable list of past tasks in a RecyclerView, loaded from the
 * "androidauth/gethisttask" request. The radio group picks the history type (0, 1 or 2), and
 * pull-to-refresh reloads the list. Both of these reset to page 0 and replace the list contents. A
 * tap on the last adapter row asks for more, passing the last item's hist_id as the page value.
 * The fragment and the adapter share taskBeanList, so each change is followed by
 * notifyDataSetChanged. listGeneration, plus a copy of it captured per request, stops a late
 * load-more reply from appending to a list that a newer first-page load has replaced.
 */
package com.melvedor.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.activity.OfficeDetail2Activity;
import com.melvedor.activity.OfficeDetailActivity;
import com.melvedor.adapter.HisTaskAdapter;
import com.melvedor.net.ApiClient;
import com.melvedor.net.JsonCallback2;
import com.melvedor.net.RequestParams;
import com.melvedor.fragment.base.BaseFragment;
import com.melvedor.model.HisTaskBean;
import com.melvedor.util.GsonUtil;
import com.melvedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TaskHisCusFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener, HisTaskAdapter.OnItemClickListener {
    private static final String TAG = TaskHisCusFragment.class.getCanonicalName();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RadioGroup radioGroup;
    private LinearLayoutManager layoutManager;
    /**
     * The same object is handed to the adapter in initView, so it is changed in place with clear
     * and addAll and is never reassigned.
     */
    private List<HisTaskBean> taskBeanList;
    private HisTaskAdapter taskAdapter;
    /**
     * Holds the last row view captured by a tap on it. It is null until the first such tap and is
     * cleared in onDestroyView, which is why every use checks for null.
     */
    private View loadMoreView;
    /**
     * Only reset to 0 here. Load-more passes its own local page value instead of changing this
     * field.
     */
    private int pageIndex = 0;
    private int hisType = 0;
    /**
     * Bumped by each first-page load so that load-more replies for an older list are ignored.
     */
    private int listGeneration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_his_cus, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.task_his_cus_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.actionbar, R.color.yellow);
        radioGroup = (RadioGroup) view.findViewById(R.id.his_task_btn_layout);
        radioGroup.setOnCheckedChangeListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.his_task_recyclerview);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        taskBeanList = new ArrayList<>();
        taskAdapter = new HisTaskAdapter(taskBeanList, getActivity());
        taskAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(taskAdapter);
        // The first load uses page 0 and type 0 as soon as the views exist. It counts as a
        // first-page load, so it bumps listGeneration.
        initData(pageIndex, hisType, false);
    }

    /**
     * 获取历史任务
     *
     * @param pageIndex 页码
     * @param hisType   任务状态 0：全部 1：进行中  2:已完成
     * @param isLodMore 是否是加载更多
     */
    private void initData(int pageIndex, int hisType, final boolean isLodMore) {
        RequestParams params = new RequestParams();
        params.put("page_idx", pageIndex);
        params.put("hist_type", hisType);
        // Only first-page loads bump the generation. For example, a load-more sent at generation 3
        // is dropped if the user switches filter before it returns, because that switch raises the
        // generation to 4.
        if (!isLodMore) {
            listGeneration++;
        }
        final int generation = listGeneration;
        // Shows the footer spinner and "loading" text only when loading more and a footer row has
        // been captured.
        if (isLodMore && loadMoreView != null) {
            loadMoreView.findViewById(R.id.loadicon).setVisibility(View.VISIBLE);
            TextView textView = (TextView) loadMoreView.findViewById(R.id.loadmore);
            textView.setText("正在加载中~~");
        }
        ApiClient.request("androidauth/gethisttask", params, new JsonCallback2() {
            @Override
            public void onSuccess(JSONArray responseData) {
                super.onSuccess(responseData);
                // A stale load-more reply only hides its spinner and discards its data.
                if (isLodMore && generation != listGeneration) {
                    if (loadMoreView != null) {
                        loadMoreView.findViewById(R.id.loadicon).setVisibility(View.GONE);
                    }
                    return;
                }
                if (isLodMore) {
                    if (loadMoreView != null) {
                        // A null reply keeps the "tap to load more" text. Only an empty array
                        // switches the footer to "no more data".
                        if (responseData == null || responseData.length() != 0) {
                            TextView textView = (TextView) loadMoreView.findViewById(R.id.loadmore);
                            textView.setText("点我加载更多");
                        } else {
                            TextView textView = (TextView) loadMoreView.findViewById(R.id.loadmore);
                            textView.setText("没有数据啦");
                        }
                        loadMoreView.findViewById(R.id.loadicon).setVisibility(View.GONE);
                    }
                } else {
                    // A first-page reply resets the footer text, stops the refresh indicator and
                    // empties the list before new items are appended, so the reply replaces the
                    // list rather than extending it.
                    if (loadMoreView != null) {
                        TextView textView = (TextView) loadMoreView.findViewById(R.id.loadmore);
                        textView.setText("点我加载更多");
                    }
                    refreshLayout.setRefreshing(false);
                    taskBeanList.clear();
                    taskAdapter.notifyDataSetChanged();
                }
                // Gson parses each element into a HisTaskBean, and entries with an empty task_id
                // are skipped. The local list shadows the field, hence the TaskHisCusFragment.this
                // qualifier below.
                if (responseData != null && responseData.length() > 0) {
                    List<HisTaskBean> taskBeanList = new ArrayList<>();
                    for (int i = 0; i < responseData.length(); i++) {
                        HisTaskBean bean = GsonUtil.getInstance().fromJson(responseData.opt(i).toString(), HisTaskBean.class);
                        if (!TextUtils.isEmpty(bean.getTask_id())) {
                            taskBeanList.add(bean);
                        }
                    }
                    TaskHisCusFragment.this.taskBeanList.addAll(taskBeanList);
                    taskAdapter.notifyDataSetChanged();
                }
                taskAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // On failure both spinners stop, while the list and the footer text stay as they
                // were.
                refreshLayout.setRefreshing(false);
                if (loadMoreView != null) {
                    loadMoreView.findViewById(R.id.loadicon).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int idRes) {
        // Each button sets the type, resets the page to 0 and reloads. Any other id leaves the
        // state untouched.
        switch (idRes) {
            case R.id.his_task_all:
                hisType = 0;
                pageIndex = 0;
                initData(pageIndex, hisType, false);
                break;
            case R.id.his_task_running:
                hisType = 1;
                pageIndex = 0;
                initData(pageIndex, hisType, false);
                break;
            case R.id.his_task_finish:
                hisType = 2;
                pageIndex = 0;
                initData(pageIndex, hisType, false);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The last adapter position acts as the load-more trigger. For example, with an item count
        // of 11, a tap at position 10 lands here.
        if (position == (taskAdapter.getItemCount() - 1)) {
            loadMoreView = view;
            // If the last item is still running, the footer shows "no more data" and no request is
            // sent.
            if (taskBeanList.get(taskBeanList.size() - 1).isRunning()) {
                TextView textView = (TextView) loadMoreView.findViewById(R.id.loadmore);
                textView.setText("没有数据啦");
            } else {
                // Integer.parseInt throws NumberFormatException if hist_id is not a whole number.
                int pageIndex = Integer.parseInt(taskBeanList.get(taskBeanList.size() - 1).getHist_id());
                initData(pageIndex, hisType, true);
            }

        } else {
            // A running item of type "1" opens OfficeDetail2Activity, and a running item of type
            // "0" opens OfficeDetailActivity. Both receive the task_id parsed as an int under the
            // "taskId" extra. Every other item only shows a "task completed" toast.
            if (taskBeanList.get(position).getType().equals("1") && taskBeanList.get(position).isRunning()) {
                Intent intent = new Intent(getActivity(), OfficeDetail2Activity.class);
                intent.putExtra("taskId", Integer.parseInt(taskBeanList.get(position).getTask_id()));
                startActivity(intent);
            } else if (taskBeanList.get(position).getType().equals("0") && taskBeanList.get(position).isRunning()) {
                Intent intent = new Intent(getActivity(), OfficeDetailActivity.class);
                intent.putExtra("taskId", Integer.parseInt(taskBeanList.get(position).getTask_id()));
                startActivity(intent);
            } else {
                ToastUtil.showToast("任务已完成");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the captured row view so it is not held after the view hierarchy is gone. Later
        // callbacks see null and skip the footer updates.
        if (loadMoreView != null) {
            loadMoreView = null;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads page 0 for the current type. The indicator is turned off here at once and again
        // when the reply arrives.
        pageIndex = 0;
        initData(pageIndex, hisType, false);
        refreshLayout.setRefreshing(false);
    }
}
