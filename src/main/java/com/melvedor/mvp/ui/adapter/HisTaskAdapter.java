/*
 * Shows task records in a RecyclerView and adds one trailing load-more row when the list is
 * non-empty. getItemCount adds the extra row, and getItemViewType marks the last position as type
 * 1. onCreateViewHolder inflates a task row or a load-more row by that type, and onBindViewHolder
 * fills each task row from the record at the same index. Both kinds of row use this adapter as
 * their click listener. Each bound row carries its adapter position as a view tag, which onClick
 * reads and passes to the registered OnItemClickListener.
 */
package com.melvedor.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.melvedor.model.HisTaskCheckBean;
import com.melvedor.util.ImageLoaderUtil;

import java.util.List;

public class HisTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements  View.OnClickListener{

   /**
    * Holds the caller's list reference; positions below its size map one-to-one to its records.
    */
   private List<HisTaskCheckBean> tasks;
   private OnItemClickListener itemClickListener;
   private DisplayImageOptions displayOptions;
   private Context context;

    public HisTaskAdapter(List<HisTaskCheckBean> tasks, Context context){
        this.tasks = tasks;
        this.context = context;
        // Built once here and reused for every logo load in onBindViewHolder, with the default
        // icon resource as the image shown in its place.
        displayOptions = ImageLoaderUtil.getDisplayOptions(R.mipmap.default_icon,true,10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the load-more row; otherwise one row is appended,
        // e.g. 5 tasks give 6 rows at positions 0 to 5.
        return tasks.size()==0?0:tasks.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is type 1: with 5 tasks, position 5 yields 1 and positions 0 to 4
        // yield 0.
        if((position + 1) == getItemCount())
           return 1;
         else
           return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0){
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_task_history,parent,false);
            // The adapter itself handles the tap; the row's tag, set in onBindViewHolder, tells
            // onClick which position was pressed.
            convertView.setOnClickListener(this);
            return new TaskViewHolder(convertView);
        }
        if(viewType == 1){
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loadmore,parent,false);
            convertView.setOnClickListener(this);
            return new LoadMoreViewHolder(convertView);
        }
        // getItemViewType only returns 0 or 1, so this is reached only for some other view type.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       if(holder instanceof TaskViewHolder){
           TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
           // Rebinding a recycled row overwrites this tag, so onClick always sees the row's latest
           // position.
           taskViewHolder.itemView.setTag(position);
           taskViewHolder.titleView.setText(tasks.get(position).getProduct());
           ImageLoader.getInstance().displayImage(tasks.get(position).getLogo(),taskViewHolder.photoView,displayOptions);
           // An empty tag list hides both tag views. A null tag list matches none of the branches,
           // so both views keep the text and visibility from a previous binding.
           if(tasks.get(position).getTags()!=null&&tasks.get(position).getTags().size() == 0){
               taskViewHolder.tag1View.setVisibility(View.INVISIBLE);
               taskViewHolder.tag2View.setVisibility(View.INVISIBLE);
           }else{
               if(tasks.get(position).getTags()!=null&&tasks.get(position).getTags().size() == 1){
                 taskViewHolder.tag1View.setText(tasks.get(position).getTags().get(0));
                   // The view is hidden when the first tag is empty, even though its text was just
                   // set.
                   taskViewHolder.tag1View.setVisibility(TextUtils.isEmpty(tasks.get(position).getTags().get(0))?View.INVISIBLE:View.VISIBLE);
                   taskViewHolder.tag2View.setVisibility(View.INVISIBLE);
               }else if(tasks.get(position).getTags()!=null&&tasks.get(position).getTags().size()>=2){
                   taskViewHolder.tag1View.setText(tasks.get(position).getTags().get(0));
                   taskViewHolder.tag1View.setVisibility(TextUtils.isEmpty(tasks.get(position).getTags().get(0))?View.INVISIBLE:View.VISIBLE);
                   taskViewHolder.tag2View.setText(tasks.get(position).getTags().get(1));
                   taskViewHolder.tag2View.setVisibility(TextUtils.isEmpty(tasks.get(position).getTags().get(1))?View.INVISIBLE:View.VISIBLE);
               }
           }

           // Statuses 1 to 3 each set their own icon and keep the row clickable, while status 4
           // sets its icon and makes the row unclickable. Any other status changes neither the
           // icon nor clickability, so a recycled row keeps its earlier state.
           if(tasks.get(position).getStatus() ==1){
               taskViewHolder.stateIcon.setImageResource(R.mipmap.his_task_running);
               taskViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.tag_b1));
               taskViewHolder.itemView.setClickable(true);
           }else if(tasks.get(position).getStatus()==2){
               taskViewHolder.stateIcon.setImageResource(R.mipmap.his_task_need_check);
               taskViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.tag_b1));
               taskViewHolder.itemView.setClickable(true);
           }else if(tasks.get(position).getStatus()==3){
               taskViewHolder.stateIcon.setImageResource(R.mipmap.his_task_finish);
               taskViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.tag_b1));
               taskViewHolder.itemView.setClickable(true);
           }else if(tasks.get(position).getStatus()==4){
               taskViewHolder.stateIcon.setImageResource(R.mipmap.his_task_check_fail);
               taskViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.tag_b1));
               // A non-clickable row does not deliver taps to onClick; rebinding the row to status
               // 1 to 3 makes it clickable again.
               taskViewHolder.itemView.setClickable(false);
           }

       }else if(holder instanceof LoadMoreViewHolder){
           ((LoadMoreViewHolder)holder).itemView.setTag(position);
       }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the position from the last bind. For the load-more row it equals
            // tasks.size(), so a listener can tell that row apart by comparing with the list size.
            itemClickListener.onItemClick(v,(Integer) v.getTag());
        }
    }


    /**
     * Caches the task row's child views, looked up once for each inflated row.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder{
        ImageView photoView;
        TextView titleView;
        TextView tag1View;
        TextView tag2View;
        ImageView stateIcon;

        TaskViewHolder(View itemView) {
            super(itemView);
            photoView= (ImageView)itemView.findViewById(R.id.his_task_photo);
            titleView= (TextView)itemView.findViewById(R.id.his_task_title);
            tag1View = (TextView)itemView.findViewById(R.id.tag1);
            tag2View = (TextView)itemView.findViewById(R.id.tag2);
            stateIcon = (ImageView)itemView.findViewById(R.id.state_icon);
        }
    }

    /**
     * onBindViewHolder only tags this row and never changes its progress bar or text.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder{

        ProgressBar progressBar;
        TextView loadMoreText;
        public LoadMoreViewHolder(View itemView){
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loadicon);
            loadMoreText = (TextView) itemView.findViewById(R.id.loadmore);
        }
    }

    /**
     * Receives the tapped row view and its adapter position taken from the view tag.
     */
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

}
