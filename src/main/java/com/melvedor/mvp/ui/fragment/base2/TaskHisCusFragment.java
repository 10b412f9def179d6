/*
 * Lists task history from getHistTask in a pull-to-refresh RecyclerView, filtered by a
 * three-button radio group and extended by tapping the last row. Each response carries three
 * groups, quick, cpa and news, which are appended in that order, with cpa rows flagged by
 * setCpa(true). Instead of page numbers, the fragment keeps one cursor per group, taken from the
 * hist_id of the last row received in that group, and sends all three back on load-more. Refresh
 * and filter changes zero the cursors and replace the list. Each request shows the base class
 * loading dialog until onFinish.
 */
package com.melvedor.mvp.ui.fragment.base2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.melvedor.R;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.api.retrofit.TransformerManager;
import com.melvedor.model.HisTaskBean;
import com.melvedor.model.HisTaskListBean;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.adapter.TaskHistoryAdapter;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TaskHisCusFragment extends BaseMvpFragment implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener,
        TaskHistoryAdapter.OnItemClickListener {
    private static final String TAG = TaskHisCusFragment.class.getCanonicalName();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private RadioGroup radioGroup;
    private CustomLinearLayoutManager layoutManager;
    private List<HisTaskBean> taskBeanList;
    private TaskHistoryAdapter taskAdapter;
    private View loadMoreView;
    /**
     * These are cursors, not page numbers: each holds the hist_id of the last row received for its
     * group, or 0 to start from the top.
     */
    private int quickPageIndex = 0; //页码，用于加载更多
    private int cpaPageIndex = 0; //页码，用于加载更多
    /**
     * Filter sent to getHistTask: 0 for all, 1 for running and 2 for finished, as set in
     * onCheckedChanged.
     */
    private int hisType = 0;
    private int newsPageIndex = 0; //页码，用于加载更多

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_his_cus, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    // The view is inflated directly in onCreateView.
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.task_his_cus_refresh);
        refreshLayout.setOnRefreshListener(this);
        //刷新时指示器旋转颜色
        refreshLayout.setColorSchemeResources(R.color.actionbar, R.color.yellow);

        radioGroup = (RadioGroup) view.findViewById(R.id.his_task_btn_layout);
        radioGroup.setOnCheckedChangeListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.his_task_recyclerview);

        layoutManager = new CustomLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        taskBeanList = new ArrayList<>();
        taskAdapter = new TaskHistoryAdapter(taskBeanList, getActivity());
        taskAdapter.setOnItemClickListener(this);

        recyclerView.setAdapter(taskAdapter);

        // The first load uses all-zero cursors and filter 0 as a replacement load.
        initData(cpaPageIndex, quickPageIndex, newsPageIndex, hisType, false);
    }

    private void initData(int cpaPageIndex, int quickPageIndex, int newsPageIndex, int hisType, final boolean isLoadMore) {
        if (isLoadMore && loadMoreView != null) {
            loadMoreView.findViewById(R.id.loadicon).setVisibility(View.VISIBLE);
            TextView tv = (TextView) loadMoreView.findViewById(R.id.loadmore);
            tv.setText("正在加载中~~");
        }
        // The server call takes the cursors in cpa, news, quick order, which differs from
        // initData's parameter order, so reordering either list changes which cursor goes where.
        RetrofitUtils.getInstance().retrofitServer().getHistTask(cpaPageIndex, newsPageIndex, quickPageIndex, hisType)
                .compose(TransformerManager.observableSchedulers(this, FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<HisTaskListBean>("gethisttask" + hisType) {
                    @Override
                    protected void onSuccess(HisTaskListBean bean) {
                        handleResult(bean);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        TaskHisCusFragment.this.showLoadingDialog();
                    }

                    protected void handleResult(HisTaskListBean bean) {
                        Log.e("tag", bean + "");
                        // Load-more updates only the tapped row: it shows no more data when all
                        // three groups come back empty, and otherwise offers another tap.
                        if (isLoadMore) {
                            if (loadMoreView != null) {
                                //如果增量，那么DataArray等于0代表没有数据了
                                if (bean.getCpa_task().size() == 0 && bean.getQuick_task().size() == 0 && bean.getNews_task().size() == 0) {
                                    TextView tv = (TextView) loadMoreView.findViewById(R.id.loadmore);
                                    tv.setText("没有数据啦");

                                } else {
                                    TextView tv = (TextView) loadMoreView.findViewById(R.id.loadmore);
                                    tv.setText("点我加载更多");
                                }
                                loadMoreView.findViewById(R.id.loadicon).setVisibility(View.GONE);
                            }
                        } else {
                            if (loadMoreView != null) {
                                TextView tv = (TextView) loadMoreView.findViewById(R.id.loadmore);
                                tv.setText("点我加载更多");
                            }
                            refreshLayout.setRefreshing(false);
                            // A replacement load empties the list first, so the new filter's rows
                            // are not appended to the old ones.
                            taskBeanList.clear();
                            taskAdapter.notifyDataSetChanged();
                        }

                        // Each group is handled on its own; a group that returns empty leaves its
                        // cursor unchanged, so the next load-more sends the old value for it
                        // again.
                        if (bean.getQuick_task().size() > 0) {
                            taskBeanList.addAll(bean.getQuick_task());
                            taskAdapter.notifyDataSetChanged();
                            //记录最后的id
                            TaskHisCusFragment.this.quickPageIndex = Integer.parseInt(bean.getQuick_task().get(bean.getQuick_task().size() - 1).getHist_id());
                        }

                        // For example, if the last cpa row has hist_id "88", cpaPageIndex becomes
                        // 88 and is sent on the next load-more; Integer.parseInt throws
                        // NumberFormatException on a non-numeric id.
                        if (bean.getCpa_task().size() > 0) {
                            // Every cpa row is flagged with setCpa(true) before it joins the
                            // shared list; quick and news rows are not flagged here.
                            Observable.fromIterable(bean.getCpa_task()).subscribe(this::markAsCpa);
                            taskBeanList.addAll(bean.getCpa_task());
                            taskAdapter.notifyDataSetChanged();
                            //记录最后的id
                            TaskHisCusFragment.this.cpaPageIndex = Integer.parseInt(bean.getCpa_task().get(bean.getCpa_task().size() - 1).getHist_id());
                        }

                        if (bean.getNews_task().size() > 0) {
                            taskBeanList.addAll(bean.getNews_task());
                            taskAdapter.notifyDataSetChanged();
                            //记录最后的id
                            TaskHisCusFragment.this.newsPageIndex = Integer.parseInt(bean.getNews_task().get(bean.getNews_task().size() - 1).getHist_id());
                        }
                    }

                    // Target of the method reference above; the throws clause matches RxJava's
                    // Consumer.accept, which subscribe expects.
                    private void markAsCpa(HisTaskBean bean) throws Exception {
                        bean.setCpa(true);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Resets the spinner, the tapped row's load icon and the loading dialog
                        // once the request finishes.
                        refreshLayout.setRefreshing(false);
                        if (loadMoreView != null) {
                            loadMoreView.findViewById(R.id.loadicon).setVisibility(View.GONE);
                        }
                        TaskHisCusFragment.this.hideLoadingDialog();
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
        // Each known id sets hisType to 0, 1 or 2, zeroes all three cursors and replaces the list;
        // any other id does nothing.
        switch (id) {
            case R.id.his_task_all: {
                hisType = 0;
                quickPageIndex = 0;
                cpaPageIndex = 0;
                newsPageIndex = 0;
                initData(cpaPageIndex, quickPageIndex, newsPageIndex, hisType, false);
                break;
            }
            case R.id.his_task_running: {
                hisType = 1;
                quickPageIndex = 0;
                cpaPageIndex = 0;
                newsPageIndex = 0;
                initData(cpaPageIndex, quickPageIndex, newsPageIndex, hisType, false);
                break;
            }
            case R.id.his_task_finish: {
                hisType = 2;
                quickPageIndex = 0;
                cpaPageIndex = 0;
                newsPageIndex = 0;
                initData(cpaPageIndex, quickPageIndex, newsPageIndex, hisType, false);
                break;
            }
        }
    }

    /**
     * Only the last adapter position can load more; with 8 rows, only position 7 continues past
     * the first check.
     */
    @Override
    public void onItemClick(View view, int position) {
        //如果不是最后一条，则不需要在初始化数据
        if (position != taskAdapter.getItemCount() - 1) {
            return;
        }
        // The tapped row is kept for its progress text. The check below reads the list's last
        // element, so the list must hold at least one row when the last position is tapped.
        loadMoreView = view;
        // 如果最后一条记录是正在运行的任务，则显示没有数据啦，不再提供加载更多了
        if (taskBeanList.get(taskBeanList.size() - 1).isRunning()) {
            TextView tv = (TextView) loadMoreView.findViewById(R.id.loadmore);
            tv.setText("没有数据啦");
            return;
        }
        // Load-more sends the cursors left by the previous response; nothing is incremented.
        initData(cpaPageIndex, quickPageIndex, newsPageIndex, hisType, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the tapped row so a recreated view starts without one.
        if (loadMoreView != null) {
            loadMoreView = null;
        }
    }

    @Override
    public void onRefresh() {
        // Zeroes all cursors to reload the current filter from the top; the spinner is stopped at
        // once because the loading dialog shows progress.
        quickPageIndex = 0;
        cpaPageIndex = 0;
        newsPageIndex = 0;
        initData(cpaPageIndex, quickPageIndex, newsPageIndex, hisType, false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Inner LinearLayoutManager used by this list; its only change is in onLayoutChildren, and the
     * three constructors pass straight through to LinearLayoutManager.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {
        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // An IndexOutOfBoundsException from the standard layout pass is printed and
                // swallowed instead of propagating, so that pass ends early without crashing.
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
