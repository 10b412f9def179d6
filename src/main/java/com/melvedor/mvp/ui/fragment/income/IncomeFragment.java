/*
 * Shows a paged list of income records for one category, selected by position, with
 * pull-to-refresh and load-more. loadIncomes is the single entry point: the first view creation,
 * pull-to-refresh and the adapter's load-more callback all call it. A loading flag drops calls
 * while a request is running. Each response is parsed into INCome items and appended, or it
 * replaces the list when page is 0. The response length then sets the adapter's footer state and
 * whether page advances. The loading dialog from LoadingFragment is shown while each request runs
 * and hidden in onFinish.
 */
package com.melvedor.mvp.ui.fragment.income;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zentenix.absadapter.AbsAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.melvedor.R;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.api.retrofit.TransformerManager;
import com.melvedor.model.INCome;
import com.melvedor.mvp.ui.adapter.LoadMoreAdapter;
import com.melvedor.mvp.ui.fragment.base.LoadingFragment;
import com.melvedor.mvp.ui.widget.view.EmptySwipeRefreshLayout;
import com.melvedor.util.GsonUtil;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.MoneyFormat;
import com.melvedor.util.TimeFormatUtil;
import com.melvedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 收入fragment
 */
public class IncomeFragment extends LoadingFragment {

    /**
     * Income category sent with the balance request; it is restored from arguments or saved state.
     */
    private int position;

    private LoadMoreAdapter adapter;
    private List<INCome> incomes = new ArrayList<>();
    private ListView listView;
    private EmptySwipeRefreshLayout refreshLayout;
    /**
     * Count of full pages loaded so far. The request asks for page + 1, so 0 means the next
     * request fetches the first page and replaces the list.
     */
    private int page = 0;
    /**
     * Set in loadIncomes and cleared only in onFinish; it keeps refresh and load-more from
     * starting overlapping requests.
     */
    private boolean loading = false;
    private DisplayImageOptions imageOptions;
    private String title;

    public static Fragment newInstance(int position, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("title", title);
        IncomeFragment fragment = new IncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("title", title);
            outState.putInt("position", position);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments take precedence over saved state, checked separately for each key. position
        // defaults to 0, and title defaults to a fixed string.
        if (arguments != null && arguments.containsKey("position")) {
            position = arguments.getInt("position", 0);
        } else if (savedInstanceState != null && savedInstanceState.containsKey("position")) {
            position = savedInstanceState.getInt("position", 0);
        }
        if (arguments != null && arguments.containsKey("title")) {
            title = arguments.getString("title", "试玩");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("title")) {
            title = savedInstanceState.getString("title", "试玩");
        }
        imageOptions = ImageLoaderUtil.getDisplayOptions(R.mipmap.default_icon, true, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_income, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (EmptySwipeRefreshLayout) view.findViewById(R.id.fresh);
        listView = (ListView) view.findViewById(R.id.list);
        listView.setDivider(null);
        //加载更多封装的adapter
        adapter = new LoadMoreAdapter(getActivity(), new AbsAdapter(getActivity(), incomes, R.layout.layout_income) {
            @Override
            protected boolean onItemAdapter(AbsAdapter.ViewHolder holder, Object item, int i) {
                return bindIncome(holder, (INCome) item, i);
            }

            protected boolean bindIncome(AbsAdapter.ViewHolder holder, INCome income, int position) {
                // time is in seconds; appending three zeros turns it into milliseconds, for
                // example 1700 becomes 1700000.
                holder.setText(R.id.tag1, TimeFormatUtil.formatTimestamp(income.time + "000", "MM月dd日 H:mm"));
                holder.setText(R.id.title, income.memo);
                // A negative amount gets a "-" in the Symbol view, and the first character of its
                // formatted text is dropped. Zero or positive amounts get "+" and the full
                // formatted text.
                if (Double.valueOf(income.money) < 0.00) {
                    holder.setText(R.id.Symbol, "-");
                    holder.setText(R.id.task_money, MoneyFormat.formatString(income.money).substring(1));
                } else {
                    holder.setText(R.id.Symbol, "+");
                    holder.setText(R.id.task_money, MoneyFormat.formatString(income.money));
                }
                ImageLoader.getInstance().displayImage(income.logo, holder.getImageView(R.id.photo), imageOptions);
                return false;
            }
        });
        //加载更多监听
        adapter.setWithLoadMore(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This goes through the same guard, so a load-more during a running request is
                // ignored.
                loadIncomes();
            }
        });
        listView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.special_2);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a request is ignored. Otherwise page goes back to 0, so
                // onSuccess clears the list before adding the first page.
                if (loading) return;
                page = 0;
                loadIncomes();
            }
        });
        loadIncomes();
    }

    /**
     * 收益
     */
    public void loadIncomes() {
        // The flag is set before the request starts and is cleared in onFinish.
        if (loading) return;
        loading = true;
        adapter.setStatus(LoadMoreAdapter.LoadState.LOADING);
        RetrofitUtils.getInstance()
                .retrofitServer()
                .balance(position, page + 1)
                .compose(TransformerManager.<Object>observableSchedulers(this, FragmentEvent.STOP))
                .subscribe(new BaseObserver<Object>("balance" + position) {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            // The response is re-serialized with Gson and parsed as a JSON array
                            // before the list is touched, so a parse failure leaves the current
                            // items as they were.
                            JSONArray jsonArray = new JSONArray(GsonUtil.getInstance().toJson(data));
                            // A first-page load replaces the list instead of appending to it.
                            if (page == 0) {
                                incomes.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                incomes.add(new INCome(jsonArray.optJSONObject(i)));
                            }
                            if (listView != null) {
                                if (jsonArray.length() == 0) {
                                    // An empty first page marks the layout empty and shows NODATA.
                                    // An empty later page only shows NOMORE.
                                    if (page == 0) {
                                        refreshLayout.setEmpty(true);
                                        adapter.setStatus(LoadMoreAdapter.LoadState.NODATA);
                                    } else {
                                        refreshLayout.setEmpty(false);
                                        adapter.setStatus(LoadMoreAdapter.LoadState.NOMORE);
                                    }
                                } else {
                                    // 30 is treated as the page size. A full page advances page,
                                    // so 30 items from the first request make the next request ask
                                    // for page 2. Fewer than 30 items means the end, and page
                                    // stays where it is.
                                    if (jsonArray.length() < 30) {
                                        refreshLayout.setEmpty(false);
                                        adapter.setStatus(LoadMoreAdapter.LoadState.NOMORE);
                                    } else {
                                        refreshLayout.setEmpty(false);
                                        adapter.setStatus(LoadMoreAdapter.LoadState.TOAST);
                                        page++;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showDebugToast("json解析异常");
                        }

                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        if (listView != null) {
                            // page is not advanced, so the next load retries the same page.
                            adapter.setStatus(LoadMoreAdapter.LoadState.TOAST);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // The guard is released, and the refresh spinner and loading dialog are
                        // cleared on success or failure alike.
                        loading = false;
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                        hideLoadingDialog();
                    }
                });
    }
}
