/*
 * Feeds a RecyclerView with a mixed list of task beans, picking one of six row layouts per item
 * from its class and, for NewCpaTaskBean, its is_priority flag. setItems replaces the list and
 * redraws. onCreateViewHolder inflates the layout for the view type and stores the parent's
 * Context, which the bind methods later read. onBindViewHolder casts the holder and item to the
 * matching types, fills the row, and sends a tap to the listener registered for that row type, if
 * any. Subscribed priority rows run a per-second RxJava countdown that writes the seconds left
 * back into the bean and rebinds the row when the count reaches zero.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvedor.R;
import com.melvedor.model.GaoETaskBean;
import com.melvedor.model.NewCpaTaskBean;
import com.melvedor.model.QuickTaskEntity;
import com.melvedor.model.RemainTaskEntity;
import com.melvedor.util.TimeFormatUtil;
import com.melvedor.util.imageloader.glide.GlideImageLoader;
import com.melvedor.util.imageloader.glide.GlideImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

//任务列表适配器
public class TaskListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder, so it is non-null only once a holder has been
     * created; every bind that formats money or loads a store logo reads it.
     */
    private Context context;

    /**
     * Owned by the adapter: setItems copies the caller's elements into it rather than keeping the
     * caller's list, and the holders' positions and indexOf lookups refer to this list.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private LayoutInflater inflater;

    //任务条目点击监听器
    private CpaTaskClickListener cpaListener;
    /**
     * Each listener stays null until its setter runs; tapping a row whose listener is null does
     * nothing, because every click helper checks for null first.
     */
    private AsoTaskClickListener asoListener;
    private GaoeTaskClickListener gaoeListener;
    private QuickTaskClickListener quickListener;
    private RemainTaskClickListener remainListener;

    public void setCpaListener(CpaTaskClickListener listener) {
        this.cpaListener = listener;
    }

    public void setAsoListener(AsoTaskClickListener listener) {
        this.asoListener = listener;
    }

    public void setGaoeListener(GaoeTaskClickListener listener) {
        this.gaoeListener = listener;
    }

    public void setQuickListener(QuickTaskClickListener listener) {
        this.quickListener = listener;
    }

    public void setRemainListener(RemainTaskClickListener listener) {
        this.remainListener = listener;
    }

    /**
     * Position of the remain row that shows 领取 instead of 打开. It starts at 0, so the first
     * position counts as selected until this is set. The setter rebinds every row because the
     * previously selected row must switch back too.
     */
    private int selectedIndex;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    //设置任务列表信息
    public ArrayList<Object> setItems(ArrayList<Object> items) {
        // Existing contents are dropped before the new elements are copied in, and the internal
        // list is returned, not the argument. Passing null makes addAll throw a
        // NullPointerException after the clear.
        if (this.items != null || this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
        return this.items;
    }


    @Override
    public int getItemViewType(int position) {
        // Mapping: NewCpaTaskBean with is_priority 1 gives 1, any other NewCpaTaskBean gives 5,
        // GaoETaskBean 2, QuickTaskEntity 3, RemainTaskEntity 4, and any other object 0.
        // onCreateViewHolder and onBindViewHolder both switch on these codes, so a new row type
        // needs a code in all three places.
        Object object = items.get(position);
        if (object instanceof NewCpaTaskBean) {
            if (((NewCpaTaskBean) object).getIs_priority() == 1) {
                return 1;
            } else {
                return 5;
            }
        } else if (object instanceof GaoETaskBean) {
            //高E模式
            return 2;
        } else if (object instanceof QuickTaskEntity) {
            //快接
            return 3;
        } else if (object instanceof RemainTaskEntity) {
            return 4;
        }
        return 0;
    }

    //创建ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Context and inflater are refreshed on every creation. Bind code reads context, so it
        // relies on RecyclerView creating a holder before binding it.
        context = parent.getContext();
        inflater = LayoutInflater.from(parent.getContext());
        // Any code other than 1 to 5, including 0 for unrecognised objects, falls to the last
        // branch: a plain holder over item_task_banner that onBindViewHolder never fills.
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.adapter_gaoe_item_new, parent, false);
            holder = new TaskListAdapter2.GaoeTaskViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.adapter_aso_item_new, parent, false);
            holder = new TaskListAdapter2.AsoSubscribeViewHolder(view);
        } else if (viewType == 5) {
            View view = inflater.inflate(R.layout.adapter_aso_item_new_task, parent, false);
            holder = new TaskListAdapter2.AsoTaskViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_quick_task_layout, parent, false);
            holder = new QuickTaskViewHolder(view);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.item_remain_task_layout, parent, false);
            holder = new RemainTaskViewHolder(view);
        } else {
            // the "banner" marker at the top of the list, shown as TaskListAdapter's banner row
            holder = new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_task_banner, parent, false)) {};
        }
        return holder;
    }

    //为适配器绑定View的数据
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // The type is recomputed from the item rather than read from the holder; the casts hold
        // because the same item produced the holder's type. Code 0 has no case, so those rows stay
        // as inflated. Each lambda captures pos at bind time, so a tap reports the position the
        // row had when it was last bound.
        switch (getItemViewType(pos)) {
            case 1:  //aso
                TaskListAdapter2.AsoSubscribeViewHolder asoSubscribeViewHolder = (TaskListAdapter2.AsoSubscribeViewHolder) holder;
                asoSubscribeViewHolder.bind((NewCpaTaskBean) items.get(pos));
                asoSubscribeViewHolder.itemView.setOnClickListener(ClickView -> {
                    onCpaItemClick(pos, ClickView);
                });
                break;
            case 5:  //aso
                TaskListAdapter2.AsoTaskViewHolder asoTaskViewHolder = (TaskListAdapter2.AsoTaskViewHolder) holder;
                asoTaskViewHolder.bind((NewCpaTaskBean) items.get(pos));
                asoTaskViewHolder.itemView.setOnClickListener(ClickView -> {
                    onAsoItemClick(pos, ClickView);
                });
                break;
            case 2:  //高E
                TaskListAdapter2.GaoeTaskViewHolder gaoeTaskViewHolder = (TaskListAdapter2.GaoeTaskViewHolder) holder;
                gaoeTaskViewHolder.bind((GaoETaskBean) items.get(pos), pos);
                // Gaoe taps carry no position; the listener learns only that some gaoe row was
                // tapped.
                gaoeTaskViewHolder.itemView.setOnClickListener(ClickView -> onGaoeItemClick(ClickView));
                break;
            case 3:  //快接
                QuickTaskViewHolder quickTaskViewHolder = (QuickTaskViewHolder) holder;
                quickTaskViewHolder.bind((QuickTaskEntity) items.get(pos), pos);
                quickTaskViewHolder.itemView.setOnClickListener(ClickView -> onQuickItemClick(pos, ClickView));
                break;
            case 4:
                RemainTaskViewHolder remainTaskViewHolder = (RemainTaskViewHolder) holder;
                remainTaskViewHolder.bind((RemainTaskEntity) items.get(pos), pos);
                remainTaskViewHolder.itemView.setOnClickListener(ClickView -> onRemainItemClick(pos, ClickView));
                break;

        }
    }

    //cpa点击事件
    private void onCpaItemClick(int pos, View ClickView) {
        if (cpaListener != null) cpaListener.taskItemClick(pos);
    }

    //aso点击事件
    private void onAsoItemClick(int pos, View ClickView) {
        if (asoListener != null) asoListener.taskItemClick(pos);
    }

    //gaoe点击事件
    private void onGaoeItemClick(View ClickView) {
        if (gaoeListener != null) gaoeListener.taskItemClick();
    }

    //快接点击事件
    private void onQuickItemClick(int pos, View ClickView) {
        if (quickListener != null) quickListener.taskItemClick(pos);
    }

    //remain点击事件
    private void onRemainItemClick(int pos, View ClickView) {
        // Unlike the other helpers, this one also hands over the entity, looked up by the bound
        // position at tap time.
        if (remainListener != null)
            remainListener.taskItemClick((RemainTaskEntity) items.get(pos), pos);
    }


    //任务列表条目个数
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    //cpa任务项点击监听器
    public interface CpaTaskClickListener {
        void taskItemClick(int pos);
    }

    //aso任务项点击监听器
    public interface AsoTaskClickListener {
        void taskItemClick(int pos);
    }

    //gaoe任务项点击监听器
    public interface GaoeTaskClickListener {
        void taskItemClick();
    }

    //快接任务项点击监听器
    public interface QuickTaskClickListener {
        void taskItemClick(int pos);
    }

    //remain任务项点击监听器
    public interface RemainTaskClickListener {
        void taskItemClick(RemainTaskEntity entity, int pos);
    }

    //cpa任务项
    class AsoSubscribeViewHolder extends RecyclerView.ViewHolder {
        private GlideImageView logo;
        private AppCompatTextView productName;
        private TextView money;
        private GlideImageView storeLogo;
        private AppCompatTextView storeName;
        private AppCompatTextView tag1, tag2, state;
        private TextView tipsText;
        /**
         * Live countdown stream for this row, or null; stopCountdown disposes it and resets it to
         * null.
         */
        private Disposable countdown;
        /**
         * Bean whose countdown is running. It is kept across a detach so the attach listener can
         * rebind and restart the timer, and cleared at the start of each bind.
         */
        private NewCpaTaskBean countdownBean;


        public AsoSubscribeViewHolder(View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.adapter_logo);
            productName = itemView.findViewById(R.id.adapter_product_name);
            money = itemView.findViewById(R.id.adapter_money);
            storeLogo = itemView.findViewById(R.id.appstore_logo);
            storeName = itemView.findViewById(R.id.appstore_name);
            tag1 = itemView.findViewById(R.id.adapter_tag1);
            tag2 = itemView.findViewById(R.id.adapter_tag2);
            state = itemView.findViewById(R.id.aso_item_state);
            tipsText = itemView.findViewById(R.id.tv_tips);
            // Detaching stops the ticks so a row scrolled off screen is not updated. Reattaching
            // rebinds the same bean only if a countdown was running and then stopped, which
            // recomputes the time left from the clock.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (countdownBean != null && countdown == null) bind(countdownBean);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopCountdown();
                }
            });
        }

        private void stopCountdown() {
            if (countdown != null) {
                countdown.dispose();
                countdown = null;
            }
        }

        public void bind(NewCpaTaskBean taskBean) {
            // Any stream from an earlier bind is disposed first, because a recycled holder would
            // otherwise keep ticking for its old bean and write into this row.
            stopCountdown();
            countdownBean = null;
            // The tips text shows only when this bean is the list's first element. indexOf matches
            // by equals and gives -1 when the bean is absent, which hides the text.
            if (items.indexOf(taskBean) == 0) {
                tipsText.setVisibility(View.VISIBLE);
            } else {
                tipsText.setVisibility(View.GONE);
            }

            GlideImageLoader.with(logo)
                    .load(taskBean.getLogo(), R.mipmap.default_icon);
            productName.setText(taskBean.getKeyword());

            if (taskBean.getSubscribe_status() == 1) {
                // start is parsed as epoch seconds, and a non-numeric value throws
                // NumberFormatException. The reservation window runs for 600 seconds from start;
                // for example, 120 seconds elapsed gives remainTime 480.
                long startTime = Long.parseLong(taskBean.getStart());
                long remainTime = 600L - ((System.currentTimeMillis() / 1000) - startTime);

                if (remainTime > 0) {
                    //还没过时间的，开始倒计时
                    countdownBean = taskBean;
                    // interval emits 0, 1, 2, … starting at once, and take(remainTime + 1) keeps
                    // ticks 0 through remainTime. With remainTime 480 that is 481 ticks, and the
                    // last one sets the time to 0.
                    countdown = Observable
                            .interval(0, 1, TimeUnit.SECONDS)
                            .take(remainTime + 1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> onCountdownTick(taskBean, remainTime, aLong));

                    // The time shown comes from getTime(), which each countdown tick updates.
                    tag1.setText("请在" + TimeFormatUtil.formatDuration(taskBean.getTime()) + "内领取，超时自动放弃");
                    money.setText("已预约");
                } else {
                    // Once the window has elapsed, including exactly 0 seconds left, the row falls
                    // back to the ordinary remaining-count and price display.
                    tag1.setText("剩" + taskBean.getRemain_nums() + "份");
                    money.setText(String.format(context.getString(R.string.take_money), taskBean.getPrice()));
                }

            } else {
                tag1.setText("剩" + taskBean.getRemain_nums() + "份");
                money.setText(String.format(context.getString(R.string.take_money), taskBean.getPrice()));
            }

            // Tags are joined with commas and the trailing comma is removed, so a and b become
            // a,b; a null or empty list leaves the text empty.
            StringBuffer sb = new StringBuffer();
            if (taskBean.getTags() != null && taskBean.getTags().size() > 0) {
                for (String s : taskBean.getTags()) {
                    sb.append(s);
                    sb.append(",");
                }
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            tag2.setText(sb);
            // getMarket() is dereferenced without a check, so the bean must carry market data.
            Glide.with(context)
                    .load(taskBean.getMarket().getMarket_logo())
                    .into(storeLogo);
            storeName.setText(taskBean.getMarket().getMarket_name());

            // apply_status 1 swaps the money label, including a 已预约 text set above, for the state
            // label; any other value shows money.
            if (taskBean.getApply_status() == 1) {
                money.setVisibility(View.GONE);
                state.setVisibility(View.VISIBLE);
            } else {
                money.setVisibility(View.VISIBLE);
                state.setVisibility(View.GONE);
            }

        }

        /**
         * Writes the seconds left onto the bean itself and shows them in this row; the last tick
         * rebinds that row. The row is looked up again by indexOf because positions may
         * have shifted since the stream started.
         */
        private void onCountdownTick(NewCpaTaskBean taskBean, long remainTime, Long aLong) throws Exception {
            // Example: with remainTime 480, tick 30 stores and shows 450 seconds. On the final
            // tick the rebind finds the window elapsed and switches to count and price.
            taskBean.setTime((int) (remainTime - aLong));
            tag1.setText("请在" + TimeFormatUtil.formatDuration(taskBean.getTime()) + "内领取，超时自动放弃");

            int index = items.indexOf(taskBean);
            // aLong equals remainTime only on the last tick, so the rebind happens once, when the
            // shown time reaches 0.
            if (aLong == remainTime) notifyItemChanged(index);

        }
    }

    //cpa任务项
    class AsoTaskViewHolder extends RecyclerView.ViewHolder {
        private GlideImageView logo;
        private AppCompatTextView productName;
        private TextView money;
        private GlideImageView storeLogo;
        private AppCompatTextView storeName;
        private AppCompatTextView tag1, tag2, state;
        private ImageView tipsImage;


        public AsoTaskViewHolder(View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.adapter_logo);
            productName = itemView.findViewById(R.id.adapter_product_name);
            money = itemView.findViewById(R.id.adapter_money);
            storeLogo = itemView.findViewById(R.id.appstore_logo);
            storeName = itemView.findViewById(R.id.appstore_name);
            tag1 = itemView.findViewById(R.id.adapter_tag1);
            tag2 = itemView.findViewById(R.id.adapter_tag2);
            state = itemView.findViewById(R.id.aso_item_state);
            tipsImage = itemView.findViewById(R.id.giv_tips);
        }

        public void bind(NewCpaTaskBean taskBean) {
            int index = items.indexOf(taskBean);
            // The tips image marks the first ordinary task right after a priority task, and the
            // first row never shows it. Only a NewCpaTaskBean previous item can be a priority
            // task.
            if (index != 0) {
                if (items.get(index - 1) instanceof NewCpaTaskBean && ((NewCpaTaskBean) items.get(index - 1)).getIs_priority() == 1) {
                    //前一项是优先任务时显示提示图
                    tipsImage.setVisibility(View.VISIBLE);
                } else {
                    tipsImage.setVisibility(View.GONE);
                }
            } else {
                tipsImage.setVisibility(View.GONE);
            }

            GlideImageLoader.with(logo)
                    .load(taskBean.getLogo(), R.mipmap.default_icon);
            productName.setText(taskBean.getKeyword());

            // Unlike the subscribe row, this row never counts down; it always shows the remaining
            // count and price.
            tag1.setText("剩" + taskBean.getRemain_nums() + "份");

            StringBuffer sb = new StringBuffer();
            if (taskBean.getTags() != null && taskBean.getTags().size() > 0) {
                for (String s : taskBean.getTags()) {
                    sb.append(s);
                    sb.append(",");
                }
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            tag2.setText(sb);

            money.setText(String.format(context.getString(R.string.take_money), taskBean.getPrice()));

            Glide.with(context)
                    .load(taskBean.getMarket().getMarket_logo())
                    .into(storeLogo);
            storeName.setText(taskBean.getMarket().getMarket_name());

            if (taskBean.getApply_status() == 1) {
                money.setVisibility(View.GONE);
                state.setVisibility(View.VISIBLE);
            } else {
                money.setVisibility(View.VISIBLE);
                state.setVisibility(View.GONE);
            }

        }

    }

    //高E任务项
    class GaoeTaskViewHolder extends RecyclerView.ViewHolder {
        private GlideImageView logo;
        private AppCompatTextView desc, productName, productDesc;
        private TextView takenButton;

        public GaoeTaskViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.adapter_logo);
            productName = view.findViewById(R.id.adapter_product_name);
            productDesc = view.findViewById(R.id.product_desc);
            desc = view.findViewById(R.id.adapter_desc);
            takenButton = view.findViewById(R.id.taken_btn);
        }

        /**
         * pos is not used here. The tags become the description through the same comma join the
         * other rows use.
         */
        public void bind(GaoETaskBean entity, int pos) {
            StringBuffer sb = new StringBuffer();
            if (entity.getTags() != null && entity.getTags().size() > 0) {
                for (String s : entity.getTags()) {
                    sb.append(s);
                    sb.append(",");
                }
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            productDesc.setText(sb);
            desc.setText("剩" + entity.getRemain_num() + "份");
            productName.setText(entity.getProduct());
            takenButton.setText(String.format(context.getString(R.string.take_money), entity.getPrice()));
            GlideImageLoader.with(logo).load(entity.getLogo(), R.mipmap.default_icon);
        }
    }

    class QuickTaskViewHolder extends RecyclerView.ViewHolder {
        private GlideImageView logo;
        private AppCompatTextView productName, state;
        private AppCompatTextView tag, money, remain;

        public QuickTaskViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.adapter_logo);
            productName = view.findViewById(R.id.adapter_product_name);
            tag = view.findViewById(R.id.adapter_tag);
            money = view.findViewById(R.id.adapter_money);
            state = view.findViewById(R.id.quick_item_state);
            remain = view.findViewById(R.id.adapter_remain);
        }

        public void bind(QuickTaskEntity entity, int pos) {
            StringBuffer sb = new StringBuffer();
            if (entity.getTags() != null && entity.getTags().size() > 0) {
                for (String s : entity.getTags()) {
                    sb.append(s);
                    sb.append(",");
                }
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            // state shows only for apply_status 1 and money only for 0; any other value hides
            // both.
            state.setVisibility(entity.getApply_status() == 1 ? View.VISIBLE : View.GONE);
            money.setVisibility(entity.getApply_status() == 0 ? View.VISIBLE : View.GONE);
            tag.setText(sb);
            productName.setText(entity.getProduct());
            money.setText("领" + entity.getPrice() + "元");
            remain.setText("剩" + entity.getRemain_num() + "份");
            GlideImageLoader.with(logo).load(entity.getLogo(), R.mipmap.default_icon);
        }
    }

    class RemainTaskViewHolder extends RecyclerView.ViewHolder {
        private GlideImageView logo;
        private AppCompatTextView productName, desc, tag, money;

        public RemainTaskViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.adapter_logo);
            productName = view.findViewById(R.id.adapter_product_name);
            tag = view.findViewById(R.id.adapter_tag);
            money = view.findViewById(R.id.adapter_money);
            desc = view.findViewById(R.id.adapter_desc);
        }

        public void bind(RemainTaskEntity entity, int pos) {
            StringBuffer sb = new StringBuffer();
            if (entity.getTags() != null && entity.getTags().size() > 0) {
                for (String s : entity.getTags()) {
                    sb.append(s);
                    sb.append(",");
                }
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            tag.setText(sb);
            productName.setText(entity.getProduct());
            desc.setText(entity.getDesc());
            GlideImageLoader.with(logo).load(entity.getLogo(), R.mipmap.default_icon);
            // The label follows the bound position, not the entity, so setSelectedIndex has to
            // rebind every row to move it.
            money.setText(pos == selectedIndex ? "领取" : "打开");
        }
    }
}
