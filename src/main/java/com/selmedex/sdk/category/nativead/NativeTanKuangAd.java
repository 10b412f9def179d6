/*
 * Requests a pop-up ad of type "4" as soon as it is constructed. The answer arrives in showInit,
 * which checks the first list item for a link, a picture, pg and cg. If all are present, it hands
 * the whole source to an AdLoader with caching off. When loading finishes, the loaded image paths
 * are submitted back through the same requester. Missing material or a non-zero server code goes
 * to the listener's onError.
 */
package com.selmedex.sdk.category.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.selmedex.sdk.common.bean.NativeAdSourceBean;
import com.selmedex.sdk.common.listener.CommonListener;

import java.util.List;

import unnamed.AdLoader;
import com.selmedex.nativesdk.util.SharedPrefsUtils;
import unnamed.TanKuangAdContract;
import unnamed.TanKuangAdRequesterImpl;

public class NativeTanKuangAd implements TanKuangAdContract.TanKuangAdCallback {


    private String appKey;
    private String adId;
    private String adType = "4";
    private TanKuangAdContract.TanKuangAdRequester requester;
    private Context context;
    private CommonListener listener;


    /**
     * container is only passed to validateParams and is not kept; display is left to AdLoader and
     * the requester.
     */
    public NativeTanKuangAd(Context context, CommonListener listener, String appKey, String adId, boolean isdebug, ViewGroup container) {
        validateParams(context,appKey,container);
        this.listener = listener;
        this.context = context;
        this.appKey = appKey;
        this.adId= adId;
        SharedPrefsUtils.putValue(this.context, "isdebug", isdebug);

        /*
         * 请求广告源
         */

        requester = new TanKuangAdRequesterImpl(context, this);
        requester.requestAd(appKey, adId,adType);
    }

    /**
     * Each check only logs and returns. It throws nothing, so the constructor still issues the
     * request.
     */
    private void validateParams(Context context, String appKey, ViewGroup container) {
        if(context==null){
            Log.d("tag", "context is not null !!");
            return;
        }
        if(TextUtils.isEmpty(appKey)){
            Log.d("tag", "appkey is not null !!");
            return;
        }
        if(container==null){
            Log.d("tag", "viewGroup is not null !!");
            return;
        }
    }


    @Override
    public void showInit(NativeAdSourceBean bean) {
        if (bean.getCode() == 0) {
            // Only item 0 of the list is checked. Each missing field ends with the same onError
            // text and no load.
            if (TextUtils.isEmpty(bean.getData().getList().get(0).getDstlink())) {
                if (listener != null) {
                    listener.onError("没有素材");
                }
                return;
            }
            if (bean.getData().getList().get(0).getMate() == null || bean.getData().getList().get(0).getMate().getPicurl() == null || bean.getData().getList().get(0).getMate().getPicurl().isEmpty()) {
                if (listener != null) {
                    listener.onError("没有素材");
                }
                return;
            }

            if (bean.getData().getList().get(0).getPg() == null || bean.getData().getList().get(0).getPg().isEmpty()) {
                if (listener != null) {
                    listener.onError("没有素材");
                }
                return;
            }
            if (bean.getData().getList().get(0).getCg() == null || bean.getData().getList().get(0).getCg().isEmpty()) {
                if (listener != null) {
                    listener.onError("没有素材");
                }
                return;
            }

            /*
             * 加载广告素材，完成后回调
             */
            AdLoader loader = new AdLoader(context).init().setCache(false);
            loader.setAppKey(appKey);
            loader.setSource(bean);
            loader.setCallback(new AdLoader.AdLoaderCallback() {
                @Override
                public void onAdLoaded(List<String> bitmapPaths) {
                    // The paths reported by AdLoader are sent with the same appKey and adId as the
                    // original request.
                    requester.submitImages(appKey, adId,bitmapPaths);
                }
            });
            loader.load();
        }else {
            if (listener != null) {
                listener.onError(bean.getMsg());
            }
        }
    }

}
