/*
 * Shows a paged list of the user's history task applications that can be filtered by type.
 * initData posts page_idx and hist_type to "androidauth/getgaoeapply". A first-page load clears
 * taskBeanList before appending results, while a load-more call appends and advances pageIndex.
 * The radio buttons, swipe-to-refresh and a result with request code 10302 each reload page 0.
 * Tapping the last adapter item loads more; any other item with status 1 opens its url.
 */
package com.melvedor.fragment;

import android.content.Intent;
import com.melvedor.util.CommonUtils;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melvedor.R;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.adapter.HisTaskAdapter2;
import com.melvedor.fragment.base.BaseFragment;
import com.melvedor.model.HisTaskCheckBean;
import com.melvedor.net.ApiClient;
import com.melvedor.net.JsonCallback2;
import com.melvedor.net.RequestParams;
import com.melvedor.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TaskHisCheckFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RadioGroup.OnCheckedChangeListener, HisTaskAdapter2.OnItemClickListener {

    private static final String TAG = TaskHisCheckFragment.class.getCanonicalName();

    private SwipeRefreshLayout refreshLayout;

    private HisTaskAdapter2 adapter;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    /**
     * This list is shared with the adapter and only changed in place, through clear and addAll, so
     * the adapter always sees the current rows.
     */
    private List<HisTaskCheckBean> taskBeanList;

    private RadioGroup radioGroupTop, radioGroupBottmp;

    private RadioButton allBtn, runningBtn, finishBtn, needCheckBtn, checkFailBtn;

    /**
     * The row view last tapped for load-more; its loadicon and loadmore text show the paging
     * state.
     */
    private View loadMoreView;

    /**
     * The last page that loaded successfully. It is reset to 0 by refresh and by every filter
     * change.
     */
    private int pageIndex = 0;

    /**
     * The hist_type sent to the server: 0 all, 1 running, 2 need check, 3 finish, 4 check fail,
     * set in onCheckedChanged.
     */
    private int hisType = 0;
    /**
     * Bumped by each first-page load so that load-more replies for an older list are ignored.
     */
    private int listGeneration = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_his_check, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.task_his_che_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.actionbar, R.color.yellow);
        radioGroupTop = (RadioGroup) view.findViewById(R.id.his_task_btn_layout_1);
        radioGroupTop.setOnCheckedChangeListener(this);
        radioGroupBottmp = (RadioGroup) view.findViewById(R.id.his_task_btn_layout_2);
        radioGroupBottmp.setOnCheckedChangeListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.his_task_recyclerview);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        taskBeanList = new ArrayList<>();
        adapter = new HisTaskAdapter2(taskBeanList, getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The first page of type 0 is requested as soon as the adapter is attached.
        initData(pageIndex, hisType, false);
        allBtn = (RadioButton) view.findViewById(R.id.his_task_all);
        runningBtn = (RadioButton) view.findViewById(R.id.his_task_running);
        needCheckBtn = (RadioButton) view.findViewById(R.id.his_task_need_check);
        finishBtn = (RadioButton) view.findViewById(R.id.his_task_finish);
        checkFailBtn = (RadioButton) view.findViewById(R.id.his_task_check_fail);
    }

    /**
     * @param loadMore false 刷新加载，true 点击加载更多
     */
    private void initData(int index, int type, final boolean loadMore) {
        RequestParams params = new RequestParams();
        params.put("page_idx", index);
        params.put("hist_type", type);
        if (!loadMore) {
            // For example, if a load-more request is sent with generation 3 and a filter change
            // then raises the count to 4, that reply no longer matches and is dropped.
            listGeneration++;
        }
        final int generation = listGeneration;

        if (loadMore && null != loadMoreView) {
            loadMoreView.findViewById(R.id.loadicon).setVisibility(View.VISIBLE);
            ((TextView) loadMoreView.findViewById(R.id.loadmore)).setText("正在加载中~~");
        }

        ApiClient.request("androidauth/getgaoeapply", params, new JsonCallback2() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                // Only load-more replies are checked; a first-page reply always clears the list
                // and refills it.
                if (loadMore && generation != listGeneration) {
                    if (null != loadMoreView)
                        loadMoreView.findViewById(R.id.loadicon).setVisibility(View.GONE);
                    return;
                }
                if (loadMore) {
                    // The page counts as read only once it has arrived, so a failed page is asked
                    // for again on the next tap.
                    pageIndex = index;
                    if (null != loadMoreView) {
                        // An empty array shows "no more data"; a null array or one with items
                        // restores the "tap to load more" text.
                        if (null != jsonArray && jsonArray.length() == 0) {
                            ((TextView) loadMoreView.findViewById(R.id.loadmore)).setText("没有数据啦");
                        } else {
                            ((TextView) loadMoreView.findViewById(R.id.loadmore)).setText("点我加载更多");
                        }
                        loadMoreView.findViewById(R.id.loadicon).setVisibility(View.GONE);
                    }
                } else {
                    if (null != loadMoreView) {
                        ((TextView) loadMoreView.findViewById(R.id.loadmore)).setText("点我加载更多");
                    }
                    // First-page path: stop the spinner and empty the list before the new rows are
                    // appended below.
                    refreshLayout.setRefreshing(false);
                    taskBeanList.clear();
                    adapter.notifyDataSetChanged();
                }
                if (null != jsonArray && jsonArray.length() > 0) {
                    // Gson parses the whole array into HisTaskCheckBean objects, which are
                    // appended after any rows already shown.
                    List<HisTaskCheckBean> list = GsonUtil.getInstance().fromJson(jsonArray.toString(), new TypeToken<List<HisTaskCheckBean>>() {
                    }.getType());
                    if (null != list && list.size() > 0) {
                        taskBeanList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // pageIndex is left unchanged here, so the next load-more tap asks for the same
                // page again.
                refreshLayout.setRefreshing(false);
                if (null != loadMoreView)
                    loadMoreView.findViewById(R.id.loadicon).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once rather than when the reply arrives.
        pageIndex = 0;
        initData(pageIndex, hisType, false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // clearCheck on the other group fires this listener with checkedId -1, which falls to
        // default. The isChecked guards make each case act only when its button has just been
        // selected.
        switch (checkedId) {
            case R.id.his_task_all:
                if (allBtn.isChecked()) {
                    radioGroupBottmp.clearCheck();
                    hisType = 0;
                    pageIndex = 0;
                    initData(pageIndex, hisType, false);
                }
                break;
            case R.id.his_task_running:
                if (runningBtn.isChecked()) {
                    radioGroupBottmp.clearCheck();
                    hisType = 1;
                    pageIndex = 0;
                    initData(pageIndex, hisType, false);
                }
                break;
            case R.id.his_task_finish:
                if (finishBtn.isChecked()) {
                    radioGroupBottmp.clearCheck();
                    hisType = 3;
                    pageIndex = 0;
                    initData(pageIndex, hisType, false);
                }
                break;
            case R.id.his_task_need_check:
                if (needCheckBtn.isChecked()) {
                    radioGroupBottmp.clearCheck();
                    hisType = 2;
                    pageIndex = 0;
                    initData(pageIndex, hisType, false);
                }
                break;
            case R.id.his_task_check_fail:
                if (checkFailBtn.isChecked()) {
                    // Only this case clears the top group; the other four clear the bottom group,
                    // so a single filter is shown as checked across both groups.
                    radioGroupTop.clearCheck();
                    hisType = 4;
                    pageIndex = 0;
                    initData(pageIndex, hisType, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The last adapter position is handled as load-more; any other position indexes
        // taskBeanList directly, so the adapter positions must line up with that list.
        if (position == adapter.getItemCount() - 1) {
            //加载更多
            loadMoreView = view;
            // Requests the next page. For example, pageIndex 0 sends page 1.
            initData(pageIndex + 1, hisType, true);
        } else {
            //打开Url
            if (taskBeanList.get(position).getStatus() == 1) {
                // Only tasks with status 1 open a web page; taps on other statuses do nothing.
                CommonUtils.openWebPage(getActivity(), new WebPageParams(taskBeanList.get(position).getUrl(), true, false, true, false));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10302 reloads page 0 of the current filter.
        if (requestCode == 10302) {
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the row view so the fragment keeps no reference to it after its view hierarchy is
        // destroyed.
        if (null != loadMoreView)
            loadMoreView = null;
    }
}
