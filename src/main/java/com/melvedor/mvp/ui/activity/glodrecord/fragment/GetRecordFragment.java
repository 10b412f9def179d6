/*
 * Shows paged coin balance records of type 1 with pull-to-refresh and load-more, and reports the
 * balance in each answer to a listener. onCreateView sends one extra request for page 0. The
 * autoRefresh in onViewCreated then runs the refresh path, which after 2000 ms clears the adapter,
 * asks for page 1 and sets page to 1. Load-more asks for page + 1 after the same delay.
 * handleBeans lifts page to the index answered, forwards coin and today_coin, and appends
 * non-empty pages. onDestroyView drops pending runnables.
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
import com.melvedor.mvp.ui.adapter.GetRecordAdapter;
import com.melvedor.mvp.ui.fragment.base.LoadingFragment;
import com.melvedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GetRecordFragment extends LoadingFragment {
    @BindView(R.id.all_record_get_rv)
    RecyclerView allRecordGetRv;
    /**
     * Set up in onViewCreated over the records list and used by the runnables and handleBeans
     * afterwards.
     */
    GetRecordAdapter adapter;
    @BindView(R.id.all_record_get_swiplayout)
    SmartRefreshLayout allRecordGetSwipLayout;
    private GetRecordBalanceListener listener;
    private List<GlodCoinBalanceBeans.HistoryDatasBean> records = new ArrayList<>();
    /**
     * Tied to the main looper so the postDelayed runnables run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int page=1;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_get, container, false);
        // Requested before the adapter exists. Page stays 1 here, and since 0 is not above 1, the
        // answer never changes page.
        loadRecords(1, 0);//请求数据
        return view;
    }

    /**
     * fragment的余额改变监听器
     */
    public interface GetRecordBalanceListener {
        void onBalanceChanged(String coin, int today_coin);
    }

    /**
     * 设置监听
     */
    public void setListener(GetRecordBalanceListener l) {
        listener = l;
    }

    @Override
    public void onDestroyView() {
        // Dropping every queued runnable keeps a pending refresh or load-more from running after
        // the view is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new GetRecordAdapter(getContext(), records);
        allRecordGetRv.setAdapter(adapter);
        //顶部刷新
        allRecordGetSwipLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        //底部刷新
        allRecordGetSwipLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        //布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        allRecordGetRv.setLayoutManager(manager);
        allRecordGetSwipLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Runs 2000 ms after the pull; the bound view is checked below.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Emptied before the request so the page-1 rows take the place of the old
                        // ones.
                        adapter.clear();
                        loadRecords(1, 1);
                        if (allRecordGetSwipLayout != null) {
                            // The header is closed right after the request is sent, without
                            // waiting for its answer.
                            allRecordGetSwipLayout.finishRefresh();
                        }
                        // Needed because handleBeans never lowers page. After three pages, the
                        // page-1 answer would keep it at 3, and the next load-more would ask for
                        // 4.
                        page = 1;

                    }
                }, 2000);

            }
        });
        allRecordGetSwipLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised once the page arrives. For example, page 2 is requested and page
                        // becomes 2.
                        loadRecords(1, page + 1);
                    }
                }, 2000);
            }
        });
        if (allRecordGetSwipLayout != null ) {
            // Runs the refresh listener, so the first page-1 request goes out after its 2000 ms
            // delay.
            allRecordGetSwipLayout.autoRefresh();
        }
    }

    /**
     * Sends the request for one page of the given type and routes the answer to handleBeans, which
     * compares page_index with page.
     */
    public void loadRecords(int type, final int page_index) {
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
                        // unbind in the binding class nulls this field, so it is checked before
                        // use.
                        if (allRecordGetSwipLayout != null) {
                            allRecordGetSwipLayout.finishLoadMore();
                        }
                    }

                    protected void handleBeans(GlodCoinBalanceBeans bean) {
                        Log.e("tag", bean + "");
                        if (bean != null) {
                            // Example: page 2, load-more asks for 3, and its answer sets page to
                            // 3. An answer for a lower index changes nothing.
                            if (page_index > page) {
                                page = page_index;
                            }
                            if (listener != null) {
                                // Called on every non-null answer, refresh and load-more alike.
                                listener.onBalanceChanged(bean.getCoin(), bean.getToday_coin());
                            }
                            records = bean.getHistory_datas();
                            // With no rows nothing is appended, but page already holds the
                            // requested index. An empty page 4 makes the next load-more ask for 5.
                            if (records.size() > 0) {
                                adapter.appendRecords(records);
                                if (allRecordGetSwipLayout != null) {
                                    allRecordGetSwipLayout.finishLoadMore();
                                }
                            }
                        } else {
                            // A null answer shows a toast and leaves page and the rows as they
                            // were.
                            ToastUtil.showToast("网络请求出错啦！");

                        }
                    }
                });

    }
}
