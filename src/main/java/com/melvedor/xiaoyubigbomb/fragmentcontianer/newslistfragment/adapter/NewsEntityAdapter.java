/*
 * Shows a mixed news feed in a RecyclerView from one list of Objects holding news entities,
 * express ad views and SDK ad items. getItemViewType maps each element to an integer type,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder derives the type
 * again to choose the cast and the bind path. Callers fill the list through addItems or
 * replaceItems, which both trigger a full refresh, and can drop one express ad later with
 * removeAdView. An AdManager must be set before an AdItem whose view is still uncreated gets
 * bound, and an optional click listener receives news taps with their positions.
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
import android.widget.RelativeLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.melvedor.R;
import com.melvedor.model.NewsEntity;
import com.melvedor.util.TimeFormatUtil;
import com.melvedor.util.imageloader.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mixes NewsEntity items, express ad views and AdItem objects in one list. A news item's view type
 * comes from is_precious first, then show_type.
 */
public class NewsEntityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Backing list for every row. The element's class alone picks the view family, so an object
     * that is none of the three handled classes becomes an empty type-0 row.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Taken from the parent in each onCreateViewHolder call and used there for inflating.
     */
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called; until then taps do nothing, because the
     * listener installed at bind time checks for null.
     */
    private NewsEntityClickListener listener;

    /**
     * Maps each express ad view to the index it had in items when mapAdPositions last ran;
     * removeAdView does not read it and looks the position up in items instead.
     */
    private HashMap<NativeExpressADView, Integer> adViewPositions = new HashMap<>();    // 展位列表
    /**
     * Must be set before an AdItem is bound whose view has not been created yet, because that
     * bind calls it.
     */
    private com.selmedex.nativesdk.adview.AdManager adManager;

    /**
     * Receives the tapped news entity together with the adapter position captured when its row was
     * last bound.
     */
    public interface NewsEntityClickListener {
        void onClick(NewsEntity news, int position);
    }

    public void setOnItemClickListener(NewsEntityClickListener listener){
        this.listener = listener;
    }

    public void setAdManager(com.selmedex.nativesdk.adview.AdManager adManager) {
        this.adManager = adManager;
    }

    /**
     * Appends list at the end, or inserts it as one block at index 0 keeping its order when
     * addToFront is true, then refreshes every row and re-indexes the express ad views. Example:
     * items [a, b] with list [x, y] and addToFront true gives [x, y, a, b]. The returned value is
     * the adapter's own list rather than a copy, so changes made through it skip the notify calls.
     */
    public List<Object> addItems(List<Object> list, boolean addToFront) {
        if (addToFront) {
            items.addAll(0, list);
        } else {
            items.addAll(list);
        }
        notifyDataSetChanged();
        mapAdPositions();  // 刷新 展位列表
        return items;
    }

    /**
     * Unlike addItems, this does not rebuild the ad index.
     */
    public List<Object> replaceItems(List<Object> list) {
        // The same list object is cleared and refilled, so a reference returned by an earlier
        // addItems or replaceItems call sees the new contents.
        if (items != null) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
        return items;
    }

    // 建立展位列表
    public void mapAdPositions() {
        // Scans the whole list, and a view already in the map has its index overwritten: a view at
        // 3 that addItems pushes down with five front-inserted items is stored as 8.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof NativeExpressADView) {
                adViewPositions.put((NativeExpressADView) items.get(i), i);
            }
        }
    }

    // 从 recyclerview中移除展位
    public void removeAdView(NativeExpressADView adView) {
        // The position is looked up in the current list, so it is never stale.
        int removedPosition = items.indexOf(adView);   // 找到要移除的展位的位置
        if (removedPosition < 0) {
            return;
        }
        items.remove(removedPosition);
        notifyItemRemoved(removedPosition);
        // After the single removal is announced, every remaining row is rebound, which refreshes
        // the positions captured by click listeners; each row after the removed one moves up by
        // one, so the item at 6 becomes 5.
        notifyItemRangeChanged(0, items.size());
    }


    @Override
    public int getItemViewType(int position) {

        if(items.get(position) instanceof NewsEntity) {
            int isPrecious = ((NewsEntity) (items.get(position))).getIs_precious();
            int type = ((NewsEntity) (items.get(position))).getShow_type();
            // is_precious wins over show_type: is_precious 1 with show_type 3 gives 4, while with
            // is_precious 0 show_type 1 or 2 gives 1, 3 gives 2 and 4 gives 3.
            if (isPrecious != 0) {
                return 4;
            } else if ((type == 1) || (type == 2)) {
                return 1;
            } else if (type == 3) {
                return 2;
            } else if (type == 4) {
                return 3;
            }
        } else if (items.get(position) instanceof NativeExpressADView) {
            // Reached only for elements that are not NewsEntity; express ad views get 5 and SDK ad
            // items get 6.
            return 5;
        } else if (items.get(position) instanceof com.selmedex.nativesdk.common.model.AdResponse.AdItem) {
            return 6;
        }
        // Returned for an unknown item class or a show_type outside 1..4. onCreateViewHolder gives
        // 0 an empty holder.
        return 0;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Type 3 is the no-image layout, 1 the one-image layout, 2 the three-image layout, 4 the
        // precious layout, 5 the express ad container and 6 the own-ad container.
        if(viewType == 3){
            return new NoImgEntityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_no_img, parent, false));
        }else if(viewType == 1 ){
            return new OneImgEntityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_one_img, parent, false));
        }else if(viewType == 2){
            return new ThreeImgEntityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_three_img, parent, false));
        }else if(viewType==4){
            return new PreciousViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_precious, parent, false));
        }else if (viewType == 5) {
            // 腾讯social Ad
            return new ExpressAdHolder(LayoutInflater.from(context).inflate(R.layout.item_express_ad, parent, false));
        } else if (viewType == 6) {
            return new OwnAdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ourself_ad, parent, false));
        }
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the bare
        // View has no content and the bind switch has no case for type 0.
        return new RecyclerView.ViewHolder(new View(context)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The type is derived again from the element at position, so the holder cast matches what
        // onCreateViewHolder built for that same type.
        switch (getItemViewType(position)){
            case 1:
                ((OneImgEntityViewHolder)holder).bind((NewsEntity) (items.get(position)));
                break;
            case 2:
                ((ThreeImgEntityViewHolder)holder).bind((NewsEntity) (items.get(position)));
                break;
            case 3:
                ((NoImgEntityViewHolder)holder).bind((NewsEntity) (items.get(position)));
                break;
            case 4:
                ((PreciousViewHolder)holder).bind((NewsEntity) (items.get(position)));
                break;
            case 5:
                NativeExpressADView adView = (NativeExpressADView)items.get(position);
                if (adView != null) {
                    ExpressAdHolder adholder = ((ExpressAdHolder)holder);
                    // If this holder already shows this exact ad view, binding stops before render
                    // runs a second time.
                    if (adholder.container.getChildCount() > 0
                            && adholder.container.getChildAt(0) == adView) {
                        return;
                    }
                    if (adholder.container.getChildCount() > 0) {
                        adholder.container.removeAllViews();
                    }
                    // An Android View can have only one parent, so the ad view is detached from
                    // any row that held it before; addView would otherwise throw
                    // IllegalStateException.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adholder.container.addView(adView);
                    // render runs after each fresh attach, including when a recycled holder
                    // receives an ad view that another row displayed.
                    adView.render();
                }
                break;
            case 6:
                com.selmedex.nativesdk.common.model.AdResponse.AdItem ad = (com.selmedex.nativesdk.common.model.AdResponse.AdItem)items.get(position);
                View apview = ad.getView();
                // The created view is stored on the ad item, so later binds of the same item reuse
                // it without calling createView again.
                if (apview == null) {
                    // 广告视图尚未创建时由 SDK 生成并缓存到广告对象上
                    apview = adManager.createView(ad);
                    ad.setView(apview);
                }
                // The cached view may still sit in another holder's container, and the one-parent
                // rule requires detaching it before it is added here.
                if ((apview.getParent()) != null)
                    ((ViewGroup) apview.getParent()).removeView(apview);
                ((OwnAdViewHolder)holder).container.removeAllViews();
                ((OwnAdViewHolder)holder).container.addView(apview);
                break;
        }

        // Only news rows, types 1 to 4, get a click listener. It is replaced on each bind and
        // reads items at the captured position when tapped, so it reports the position from the
        // last bind.
        if(getItemViewType(position)==1||getItemViewType(position)==2||getItemViewType(position)==3||getItemViewType(position)==4) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onClick((NewsEntity) (items.get(position)), position);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    class NoImgEntityViewHolder extends RecyclerView.ViewHolder{

        private AppCompatTextView titleView;
        private AppCompatTextView authorView;
        private AppCompatTextView timeView;

        public NoImgEntityViewHolder(View itemView) {
            super(itemView);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.no_img_title);
            authorView = (AppCompatTextView) itemView.findViewById(R.id.no_img_author_text);
            timeView = (AppCompatTextView) itemView.findViewById(R.id.no_img_time);
        }

        void bind(NewsEntity entity){
            // Every space and newline is stripped from the title, so "Big news\n today" shows as
            // "Bignewstoday"; getTitle must be non-null.
            titleView.setText(entity.getTitle().replaceAll(" ", "").replaceAll("\n", ""));
            // An empty or null author shows as a single space in this layout, but as an empty
            // string in the one-image and three-image rows.
            authorView.setText(!TextUtils.isEmpty(entity.getAuthor())?entity.getAuthor():" ");
            // pubtime is converted to a string and handed to TimeFormatUtil for relative display.
            timeView.setText(TimeFormatUtil.getRelativeTime(String.valueOf(entity.getPubtime())));
        }
    }

    class OneImgEntityViewHolder extends RecyclerView.ViewHolder{

        private AppCompatTextView titleView;
        private AppCompatTextView authorView;
        private AppCompatTextView timeView;
        private AppCompatImageView imageView;

        public OneImgEntityViewHolder(View itemView) {
            super(itemView);

            titleView = (AppCompatTextView) itemView.findViewById(R.id.one_img_title);
            authorView = (AppCompatTextView) itemView.findViewById(R.id.one_img_auth);
            timeView = (AppCompatTextView) itemView.findViewById(R.id.one_img_time);
            imageView = (AppCompatImageView) itemView.findViewById(R.id.one_img_imgs);
        }

        void bind(NewsEntity entity){
            titleView.setText(entity.getTitle().replaceAll(" ", "").replaceAll("\n", ""));
            authorView.setText(!TextUtils.isEmpty(entity.getAuthor())?entity.getAuthor():"");
            timeView.setText(TimeFormatUtil.getRelativeTime(String.valueOf(entity.getPubtime())));
            // show_img must hold at least one entry, or get(0) throws IndexOutOfBoundsException.
            GlideImageLoader.with(imageView).load(entity.getShow_img().get(0), R.mipmap.default_icon);
        }

    }


    class ThreeImgEntityViewHolder extends RecyclerView.ViewHolder{

        private AppCompatTextView titleView;
        private AppCompatTextView authorView;
        private AppCompatTextView timeView;
        private AppCompatImageView imageOne;
        private AppCompatImageView imageTwo;
        private AppCompatImageView imageThree;

        public ThreeImgEntityViewHolder(View itemView) {
            super(itemView);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.three_img_title);
            authorView = (AppCompatTextView) itemView.findViewById(R.id.three_img_auth);
            timeView = (AppCompatTextView) itemView.findViewById(R.id.three_img_time);
            imageOne = (AppCompatImageView) itemView.findViewById(R.id.three_img_imgs_one);
            imageTwo = (AppCompatImageView) itemView.findViewById(R.id.three_img_imgs_two);
            imageThree = (AppCompatImageView) itemView.findViewById(R.id.three_img_imgs_three);
        }

        void bind(NewsEntity entity ){
            titleView.setText(entity.getTitle().replaceAll(" ", "").replaceAll("\n", ""));
            authorView.setText(!TextUtils.isEmpty(entity.getAuthor())?entity.getAuthor():"");
            timeView.setText(TimeFormatUtil.getRelativeTime(String.valueOf(entity.getPubtime())));

            // Three-image rows require at least three entries in show_img; indexes 0, 1 and 2 fill
            // the three image views in order.
            GlideImageLoader.with(imageOne).load(entity.getShow_img().get(0), R.mipmap.default_icon);
            GlideImageLoader.with(imageTwo).load(entity.getShow_img().get(1), R.mipmap.default_icon);
            GlideImageLoader.with(imageThree).load(entity.getShow_img().get(2), R.mipmap.default_icon);
        }
    }

    class PreciousViewHolder extends RecyclerView.ViewHolder{

        private AppCompatTextView numView;
        private AppCompatTextView takenButton;

        public PreciousViewHolder(View itemView) {
            super(itemView);
            numView = (AppCompatTextView) itemView.findViewById(R.id.precious_num);
            takenButton = (AppCompatTextView) itemView.findViewById(R.id.taken_btn);
        }

        void bind(NewsEntity entity){
            // Precious rows put the entity's title into the number view.
            numView.setText(entity.getTitle());
        }
    }

    class ExpressAdHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public ExpressAdHolder(View itemView) {
            super(itemView);
            // Express ad views are attached into this container during binding.
            container = (ViewGroup) itemView.findViewById(R.id.express_ad_container);
        }
    }

    class OwnAdViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;


        public OwnAdViewHolder(View itemView) {
            super(itemView);
            // The SDK ad view is placed in this RelativeLayout, which onBindViewHolder empties
            // first.
            container = (RelativeLayout) itemView.findViewById(R.id.native_outer_view_3);
        }
    }
}
