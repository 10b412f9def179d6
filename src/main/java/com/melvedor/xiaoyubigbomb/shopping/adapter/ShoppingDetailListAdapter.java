/*
 * Backs a list with one row per image URL, loading each image into an inflated row with a default
 * icon as the placeholder. A null array is treated as empty, so the list then shows no rows.
 */
package com.melvedor.xiaoyubigbomb.shopping.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvedor.R;
import com.melvedor.util.imageloader.glide.GlideImageLoader;

public class ShoppingDetailListAdapter extends BaseAdapter {
    private String[] mImgUrl;

    public ShoppingDetailListAdapter(String[] imgUrl){
        mImgUrl=imgUrl;
    }
    @Override
    public int getCount() {
        if(mImgUrl==null){
            return 0;
        }else {
            return mImgUrl.length;
        }
    }

    @Override
    public Object getItem(int position) {
        // getCount reports 0 for a null array, so the list does not ask for an item in that case.
        return mImgUrl[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and does not use convertView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_detail_img_list,parent,false);
        AppCompatImageView img = view.findViewById(R.id.home_banner_view);
        GlideImageLoader.with(img).load(mImgUrl[position], R.mipmap.default_icon);
        return view;
    }
}
