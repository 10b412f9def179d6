/*
 * Shows the same flat TaskBean list in a simpler form: types 0 and 1 become titles, and every
 * other type becomes a task row with a logo, a name, money and one condition tag. getTitle labels
 * each title with a count found by scanning the list for type 2 (under 0) or type 3 (under 1).
 * Once a click listener is set, each title bind stores its holder in finalHolder, and
 * rotateAnimation and clearAnimation then spin or stop that one refresh icon. So those two calls
 * act on whichever title was bound last, and they need getTitle to have run at least once after
 * setOnClicker.
 */
package com.melvedor.adapter;

import android.content.Context;
import com.melvedor.util.MoneyFormat;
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
import com.melvedor.model.TaskBean;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.LogUtil;

import java.util.List;

public class SplitTaskAdapter extends BaseAdapter {

    static final int ROTATION_ANIMATION_DURATION = 1200; //动画的播放时间
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();  //插值器

    private List<TaskBean> mTasklist;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClicker;
    private DisplayImageOptions imageOptions;
    /**
     * 刷新图片的旋转动画
     */
    private Animation mRotateAnimation;

    /**
     * Holds the last bound title while a listener is set; it stays null until then, so calling the
     * animation methods earlier fails.
     */
    TitleHolder finalHolder = null;


    public SplitTaskAdapter(Context context, List<TaskBean> taskBeanList) {
        this.mTasklist = taskBeanList;
        mInflater = LayoutInflater.from(context);
        imageOptions = ImageLoaderUtil.getDisplayOptions(R.mipmap.default_icon, true, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888);
        // Spins two full turns around the icon's centre every 1200 ms at a steady speed, and
        // restarts without end until clearAnimation is called.
        mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    public void setOnClicker(View.OnClickListener listener) {
        this.mOnClicker = listener;
    }

    @Override
    public int getCount() {
        return mTasklist == null ? 0 : mTasklist.size();
    }

    @Override
    public Object getItem(int position) {
        return mTasklist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Bean types double as view types and must stay within 0 to 10 to match getViewTypeCount.
        return mTasklist.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 11;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final TaskHolder taskHolder;

        int type = getItemViewType(position);
        // 0 and 1 are the section title rows
        if (type == 0 || type == 1) {
            LogUtil.debug("type==" + type);
            convertView = getTitle(position, convertView, parent);
            return convertView;
        }

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_task, parent, false);

            taskHolder = new TaskHolder();

            taskHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
            taskHolder.title = (TextView) convertView.findViewById(R.id.title);
            taskHolder.tags = convertView.findViewById(R.id.tags);
            taskHolder.tag1 = (TextView) convertView.findViewById(R.id.tag1);
            taskHolder.tag2 = (TextView) convertView.findViewById(R.id.tag2);

            taskHolder.money = (TextView) convertView.findViewById(R.id.task_money);
            taskHolder.unit = (TextView) convertView.findViewById(R.id.task_unit);
            taskHolder.moneyLayout = (RelativeLayout) convertView.findViewById(R.id.money_layout);
            taskHolder.runningLayout = (RelativeLayout) convertView.findViewById(R.id.running_layout);
            taskHolder.status = (TextView) convertView.findViewById(R.id.task_status);
            taskHolder.lessNum = (TextView) convertView.findViewById(R.id.less_num);

            // Stored under a keyed tag, so the bean can go under adapter_item on the same view.
            convertView.setTag(R.id.adapter_id, taskHolder);
        } else {
            taskHolder = (TaskHolder) convertView.getTag(R.id.adapter_id);
        }

        final TaskBean bean = mTasklist.get(position);

        convertView.setTag(R.id.adapter_item, bean);

