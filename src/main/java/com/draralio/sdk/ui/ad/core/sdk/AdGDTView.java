/*
 * Ad view for the GDT source that loads through AdRequestUtil and turns its result into AdListener
 * callbacks. It uses the activity, entity and listener held by AbsAdView. show, pause and destroy
 * do nothing, so results reach callers only through the listener passed by way of request.
 */
package com.draralio.sdk.ui.ad.core.sdk;

import android.view.ViewGroup;

import com.draralio.sdk.adlib.AdRequestUtil;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ui.ad.core.AbsAd;
import com.draralio.sdk.ui.ad.core.AbsAdView;
import com.draralio.sdk.ui.ad.core.listener.AdListener;
import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.ui.ad.request.AdRequestListener;

public class AdGDTView extends AbsAdView {


    public AdGDTView(AbsAd ad) {
        super(ad);
    }


    @Override
    protected void request() {
        try {
            // Checks that the ad library is on the classpath first. When it is absent, a log
            // line is written and the listener gets onNoAD.
            Class.forName("com.draralio.sdk.adlib.AdRequestUtil");
            // On success the entity from the library is passed on unchanged. On failure the code
            // is dropped and only the message goes into the onNoAD text. Every callback checks for
            // a null listener first.
            AdRequestUtil.requestGDT(mActivity, mAdEntity, new AdRequestListener() {
                @Override
                public void onSuccess(AdEntity adEntity) {
                    if (mAdListener != null) {
                        mAdListener.onSuccess(adEntity);
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    if (mAdListener != null) {
                        mAdListener.onNoAD("request gdt ad cause error: " + msg);
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            FSLogcat.e("AdRequestUtil", "没有ad sdk");
            if (mAdListener != null) {
                mAdListener.onNoAD("request gdt ad cause error: ad sdk not found");
            }
        }
    }

    @Override
    public void show(ViewGroup parent, AdListener listener) {

    }

    @Override
    protected void pause() {

    }

    @Override
    public void destroy() {

    }
}
