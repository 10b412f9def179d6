/*
 * Shows a list of upcoming tasks, one row per YugaoBean, all using a single layout. setItems
 * copies the beans into the adapter's own list and redraws. Binding shows a rules tip only on the
 * first row, opens AppointmentRuleDialog with the constructor's Context when that tip is tapped,
 * and passes the tapped bean to the registered listener. Each row's button text and count line
 * depend on the bean's subscribe_status.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvedor.R;
import com.melvedor.model.YugaoBean;
import com.melvedor.util.TimeFormatUtil;
import com.melvedor.view.AppointmentRuleDialog;

import java.util.ArrayList;

/**
 * 预告适配器
 */

public class YugaoAdapter extends RecyclerView.Adapter {
    /**
     * Supplied by the constructor and used only to show the rules dialog.
     */
    private Context context;
    private ArrayList<YugaoBean> items = new ArrayList<>();

    public void setListener(YugaoClickListener listener) {
        this.listener = listener;
    }

    //任务条目点击监听器
    private YugaoClickListener listener;

    public YugaoAdapter(Context context) {
        this.context = context;
    }

    //设置任务列表信息
    public ArrayList<YugaoBean> setItems(ArrayList<YugaoBean> items) {
        // Clears the old beans, copies in the new ones and returns the internal list; a null
        // argument makes addAll throw after the clear.
        if (this.items != null || this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
        return this.items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses item_yugao_list_layout.
        RecyclerView.ViewHolder holder = createYugaoViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        bindItem((YugaoViewHolder) holder, pos);
    }

    @NonNull
    public YugaoViewHolder createYugaoViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yugao_list_layout, parent, false);
        return new YugaoAdapter.YugaoViewHolder(view);
    }

    public void bindItem(@NonNull YugaoViewHolder holder, int pos) {
        // Only position 0 shows the tips layout. The other rows hide it explicitly, because a
        // recycled holder may have shown it.
        if (pos == 0) {
            holder.tipsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tipsLayout.setVisibility(View.GONE);
        }

        holder.bind(items.get(pos));

        holder.tipsLayout.setOnClickListener(ClickView -> onRuleClick(ClickView));

        // pos is captured at bind time and the bean is read from items when the row is tapped; if
        // no listener is set, the tap does nothing.
        holder.itemLayout.setOnClickListener(ClickView -> onItemClick(pos, ClickView));
    }

    private void onRuleClick(View ClickView) {
        new AppointmentRuleDialog(context).show();
    }

    private void onItemClick(int pos, View ClickView) {
        if (listener != null) listener.taskItemClick(items.get(pos));
    }


    //任务列表条目个数
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    //预告任务项点击监听器
    public interface YugaoClickListener {
        void taskItemClick(YugaoBean bean);
    }

    public class YugaoViewHolder extends RecyclerView.ViewHolder {
        //预告标题
        private AppCompatTextView title;
        //剩余数量
        private AppCompatTextView num;
        //领取现金
        private AppCompatTextView money;
        //时间
        private AppCompatTextView time;
        //预约按钮
        private AppCompatTextView subscribeButton;

        private LinearLayout tipsLayout, itemLayout;

        public YugaoViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.yugao_title);
            num = view.findViewById(R.id.yugao_num);
            money = view.findViewById(R.id.yugao_money);
            time = view.findViewById(R.id.time_text);
            subscribeButton = view.findViewById(R.id.tv_yuyue);
            tipsLayout = view.findViewById(R.id.ll_tips);
            itemLayout = view.findViewById(R.id.ll_item);
        }

        void bind(YugaoBean entity) {
            title.setText(entity.getKeyword());
            money.setText("领" + entity.getPrice() + "元");
            time.setText(TimeFormatUtil.getRelativeTime(entity.getStart_date()));
            // Status 2 replaces the count with the relative start time followed by 可做. Status 1
            // and status 0 show the limit count with 可预约 or 不可预约. Any other value sets neither the
            // button nor num, so a recycled row keeps its previous text there.
            int subscribe_status = entity.getSubscribe_status();
            if(subscribe_status==2){
                subscribeButton.setText("已预约");
                num.setText(TimeFormatUtil.getRelativeTime(entity.getStart_date())+"可做");
                subscribeButton.setTextColor(Color.parseColor("#FFFF7D59"));
            }else if (subscribe_status == 1) {//可预约
                subscribeButton.setTextColor(Color.parseColor("#FFFF7D59"));
                subscribeButton.setText("可预约");
                num.setText("剩"+entity.getLimit_nums()+"份");
            } else if (subscribe_status == 0) {//不可预约
                subscribeButton.setTextColor(Color.parseColor("#FFFF7D59"));
                subscribeButton.setText("不可预约");
                num.setText("剩"+entity.getLimit_nums()+"份");

            }

        }
    }
}
