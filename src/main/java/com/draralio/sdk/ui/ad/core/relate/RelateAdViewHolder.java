/*
 * Binds an ad entity into a RecyclerView row with a prefixed title, an optional subtitle and a
 * rounded cover image sized from the loaded image. A row whose entity has no materials is
 * collapsed to zero height instead. Each bind reports the show and exposure. It then lets the
 * entity's ad view take over click handling. When there is no ad view or its registration returns
 * false, both the row and the cover send taps to Adjump with the entity stored on the holder.
 */
package com.draralio.sdk.ui.ad.core.relate;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ad.Adjump;
import com.draralio.sdk.ui.ad.core.AdSizeUtils;
import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.ui.ad.report.AdReport;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.util.ImageLoader;

public class RelateAdViewHolder extends ItemViewHolder<AdEntity, RelateAdViewHolder.InnerViewHolder> {

    public RelateAdViewHolder() {

    }

    @Override
    public InnerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.yl_item_media_detail, parent, false);
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final InnerViewHolder holder, int position, final AdEntity adEntity) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
        // A null entity, null materials or an empty list all collapse the row to height 0 and skip
        // every later step, including reporting and click setup.
        if (null == adEntity || null == adEntity.getMaterials() || adEntity.getMaterials().size() == 0) {
            layoutParams.height = 0;
            holder.rootView.setLayoutParams(layoutParams);
            return;
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.rootView.setLayoutParams(layoutParams);

        // Corner radius handed to ImageLoader.loadRound for the cover.
        int radius = 20;//圆角半径
        int with = (FSScreen.getScreenWidth(holder.rootView.getContext()) - holder.rootView.getPaddingLeft() - holder.rootView.getPaddingRight()) / 2;
        int mImHeight = with * 9 / 16;

        // Stored so that click listeners read the entity of the latest bind when tapped, not one
        // captured when they were created.
        holder.adEntity = adEntity;
        // Only the first material is shown; any others are ignored.
        final AdEntity.Material material = adEntity.getMaterials().get(0);
        holder.mTvAdTitle.setText(holder.itemView.getContext().getString(R.string.yl_ad_s) + material.getTitle());  //广告标记
        if (TextUtils.isEmpty(material.getSubTitle())) {
            holder.mTvAdDesc.setVisibility(View.GONE);
        } else {
            holder.mTvAdDesc.setVisibility(View.VISIBLE);
            holder.mTvAdDesc.setText(material.getSubTitle());
        }
        // Sizing happens only once the image has loaded, because the height depends on the real
        // image size. Example: screen width 1080 gives width 540; if getImageScale returns 1.5,
        // the height is (int)(540 / 1.5) = 360.
        ImageLoader.loadRound(holder.mImAdCover, material.getImg(), radius, new ImageLoader.Callback() {
            @Override
            public void ready(Drawable drawable, int imageWidth, int imageHeight) {
                //计算图片宽高
                int imWidth = FSScreen.getScreenWidth(holder.rootView.getContext());
                float scale = AdSizeUtils.getImageScale(imageWidth, imageHeight);
                ViewGroup.LayoutParams layoutParam = holder.mImAdCover.getLayoutParams();
                layoutParam.width = imWidth / 2;
                layoutParam.height = (int) (layoutParam.width / scale);
                holder.mImAdCover.setLayoutParams(layoutParam);
                holder.mImAdCover.setImageDrawable(drawable);
            }
        });
        // Runs on every bind of the row, so a row that is scrolled away and bound again reports
        // again.
        AdReport.getInstance().reportShow(adEntity, holder.itemView);
        adEntity.onExpose(holder.itemView);

        boolean registerResult = false;
        // The ad view may handle clicks itself. This holder passes false as the video flag, so no
        // express video view is attached into the row here.
        if (null != adEntity.getAdView()) {
            registerResult = adEntity.getAdView().registerInteraction(false, adEntity, (ViewGroup) holder.itemView, holder.mImAdCover);
        }
        // Fallback path: with no ad view or a false result, both views get their own listeners.
        if (!registerResult) {
            holder.itemView.setOnClickListener(new VideoOnClickListener(holder));
            holder.mImAdCover.setOnClickListener(new VideoOnClickListener(holder));
        }
    }

    /**
     * Looks up holder.adEntity at tap time and hands it, with the tapped view and its context, to
     * Adjump.
     */
    class VideoOnClickListener implements View.OnClickListener {

        InnerViewHolder holder;

        VideoOnClickListener(InnerViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            jumpAd(v);
        }

        private void jumpAd(View view) {
            AdEntity adEntity = holder.adEntity;
            Adjump.jump(view.getContext(), view, adEntity);
        }
    }

    /**
     * The views are found once per created holder and reused across binds.
     */
    public class InnerViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvAdTitle;
        public TextView mTvAdDesc;
        public ImageView mImAdCover;

        public View rootView;

        public AdEntity adEntity;

        public InnerViewHolder(View itemView) {
            super(itemView);
            // onBindViewHolder casts this view's layout params to RecyclerView.LayoutParams. That
            // cast holds only when the view with this id is the item view itself, since only that
            // view is laid out directly by the RecyclerView.
            rootView = itemView.findViewById(R.id.layout_video_cell);
            mTvAdTitle = (TextView) itemView.findViewById(R.id.tv_cp_name);
            mTvAdDesc = (TextView) itemView.findViewById(R.id.tv_media_title);
            mImAdCover = (ImageView) itemView.findViewById(R.id.iv_media_cover);
        }
    }

}
