/*
 * Shows paged coin balance records of type 2 with pull-to-refresh and load-more, and passes the
 * balance from each answer to a listener. onCreateView sends one request for page 0 and then sets
 * page to 0. Once the view exists, autoRefresh runs the refresh listener, which after 2000 ms
 * clears the adapter, requests page 1 and resets page to 1. Load-more asks for the page after page
 * following the same delay. handleBeans raises page to the index answered, reports coin and
 * today_coin, and appends non-empty pages. onDestroyView drops pending runnables.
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
import com.melvedor.mvp.ui.adapter.ConversionRecordAdapter;
import com.melvedor.mvp.ui.fragment.base.LoadingFragment;
import com.melvedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversionRecordFragment extends LoadingFragment {
    @BindView(R.id.record_conversion_rv)
    RecyclerView recordConversionRv;
    /**
     * Created in onViewCreated from the records list. The delayed runnables and handleBeans use it
     * after that.
     */
    ConversionRecordAdapter adapter;
    @BindView(R.id.record_conversion)
    SmartRefreshLayout recordConversionSwipLayout;
    /**
     * Main looper, so the delayed runnables run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private List<GlodCoinBalanceBeans.HistoryDatasBean> records = new ArrayList<>();
    /**
     * Holds the highest page index answered so far, except where onCreateView or the refresh sets
     * it directly.
     */
    private int page = 1;
    private ConversionBalanceListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_conversion, container, false);
        // Sent before onViewCreated creates the adapter. Page is 1 at that moment and 0 just
        // after, so the answer for index 0 never raises it.
        loadRecords(2,0);//获取金币兑换记录
        // With page at 0, a load-more before any refresh requests page 1. After a refresh it is 1,
        // so the next load-more asks for page 2.
        page=0;
        return view;

    }

    /**
     * fragment余额改变监听器
     */
    public interface ConversionBalanceListener {
        void onBalanceChanged(String balance, int today_coin);
    }

    /**
     * 设置监听
     */
    public void setListener(ConversionBalanceListener l) {
        listener = l;
    }

    @Override
    public void onDestroyView() {
        // Removes all queued runnables so neither gesture runs after the view is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ConversionRecordAdapter(getContext(), records);
        recordConversionRv.setAdapter(adapter);
        //布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recordConversionRv.setLayoutManager(manager);
        recordConversionSwipLayout.setRefreshHeader(new ClassicsHeader(getContext()));    //顶部刷新
        recordConversionSwipLayout.setRefreshFooter(new ClassicsFooter(getContext()));   //底部加载
        recordConversionSwipLayout.setEnabled(true);
        recordConversionSwipLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Runs 2000 ms after the pull; the bound view is checked below.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so the page-1 answer replaces the old rows rather than
                        // following them.
                        adapter.clear();
                        loadRecords(2, 1);
                        if (recordConversionSwipLayout != null) {
                            // Closes the header when the request is issued, before its answer
                            // arrives.
                            recordConversionSwipLayout.finishRefresh();
                        }
                        // Assigned outright because handleBeans can only raise page. With page at
                        // 4, the page-1 answer would leave it at 4.
                        page = 1;
                    }
                }, 2000);

            }
        });
        recordConversionSwipLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The next page is requested and page is raised only when it arrives. For
                        // example, at page 2 page 3 is requested.
                            loadRecords(2, page + 1);//获取金币兑换记录


                    }
                }, 2000);
            }
        });
        if (recordConversionSwipLayout != null) {
            // Triggers the refresh listener, so the page-1 request follows after its 2000 ms
            // delay.
            recordConversionSwipLayout.autoRefresh();
        }
    }

    /**
     * Requests one page of the given type and passes the answer to handleBeans. page_index is
     * captured for the comparison with page.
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
                        // The binding's unbind nulls this field, hence the check.
                        if (recordConversionSwipLayout != null) {
                            recordConversionSwipLayout.finishLoadMore();
                        }
                    }

                    protected void handleBeans(GlodCoinBalanceBeans bean) {
                        Log.e("tag", bean + "");
                        if (bean != null) {
                            // If page is 1, load-more requests 2 and the answer sets page to 2. A
                            // late answer for page 1 then leaves it at 2.
                            if (page_index > page) {
                                page = page_index;
                            }
                            if (listener != null) {
                                // Fires for every non-null answer, load-more pages included.
                                listener.onBalanceChanged(bean.getCoin(), bean.getToday_coin());
                            }
                            records = bean.getHistory_datas();
                            // An empty page adds no rows, yet page has already advanced, so the
                            // next load-more asks for the page after it.
                            if (records.size() > 0) {
                                adapter.appendRecords(records);
                                if (recordConversionSwipLayout != null) {
                                    recordConversionSwipLayout.finishLoadMore();
                                }

                            }
                        } else {
                            // A null answer only shows a toast. Page and rows stay as they were.
                            ToastUtil.showToast("网络请求出错啦！");

                        }
                    }
                });

    }


}
