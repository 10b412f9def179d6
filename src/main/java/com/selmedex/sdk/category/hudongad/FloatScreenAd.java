/*
 * Loads a floating ad of type "3" on construction and, when the presenter calls onAdLoaded,
 * replaces whatever the container holds with the float layout. The first list item gives the
 * target URL and, if it has a mate, the picture loaded by Glide; without a mate the image gets a
 * white background. A click opens NativeWebViewActivity with the URL, ad id and app key, but only
 * when the URL is non-empty. A failure code is passed to the listener and shown as a toast.
 */
package com.selmedex.sdk.category.hudongad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.selmedex.sdk.R;
import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.sdk.common.bean.AdSourceBean;
import com.selmedex.sdk.common.listener.CommonListener;
import com.bumptech.glide.Glide;

import unnamed.AdContract;
import unnamed.AdPresenter;

/**
 * 悬浮广告位
 */
public class FloatScreenAd implements AdContract.Callback {
    private AdContract.Presenter loader;
    private Context context;
    private ViewGroup container;
    private CommonListener listener;
    private String adType = "3";
    private String adId;
    private String appKey;

    public FloatScreenAd(Context context, CommonListener listener, String appkey, String adId, ViewGroup container) {
        checkParams(context, appkey, container);
        this.listener = listener;
        this.context = context;
        this.container = container;
        this.adId = adId;
        this.appKey = appkey;
        loader = new AdPresenter(context, this);
        loader.loadAd(appkey, adId, adType);
    }

    /**
     * Logs the first missing argument and returns without throwing, so construction continues with
     * whatever was given.
     */
    private void checkParams(Context context, String appkey, ViewGroup viewGroup) {
        if (context == null) {
            Log.d("tag", "context is not null !!");
            return;
        }
        if (TextUtils.isEmpty(appkey)) {
            Log.d("tag", "appkey is not null !!");
            return;
        }
        if (viewGroup == null) {
            Log.d("tag", "viewGroup is not null !!");
            return;

        }
    }

    @Override
    public void onAdLoaded(AdSourceBean ad) {

        if (ad.getCode() == 0) {
            // Clearing first keeps a single float layout in the container across loads.
            container.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            //根据布局文件解析布局
            View view = inflater.inflate(R.layout.com_xiaoyu_bxn_fuping, container, true);
            ImageView imageView = view.findViewById(R.id.refresh);
            String url = null;
            // A null list skips both the picture and the background, leaving the layout's default
            // image and url null, so no click listener is set.
            if (ad.getData().getList() != null) {
                if (!ad.getData().getList().isEmpty()) {
                    url = ad.getData().getList().get(0).getTurl();
                }
                if (!ad.getData().getList().isEmpty() && ad.getData().getList().get(0).getMate() != null) {
                    String picurl = ad.getData().getList().get(0).getMate().getPicurl().get(0);
                    Glide.with(context).load(picurl).into(imageView);
                } else {
                    imageView.setBackgroundColor(context.getResources().getColor(R.color.selmedex_white));
                }
            }
            if (!TextUtils.isEmpty(url)) {
                // url is assigned more than once, so it is not effectively final; this copy is
                // what lets the anonymous listener capture it.
                String finalUrl = url;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, NativeWebViewActivity.class).putExtra("url", finalUrl).putExtra("adId", adId).putExtra("appkey", appKey));
                    }
                });
            }
        } else {
            listener.onError(ad.getMsg());
            Toast.makeText(context, ad.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

}
