// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): RecyclerView adapter over mixed items. Each item goes to the first registered
// ItemViewHolder whose item type (its first type argument, any item when raw) matches.
package com.draralio.sdk.uibase.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ItemViewHolder> holders = new ArrayList<>();
    private final List<Class<?>> types = new ArrayList<>();
    private List items = new ArrayList();
    private OnViewWindowListener viewWindowListener;
    private OnItemClickListener onItemClickListener;

    public interface OnViewWindowListener {
        void onViewAttachedToWindow(RecyclerView.ViewHolder holder);

        void onViewDetachedFromWindow(RecyclerView.ViewHolder holder);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void register(ItemViewHolder holder) {
        Type type = holder.getClass().getGenericSuperclass();
        holders.add(holder);
        types.add(type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class);
    }

    public void set(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    public void setViewWindowListener(OnViewWindowListener listener) {
        this.viewWindowListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isInstance(items.get(position))) {
                return i;
            }
        }
        throw new IllegalStateException("no ItemViewHolder for " + items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holders.get(holder.getItemViewType()).onBindViewHolder(holder, position, items.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (viewWindowListener != null) {
            viewWindowListener.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (viewWindowListener != null) {
            viewWindowListener.onViewDetachedFromWindow(holder);
        }
    }
}
