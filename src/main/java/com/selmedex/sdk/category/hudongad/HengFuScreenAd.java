/*
 * Loads an ad of type "1" on construction and, on a success code, swaps the container's contents
 * for the hengfu layout. The picture and the click come only from the first list item's mate. With
 * a mate, the image is shown, loaded by Glide and wired to open NativeWebViewActivity with the
 * target URL, ad id and app key; without one the image is hidden. Failure codes reach the
 * listener's onError and a toast.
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

public class HengFuScreenAd implements AdContract.Callback {
    private AdContract.Presenter loader;
    private Context context;
    private ViewGroup container;
    private CommonListener listener;
    private String adType = "1";
    private String appKey;
    private String adId;

    public HengFuScreenAd(Context context, CommonListener listener, String appkey, String adId, ViewGroup container) {
        checkParams(context, appkey, container);
        this.listener = listener;
        this.context = context;
        this.container = container;
        this.appKey = appkey;
        this.adId = adId;
        loader = new AdPresenter(context, this);
        loader.loadAd(appkey, adId, adType);
    }

    /**
     * Only logs the first missing argument; construction continues either way.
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
            // Removing old views first means a later load replaces the previous layout rather than
            // stacking on top of it.
            container.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            //根据布局文件解析布局
            View view = inflater.inflate(R.layout.com_xiaoyu_bxn_hengfu, container, true);
            ImageView imageView = view.findViewById(R.id.ad_hengfu);
            if (!ad.getData().getList().isEmpty()) {
                String tu = ad.getData().getList().get(0).getTurl();
                // Here the click listener depends on the mate rather than on the URL, so a tap on
                // an item whose URL is empty still starts the web page activity.
                if (ad.getData().getList().get(0).getMate() != null) {
                    imageView.setVisibility(View.VISIBLE);
                    String picurl = ad.getData().getList().get(0).getMate().getPicurl().get(0);
                    Glide.with(context).load(picurl).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, NativeWebViewActivity.class).putExtra("url", tu).putExtra("adId", adId).putExtra("appkey", appKey));
                        }
                    });
                } else {
                   // GONE also releases the space the image would take in the layout.
                   imageView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(tu)) {
                }
            }
        } else {
            listener.onError(ad.getMsg());
            Toast.makeText(context, ad.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

}
