/*
 * Feeds a ViewPager one image view per page from a fixed array of URLs and repeats them without
 * end. getCount reports Integer.MAX_VALUE and instantiateItem wraps the page index onto the array,
 * so scrolling keeps cycling through the same images.
 */
package com.melvedor.xiaoyubigbomb.shopping.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvedor.R;
import com.melvedor.util.imageloader.glide.GlideImageLoader;

public class BannerPagerAdapter extends PagerAdapter {
    private String[] imageUrls;
    private Context context;

    public BannerPagerAdapter(String[] imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Wraps the page index onto the array; for example, 3 URLs at position 7 give index 1. The
        // array must be non-empty, or the modulo throws ArithmeticException.
        position = position % imageUrls.length;
        ImageView imageView = new ImageView(context);
        GlideImageLoader.with(imageView).load(imageUrls[position], R.mipmap.default_icon);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object removed is the ImageView returned by instantiateItem, which isViewFromObject
        // matches by identity.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
