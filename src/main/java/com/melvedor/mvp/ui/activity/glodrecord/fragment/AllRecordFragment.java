/*
 * Shows a paged list of coin balance records of type 0 in a pull-to-refresh RecyclerView and
 * passes the balance from each answer to a listener. Both the automatic refresh at start and a
 * pull-down clear the adapter and request page 1. A pull-up requests the page after page. Both
 * gestures run through the main-thread handler after 2000 ms, and onDestroyView drops whatever is
 * still queued. Every answer goes through handleBeans, which raises page to the requested index,
 * reports coin and today_coin, and appends non-empty pages to the adapter.
 */
package com.melvedor.mvp.ui.activity.glodrecord.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.melvedor.R;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.GlodCoinBalanceBeans;
import com.melvedor.mvp.ui.adapter.AllRecordAdapter;
import com.melvedor.mvp.ui.fragment.base.LoadingFragment;
import com.melvedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AllRecordFragment extends LoadingFragment {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private AllRecordBalanceListener listener;
    /**
     * Starts as the empty list given to the adapter. handleBeans later reassigns it to the history
     * list of each answer.
     */
    private List<GlodCoinBalanceBeans.HistoryDatasBean> records = new ArrayList<>();
    @BindView(R.id.all_record_ft)
    RecyclerView allRecordRv;
    private AllRecordAdapter adapter;
    /**
     * Bound to the main looper, so the delayed runnables touch the adapter and views on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One-based page counter. A refresh sets it back to 1 and each load-more raises it once its
     * page arrives, so the first load-more after a refresh asks for page 2.
     */
    private int page = 1 ;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_all, container, false);
        return view;
    }

    /**
     * fragment的余额改变监听器
     */
    public interface AllRecordBalanceListener {
        void onBalanceChanged(String balance, int todayBalance);
    }

    /**
     * 设置监听
     */
    public void setListener(AllRecordBalanceListener l) {
        listener = l;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AllRecordAdapter(getContext(), records);
        allRecordRv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        allRecordRv.setLayoutManager(manager);
        //下拉刷新
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        //上拉加载
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Both listeners wait 2000 ms before acting; the null checks inside guard the bound
        // views.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the request so the page-1 rows replace the old ones
                        // instead of being appended after them.
                        adapter.clear();
                        loadRecords(0, 1, 0);
                        if(smartRefreshLayout!=null) {
                            // Closes the header as soon as the request is issued, not when its
                            // answer comes back.
                            smartRefreshLayout.finishRefresh();//结束
                        }
                        // Set outright because handleBeans only ever raises page. After five
                        // pages, the page-1 answer would leave page at 5 (1 > 5 is false), so
                        // without this the next load-more would skip to page 6.
                        page = 1;
                    }
                },2000);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised once the page arrives. For example, page 4 is requested and page
                        // becomes 4.
                        loadRecords(0, page + 1, 1);
                    }
                },2000);
            }
        });
        //开始
        if(smartRefreshLayout!=null){
            // Starts the first load through the refresh listener above, so the first request goes
            // out only after its 2000 ms delay.
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending runnable, so a queued refresh or load-more cannot run
        // after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Requests one page of records of the given type and hands the answer to handleBeans. The
     * refresh and load-more calls use one-based page_index values.
     */
    public void loadRecords(int type, final int page_index,int flag) {
        RetrofitUtils.getInstance().retrofitServer().coinBalancePayments(type, page_index)
                .compose(NewTransformerManager.observableSchedulers(this, FragmentEvent.DESTROY))
                .subscribe(new BaseObserver("coinbalancepayments") {
                    @Override
                    protected void onSuccess(Object o) {
                        handleBeans((GlodCoinBalanceBeans) o);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // The binding's unbind nulls this field, hence the check. The footer is
                        // also closed from handleBeans.
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }

                    protected void handleBeans(GlodCoinBalanceBeans bean) {
                        Log.e("tag", bean + "");
                        if (bean != null) {
                            // Keeps page at the highest index answered. If page 3 is requested
                            // while page is 2, page becomes 3. An answer for a lower index leaves
                            // page unchanged.
                            if (page_index > page) {
                                page = page_index;
                            }
                            if (listener != null) {
                                // Fires for every non-null answer, load-more pages included, not
                                // only on refresh.
                                listener.onBalanceChanged(bean.getCoin(), bean.getToday_coin());
                            }
                            records = bean.getHistory_datas();
                            // An empty page adds no rows, but page has already moved. An empty
                            // page 3 leaves page at 3, so the next load-more asks for 4.
                            if (records.size() > 0) {
                                Log.e("tag",records.size()+"");
                                adapter.appendRecords(records);
                                if (smartRefreshLayout != null) {
                                    smartRefreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            // A null answer only shows a toast. Page, the rows and the listener
                            // stay untouched.
                            ToastUtil.showToast("网络请求出错啦！");
                        }
                    }
                });
    }

}
