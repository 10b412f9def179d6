/*
 * Loads an ad of type "4" on construction and, on a success code, shows it in an AdDialog built
 * with cancelable set to false. The dialog receives the app key and the whole AdSourceBean to
 * render. A failure code goes to the listener's onError and is shown as a toast.
 */
package com.selmedex.sdk.category.hudongad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selmedex.sdk.common.bean.AdSourceBean;
import com.selmedex.sdk.common.listener.CommonListener;

import unnamed.AdContract;
import unnamed.AdDialog;
import unnamed.AdPresenter;

public class TanKuangAd implements AdContract.Callback {
    private AdContract.Presenter loader;

    private Context context;
    private ViewGroup container;
    private CommonListener listener;
    private String adType = "4";
    private String adId;
    private String appKey;

    public TanKuangAd(Context context, CommonListener listener, String appkey, String adId, ViewGroup container) {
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
     * Logs the first missing argument and returns; nothing stops the constructor from continuing.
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
            AdDialog dialog = new AdDialog(context).builder().setCancelable(false);
            dialog.setAppkey(appKey);
            // The dialog gets the full response rather than a single item, so choosing which items
            // to show is left to it.
            dialog.setAdSourceBean(ad);
            dialog.show();
        } else {
            listener.onError(ad.getMsg());
            Toast.makeText(context, ad.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

}
