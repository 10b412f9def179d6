/*
 * Lists welfare entries in a RecyclerView. Each row shows a picture loaded through
 * GlideImageLoader, a title, a view count and a tag. A click anywhere on the row passes that row's
 * entry to the listener. setWelfares replaces the contents of the adapter's own list and refreshes
 * all rows.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvedor.R;
import com.melvedor.model.SliptWeafareBean;
import com.melvedor.util.imageloader.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利社的adapter
 */

public class WelfareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private Context                context;
    private List<SliptWeafareBean> welfares = new ArrayList<>();
    private OnWelfareClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Cached from the parent; it is used here only to inflate the row layout.
        context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.split_weafare_task_item, parent, false);
        return new WelfareViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        WelfareViewHolder welfareViewHolder = (WelfareViewHolder) holder;
        welfareViewHolder.bind(welfares.get(position));
        // The whole row is the click target, and it is re-wired on each bind for its current
        // position.
        welfareViewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    // The entry is looked up in the current list with the position captured at
                    // bind time.
                    listener.onWelfareClick(welfares.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return welfares == null ? 0 : welfares.size();
    }

    public class WelfareViewHolder extends RecyclerView.ViewHolder
    {
        AppCompatTextView  titleView, seeNumView, clickBtn, tagView;
        AppCompatImageView picView;

        public WelfareViewHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            picView = itemView.findViewById(R.id.weafare_pic);
            seeNumView = itemView.findViewById(R.id.see_num);
            clickBtn = itemView.findViewById(R.id.click_btn);
            tagView = itemView.findViewById(R.id.tag);
        }

        void bind(SliptWeafareBean sliptWeafareBean)
        {
            // The picture URL comes from the bean, and the mipmap resource goes to the loader as
            // its second argument.
            GlideImageLoader.with(picView).load(sliptWeafareBean.getPic(), R.mipmap.weafarebanner);
            titleView.setText(sliptWeafareBean.getTitle());
            // A benefit_nums value of 120 shows as "浏览:120".
            seeNumView.setText("浏览:" + sliptWeafareBean.getBenefit_nums());
            tagView.setText(sliptWeafareBean.getBenefit_tags());
        }
    }

    public void setListener(OnWelfareClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * 点击福利社的接口
     */
    public interface OnWelfareClickListener
    {
        void onWelfareClick(SliptWeafareBean weafareBean);
    }

    /**
     * Clears and refills the same list object, then rebinds every row; a null argument makes
     * addAll throw after the clear.
     */
    public List<SliptWeafareBean> setWelfares(List<SliptWeafareBean> welfares)
    {
        if (this.welfares != null)
        {
            this.welfares.clear();
        }
        this.welfares.addAll(welfares);
        notifyDataSetChanged();

        return this.welfares;
    }
}
