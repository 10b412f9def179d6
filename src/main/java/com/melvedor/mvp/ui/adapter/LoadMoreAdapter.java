/*
 * Wraps another ListAdapter and adds one footer row at the position just past its items, giving a
 * list a clickable load-more area. Counts, item types and views come from the wrapped adapter,
 * except for the footer, which is one cached view reused for every footer request. setStatus
 * updates that footer's icon and text for the current LoadState. A click on the footer calls the
 * LoadMoreListener only when the state is TOAST.
 */
package com.melvedor.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melvedor.R;

/**
 * 上拉加载更多的 ListView Adapter 封装
 */
public class LoadMoreAdapter extends BaseAdapter implements View.OnClickListener {

    /** 被包装的数据 Adapter */
    private ListAdapter mBaseAdapter;

    /** 当前加载状态 */
    private LoadState status = LoadState.LOADING;

    private LayoutInflater mInflater;

    /** 加载更多的监听器 */
    private LoadMoreListener withLoadMore;
    private View mLoadMore;

    public void setWithLoadMore(LoadMoreListener withLoadMore) {
        this.withLoadMore = withLoadMore;
    }

    public LoadMoreAdapter(Context context, ListAdapter baseAdapter) {
        mBaseAdapter = baseAdapter;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The extra slot is the footer; with a null wrapped adapter the list holds only the
        // footer.
        int count = mBaseAdapter != null ? mBaseAdapter.getCount() + 1 : 1;
        return count;
    }

    @Override
    public Object getItem(int i) {
        // The footer is also returned when the wrapped adapter is empty; getCount is then 1, so
        // position 0 is the footer.
        if (mBaseAdapter == null || mBaseAdapter.getCount() == 0 || i == mBaseAdapter.getCount()) {
            return new AdapterPlaceholder();
        } else
            return mBaseAdapter.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // One view type is reserved for the footer, which reports the last type in getItemViewType.
        return mBaseAdapter == null ? 2 : mBaseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        if (mBaseAdapter == null || mBaseAdapter.getCount() == 0 || i == mBaseAdapter.getCount()) {
            // The footer takes the last type number: a wrapped adapter with two types uses 0 and
            // 1, and the footer reports 2.
            return getViewTypeCount() - 1;
        } else {
            return mBaseAdapter.getItemViewType(i);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The footer ignores the recycled view passed in and always returns the single cached
        // instance, so its text stays whatever the last setStatus wrote.
        if (mBaseAdapter == null || mBaseAdapter.getCount() == 0 || i == mBaseAdapter.getCount())
            return getLoadMore();
        return mBaseAdapter.getView(i, view, viewGroup);
    }

    private View getLoadMore() {
        if (mLoadMore == null) {
            // Inflated only once, with a null parent; the adapter itself is its click listener.
            mLoadMore = mInflater.inflate(R.layout.listview_loadmore, null, false);
            mLoadMore.setOnClickListener(this);
        }
        return mLoadMore;
    }

    /**
     * Until the first call here, status is LOADING but the footer shows the layout's own defaults,
     * because validateLoadMore runs only from this method.
     */
    public void setStatus(LoadState status) {
        this.status = status;
        validateLoadMore();
    }

    /**
     * 通过状态绘制当前的视图
     */
    private void validateLoadMore() {

        View loadmore = getLoadMore();
        if (loadmore == null) {
            return;
        }

        // 取得界面控件
        View loadicon = loadmore.findViewById(R.id.loadicon);
        TextView textView = (TextView) loadmore.findViewById(R.id.loadmore);

        // 按照不同的状态，添加文字
        switch (status) {
            case TOAST:
                loadicon.setVisibility(View.GONE);
                textView.setText("点我加载更多");
                break;

            case LOADING:
                loadicon.setVisibility(View.VISIBLE);
                textView.setText("加载中...");
                break;

            case NOMORE:
                loadicon.setVisibility(View.GONE);
                textView.setText("");
                break;

            case NODATA:
                loadicon.setVisibility(View.GONE);
                textView.setText("没有任何记录");
                break;
        }

    }

    /**
     * 当上拉加载更多被点击时
     */
    @Override
    public void onClick(View view) {
        // States other than TOAST, including LOADING, do nothing on click, so no new load starts
        // while the footer shows loading.
        if (withLoadMore == null)
            return;

        // 提示用户点击加载更多的状态
        if (status == LoadState.TOAST)
            withLoadMore.onLoadMore();

            // 加载中的状态
        else if (status == LoadState.LOADING) {

        }
    }

    /**
     * 加载更多的状态
     */
    public enum LoadState {
        /**
         * 显示更多
         */
        TOAST,

        /**
         * 加载中
         */
        LOADING,

        /**
         * 没有更多
         */
        NOMORE,

        /**
         * 没有记录
         */
        NODATA
    }

    /**
     * 加载更多的监听器
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

}
