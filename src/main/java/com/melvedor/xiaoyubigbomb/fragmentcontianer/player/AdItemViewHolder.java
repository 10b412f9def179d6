/*
 * Shows an advertisement as a list row and opens its landing page when the cover image is tapped.
 * onCreateViewHolder inflates the row and gives the cover a click listener; onBindViewHolder casts
 * the item to AdEntity and fills the row from its first material. An entity with no materials
 * collapses the row to zero height instead of removing it. The bound entity is stored on the
 * holder so the listener reads it when a click happens.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.player;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvedor.R;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.ui.ad.report.AdReport;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.ui.web.WebActivity;
import com.draralio.sdk.uibase.util.ImageLoader;

public class AdItemViewHolder extends ItemViewHolder {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object object) {
        // The holder must come from createHolder and the item must be an AdEntity or null,
        // otherwise the casts throw ClassCastException.
        bindHolder((AdViewHolder) holder, position, (AdEntity) object);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createHolder(inflater, parent, viewType);
    }

    public AdViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        final View itemView = inflater.inflate(R.layout.zl_ad_item_videoview, parent, false);
        final AdViewHolder adViewHolder = new AdViewHolder(itemView);
        // One listener per holder; it reads holder.ad on each click, so rebinding to another ad
        // needs no new listener.
        adViewHolder.coverView.setOnClickListener(new AdClickListener(adViewHolder));
        return adViewHolder;
    }

    public void bindHolder(AdViewHolder holder, int position, AdEntity entity) {
        // layout_root must be the row's top view so its params are RecyclerView.LayoutParams;
        // otherwise this cast throws.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
        params.width = FSScreen.getScreenWidth(holder.itemView.getContext());
        // Null entity, null list or empty list all give a zero-height row, and nothing is reported
        // as shown.
        if (entity == null || entity.getMaterials() == null || entity.getMaterials().size() == 0) {
            params.height = 0;
            holder.rootView.setLayoutParams(params);
        } else {
            // Restores full height in case this recycled holder was collapsed by an earlier empty
            // item.
            params.height = RecyclerView.LayoutParams.MATCH_PARENT;
            holder.rootView.setLayoutParams(params);

            holder.ad = entity;
            // Only the first material is displayed; later ones are ignored.
            AdEntity.Material material = entity.getMaterials().get(0);
            // A title "Sale" becomes "[广告] Sale", while an empty or null title shows nothing, not
            // even the marker.
            holder.titleView.setText(TextUtils.isEmpty(material.getTitle()) ? "" : AD_SIGN + material.getTitle());
            holder.descView.setText(TextUtils.isEmpty(material.getSubTitle()) ? "" : material.getSubTitle());
            ImageLoader.loadWithDefault(holder.coverView, material.getImg(), android.R.color.black);

            // Reported on every bind, so a row rebound after scrolling back into view is reported
            // again.
            AdReport.getInstance().reportShow(entity, holder.rootView);
        }
    }

    public static final String AD_SIGN = "[广告] ";

    public class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set only when a non-empty entity is bound; the click listener reads it.
         */
        public AdEntity ad;

        public TextView titleView;
        private ImageView coverView;
        private TextView descView;

        private View rootView;

        public AdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            coverView = itemView.findViewById(R.id.cover);
            descView = itemView.findViewById(R.id.desc);
            rootView = itemView.findViewById(R.id.layout_root);
        }
    }

    class AdClickListener implements View.OnClickListener {
        AdViewHolder holder;

        AdClickListener(AdViewHolder adViewHolder) {
            this.holder = adViewHolder;
        }

        @Override
        public void onClick(View view) {
            handleClick(view);
        }

        /**
         * Reports the click, passes it to the entity, then opens the material's land value in
         * WebActivity, in that order.
         */
        private void handleClick(View view) {
            AdEntity ad = holder.ad;
            AdEntity.Material material = ad.getMaterials().get(0);


            AdReport.getInstance().reportClick(ad, view);
            ad.onClick(view);
            WebActivity.start(view.getContext(), material.getLand(), "");
        }
    }
}
