/*
 * Lists the user's task history in a RecyclerView, filtered by a radio group into type 0 (all), 1
 * (running) or 2 (finished). Each list request posts page_idx and hist_type to
 * "androidauth/gethisttask" and appends the parsed HisTaskBean objects. A fresh load clears the
 * list first and bumps requestSeq so late replies to older requests are dropped. Tapping the last
 * row loads more, passing the last entry's hist_id as page_idx. Tapping any other row opens one of
 * two detail activities by task type, but only for running tasks.
 */
package com.melvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseSwipeBackActivity;
import com.melvedor.mvp.ui.adapter.TaskHistoryAdapter;
import com.melvedor.net.ApiClient;
import com.melvedor.net.JsonCallback2;
import com.melvedor.net.RequestParams;
import com.melvedor.model.HisTaskBean;
import com.melvedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @ClassName: TaskHistoryActivity
 * @Description: 任务记录
 */

public class TaskHistoryActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener, TaskHistoryAdapter.OnItemClickListener{

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TaskHistoryAdapter taskAdapter;
    private List<HisTaskBean> taskBeanList;
    /**
     * The field itself is only ever reset to 0. Load-more passes the last item's hist_id straight
     * into initData instead of a page number.
     */
    private int pageIndex = 0;
    /**
     * The last row's view, captured when it is tapped. Until then it is null and every load-more
     * text update is skipped.
     */
    private View loadMoreView;
    private RadioGroup radioGroup;

    private int hisType = 0;
    /**
     * Set only for load-more requests. It blocks a second load-more tap while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Incremented by each non-load-more request; load-more reuses the current value. For example,
     * with a load-more in flight at seq 3, switching tabs makes seq 4, and the reply tagged 3 is
     * then dropped.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_history);
        setTitle("任务记录");
        initView();
    }

    private void usageStateManager() {

    }

    private void initView(){
        radioGroup = (RadioGroup) findViewById(R.id.his_task_btn_layout);
        radioGroup.setOnCheckedChangeListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.actionbar, R.color.yellow);
        recyclerView = (RecyclerView) findViewById(R.id.his_task_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        taskBeanList = new ArrayList<HisTaskBean>();
        taskAdapter = new TaskHistoryAdapter(taskBeanList,TaskHistoryActivity.this);
        taskAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(taskAdapter);
        // The first load uses type 0 ("all") from index 0.
        initData(pageIndex, hisType,false);
    }


    /**
     * A non-load-more call empties the list before the request, so the list is blank until the
     * response. Only responses to the latest list request are applied, and they append.
     */
    private void initData(int pageIndex,int hisType,final boolean loadMore){
        RequestParams params = new RequestParams();
        params.put("page_idx",pageIndex);
        params.put("hist_type", hisType);
        if(loadMore){
            isLoading = true;
            if(loadMoreView != null){
                loadMoreView.findViewById(R.id.loadicon).setVisibility(View.VISIBLE);
                ((TextView)loadMoreView.findViewById(R.id.loadmore)).setText("正在加载中~~");
            }
        } else {
            // Bumping the sequence before clearing makes any reply still pending for the old list
            // stale.
            requestSeq++;
            taskBeanList.clear();
            refreshLayout.setRefreshing(true);
        }
        // Captured in a final local so the callback compares the sequence of its own request
        // against the latest one.
        final int seq = requestSeq;

        ApiClient.request("androidauth/gethisttask", params, new JsonCallback2() {
            @Override
            public void onSuccess(JSONArray data) {
                super.onSuccess(data);
                if(seq != requestSeq){
                    return;
                }
                if(loadMore){
                    if(loadMoreView != null){
                        // An empty array means the end of the list. A null array falls through to
                        // the "tap to load more" text.
                        if(data != null && data.length() == 0){
                            ((TextView)loadMoreView.findViewById(R.id.loadmore)).setText("没有数据啦");
                        } else {
                            ((TextView)loadMoreView.findViewById(R.id.loadmore)).setText("点我加载更多");
                        }
                        loadMoreView.findViewById(R.id.loadicon).setVisibility(View.GONE);
                    }
                } else {
                    if(loadMoreView != null){
                        ((TextView)loadMoreView.findViewById(R.id.loadmore)).setText("点我加载更多");
                    }
                    refreshLayout.setRefreshing(false);
                }
                // Each element is turned back into JSON text and parsed with a new Gson instance.
                // A null array adds nothing, but the adapter is still notified.
                for (int i = 0; data != null && i < data.length(); i++) {
                    taskBeanList.add(new Gson().fromJson(data.opt(i).toString(), HisTaskBean.class));
                }
                taskAdapter.notifyDataSetChanged();
                isLoading = false;
            }

            @Override
            public void onFailure() {
                // Clears both progress indicators; the list keeps whatever it held before the
                // request.
                super.onFailure();
                isLoading = false;
                refreshLayout.setRefreshing(false);
                if(loadMoreView != null){
                    loadMoreView.findViewById(R.id.loadicon).setVisibility(View.GONE);
                }
            }

                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each filter resets to index 0 and reloads from scratch. Unrecognised ids are ignored.
        switch (checkedId){
            case R.id.his_task_all: //默认
                hisType = 0;
                pageIndex = 0;
                initData(pageIndex, hisType, false);
                break;
            case R.id.his_task_running: //进行中
                hisType = 1;
                pageIndex = 0;
                initData(pageIndex, hisType, false);
                break;
            case R.id.his_task_finish: //已完成
                hisType = 2;
                pageIndex = 0;
                initData(pageIndex, hisType, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        initData(pageIndex, hisType, false);
        // This runs right after initData has turned the spinner on, so the swipe spinner hides
        // before the response arrives.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The last adapter position acts as the load-more row, and the list's last entry decides
        // what happens.
        if(position == taskAdapter.getItemCount() - 1){
            loadMoreView = view;
            if(taskBeanList.get(taskBeanList.size()-1).isRunning()){
                ((TextView)loadMoreView.findViewById(R.id.loadmore)).setText("没有数据啦");
            } else if(!isLoading){
                // hist_id must be a numeric string, because Integer.parseInt throws on anything
                // else.
                initData(Integer.parseInt(taskBeanList.get(taskBeanList.size()-1).getHist_id()), hisType,true);
            }
        } else { //跳转到详情界面
            // Type "1" opens OfficeDetail2Activity and "0" opens OfficeDetailActivity, each only
            // for running tasks. Any other type, or a task that is not running, shows "task
            // completed".
            if(taskBeanList.get(position).getType().equals("1")){
                if(taskBeanList.get(position).isRunning()){
                    Intent intent = new Intent(TaskHistoryActivity.this,OfficeDetail2Activity.class);
                    intent.putExtra("taskId",taskBeanList.get(position).getTask_id());
                    startActivity(intent);
                } else{
                    ToastUtil.showToast("任务已完成");
                }
            } else if(taskBeanList.get(position).getType().equals("0")){
                if(taskBeanList.get(position).isRunning()){
                    Intent intent = new Intent(TaskHistoryActivity.this,OfficeDetailActivity.class);
                    intent.putExtra("taskId",taskBeanList.get(position).getTask_id());
                    startActivity(intent);
                } else{
                    ToastUtil.showToast("任务已完成");
                }
            } else {
                ToastUtil.showToast("任务已完成");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadMoreView != null) {
            // Drops the reference to the row view so it is not held past the activity's life.
            loadMoreView = null;
        }
    }


}
