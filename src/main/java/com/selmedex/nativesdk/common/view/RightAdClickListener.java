/*
 * Click handler for RightAdView. An ".apk" source id is passed to the download service, and any
 * other non-empty one opens NativeWebViewActivity; the list callback fires afterwards. An empty id
 * does nothing.
 */
package com.selmedex.nativesdk.common.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.nativesdk.util.PhoneInfoUtils;

class RightAdClickListener implements View.OnClickListener {
    final RightAdView adView;
    final String url;
    final String adId;
    RightAdClickListener(RightAdView adView,String url, String adId){
        this.adView = adView;
        this.url = url;
        this.adId = adId;
    }
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(url)) {
            // Logs the name of the thread handling the click, at error level.
            Log.e("dddd","-==== "+Thread.currentThread().getName());
            if(!TextUtils.isEmpty(url) && url.endsWith(".apk")){
                PhoneInfoUtils.startDownloadService(adView.context,url);
            }else{

                // Unlike the other ad click listeners, this intent carries no
                // FLAG_ACTIVITY_NEW_TASK, so it starts with the intent's default flags from
                // adView.context.
                adView.context.startActivity(new Intent(adView.context, NativeWebViewActivity.class)
                        .putExtra("url", url)
                        .putExtra("adId", adId)
                        .putExtra("appkey", adView.appkey));
            }
            if(adView.listListener != null){
                adView.listListener.onComplete();
            }
        }
    }
}
