/*
 * Fills a ListView from OfficeTaskBean items, where each bean's task type picks the row kind. Type
 * 13 gives a growth row; 10, 11 and 12 give section headers whose titles count matching tasks;
 * every other type gives a task row. Header refresh icons forward taps to the listener from
 * setOnClicker and record their holder in finalHolder. rotateAnimation and clearAnimation act on
 * that holder. Each row stores its holder under R.id.adapter_id and its bean under
 * R.id.adapter_item.
 */
package com.melvedor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melvedor.R;
import com.melvedor.model.OfficeTaskBean;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.LogUtil;

import java.util.List;

public class FastTaskAdapter extends BaseAdapter {
    /**
     * With the 720-degree range below, this makes two full turns per cycle.
     */
    static final int ROTATION_ANIMATION_DURATION = 1200;
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    private DisplayImageOptions imageOptions;
    /**
     * Held by reference, so changes the caller makes show up once the list is rebound.
     */
    private List<OfficeTaskBean> mTasklist;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClicker;

    /**
     * One animation instance is shared by whichever refresh icon finalHolder names.
     */
    private Animation mRotateAnimation;


    public FastTaskAdapter(Context context, List<OfficeTaskBean> data) {
        this.mTasklist = data;
        mInflater = LayoutInflater.from(context);
        imageOptions = ImageLoaderUtil.getDisplayOptions(R.mipmap.default_icon, true, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888);

        // Pivot at half the view's own width and height, so the icon spins about its centre; it
        // repeats from 0 without end.
        mRotateAnimation = new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(FastTaskAdapter.ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(FastTaskAdapter.ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    public void setOnClicker(View.OnClickListener mOnClicker) {
        this.mOnClicker = mOnClicker;
    }

    @Override
    public int getCount() {

        // A null list yields no rows.
        return mTasklist == null ? 0 : mTasklist.size();
    }

    @Override
    public Object getItem(int position) {

        // Assumes a non-null list; rows only exist for positions below getCount().
        return mTasklist.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The task type doubles as the view type, so every type in the list must lie in 0..13 to
        // fit getViewTypeCount.
        return mTasklist.get(position).getTaskType();
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps a recycle pool per type, so 14 covers types 0 through 13.
        return 14;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        LogUtil.debug("type==" + type);
        // 13: growth task
        if (type == 13)
            return getGrowthTask(position, convertView, parent);

        // 10, 11, 12: section headers
        if (type == 10
                || type == 12
                || type == 11)
            return getTitle(position, convertView, parent);

        // All remaining types share layout_task. A recycled view here always carries a TaskHolder,
        // because ListView only passes a convertView of the same view type.
        TaskHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_task, parent, false);
            holder = new TaskHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.tagsLayout = convertView.findViewById(R.id.tags);
            holder.tag1 = (TextView) convertView.findViewById(R.id.tag1);
            holder.tag2 = (TextView) convertView.findViewById(R.id.tag2);
            holder.taskMoney = (TextView) convertView.findViewById(R.id.task_money);
            holder.taskUnit = (TextView) convertView.findViewById(R.id.task_unit);
            holder.moneyLayout = (RelativeLayout) convertView.findViewById(R.id.money_layout);
            holder.runningLayout = (RelativeLayout) convertView.findViewById(R.id.running_layout);
            holder.taskStatus = (TextView) convertView.findViewById(R.id.task_status);
            holder.lessNum = (TextView) convertView.findViewById(R.id.less_num);
            convertView.setTag(R.id.adapter_id, holder);
        } else {
            holder = (TaskHolder) convertView.getTag(R.id.adapter_id);
        }
        OfficeTaskBean task = mTasklist.get(position);
        // Rewritten on every bind, so a recycled row never points at the bean it showed before.
        convertView.setTag(R.id.adapter_item, task);

        ImageLoader.getInstance().displayImage(task.getLogo(), holder.photo, imageOptions);
        // Both layouts are reset before the type checks because a recycled row may still be in the
        // running state from an earlier type 0 or 1 bean.
        holder.moneyLayout.setVisibility(View.VISIBLE);
        holder.runningLayout.setVisibility(View.GONE);

        holder.title.setText(task.getProduct());
        holder.taskUnit.setText("元");

        holder.lessNum.setVisibility(View.VISIBLE);
        holder.lessNum.setText("剩" + task.getRemainNum() + "份");

        // 2, 3: fast tasks show score; 0, 1: screenshot / gaoe tasks show price
        if (task.getTaskType() == 3
                || task.getTaskType() == 2) {
            holder.taskMoney.setText(task.getScore());
        } else if (task.getTaskType() == 1
                || task.getTaskType() == 0) {
            holder.taskMoney.setText(task.getPrice());

            // Only types 0 and 1 shorten the title: a product longer than 6 characters keeps its
            // first 6 plus "...", so "ABCDEFGH" shows as "ABCDEF...".
            holder.title.setText(task.getProduct().length() > 6 ? task.getProduct().substring(0, 6) + "..."
                    : task.getProduct());
            // Apply status 1 or 2 swaps the amount for the running layout with 进行中 or 已提交; any
            // other status shows the amount.
            if (task.getApplyStatus() == 1) {
                holder.moneyLayout.setVisibility(View.GONE);
                holder.runningLayout.setVisibility(View.VISIBLE);
                holder.taskStatus.setText("进行中");
            } else if (task.getApplyStatus() == 2) {
                holder.moneyLayout.setVisibility(View.GONE);
                holder.runningLayout.setVisibility(View.VISIBLE);
                holder.taskStatus.setText("已提交");
            } else {
                holder.moneyLayout.setVisibility(View.VISIBLE);
                holder.runningLayout.setVisibility(View.GONE);
            }
        }
        // A null or empty tag list hides both tags and returns early.
        if (task.getTags() == null || task.getTags().isEmpty()) {
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
            return convertView;
        }
        int num = task.getTags().size();
        if (num == 0) {
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
        } else if (num == 1 && !TextUtils.isEmpty(task.getTags().get(0))) {
            holder.tag1.setVisibility(View.VISIBLE);
            holder.tag1.setText(task.getTags().get(0));
            holder.tag2.setVisibility(View.GONE);
        } else if (num >= 2) {
            if (!TextUtils.isEmpty(task.getTags().get(0))) {
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag1.setText(task.getTags().get(0));
            } else
                holder.tag1.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(task.getTags().get(1))) {
                holder.tag2.setVisibility(View.VISIBLE);
                holder.tag2.setText(task.getTags().get(1));
            } else
                holder.tag2.setVisibility(View.GONE);
        } else {
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Growth rows use their own layout and show logo, product and score, with no tags or status.
     */
    private View getGrowthTask(int position, View convertView, ViewGroup parent) {
        GrowthHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_task_growth, parent, false);
            holder = new GrowthHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.money = (TextView) convertView.findViewById(R.id.task_money);
            convertView.setTag(R.id.adapter_id, holder);
        } else {
            holder = (GrowthHolder) convertView.getTag(R.id.adapter_id);
        }
        OfficeTaskBean task = mTasklist.get(position);
        convertView.setTag(R.id.adapter_item, task);


        ImageLoader.getInstance().displayImage(task.getLogo(), holder.photo, imageOptions);
        holder.title.setText(task.getProduct());
        holder.money.setText(task.getScore());

        return convertView;
    }

