/*
 * Shows past tasks in a RecyclerView followed by one trailing load-more footer. The footer is
 * present only when there is at least one task. Every row, footer included, stores its adapter
 * position as a tag. A single click listener reads that tag and forwards it to the registered
 * OnItemClickListener. Task rows show a logo loaded through Universal Image Loader, the product
 * name, up to two tags and a state icon. CPA tasks and other tasks choose their state icon
 * differently.
 */
package com.melvedor.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melvedor.R;
import com.melvedor.model.HisTaskBean;
import com.melvedor.util.ImageLoaderUtil;

import java.util.List;

public class TaskHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements View.OnClickListener {
    private Context context;
    private List<HisTaskBean> tasks;
    private OnItemClickListener listener;
    /**
     * Built once in the constructor with default_icon as the placeholder, and reused for every
     * logo load.
     */
    private DisplayImageOptions imageOptions;

    public TaskHistoryAdapter(List<HisTaskBean> tasks,Context context) {
        this.tasks = tasks;
        this.context = context;
        imageOptions = ImageLoaderUtil.getDisplayOptions(R.mipmap.default_icon, true, 10,
                ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888);
    }

    public interface OnItemClickListener {
        /**
         * position is the integer tag stored on the row. For the footer it equals tasks.size().
         */
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so no footer appears. 3 tasks give 4 rows, and the last of
        // them is the footer.
        return tasks.size() == 0 ? 0 : tasks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer, type 1. With 3 tasks, position 3 returns 1 and
        // positions 0 to 2 return 0.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_task_history, viewGroup, false);
            // Both row kinds use this adapter as their click listener, so footer taps also reach
            // OnItemClickListener.
            view.setOnClickListener(this);
            return new TaskHistoryViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_loadmore, viewGroup, false);
            view.setOnClickListener(this);
            return new LoadMoreViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TaskHistoryViewHolder) {
            TaskHistoryViewHolder viewHolder1 = (TaskHistoryViewHolder) viewHolder;
            // Set on every bind because a recycled view moves to a new position, and onClick
            // relies on this tag.
            viewHolder1.itemView.setTag(position);
            viewHolder1.titleView.setText(tasks.get(position).getProduct_name());
            ImageLoader.getInstance().displayImage(tasks.get(position).getLogo(), viewHolder1.photoView, imageOptions);
            // 标签
            if (tasks.get(position).getTags() != null && tasks.get(position).getTags().size() == 0) {
                viewHolder1.tag1View.setVisibility(View.INVISIBLE);
                viewHolder1.tag2View.setVisibility(View.INVISIBLE);
            } else if (tasks.get(position).getTags() != null && tasks.get(position).getTags().size() == 1) {
                viewHolder1.tag1View.setText(tasks.get(position).getTags().get(0));
                viewHolder1.tag1View.setVisibility(TextUtils.isEmpty(tasks.get(position).getTags().get(0)) ? View.INVISIBLE : View.VISIBLE);
                viewHolder1.tag2View.setVisibility(View.INVISIBLE);
            } else if (tasks.get(position).getTags() != null && tasks.get(position).getTags().size() >= 2) {
                viewHolder1.tag1View.setText(tasks.get(position).getTags().get(0));
                viewHolder1.tag1View.setVisibility(TextUtils.isEmpty(tasks.get(position).getTags().get(0)) ? View.INVISIBLE : View.VISIBLE);
                viewHolder1.tag2View.setText(tasks.get(position).getTags().get(1));
                viewHolder1.tag2View.setVisibility(TextUtils.isEmpty(tasks.get(position).getTags().get(1)) ? View.INVISIBLE : View.VISIBLE);
            }

            HisTaskBean task = tasks.get(position);
            // CPA tasks use the string status: "0" shows his_task_finish, "1" icon_checking and
            // "2" icon_check_fail. A null status throws on equals. Non-CPA tasks use the int
            // state: 0 shows his_task_running and 1 shows his_task_finish. Any other value keeps
            // the recycled icon.
            if (task.isCpa()) {
                String status = task.getStatus();
                if (status.equals("0")) {
                    viewHolder1.stateIconView.setImageResource(R.mipmap.his_task_finish);
                } else if (status.equals("1")) {
                    viewHolder1.stateIconView.setImageResource(R.mipmap.icon_checking);
                } else if (status.equals("2")) {
                    viewHolder1.stateIconView.setImageResource(R.mipmap.icon_check_fail);
                }
            } else {
                if (task.getState() == 0) {
                    viewHolder1.stateIconView.setImageResource(R.mipmap.his_task_running);
                    viewHolder1.itemView.setClickable(true);
                } else if (task.getState() == 1) {
                    viewHolder1.stateIconView.setImageResource(R.mipmap.his_task_finish);
                    viewHolder1.itemView.setClickable(false);
                }
            }
            // This runs after the branches above, so only a running non-CPA task row ends up
            // clickable.
            viewHolder1.itemView.setClickable(!task.isCpa() && task.getState() == 0);
        } else if (viewHolder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder viewHolder1 = (LoadMoreViewHolder) viewHolder;
            // The footer is tagged too, so the Integer cast in onClick works for footer taps.
            viewHolder1.itemView.setTag(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast needs an Integer tag. onBindViewHolder sets one on both row kinds before
            // any tap can happen.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    class TaskHistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        TextView titleView;
        TextView tag1View;
        TextView tag2View;
        ImageView stateIconView;

        /**
         * Looks up the row's views once, so binding does not search the view tree again.
         */
        TaskHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.his_task_photo);
            titleView = itemView.findViewById(R.id.his_task_title);
            tag1View = itemView.findViewById(R.id.tag1);
            tag2View = itemView.findViewById(R.id.tag2);
            stateIconView = itemView.findViewById(R.id.state_icon);
        }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;
        TextView loadMoreText;

        /**
         * Holds the footer layout's spinner and text, looked up once when the footer is created.
         */
        public LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loadicon);
            loadMoreText = (TextView) itemView.findViewById(R.id.loadmore);
        }
    }
}
