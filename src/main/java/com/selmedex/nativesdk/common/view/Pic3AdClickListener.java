/*
 * Click handler for Pic3AdView. A source id ending in ".apk" goes to the download service, and any
 * other non-empty one opens NativeWebViewActivity with url, adId and appkey extras. The view's
 * list callback then fires.
 */
package com.selmedex.nativesdk.common.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.nativesdk.util.PhoneInfoUtils;

class Pic3AdClickListener implements View.OnClickListener {
    final Pic3AdView adView;
    final String url;
    final String adId;
    Pic3AdClickListener(Pic3AdView adView, String url, String adId){
        this.adView = adView;
        this.url = url;
        this.adId = adId;
    }
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(url)) {
            if(!TextUtils.isEmpty(url) && url.endsWith(".apk")){
                PhoneInfoUtils.startDownloadService(adView.context,url);
            }else{

                // FLAG_ACTIVITY_NEW_TASK allows the launch from a context that is not an activity.
                adView.context.startActivity(new Intent(adView.context, NativeWebViewActivity.class)
                        .putExtra("url", url)
                        .putExtra("adId", adId)
                        .putExtra("appkey", adView.appkey).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Fires after either branch; the callback is read from the view at click time, not
            // captured at binding.
            if(adView.listListener != null){
                adView.listListener.onComplete();
            }
        }
    }
}