        ImageLoader.getInstance().displayImage(bean.getLogo(), taskHolder.photo, imageOptions);
        // These two layouts are reset on every bind, so a recycled row always shows the money
        // block and never the running block.
        taskHolder.moneyLayout.setVisibility(View.VISIBLE);
        taskHolder.runningLayout.setVisibility(View.GONE);
        // Formatted with no catch, unlike the other adapter, so a bad point value throws out of
        // getView.
        taskHolder.money.setText(MoneyFormat.format2(bean.getPoint()));
        taskHolder.title.setText(bean.getName());
        taskHolder.unit.setText("元");


        // Types 2 and 3 fill tag1 in the same way from the condition text and hide lessNum; other
        // task types leave tag1 and lessNum as the recycled view had them.
        if (bean.getType() == 3) {
            if(!TextUtils.isEmpty(bean.getTask_necessary_condition_text())){
                taskHolder.tag1.setVisibility(View.VISIBLE);
                taskHolder.tag1.setText(bean.getTask_necessary_condition_text());
            } else {
                taskHolder.tag1.setVisibility(View.GONE);
            }
            taskHolder.lessNum.setVisibility(View.GONE);
        } else if(bean.getType() == 2){
            taskHolder.lessNum.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(bean.getTask_necessary_condition_text())){
                taskHolder.tag1.setVisibility(View.VISIBLE);
                taskHolder.tag1.setText(bean.getTask_necessary_condition_text());
            } else {
                taskHolder.tag1.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 获取标题名称
     */
    public View getTitle(int position, View convertView, ViewGroup parent) {

        final TitleHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_task_title, parent, false);

            holder = new TitleHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.refresh = (ImageView) convertView.findViewById(R.id.refresh);

            convertView.setTag(R.id.adapter_id, holder);
        } else {
            holder = (TitleHolder) convertView.getTag(R.id.adapter_id);
        }

        final TaskBean bean = mTasklist.get(position);
        convertView.setTag(R.id.adapter_item, bean);

        LogUtil.debug("titleName==" + bean.getName());
        if (bean.getType() == 0) {
            holder.title.setText(bean.getName() + "(" + getDianruCount() + ")");
        } else if (bean.getType() == 1) {
            holder.title.setText(bean.getName() + "(" + getDuomengCount() + ")");
        }

        // Lets one shared listener read the tapped section's type from the refresh icon's tag.
        holder.refresh.setTag(bean.getType());

        if (mOnClicker != null) {
            holder.refresh.setOnClickListener(mOnClicker);
            // Replaced on every title bind, so the animation follows the title that was bound most
            // recently, not a chosen section.
            finalHolder = holder;
        }

        return convertView;
    }

    /**
     * 点入任务的总数
     */
    private int getDianruCount() {

        int count = 0;
        for (TaskBean bean : mTasklist) {

            if (bean.getType() == 2) {
                count += 1;
            }
        }

        return count;
    }

    /**
     * 多盟任务的数量
     */
    private int getDuomengCount() {

        int count = 0;
        for (TaskBean bean : mTasklist) {

            if (bean.getType() == 3) {
                count += 1;
            }
        }

        return count;
    }

    private static class TaskHolder {

        public ImageView photo; //任务LOGO

        public TextView title; //任务名称
        public View tags;
        public TextView tag1; //任务描述1
        public TextView tag2;

        public TextView money; //任务积分
        public TextView unit; //积分单位
        public RelativeLayout moneyLayout; //积分布局
        public RelativeLayout runningLayout; //进行中布局
        public TextView status;//任务状态
        public TextView lessNum;
    }

    private static class TitleHolder {

        public TextView title;
        public ImageView refresh;
    }

    /**
     * 执行刷新图片旋转动画
     */
    public void rotateAnimation() {
        // Starts the shared infinite rotation on the stored title's refresh icon, which needs
        // getTitle to have run with a listener set first.
        finalHolder.refresh.startAnimation(mRotateAnimation);
    }

    /**
     * Stops the rotation on the same stored icon that rotateAnimation started it on.
     */
    public void clearAnimation() {
        finalHolder.refresh.clearAnimation();
    }
}