    /**
     * A header title is the product text plus a count in parentheses. For example, a type 10
     * header with product "X" over three tasks of type 2 or 3 shows "X(3)". The count rescans the
     * whole list on every bind.
     */
    private View getTitle(int position, View convertView, ViewGroup parent) {
        TitleHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_task_title, parent, false);
            holder = new TitleHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.refreshIcon = (ImageView) convertView.findViewById(R.id.refresh);
            convertView.setTag(R.id.adapter_id, holder);
        } else {
            holder = (TitleHolder) convertView.getTag(R.id.adapter_id);
        }
        OfficeTaskBean task = mTasklist.get(position);
        convertView.setTag(R.id.adapter_item, task);


        if (task.getTaskType() == 10) {
            holder.title.setText(task.getProduct() + "(" + getFastCount() + ")");
        } else if (task.getTaskType() == 12) {
            holder.title.setText(task.getProduct() + "(" + getGaoeCount() + ")");
        } else if (task.getTaskType() == 11) {
            holder.title.setText(task.getProduct() + "(" + getScreenShotCount() + ")");
        }
        // The icon carries the header's type, so the shared listener can tell sections apart
        // through v.getTag().
        holder.refreshIcon.setTag(task.getTaskType());
        if (mOnClicker != null) {
            final TitleHolder clickedHolder = holder;
            final View.OnClickListener clicker = mOnClicker;
            holder.refreshIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped header becomes finalHolder before the listener runs, so a
                    // rotateAnimation call from the listener spins that header's icon.
                    finalHolder = clickedHolder;
                    clicker.onClick(v);
                }
            });
            // Binding also sets finalHolder, so before any tap it names the last header bound.
            finalHolder = holder;
        }

        return convertView;
    }

    /**
     * Null until a header is bound while a listener is set; rotateAnimation and clearAnimation
     * dereference it.
     */
    TitleHolder finalHolder = null;

    /**
     * Counts type 1 tasks; used for the type 12 header.
     */
    private int getGaoeCount() {
        int count = 0;
        for (OfficeTaskBean bean : mTasklist) {
            if (bean.getTaskType() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts type 2 and 3 tasks; used for the type 10 header.
     */
    private int getFastCount() {
        int count = 0;
        for (OfficeTaskBean bean : mTasklist) {
            if (bean.getTaskType() == 3 || bean.getTaskType() == 2) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts type 0 tasks; used for the type 11 header.
     */
    private int getScreenShotCount() {
        int count = 0;
        for (OfficeTaskBean bean : mTasklist) {
            if (bean.getTaskType() == 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Starts the shared endless spin on finalHolder's icon, which keeps going until
     * clearAnimation. It needs a header bound with a listener set first.
     */
    public void rotateAnimation() {
        finalHolder.refreshIcon.startAnimation(mRotateAnimation);
    }

    public void clearAnimation() {
        finalHolder.refreshIcon.clearAnimation();
    }

    /**
     * Views of layout_task looked up once per inflated row and reused while the row is recycled.
     */
    private static class TaskHolder {
        public ImageView photo;
        public TextView title;
        public View tagsLayout;
        public TextView tag1;
        public TextView tag2;
        public TextView taskMoney;
        public TextView taskUnit;
        public TextView taskStatus;
        public RelativeLayout moneyLayout;
        public RelativeLayout runningLayout;
        public TextView lessNum;
    }

    private static class GrowthHolder {
        public ImageView photo;
        public TextView title;
        public TextView money;
    }

    private static class TitleHolder {
        public TextView title;
        public ImageView refreshIcon;
    }
}
