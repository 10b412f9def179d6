package com.selmedex.nativesdk.common.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.nativesdk.util.PhoneInfoUtils;

/**
 * Handles a tap on a top-bottom ad. url and adId are captured at bind time, while appkey is read from
 * the view at click time.
 */
class TopBottomAdClickListener implements View.OnClickListener {
    final TopBottomAdView adView;
    final String url;
    final String adId;
    TopBottomAdClickListener(TopBottomAdView adView, String url, String adId){
        this.adView = adView;
        this.url = url;
        this.adId = adId;
    }
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(url)) {
            // A URL ending in ".apk" starts a download instead of the web page. The match is
            // case-sensitive.
            if(!TextUtils.isEmpty(url) && url.endsWith(".apk")){
                PhoneInfoUtils.startDownloadService(adView.context,url);
            }else{

                // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context.
                adView.context.startActivity(new Intent(adView.context, NativeWebViewActivity.class)
                        .putExtra("url", url)
                        .putExtra("adId", adId)
                        .putExtra("appkey", adView.appkey).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Runs after either branch, but only for a non-empty URL.
            if(adView.listListener != null){
                adView.listListener.onComplete();
            }
        }
    }
}
