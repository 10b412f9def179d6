/*
 * Holds the goods shown in the shopping grid and renders each one as a card with its image, name,
 * sold count and prices. The activity feeds pages through addGoods, which prepends or appends and
 * then redraws the whole list. Row taps are reported to the single listener set by the activity as
 * the item's goods_id. Prices arrive in cents and formatPrice turns them into yuan strings.
 */
package com.melvedor.xiaoyubigbomb.shopping.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvedor.R;
import com.melvedor.model.ShoppingListBean;
import com.melvedor.util.imageloader.glide.GlideImageLoader;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

public class ShoppingListAdapter extends RecyclerView.Adapter {
    // 点击监听事件
    private OnItemClickListener listener;
    private Context context;
    /**
     * Created empty and only grown by addGoods; this class never removes items.
     */
    private ArrayList<ShoppingListBean.GoodList> goods = new ArrayList<>();

    // 设置监听事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Refresh pages go in front and load-more pages go at the end. For example, [A,B] plus a
     * refreshed [C] gives [C,A,B], while a loaded-more [C] gives [A,B,C]. The returned value is
     * the adapter's own list, not a copy.
     */
    public ArrayList<ShoppingListBean.GoodList> addGoods(ArrayList<ShoppingListBean.GoodList> goodLists,boolean isRefresh) {
        if(isRefresh){
            goods.addAll(0,goodLists);
        }else {
            goods.addAll(goodLists);
        }

        // Redraws every row, since the inserted range is not reported.
        notifyDataSetChanged();
        return 	goods;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders here.
        bindItem(((ShoppingListViewHolder) holder), position);
    }

    // 创建Item的布局
    @NonNull
    public ShoppingListViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the parent's context from the most recent holder creation.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_shopping_list, parent, false);
        return new ShoppingListViewHolder(v);
    }

    // 绑定Item的数据
    public void bindItem(@NonNull ShoppingListViewHolder holder, final int position) {
        holder.bind(goods.get(position));
        //每个条目的点击监听
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured when the row was bound and sends its
                // goods_id; a listener must already be set when a row is tapped.
                listener.onItemClick(goods.get(position).getGoods_id());
            }
        });

    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    public interface OnItemClickListener {
        void onItemClick(long id);
    }

    public class ShoppingListViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView bigImage;
        private AppCompatTextView bigTitle;
        private AppCompatTextView smallTitle;
        private AppCompatTextView newPrice;
        private AppCompatTextView oldPrice;
        private AppCompatTextView priceIcon;
        private View priceIconView;
        private AppCompatTextView youhuiPrice;

        public ShoppingListViewHolder(View itemView) {
            super(itemView);
            bigImage = itemView.findViewById(R.id.shopping_list_big_img);
            smallTitle = itemView.findViewById(R.id.shopping_list_small_title);
            bigTitle = itemView.findViewById(R.id.shopping_list_big_title);
            priceIconView = itemView.findViewById(R.id.shopping_list_icon_price_view);
            newPrice = itemView.findViewById(R.id.shopping_list_new_price);
            oldPrice = itemView.findViewById(R.id.shopping_list_old_price);
            priceIcon = itemView.findViewById(R.id.shopping_list_icon_price);
            youhuiPrice = itemView.findViewById(R.id.shopping_list_youhui_price);
        }

        void bind(ShoppingListBean.GoodList item) {
            // A null item returns early, so the row keeps whatever it showed before.
            if (null == item) {
                return;
            }
            GlideImageLoader.with(bigImage).load(item.getGoods_thumbnail_url(), R.mipmap.default_icon);
            bigTitle.setText(item.getGoods_name());
            smallTitle.setText("已拼"+item.getSold_quantity()+"件");

            oldPrice.setText(formatPrice(String.valueOf(item.getMin_group_price()))+"元");//拼团价格(单位分)：此字段 ÷ 100
            priceIcon.setText("￥"+formatPrice(String.valueOf(item.getCoupon_discount())));//券：优惠券金额 coupon_discount

            // The coupon amount appears twice on the card, in the icon label and in the discount
            // field.
            youhuiPrice.setText("￥"+formatPrice(String.valueOf(item.getCoupon_discount())));//优惠金额 优惠券金额
            newPrice.setText("￥"+formatPrice(String.valueOf(item.getMin_normal_price())));//单买原价(单位分)：Long 单买的价格 此字段 ÷ 100

        }
    }

    //得到指定格式的字符串
    private String formatPrice(String data) {
        // Converts a cents string to yuan with at most two decimals and no grouping: "1990" gives
        // "19.9", "12345" gives "123.45" and "100" gives "1". Parsing and formatting use the
        // default locale, so the decimal separator follows that locale.
        NumberFormat nf = NumberFormat.getInstance();
        try {
            Number num = nf.parse(data);
            double d = num.doubleValue();
            d = d / 100;
            nf.setGroupingUsed(false);//不使用千位分组分隔符
            nf.setMaximumFractionDigits(2);//最多保留两位小数
            data = nf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }


}
