/*
 * Shows a list of coin history records in a RecyclerView. Each row shows the record's memo, its
 * creation time formatted as a date, and its coin amount coloured by sign. The adapter keeps the
 * caller's list by reference, so appendRecords and clear change that same list and then redraw
 * every row. The framework callbacks pass straight through to createRecordHolder and bindHolder.
 */
package com.melvedor.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.model.GlodCoinBalanceBeans;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllRecordAdapter extends RecyclerView.Adapter{
    private final Context context;
    /**
     * Assigned directly from the constructor argument, so the adapter and its caller share one
     * list object.
     */
    private final List<GlodCoinBalanceBeans.HistoryDatasBean> records;
    private String formattedTime;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createRecordHolder is the only place holders are made and there
        // is a single view type.
        bindHolder((AllRecordViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRecordHolder(parent, viewType);
    }

    public AllRecordAdapter(Context context, List<GlodCoinBalanceBeans.HistoryDatasBean> records) {
        this.context = context;
        this.records = records;
    }

    @NonNull
    public AllRecordAdapter.AllRecordViewHolder createRecordHolder(@NonNull ViewGroup parent, int viewType) {
        return new AllRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.all_record_item, parent,false));
    }

    public void bindHolder(@NonNull AllRecordViewHolder holder, int position) {

        holder.titleView.setText(records.get(position).getMemo());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // created_at is a string of seconds since the epoch, multiplied by 1000 to get the
        // milliseconds Date expects. For example "1500000000" becomes 1500000000000 ms and is
        // formatted in the device's default time zone. A non-numeric value throws
        // NumberFormatException.
        long lt = Long.valueOf(records.get(position).getCreated_at());
        Date date = new Date(lt * 1000);
        formattedTime = simpleDateFormat.format(date);
        holder.timeView.setText(formattedTime);
        // coin is parsed as an int. "5" shows as "+ 5" in the first colour. "0" and "-3" show
        // unchanged in the second colour. A non-numeric value throws.
        if(Integer.valueOf(records.get(position).getCoin())>0){
            holder.coinView.setTextColor(Color.parseColor("#ff4c4c"));
            holder.coinView.setText("+ "+records.get(position).getCoin());
        }else {
            holder.coinView.setTextColor(Color.parseColor("#68D071"));
            holder.coinView.setText(records.get(position).getCoin());
        }
        // Logs every bind at error level under the tag "tag".
        Log.e("tag",records.get(position).getMemo() +","+ records.get(position).getCreated_at());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    //给数据集添加元素
    public void appendRecords(List<GlodCoinBalanceBeans.HistoryDatasBean> datas) {
        // Adding at index size() appends to the end. notifyDataSetChanged then rebinds every row,
        // not only the new range.
        int startPosition = records.size();
        records.addAll(startPosition,datas);
        notifyDataSetChanged();
    }

    public void clear(){
        // This empties the caller's list as well, because the same list object is shared.
        records.clear();
        notifyDataSetChanged();
    }

    public class AllRecordViewHolder extends RecyclerView.ViewHolder{

        private final TextView titleView;
        private final TextView timeView;
        private final TextView coinView;


        public AllRecordViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.all_record_title);
            timeView = view.findViewById(R.id.all_record_time);
            coinView = view.findViewById(R.id.all_record_coin);
        }
    }

}
