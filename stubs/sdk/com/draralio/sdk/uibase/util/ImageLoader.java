// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): image loading through Glide.
package com.draralio.sdk.uibase.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {
    public interface Callback {
        void ready(Drawable drawable, int width, int height);
    }

    /**
     * Loads the picture with rounded corners and hands it to the callback with its size; the
     * callback puts it into the view.
     */
    public static void loadRound(ImageView view, String url, int radius, final Callback callback) {
        Glide.with(view).load(url).transform(new RoundedCorners(radius)).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                callback.ready(resource, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public static void loadWithDefault(ImageView view, String url, int resId) {
        Glide.with(view).load(url).placeholder(resId).error(resId).into(view);
    }
}
