/*
 * Drives the channel-management list, where one flat list holds title markers and channel beans.
 * An Integer becomes a header: 1 for the subscribed section, any other value for the unsubscribed
 * one. A SelectChannelBean becomes a subscribed channel row, and any other object an unsubscribed
 * channel row. Channel rows pass a 500 ms tap filter, then report taps to an ItemClickListener
 * with their position and whether the row is a SelectChannelBean.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvedor.R;
import com.melvedor.model.SelectChannelBeans;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ItemClickListener listener;
    /**
     * lastClickTime and currentClickTime are shared by every row, so a tap on one row also blocks
     * taps on any other row within 500 ms.
     */
    private long lastClickTime = 0;
    private long currentClickTime = 0;
    private List<Object> items = new ArrayList<>();
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Copies the given entries into the adapter's own list, redraws every row and returns that
     * internal list, not a copy.
     */
    public List<Object> setItems(List<Object> items) {
        if (this.items != null)
            this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
        return this.items;
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping: Integer 1 gives type 1, any other Integer type 2, SelectChannelBean type 3, and
        // any other object type 4. Both onCreateViewHolder and onBindViewHolder depend on these
        // numbers.
        if (items.get(position) instanceof Integer) {
            if ((Integer) items.get(position) == 1) {
                return 1;
            } else {
                return 2;
            }
        } else if (items.get(position) instanceof SelectChannelBeans.SelectChannelBean) {
            return 3;
        } else {
            return 4;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int type) {
        // context is stored here for ChannelViewHolder.bind; every holder comes from this method,
        // so context is set before any bind.
        context = parent.getContext();
        // Types 3 and 4 share the channel layout; types 1 and 2 share the title layout.
        if (type != 1 && type != 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_channel_item, parent, false);
            return new ChannelViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_channel_title, parent, false);
            return new TitleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 1:
                ((TitleViewHolder)holder).bind(1);
                break;
            case 2:
                ((TitleViewHolder)holder).bind(2);
                break;
            case 3:
                final ChannelViewHolder selectChannelViewHolder = (ChannelViewHolder) holder;
                // The adapter position is passed as bind's second argument.
                selectChannelViewHolder.bind(items.get(position), position);
                selectChannelViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // lastClickTime starts at 0, so the first tap passes. A tap at 1000 ms
                        // sets it; one at 1300 (gap 300) is dropped; one at 1600 (gap 600) passes.
                        currentClickTime = Calendar.getInstance().getTimeInMillis();
                        if (currentClickTime - lastClickTime > 500) {
                            lastClickTime = currentClickTime;
                            if (listener != null) {
                                listener.onItemClick(position, true);
                            }
                        }

                    }
                });
                break;
            case 4:
                final ChannelViewHolder otherChannelViewHolder = (ChannelViewHolder) holder;
                otherChannelViewHolder.bind(items.get(position), position);
                otherChannelViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentClickTime = Calendar.getInstance().getTimeInMillis();
                        if (currentClickTime - lastClickTime > 500) {
                            lastClickTime = currentClickTime;
                            if (listener != null) {
                                listener.onItemClick(position, false);
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items != null?items.size():0;
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView channelText;
        private Drawable defaultBackground;
        private ColorStateList defaultTextColors;


        public ChannelViewHolder(View view) {
            super(view);
            channelText = view.findViewById(R.id.channel_item);
            // The view's original background and text colours are saved so bind can restore them
            // on recycled holders.
            defaultBackground = channelText.getBackground();
            defaultTextColors = channelText.getTextColors();
        }

        /**
         * The second parameter receives the adapter position, not a size.
         */
        void bind(Object item, int size) {
            if (item instanceof SelectChannelBeans.SelectChannelBean ) {
                // Positions 1 and 2 get the recommend background and grey text. Other subscribed
                // rows get the saved defaults back, because a recycled holder may still carry the
                // special style.
                if (size == 1 || size == 2) {
                    channelText.setBackground(context.getResources().getDrawable(R.drawable.selector_recommen_channel_background));
                    channelText.setTextColor(Color.parseColor("#979797"));
                } else {
                    channelText.setBackground(defaultBackground);
                    channelText.setTextColor(defaultTextColors);
                }
                channelText.setText(((SelectChannelBeans.SelectChannelBean) item).getChaname());
            } else if (item instanceof SelectChannelBeans.OthersChannelBean) {
                channelText.setText(((SelectChannelBeans.OthersChannelBean) item).getChaname());
            }
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView bigTitle;
        private AppCompatTextView littleTitle;
        public TitleViewHolder(View view) {
            super(view);
            bigTitle = view.findViewById(R.id.channel_title_big);
            littleTitle = view.findViewById(R.id.channel_title_little);
        }

        /**
         * Type 1 gives the subscribed-channels title and the tap-to-remove hint; any other value
         * gives the unsubscribed title and the tap-to-add hint.
         */
        void bind(int type) {
            bigTitle.setText(type == 1?"已订阅的频道":"未订阅的频道");
            littleTitle.setText(type == 1?"点击移除至未订阅":"点击添加至已订阅");
        }
    }

    /**
     * isSelected is true for SelectChannelBean rows and false for all other channel rows.
     */
    public interface ItemClickListener {
        void onItemClick(int position, boolean isSelected);
    }
}
