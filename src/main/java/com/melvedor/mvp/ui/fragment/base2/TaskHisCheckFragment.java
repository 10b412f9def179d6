/*
 * Lists history records from getGaoeApply in a pull-to-refresh RecyclerView, filtered by a radio
 * group and paged by tapping the last row. Refresh, a filter change and an activity result all
 * reset pageIndex to 0 and call initData as a replacement load, which clears taskBeanList before
 * appending. A tap on the last row calls initData with pageIndex + 1 and appends instead. The
 * observer shows the base class loading dialog on start, and onFinish hides it along with the
 * refresh spinner and the row's load icon. The tapped row is kept in loadMoreView so its icon and
 * text can show progress and the end of data.
 */
package com.melvedor.mvp.ui.fragment.base2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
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
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.melvedor.R;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.api.retrofit.TransformerManager;
import com.melvedor.model.HisTaskCheckBean;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.adapter.HisTaskAdapter;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TaskHisCheckFragment extends BaseMvpFragment implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener,
        HisTaskAdapter.OnItemClickListener {
    private static final String TAG = TaskHisCheckFragment.class.getCanonicalName();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<HisTaskCheckBean> taskBeanList;
    private HisTaskAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Zero-based page number sent to getGaoeApply. It is reset to 0 whenever the list is replaced
     * and raised by one for each load-more page that is received.
     */
    private int pageIndex = 0; //页码，用于加载更多
    private RadioGroup radioGroup;
    /**
     * Filter sent to the server, from 0 for the all button up to 4 for the check-fail button, as
     * set in onCheckedChanged.
     */
    private int hisType = 0;
    private RadioButton allBtn, runningBtn, needCheckBtn, finishBtn, checkFailBtn;
    /**
     * Row tapped to load more; null until the first such tap and cleared in onDestroyView.
     */
    private View loadMoreView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Overriding onCreateView bypasses the base version, so no ButterKnife binding happens
        // here and the base onDestroyView finds no Unbinder to release.
        return inflater.inflate(R.layout.fragment_task_his_check, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base call sets presenter to null through createPresenter and runs the empty init
        // before the views below are wired.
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
        refreshLayout = view.findViewById(R.id.task_his_che_refresh);
        refreshLayout.setOnRefreshListener(this);
        //刷新时指示器旋转颜色
        refreshLayout.setColorSchemeResources(R.color.actionbar, R.color.yellow);

        radioGroup = view.findViewById(R.id.his_task_btn_layout);
        radioGroup.setOnCheckedChangeListener(this);

        recyclerView = view.findViewById(R.id.his_task_recyclerview);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        taskBeanList = new ArrayList<>();
        adapter = new HisTaskAdapter(taskBeanList, getActivity());
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);

        // Requests page 0 of filter 0 as a replacement load; the radio buttons looked up
        // afterwards are only read later, in onCheckedChanged.
        initData(pageIndex, hisType, false);

        //初始化rb控件
        allBtn = view.findViewById(R.id.his_task_all);
        runningBtn = view.findViewById(R.id.his_task_running);
        needCheckBtn = view.findViewById(R.id.his_task_need_check);
        finishBtn = view.findViewById(R.id.his_task_finish);
        checkFailBtn = view.findViewById(R.id.his_task_check_fail);
    }

    /**
     * 网络请求，参数
     *
     * @param pageIndex 页码
     * @param hisType   类型
     * @param isLoadMore true表示加载更多，false表示默认加载
     */
    private void initData(final int pageIndex, int hisType, final boolean isLoadMore) {
        // Only a load-more with a tapped row switches that row into its loading state; replacement
        // loads leave it alone.
        if (isLoadMore && loadMoreView != null) {
            loadMoreView.findViewById(R.id.loadicon).setVisibility(View.VISIBLE);
            TextView tv = loadMoreView.findViewById(R.id.loadmore);
            tv.setText("正在加载中~~");
        }
        RetrofitUtils.getInstance().retrofitServer().getGaoeApply(pageIndex, hisType)
                .compose(TransformerManager.observableSchedulers(this, FragmentEvent.STOP))
                .subscribe(new BaseObserver<Object>("getgaoeapply" + hisType) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        TaskHisCheckFragment.this.showLoadingDialog();
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            // The untyped response is re-serialised with Gson and parsed as a JSON
                            // array; if it is not an array, the JSONException is printed and the
                            // list stays unchanged.
                            JSONArray jsonArray = new JSONArray(GsonUtil.getInstance().toJson(o));

                            if (isLoadMore) {
                                // The page counter is committed only when the page arrives, so it
                                // becomes the requested index, for example 0 to 1 after the first
                                // load-more, even when that page is empty.
                                TaskHisCheckFragment.this.pageIndex = pageIndex;
                                if (loadMoreView != null) {
                                    //如果增量，那么DataArray等于0代表没有数据了
                                    if (jsonArray.length() == 0) {
                                        TextView tv = loadMoreView.findViewById(R.id.loadmore);
                                        tv.setText("没有数据啦");
                                    } else {
                                        TextView tv = loadMoreView.findViewById(R.id.loadmore);
                                        tv.setText("点我加载更多");
                                    }
                                    loadMoreView.findViewById(R.id.loadicon).setVisibility(View.GONE);
                                }
                            } else {
                                if (loadMoreView != null) {
                                    TextView tv = loadMoreView.findViewById(R.id.loadmore);
                                    tv.setText("点我加载更多");
                                }
                                refreshLayout.setRefreshing(false);
                                // A replacement load empties the list first, so rows from the new
                                // request replace the old rows rather than being added after them.
                                taskBeanList.clear();
                                adapter.notifyDataSetChanged();
                            }

                            if (jsonArray.length() > 0) {
                                //解析
                                List<HisTaskCheckBean> list = GsonUtil.getInstance()
                                        .fromJsonList(jsonArray.toString(), new TypeToken<List<HisTaskCheckBean>>() {
                                        }.getType());
                                // Rows are appended in server order after any existing rows; an
                                // empty or null parse adds nothing.
                                if (list != null && list.size() > 0) {
                                    taskBeanList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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

                        TaskHisCheckFragment.this.hideLoadingDialog();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Restarts from page 0 with the current filter; the spinner is stopped at once because the
        // loading dialog shows progress instead.
        pageIndex = 0;
        initData(pageIndex, hisType, false);//刷新，加载第一页
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
        switch (id) {
            case R.id.his_task_all: {
                // Each branch acts only if its button is now checked. It then sets hisType, 0 to 4
                // in button order, resets the page to 0 and replaces the list.
                if (allBtn.isChecked()) {
                    hisType = 0;
                    pageIndex = 0;
                    initData(pageIndex, hisType, false);
                }
                break;
            }
            case R.id.his_task_running: {
                if (runningBtn.isChecked()) {
                    hisType = 1;
                    pageIndex = 0;
                    initData(pageIndex, hisType, false);
                }
                break;
            }
            case R.id.his_task_need_check: {
                if (needCheckBtn.isChecked()) {
                    hisType = 2;
                    pageIndex = 0;
                    initData(pageIndex, hisType, false);
                }
                break;
            }
            case R.id.his_task_finish: {
                if (finishBtn.isChecked()) {
                    hisType = 3;
                    pageIndex = 0;
                    initData(pageIndex, hisType, false);
                }
                break;
            }
            case R.id.his_task_check_fail: {
                if (checkFailBtn.isChecked()) {
                    hisType = 4;
                    pageIndex = 0;
                    initData(pageIndex, hisType, false);
                }
                break;
            }
        }
    }

    /**
     * Only the last adapter position pages: with 10 rows, position 9 requests pageIndex + 1, and
     * any other position returns without loading.
     */
    @Override
    public void onItemClick(View view, int position) {
        //如果不是最后一条，则不需要在初始化数据
        if (position != adapter.getItemCount() - 1) {
            return;
        }
        loadMoreView = view;
        initData(pageIndex + 1, hisType, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10302 reloads page 0 of the current filter through onRefresh.
        if (requestCode == 10302) {
            //刷新
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the tapped row, so a recreated view has no load-more row until one is tapped
        // again.
        if (loadMoreView != null) {
            loadMoreView = null;
        }
    }
}
