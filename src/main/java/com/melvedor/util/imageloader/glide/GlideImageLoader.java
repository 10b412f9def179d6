package com.melvedor.util.imageloader.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 基于Glide的图片加载
 */
public class GlideImageLoader {

    private final ImageView imageView;

    private GlideImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public static GlideImageLoader with(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    /**
     * @param model       图片地址或资源id
     * @param placeholder 加载中及加载失败时显示的资源
     */
    public void load(Object model, int placeholder) {
        Glide.with(imageView).load(model)
                .apply(RequestOptions.placeholderOf(placeholder).error(placeholder))
                .into(imageView);
    }
}
