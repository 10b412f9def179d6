/*
 * Wraps another ListAdapter and appends one footer row after its items. The footer is a single
 * view, inflated lazily, whose icon and text follow the Status given to setStatus. Positions below
 * the wrapped count go to the wrapped adapter; the position equal to that count goes to the
 * footer. The footer's view type equals the wrapped adapter's type count, so it never shares a
 * recycle pool with wrapped rows. Tapping the footer calls the load-more listener only in TOAST
 * status.
 */
package com.melvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melvedor.R;

public class LoadMoreAdapter extends BaseAdapter implements View.OnClickListener {

    public enum Status {
        TOAST, LOADING, NOMORE, NODATA
    }

    /**
     * Starts as LOADING, but the footer shows its layout's own text until setStatus first runs
     * validateLoadMore.
     */
    private Status status = Status.LOADING;

    public static interface OnLoadMoreListener {
        public void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;

    private ListAdapter mBaseAdapter;
    private LayoutInflater mInflater;


    public LoadMoreAdapter(Context context, ListAdapter baseAdapter) {
        this.mBaseAdapter = baseAdapter;
        mInflater = LayoutInflater.from(context);
    }

    public void setWithLoadMore(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public int getCount() {
        // Always one more than the wrapped count; with no wrapped adapter only the footer remains.
        return mBaseAdapter == null ? 1 : 1 + mBaseAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        if (mBaseAdapter == null) {
            return new LoadMoreItem();
        }

        int count = mBaseAdapter.getCount();

        if (count == 0) {
            return new LoadMoreItem();
        }

        // For example, with 5 wrapped items, positions 0 to 4 come from the wrapped adapter and
        // position 5 is the footer.
        return position == count ? new LoadMoreItem() : mBaseAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The footer adds one type; a wrapped adapter with 14 types gives 15, with the footer as
        // type 14.
        return mBaseAdapter == null ? 2 : 1 + mBaseAdapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mBaseAdapter == null) {
            // With no wrapped adapter the footer takes type 1 of 2.
            return 1;
        }

        int count = mBaseAdapter.getCount();

        if (count == 0) {
            return mBaseAdapter.getViewTypeCount();
        }

        return position == count ? mBaseAdapter.getViewTypeCount() : mBaseAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mBaseAdapter == null) {
            return getLoadMore();
        }

        int count = mBaseAdapter.getCount();

        if (count == 0) {
            return getLoadMore();
        }

        // convertView is forwarded unchanged; because the footer has its own type, ListView never
        // hands the footer view to the wrapped adapter.
        return position == count ? getLoadMore() : mBaseAdapter.getView(position, convertView, parent);
    }

    /**
     * One footer instance serves every footer position, and convertView is ignored for it.
     */
    private View mLoadMore;


    private View getLoadMore() {

        if (mLoadMore == null) {

            // Inflated without a parent, so no parent LayoutParams are built from the root's
            // layout_ attributes.
            mLoadMore = mInflater.inflate(R.layout.listview_loadmore, null, false);

            mLoadMore.setOnClickListener(this);
        }

        return mLoadMore;

    }

    public void setStatus(Status status) {
        this.status = status;
        // Updates the footer at once, inflating it first if no list has asked for it yet.
        validateLoadMore();
    }

    private void validateLoadMore() {

        View v = getLoadMore();

        if (v != null) {

            View loadicon = v.findViewById(R.id.loadicon);
            TextView loadmore = (TextView) v.findViewById(R.id.loadmore);

            // TOAST hides the icon and asks for a tap; LOADING shows the icon; NOMORE hides the
            // icon with blank text; NODATA hides the icon and says there are no records.
            switch (status) {

                case TOAST:
                    loadicon.setVisibility(View.GONE);
                    loadmore.setText("点我加载更多");
                    break;

                case LOADING:
                    loadicon.setVisibility(View.VISIBLE);
                    loadmore.setText("加载中...");
                    break;

                case NOMORE:
                    loadicon.setVisibility(View.GONE);
                    loadmore.setText("");
                    break;

                case NODATA:
                    loadicon.setVisibility(View.GONE);
                    loadmore.setText("没有任何记录");
                    break;
            }
        }

    }


    @Override
    public void onClick(View v) {
        if (loadMoreListener != null) {

            // Status is not changed here, so each tap in TOAST calls onLoadMore again until
            // someone sets another status.
            if (status == Status.TOAST) {
                loadMoreListener.onLoadMore();
            } else if (status == Status.LOADING) {
                // do nothing
            }

        }
    }
}
