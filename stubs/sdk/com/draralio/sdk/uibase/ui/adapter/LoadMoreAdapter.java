// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): wraps a MultiAdapter and adds the LoadMoreView as the last row. Binding a row within
// preLoadNum of the end asks the listener for more once per list size; load(state) tells the
// footer to show loading (1), no more data (2) or nothing (3).
package com.draralio.sdk.uibase.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FOOTER = -1;
    private final MultiAdapter adapter;
    private final LoadMoreView loadMoreView;
    private int preLoadNum;
    private int requestedAt = -1;
    private OnLoadMoreListener listener;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();

        boolean hasMoreData();

        boolean noData();

        void load(int state);
    }

    public LoadMoreAdapter(MultiAdapter adapter, LoadMoreView loadMoreView) {
        this.adapter = adapter;
        this.loadMoreView = loadMoreView;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setPreLoadNum(int preLoadNum) {
        this.preLoadNum = preLoadNum;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == adapter.getItemCount() ? FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(loadMoreView) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int count = adapter.getItemCount();
        if (position < count) {
            adapter.onBindViewHolder(holder, position);
        }
        if (listener == null || position < count - preLoadNum) {
            return;
        }
        if (listener.noData()) {
            listener.load(3);
        } else if (!listener.hasMoreData()) {
            listener.load(2);
        } else if (requestedAt != count) {
            requestedAt = count;
            listener.load(1);
            listener.onLoadMoreRequested();
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != FOOTER) {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != FOOTER) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }
}
