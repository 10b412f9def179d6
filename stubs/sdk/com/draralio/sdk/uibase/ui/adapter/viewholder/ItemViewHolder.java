// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): one item type of a MultiAdapter, binding items of type T into holders of type VH.
package com.draralio.sdk.uibase.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ItemViewHolder<T, VH extends RecyclerView.ViewHolder> {
    public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position, T item);
}
