/*
 * Loads one banner ad of type "2" as soon as the object is constructed, then renders it into the
 * caller's container when the presenter reports back through onAdLoaded. The constructor stores
 * the context, keys and container before asking the presenter to load, because the callback reads
 * them. On a success code, the first list item supplies the picture, loaded with Glide, and the
 * click target, which opens NativeWebViewActivity. Any other code goes to the listener's onError
 * and is shown as a toast.
 */
package com.selmedex.sdk.category.hudongad;

import android.app.Activity;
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
import com.selmedex.nativesdk.util.ScreenUtils;

/**
 * 横幅广告位
 */
public class BannerScreenAd implements AdContract.Callback {
    private AdContract.Presenter loader;
    private Context context;
    private ViewGroup container;
    private CommonListener listener;
    /**
     * Type code sent with every load request; the other ad classes here use "1", "3" and "4".
     */
    private String adType = "2";
    private String appKey;
    private String adId;

    public BannerScreenAd(Context context, CommonListener listener, String appkey, String adId, ViewGroup container) {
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
     * Only logs the first problem it finds and returns; it throws nothing, so the constructor
     * carries on with the given values.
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
            LayoutInflater inflater = LayoutInflater.from(context);
            //根据布局文件解析布局
            View view = inflater.inflate(R.layout.com_xiaoyu_bxn_banner, container, true);
            ImageView imageView = view.findViewById(R.id.banner);
            if (!ad.getData().getList().isEmpty()) {
                String tu = ad.getData().getList().get(0).getTurl();
                // A null mate means there is no picture, so the image instead becomes a white
                // strip the width of the screen and 100 dp tall.
                if (ad.getData().getList().get(0).getMate() != null) {
                    String picurl = ad.getData().getList().get(0).getMate().getPicurl().get(0);
                    Glide.with(context.getApplicationContext()).load(picurl).into(imageView);
                } else {
                    // The cast requires the context to be an Activity; 100 dp becomes, for
                    // example, 300 px at a density of 3.
                    float width = ScreenUtils.getScreenWidth((Activity) context);
                    float height = ScreenUtils.dp2px(context, 100);
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.height= (int) height;
                    params.width= (int) width;
                    imageView.setLayoutParams(params);
                    imageView.setBackgroundColor(context.getResources().getColor(R.color.selmedex_white));
                }
                // Without a target URL no click listener is set, so tapping the banner does
                // nothing.
                if (!TextUtils.isEmpty(tu)) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, NativeWebViewActivity.class).putExtra("url", tu).putExtra("adId", adId).putExtra("appkey", appKey));
                        }
                    });
                }
            }
        } else {
            if (listener != null) {
                listener.onError(ad.getMsg());
            }
            Toast.makeText(context, ad.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

}
