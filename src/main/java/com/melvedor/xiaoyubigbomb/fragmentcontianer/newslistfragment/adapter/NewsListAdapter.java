/*
 * Shows related-news recommendations, optionally mixed with express ad views, in a RecyclerView.
 * The constructor seeds the list with beans, replaceItems swaps in a new mixed list and re-indexes
 * the ad views, and removeAdView drops one ad. getItemViewType turns each bean's show_type into a
 * type that onCreateViewHolder maps to a layout, and every element that is not a bean is treated
 * as an express ad. Taps on bean rows reach the listener with the bean alone and no position.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.melvedor.R;
import com.melvedor.model.NewsRecommdBean;
import com.melvedor.util.TimeFormatUtil;
import com.melvedor.util.imageloader.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holds beans and ad views; any element that is not a RelatedNewsBean is cast to
     * NativeExpressADView when bound.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    /**
     * Maps each express ad view to its index at the last mapAdPositions run; removeAdView finds
     * positions in items, not here.
     */
    private HashMap<NativeExpressADView, Integer> adViewPositions = new HashMap<>();    // 展位列表

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        /**
         * Gets only the tapped bean; no position is passed.
         */
        void OnClick(NewsRecommdBean.RelatedNewsBean bean);
    }

    /**
     * The beans are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter; beans must be non-null.
     */
    public NewsListAdapter(List<NewsRecommdBean.RelatedNewsBean> beans){
        this.items.addAll(beans);
    }

    /**
     * Clears and refills the list in place, triggers a full refresh and re-indexes the ad views;
     * the returned value is the adapter's own list rather than a copy.
     */
    public List<Object> replaceItems(List<Object> list) {
        if (items != null) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
        mapAdPositions();  // 刷新 展位列表
        return items;
    }


    // 建立展位列表
    public void mapAdPositions() {
        // Each ad view's entry is overwritten with its current index, so an ad that moved from 2
        // to 4 is stored as 4.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof NativeExpressADView) {
                adViewPositions.put((NativeExpressADView) items.get(i), i);
            }
        }
    }

    // 从 recyclerview中移除展位
    public void removeAdView(NativeExpressADView adView) {
        // The position is looked up in items itself, so earlier removals cannot leave it stale. A
        // view that is no longer in items is ignored.
        int removedPosition = items.indexOf(adView);   // 找到要移除的展位的位置
        if (removedPosition < 0) {
            return;
        }
        items.remove(removedPosition);
        notifyItemRemoved(removedPosition);
        // Rebinding all remaining rows refreshes the positions captured by the click listeners,
        // since every row after the removed one moves up by one.
        notifyItemRangeChanged(0, items.size());
    }


    @Override
    public int getItemViewType(int position) {

        if(items.get(position) instanceof NewsRecommdBean.RelatedNewsBean) {
            int type = Integer.valueOf(((NewsRecommdBean.RelatedNewsBean) (items.get(position))).getShow_type());
            // show_type 1 gives 2 (one image), 2 gives 3 (long image), 3 gives 4 (three images)
            // and 4 gives 1 (no image); these numbers differ from NewsEntityAdapter's.
            if(type==1)
                return 2;
            else if(type==2)
                return 3;
            else if(type==3)
                return 4;
            else if(type==4)
                return 1;
        }else {
            // Every element that is not a bean gets 5, the express ad type.
            return 5;
        }
        // Reached only for a bean whose show_type is outside 1 to 4; the final else in
        // onCreateViewHolder gives such a row an express ad holder, and onBindViewHolder binds
        // nothing into it.
        return 0;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent on each call and used only to inflate the chosen layout.
        context = parent.getContext();
        if(viewType == 1){
            return new NoImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_no_img, parent, false));
        }else if(viewType == 2){
            return new OneImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_one_img, parent, false));
        }else if(viewType == 3){
            return new LongImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_long_img, parent, false));
        }else if(viewType==4){
            return new ThreeImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_three_img, parent, false));
        }else {
            // Covers type 5 and also type 0.
            return new ExpressAdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_express_ad, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)){
            case 1:
                ((NoImgViewHolder)holder).bind((NewsRecommdBean.RelatedNewsBean)(items.get(position)));
                break;
            case 2:
                ((OneImgViewHolder)holder).bind((NewsRecommdBean.RelatedNewsBean)(items.get(position)));
                break;
            case 3:
                ((LongImgViewHolder)holder).bind((NewsRecommdBean.RelatedNewsBean)(items.get(position)));
                break;
            case 4:
                ((ThreeImgViewHolder)holder).bind((NewsRecommdBean.RelatedNewsBean)(items.get(position)));
                break;
            case 5:
                NativeExpressADView adView = (NativeExpressADView)items.get(position);
                ExpressAdViewHolder adholder = ((ExpressAdViewHolder)holder);
                // If this holder already shows this exact ad view, binding returns before render,
                // and the listener assignment below is skipped, leaving the one from the holder's
                // previous bind.
                if (adholder.container.getChildCount() > 0
                        && adholder.container.getChildAt(0) == adView) {
                    return;
                }
                if (adholder.container.getChildCount() > 0) {
                    adholder.container.removeAllViews();
                }
                // A View can have only one parent, so the ad view is detached from any earlier row
                // before addView, which would otherwise throw IllegalStateException.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adholder.container.addView(adView);
                adView.render();
                break;
        }

        // Every row gets a listener, but the instanceof check lets only bean rows reach the
        // callback, read at the position captured during this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener && items.get(position) instanceof NewsRecommdBean.RelatedNewsBean){
                    listener.OnClick((NewsRecommdBean.RelatedNewsBean)(items.get(position)));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    class NoImgViewHolder extends RecyclerView.ViewHolder{

        private AppCompatTextView titleView;
        private AppCompatTextView authorView;
        private AppCompatTextView timeView;

        public NoImgViewHolder(View itemView) {
            super(itemView);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.no_img_title);
            authorView = (AppCompatTextView) itemView.findViewById(R.id.no_img_author_text);
            timeView = (AppCompatTextView) itemView.findViewById(R.id.no_img_time);
        }

        void bind(NewsRecommdBean.RelatedNewsBean bean){
            // Every space and newline is stripped from the title, so "Top story\n here" shows as
            // "Topstoryhere"; getTitle must be non-null.
            titleView.setText(bean.getTitle().replaceAll(" ", "").replaceAll("\n", ""));
            // An empty or null author shows as a single space in the no-image and long-image rows,
            // but as an empty string in the one-image and three-image rows.
            authorView.setText(!TextUtils.isEmpty(bean.getAuthor())?bean.getAuthor():" ");
            timeView.setText(TimeFormatUtil.getRelativeTime(String.valueOf(bean.getPubtime())));
        }
    }

    class OneImgViewHolder extends RecyclerView.ViewHolder{

        private AppCompatTextView titleView;
        private AppCompatTextView authorView;
        private AppCompatTextView timeView;
        private AppCompatImageView imageView;

        public OneImgViewHolder(View itemView) {
            super(itemView);

            titleView = (AppCompatTextView) itemView.findViewById(R.id.one_img_title);
            authorView = (AppCompatTextView) itemView.findViewById(R.id.one_img_auth);
            timeView = (AppCompatTextView) itemView.findViewById(R.id.one_img_time);
            imageView = (AppCompatImageView) itemView.findViewById(R.id.one_img_imgs);
        }

        void bind(NewsRecommdBean.RelatedNewsBean bean){
            titleView.setText(bean.getTitle().replaceAll(" ", "").replaceAll("\n", ""));
            authorView.setText(!TextUtils.isEmpty(bean.getAuthor())?bean.getAuthor():"");
            timeView.setText(TimeFormatUtil.getRelativeTime(String.valueOf(bean.getPubtime())));
            // show_img must hold at least one entry, or get(0) throws IndexOutOfBoundsException.
            GlideImageLoader.with(imageView).load(bean.getShow_img().get(0), R.mipmap.default_icon);
        }

    }

    class LongImgViewHolder extends RecyclerView.ViewHolder{

        private AppCompatTextView titleView;
        private AppCompatTextView authorView;
        private AppCompatTextView timeView;
        private AppCompatImageView imageView;

        public LongImgViewHolder(View itemView) {
            super(itemView);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.long_img_title);
            authorView = (AppCompatTextView) itemView.findViewById(R.id.long_img_auth);
            timeView = (AppCompatTextView) itemView.findViewById(R.id.long_img_time);
            imageView = (AppCompatImageView) itemView.findViewById(R.id.long_img_imgs);
        }

        void bind(NewsRecommdBean.RelatedNewsBean bean){
            titleView.setText(bean.getTitle().replaceAll(" ", "").replaceAll("\n", ""));
            authorView.setText(!TextUtils.isEmpty(bean.getAuthor())?bean.getAuthor():" ");
            timeView.setText(TimeFormatUtil.getRelativeTime(String.valueOf(bean.getPubtime())));
            // Long-image rows show only the first show_img entry, which must exist.
            GlideImageLoader.with(imageView).load(bean.getShow_img().get(0), R.mipmap.default_icon);
        }
    }

    class ThreeImgViewHolder extends RecyclerView.ViewHolder{

        private AppCompatTextView titleView;
        private AppCompatTextView authorView;
        private AppCompatTextView timeView;
        private AppCompatImageView imageOne;
        private AppCompatImageView imageTwo;
        private AppCompatImageView imageThree;

        public ThreeImgViewHolder(View itemView) {
            super(itemView);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.three_img_title);
            authorView = (AppCompatTextView) itemView.findViewById(R.id.three_img_auth);
            timeView = (AppCompatTextView) itemView.findViewById(R.id.three_img_time);
            imageOne = (AppCompatImageView) itemView.findViewById(R.id.three_img_imgs_one);
            imageTwo = (AppCompatImageView) itemView.findViewById(R.id.three_img_imgs_two);
            imageThree = (AppCompatImageView) itemView.findViewById(R.id.three_img_imgs_three);
        }

        void bind(NewsRecommdBean.RelatedNewsBean bean ){
            titleView.setText(bean.getTitle().replaceAll(" ", "").replaceAll("\n", ""));
            authorView.setText(!TextUtils.isEmpty(bean.getAuthor())?bean.getAuthor():"");
            timeView.setText(TimeFormatUtil.getRelativeTime(String.valueOf(bean.getPubtime())));

            // Three-image rows require at least three entries in show_img, filling the three image
            // views in index order.
            GlideImageLoader.with(imageOne).load(bean.getShow_img().get(0), R.mipmap.default_icon);
            GlideImageLoader.with(imageTwo).load(bean.getShow_img().get(1), R.mipmap.default_icon);
            GlideImageLoader.with(imageThree).load(bean.getShow_img().get(2), R.mipmap.default_icon);
        }
    }

    /**
     * 广点通广告
     */
    class ExpressAdViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public ExpressAdViewHolder(View itemView) {
            super(itemView);
            // Ad views are attached into this container during binding and removed from it when
            // another ad view takes its place.
            container = (ViewGroup) itemView.findViewById(R.id.express_ad_container);
        }
    }
}
