/*
 * Supplies banner items to an adapter-backed widget. refreshBannerList replaces the held list and
 * asks for a redraw. getView builds each item, loads its picture through Glide with a default icon
 * as fallback, and passes taps to the registered BannerClickListener with that banner's link type,
 * android type and link. setmOnClick must be called before any banner can be tapped, because the
 * tap handler calls the listener directly.
 */
package com.melvedor.xiaoyubigbomb.ucabout.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvedor.R;
import com.melvedor.model.BannerBean;
import com.melvedor.util.imageloader.glide.GlideImageLoader;

import java.util.ArrayList;

public class BannerListAdapter extends BaseAdapter {

    private ArrayList<BannerBean> mBannerList = new ArrayList<>();
    private BannerClickListener mOnClick;

    /**
     * Clears the list before appending, so afterward the adapter holds exactly newList's items.
     * The return value is the adapter's own list, so edits made through it skip
     * notifyDataSetChanged.
     */
    public ArrayList<BannerBean> refreshBannerList(ArrayList<BannerBean> newList) {
        if (mBannerList != null && mBannerList.size() > 0) {
            mBannerList.clear();
        }
        mBannerList.addAll(newList);
        notifyDataSetChanged();
        return mBannerList;
    }

    public void setmOnClick(BannerClickListener mOnClick) {
        this.mOnClick = mOnClick;
    }

    @Override
    public int getCount() {
        return mBannerList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBannerList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new item on every call and ignores convertView, so no views are recycled
        // here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_view_home, parent, false);
        AppCompatImageView banner = view.findViewById(R.id.home_banner_view);
        GlideImageLoader.with(banner).load(mBannerList.get(position).getPic(), R.mipmap.default_icon);

        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the banner at the position captured when the view was built.
                mOnClick.onBannerClick(mBannerList.get(position).getLink_type(),
                        mBannerList.get(position).getAndroid_type(),
                        mBannerList.get(position).getLink());
            }
        });
        return view;
    }

    // 用于处理点击事件
    public interface BannerClickListener {
        /**
         * 点击回调
         *
         * @param linkType    跳转类型
         * @param androidType 落地页
         * @param linkUrl     跳转地址
         */
        void onBannerClick(String linkType, String androidType, String linkUrl);
    }
}
