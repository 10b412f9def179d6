/*
 * Requests one horizontal strip ad when constructed and fills the caller's container with it once
 * the requester calls back. The constructor stores its inputs and the debug flag, creates a
 * TanKuangAdRequesterImpl that calls back into this object, and sends the request. showInit clears
 * the container, inflates the strip layout straight into it, loads the first picture and sets the
 * image height from the screen width. A tap opens the link or downloads an .apk and then reports
 * the click. Errors go to the CommonListener only when a listener was given.
 */
package com.selmedex.sdk.category.nativead;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmedex.sdk.R;
import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.sdk.common.bean.NativeAdSourceBean;
import com.selmedex.sdk.common.listener.CommonListener;
import com.bumptech.glide.Glide;

import java.util.List;

import com.selmedex.nativesdk.util.SharedPrefsUtils;
import com.selmedex.nativesdk.util.PhoneInfoUtils;
import com.selmedex.nativesdk.util.ScreenUtils;
import unnamed.TanKuangAdContract;
import unnamed.TanKuangAdRequesterImpl;

public class NativeHengFuScreenAd implements TanKuangAdContract.TanKuangAdCallback {
    /**
     * Type code passed to requestAd for this ad style.
     */
    private String adType = "1";
    private CommonListener listener;
    private TanKuangAdContract.TanKuangAdRequester adLoader;
    private Context context;
    private ViewGroup container;
    private String appKey;
    private String adId;
    /**
     * Holds the first item's cg list, which the click handler reads at the moment of the tap.
     */
    private List<String> clickReportList;


    /**
     * requestAd is the last step, after every field that showInit uses has been assigned.
     */
    public NativeHengFuScreenAd(Context context, CommonListener listener, String appKey, String adId, boolean isDebug, ViewGroup container) {
        //验证
        checkParams(context, appKey, container);
        //全局监听
        this.listener = listener;
        this.context = context;
        this.container = container;
        this.appKey = appKey;
        this.adId = adId;

        // The debug flag is saved before the requester is built.
        SharedPrefsUtils.putValue(this.context, "isdebug", isDebug);

        adLoader = new TanKuangAdRequesterImpl(context, this);
        //请求广告
        adLoader.requestAd(appKey, adId, adType);
    }

    /**
     * Each failed check only writes a debug log; the constructor goes on regardless.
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
    public void showInit(NativeAdSourceBean bean) {
        if (bean.getCode() == 0) {
            // Clearing first means a later successful response replaces the previous strip and
            // does not stack a second one.
            container.removeAllViews();
            // With attachToRoot true, inflate returns the container itself, so findViewById below
            // searches the whole container; the layout stays attached even if the item is rejected
            // afterwards.
            View view = LayoutInflater.from(this.context).inflate(R.layout.com_xiaoyu_bxn_hengfu, container, true);
            ImageView img = view.findViewById(R.id.ad_hengfu);
            final String dstLink;
            if (!bean.getData().getList().isEmpty()) {
                dstLink = bean.getData().getList().get(0).getDstlink();
                NativeAdSourceBean.AdSourceBeanItem adSourceBeanItem = bean.getData().getList().get(0);

                // The first item must have a link and non-empty picture, pg and cg lists, or an
                // error is reported and no handler is set.
                if (TextUtils.isEmpty(adSourceBeanItem.getDstlink()) || adSourceBeanItem.getMate() == null ||
                        adSourceBeanItem.getMate().getPicurl() == null || adSourceBeanItem.getMate().getPicurl().isEmpty() || adSourceBeanItem.getPg() == null || adSourceBeanItem.getPg().isEmpty()
                        || adSourceBeanItem.getCg() == null || adSourceBeanItem.getCg().isEmpty()
                ) {
                    // The listener may be null here, so every error path checks it before calling.
                    if (listener != null) {
                        listener.onError("没有素材");
                    }
                    return;
                }
                // The image is made visible only for an accepted item.
                img.setVisibility(View.VISIBLE);
                // These checks repeat ones already done above, so for an accepted item the picture
                // load always runs.
                if (bean.getData().getList().get(0).getMate() != null && bean.getData().getList().get(0).getMate().getPicurl() != null &&
                        !bean.getData().getList().get(0).getMate().getPicurl().isEmpty()) {
                    String pic = bean.getData().getList().get(0).getMate().getPicurl().get(0);
                    // Glide gets the stored context, so the load follows that context's lifecycle.
                    Glide.with(this.context).load(pic).into(img);
                }


                // The height comes from the screen width alone and ignores the container width;
                // for example, 1080 / 4.27 ≈ 252.9, which gives 252 px.
                float realHeight = ScreenUtils.getScreenWidth(this.context) / 4.27f;
                // The cast needs the strip ImageView's parent in the layout to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
                bannerParams.height = (int) realHeight;
                bannerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                img.setLayoutParams(bannerParams);
                //点击上报
                clickReportList = bean.getData().getList().get(0).getCg();

                // The handler is set for every accepted item, because the link was already checked
                // to be non-empty.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An .apk link goes to the download service; other links open the web view
                        // activity as a new task, with url, adId and appkey extras.
                        if (!TextUtils.isEmpty(dstLink) && dstLink.endsWith(".apk")) {
                            PhoneInfoUtils.startDownloadService(context, dstLink);
                        } else {
                            context.startActivity(new Intent(context, NativeWebViewActivity.class)
                                    .putExtra("url", dstLink).putExtra("adId", adId).putExtra("appkey", appKey)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        // The click is reported after navigation, using the constructor's ids and
                        // the stored cg list.
                        adLoader.reportClick(appKey, adId, clickReportList);
                    }
                });

            } else if (listener != null) {
                // An empty list from a successful response is reported as having no material.
                listener.onError("没有素材");
            }
        } else {
            //请求广告错误
            if (listener != null) {
                // A non-zero response code passes the server's message on to the listener.
                listener.onError(bean.getMsg());
            }
        }
    }

}
