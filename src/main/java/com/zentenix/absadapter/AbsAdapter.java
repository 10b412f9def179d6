package com.zentenix.absadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * ListView adapter over a list, inflating one row layout; subclasses fill each row through its
 * ViewHolder in onItemAdapter.
 */
public abstract class AbsAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    private final int layoutRes;

    public AbsAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    protected abstract boolean onItemAdapter(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        onItemAdapter((ViewHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }

    /**
     * Finds the row's views by id once and keeps them.
     */
    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public TextView getTextView(int id) {
            return (TextView) getView(id);
        }

        public ImageView getImageView(int id) {
            return (ImageView) getView(id);
        }

        public void setText(int id, String text) {
            getTextView(id).setText(text);
        }
    }
}
