/*
 * Shows daily tasks in a RecyclerView, each row with a title, a coin reward, a progress count and
 * a status button whose text, background and clickability follow the task's done status. setTasks
 * copies a new list into the adapter's own list and refreshes. onBindViewHolder then binds a row
 * and wires its button to the listener. A row waiting to be claimed gets an endlessly repeating
 * horizontal shake. Its animator is kept in a SparseArray keyed by position, and the two
 * cancelAnimation overloads end running animators by position or by target view, so a recycled
 * button does not keep shaking for a row it no longer shows.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.adapter;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvedor.R;
import com.melvedor.model.SplitEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 每天任务的adaoter
 */

public class DailyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Cached in onCreateViewHolder; bind uses it to load button drawables, so it relies on a
     * holder having been created first.
     */
    private             Context                    context;
    private OnDailyTaskClickListener listener;
    /**
     * Owned by the adapter; setTasks empties and refills it, never replaces it.
     */
    private             List<SplitEntity.DailyTaskBean> tasks = new ArrayList<>();
    // 管理动画状态的集合
    private             SparseArray<ObjectAnimator> animators = new SparseArray<>();
    /**
     * Holds the animator most recently created by shakeView.
     */
    private             ObjectAnimator animator;

    public void setListener(OnDailyTaskClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * 每日任务点击的接口
     */
    public interface OnDailyTaskClickListener
    {
        void onDailyTaskClick(SplitEntity.DailyTaskBean bean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.split_task_item, parent, false);
        return new DailyTaskViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        DailyTaskViewHolder taskViewHolder = ((DailyTaskViewHolder) holder);
        taskViewHolder.bind(tasks.get(position), position);
        // A new listener is set on every bind, replacing the one left by the holder's previous
        // row.
        taskViewHolder.statusBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    // Reads the list at click time with the position captured at bind time.
                    listener.onDailyTaskClick(tasks.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return tasks == null ? 0 : tasks.size();
    }

    public class DailyTaskViewHolder extends RecyclerView.ViewHolder
    {
        AppCompatTextView titleView, coinView, statusBtn, perAllView;

        public DailyTaskViewHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            coinView = itemView.findViewById(R.id.coin);
            statusBtn = itemView.findViewById(R.id.status_btn);
            perAllView = itemView.findViewById(R.id.per_all);
        }

        void bind(SplitEntity.DailyTaskBean taskBean, int position)
        {
            titleView.setText(taskBean.getTitle());
            // A coin value of 50 shows as "+50".
            coinView.setText("+" + taskBean.getCoin());

            String type = taskBean.getType();
            // These five types hide the progress count; any other type, null included, shows it.
            if ("fir_login".equals(type))
            {
                perAllView.setVisibility(View.GONE);
            } else if ("video".equals(type))
            {
                perAllView.setVisibility(View.GONE);
            } else if ("coin_ruler".equals(type))
            {
                perAllView.setVisibility(View.GONE);
            } else if ("coin_free".equals(type))
            {
                perAllView.setVisibility(View.GONE);
            } else if ("task_video".equals(type))
            {
                perAllView.setVisibility(View.GONE);
            } else
            {
                perAllView.setVisibility(View.VISIBLE);
            }

            // 完成数量不超过总任务数量
            int totalDoneNum = taskBean.getDone_num() >= taskBean.getNum() ? taskBean.getNum() : taskBean.getDone_num();

            // With done_num 7 and num 5 this shows "(5/5)"; with done_num 2 it shows "(2/5)".
            perAllView.setText("(" + totalDoneNum + "/" + taskBean.getNum() + ")");
            int done_status = taskBean.getDone_status();
            // 0 shakes the claim button; 1 and 2 stop the shake of this position and this view. Any
            // other value leaves the recycled view's text, background and animation unchanged.
            switch (done_status)
            {
                case 0://待领取
                    statusBtn.setClickable(true);
                    statusBtn.setText("领取");
                    statusBtn.setBackground(context.getResources().getDrawable(R.drawable.slipt_day_task_btn_taken));
                    // Starts a fresh shake on every bind of a claimable row, ending any earlier
                    // one first.
                    shakeView(statusBtn, position);
                    break;
                case 1://去完成
                    statusBtn.setClickable(true);
                    statusBtn.setText("去完成");
                    statusBtn.setBackground(context.getResources().getDrawable(R.drawable.slipt_day_task_btn_bg));
                    // Both overloads are needed: this button may have started shaking while bound
                    // to another position, so ending by position alone could miss it.
                    cancelAnimation(position);
                    cancelAnimation(statusBtn);
                    break;
                case 2://已领取
                    statusBtn.setClickable(false);
                    statusBtn.setText("已领取");
                    statusBtn.setBackground(context.getResources().getDrawable(R.drawable.slipt_day_task_btn_gay_bg));
                    cancelAnimation(position);
                    cancelAnimation(statusBtn);
                    break;
            }

        }
    }

    /**
     * Returns the adapter's own list rather than the argument; a null argument makes addAll throw
     * after the old items are already cleared.
     */
    public List<SplitEntity.DailyTaskBean> setTasks(List<SplitEntity.DailyTaskBean> tasks)
    {
        if (this.tasks != null)
        {
            this.tasks.clear();
        }
        this.tasks.addAll(tasks);
        // Rebinds every visible row, and so re-runs the shake and cancel logic for each.
        notifyDataSetChanged();
        return this.tasks;
    }

    /**
     * With a 3000 ms duration the keyframe fractions place the shake in the first 600 ms: -10 px
     * at 150 ms, +10 at 240, -10 at 360, +10 at 450, back to 0 at 600. The button then rests until
     * 3000 ms, and the cycle restarts.
     */
    private void shakeView(AppCompatTextView tv, int position)
    {

        if (tv == null)
            return;

        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat(0.05f, -10);
        Keyframe kf2 = Keyframe.ofFloat(0.08f, 10);
        Keyframe kf3 = Keyframe.ofFloat(0.12f, -10);
        Keyframe kf4 = Keyframe.ofFloat(0.15f, 10);
        Keyframe kf5 = Keyframe.ofFloat(0.2f, 0);

        Keyframe kf6 = Keyframe.ofFloat(1, 0);
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, kf0, kf1, kf2, kf3, kf4, kf5, kf6);
        // Clearing first keeps two animators from driving the same view's translation at once.
        cancelAnimation(position);
        cancelAnimation(tv);
        animator = ObjectAnimator.ofPropertyValuesHolder(tv, holder);
        // put replaces the entry for this position, so the map holds at most one animator per
        // position.
        animators.put(position, animator);
        animator.setDuration(3000);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();

    }

    /**
     * 停止该位置的抖动动画
     */
    private void cancelAnimation(int position)
    {
        // end() jumps to the final keyframe value 0, so the button is left at its normal place.
        ObjectAnimator objectAnimator = animators.get(position);
        if (objectAnimator != null && objectAnimator.isRunning())
        {
            objectAnimator.end();
        }
    }

    private void cancelAnimation(View view)
    {
        // A linear scan over all stored animators, comparing each target with the view by
        // identity.
        for (int i = 0; i < animators.size(); i++)
        {
            ObjectAnimator objectAnimator = animators.valueAt(i);
            if (objectAnimator != null && objectAnimator.getTarget() == view && objectAnimator.isRunning())
            {
                objectAnimator.end();
            }
        }
    }
}
