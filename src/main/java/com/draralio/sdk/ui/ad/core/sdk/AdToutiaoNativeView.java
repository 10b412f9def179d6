/*
 * Requests openadsdk template (express) ads, and the portrait mode picks the loader: 0 loads a
 * draw feed, 1 a regular feed and 2 a banner. The slot asks for three ads and one returned ad is
 * chosen at random. That ad is stored as the entity's load object with a single placeholder
 * material and then rendered, and the listener hears either success with the rendered size or no
 * ad. registerInteraction later reuses the stored ad to wire clicks, shows, dislike and video
 * events, and returns false when the entity holds no express ad. request reads portrait, width and
 * height, so setPortrait must be called before it to take effect.
 */
package com.draralio.sdk.ui.ad.core.sdk;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.report.AdReportBody;
import com.draralio.sdk.report.YLReport;
import com.draralio.sdk.ui.ad.core.AbsAd;
import com.draralio.sdk.ui.ad.core.AbsAdView;
import com.draralio.sdk.ui.ad.core.listener.AdListener;
import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.ui.configs.AdVideoCallback;
import com.draralio.sdk.ui.configs.LittleVideoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdToutiaoNativeView extends AbsAdView {


    /**
     * Sizes in dp for the express view and images. The defaults match the non-zero branch of
     * setPortrait, while portrait defaults to 0, so a request made without setPortrait uses the
     * draw-feed path at 640x360.
     */
    int width = 640;
    int height = 360;

    /**
     * @param portrait 0 竖屏，1 横屏
     */
    public void setPortrait(int portrait) {
        this.portrait = portrait;
        if (portrait == 0) {
            width = 360;
            height = 600;
        } else {
            width = 640;
            height = 360;
        }
    }

    /**
     * Stores the given size for any mode; the mode then only chooses the load path in request.
     */
    public void setPortrait(int portrait, int width, int height) {
        this.portrait = portrait;
        if (portrait == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Only 0, 1 and 2 lead to a load. Any other value builds the slot, then sends no request and
     * makes no listener call.
     */
    private int portrait = 0;

    public AdToutiaoNativeView(AbsAd ad) {
        super(ad);
    }

    @Override
    public void show(ViewGroup parent, AdListener listener) {

    }

    @Override
    protected void request() {
        try {
            // When this class is missing, only a log line is written and the listener is not
            // called.
            Class.forName("com.bytedance.sdk.openadsdk.TTNativeExpressAd");
        } catch (ClassNotFoundException e) {
            Log.e("YLSdk:", "has no toutiao sdk");
            return;
        }
        // Without a source or psid, the method reports no ad and returns.
        if (mAdEntity.getAdSource() == null || TextUtils.isEmpty(mAdEntity.getAdSource().getPsid())) {
            if (mAdListener != null) {
                mAdListener.onNoAD("request toutiao ad cause error: no ad source or psid");
            }
            return;
        }
        // The source's psid is used as the slot code id.
        String adSlotId = mAdEntity.getAdSource().getPsid();
        // Initialises with the source's app id before the ad manager creates the loader.
        TouTiaoUtil.init(mAdEntity.getAdSource().getAppid(), mActivity);
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        // Only mode 0 passes the stored height as the express size; other modes pass 0 there,
        // while the image size always uses the stored height. Example: mode 1 at 640x360 gives
        // express 640x0 and image 640x360.
        int highHeight = height;
        if (portrait != 0) {
            highHeight = 0;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adSlotId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width, highHeight)
                .setImageAcceptedSize(width, height)
                .build();
        if (portrait == 0) {
            requestPortraitAd(mTTAdNative, adSlot);
        } else if (portrait == 1) {
            requestFeedAd(mTTAdNative, adSlot);
        } else if (portrait == 2) {
            requestBannerAd(mTTAdNative, adSlot);
        }
    }

    /**
     * 请求短视频流的头条广告
     *
     * @param mTTAdNative
     * @param adSlot
     */
    private void requestPortraitAd(TTAdNative mTTAdNative, AdSlot adSlot) {
        // Draw-feed load for vertical video. Its error text includes both the code and the
        // message.
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (mAdListener != null) {
                    mAdListener.onNoAD("request toutiao ad cause error: code:" + code + " msg:" + message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() > 0) {
                    // nextInt(size) returns 0 to size-1, so with three ads the index is 0, 1 or 2.
                    // The other ads are dropped.
                    int positon = ads.size();
                    Random random = new Random();
                    int index = random.nextInt(positon);
                    final TTNativeExpressAd ttAd = ads.get(index);
                    // Lets the video be interrupted; this is set only on the draw-feed path.
                    ttAd.setCanInterruptVideoPlay(true);
                    // The load object and material are set before render, so the entity is ready
                    // by the time onSuccess is reached.
                    updateEntity(ttAd);
                    ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            if (mAdListener != null) {
                                mAdListener.onNoAD("request toutiao ad render fail: code:" + code + " msg:" + msg);
                            }
                        }

                        // Success is reported only after rendering, with the rendered size stored
                        // on the entity. A render failure is reported as no ad.
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (mAdListener != null) {
                                // These width and height are the rendered size given by the
                                // callback, and they shadow the requested-size fields.
                                mAdEntity.setWith(width);
                                mAdEntity.setHeight(height);
                                mAdListener.onSuccess(mAdEntity);
                            }
                        }
                    });
                    // The outcome arrives later, through onRenderSuccess or onRenderFail.
                    ttAd.render();
                } else {
                    if (mAdListener != null) {
                        mAdListener.onNoAD("request toutiao draw cause error,size = 0");
                    }
                }
            }
        });
    }

    /**
     * 请求普通信息流广告
     *
     * @param mTTAdNative
     * @param adSlot
     */
    private void requestFeedAd(TTAdNative mTTAdNative, AdSlot adSlot) {
        // Same flow as the draw feed without the interrupt flag; here the error text carries only
        // the message.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (mAdListener != null) {
                    mAdListener.onNoAD("request toutiao ad cause error: " + message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() > 0) {
                    int positon = ads.size();
                    Random random = new Random();
                    int index = random.nextInt(positon);
                    final TTNativeExpressAd ttAd = ads.get(index);
                    updateEntity(ttAd);
                    ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            if (mAdListener != null) {
                                mAdListener.onNoAD("request toutiao ad render fail: code:" + code + " msg:" + msg);
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (mAdListener != null) {
                                mAdEntity.setWith(width);
                                mAdEntity.setHeight(height);
                                mAdListener.onSuccess(mAdEntity);
                            }
                        }
                    });
                    ttAd.render();
                } else {
                    if (mAdListener != null) {
                        mAdListener.onNoAD("request toutiao feed cause error,size = 0");
                    }
                }
            }
        });
    }

    /**
     * 请求banner信息流广告
     *
     * @param mTTAdNative
     * @param adSlot
     */
    private void requestBannerAd(TTAdNative mTTAdNative, AdSlot adSlot) {
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (mAdListener != null) {
                    mAdListener.onNoAD("request toutiao ad cause error: " + message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() > 0) {
                    int positon = ads.size();
                    Random random = new Random();
                    int index = random.nextInt(positon);
                    final TTNativeExpressAd ttAd = ads.get(index);
                    // Slide interval of 6 * 1000 = 6000, which is six seconds counted in
                    // milliseconds.
                    ttAd.setSlideIntervalTime(6 * 1000);
                    updateEntity(ttAd);
                    ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            if (mAdListener != null) {
                                mAdListener.onNoAD("request toutiao ad render fail: code:" + code + " msg:" + msg);
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (mAdListener != null) {
                                mAdEntity.setWith(width);
                                mAdEntity.setHeight(height);
                                mAdListener.onSuccess(mAdEntity);
                            }
                        }
                    });
                    ttAd.render();
                } else {
                    if (mAdListener != null) {
                        mAdListener.onNoAD("request toutiao feed cause error,size = 0");
                    }
                }
            }
        });


        // A second, plain feed load runs on the same slot. Its result list is not used, and its
        // error is only logged, so the listener hears only the banner result.
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {

            }

            @Override
            public void onError(int i, String s) {
                Log.e("YLSdk:", "request toutiao feed cause error: " + s);
            }
        });
    }


    /**
     * Fills one material from a non-express ad: the first image URL if any, the description as
     * title only when non-empty, the ad title as subtitle, and the icon URL. The entity's material
     * list is replaced with this single entry.
     */
    private void updateEntity(TTNativeAd nativeAd) {
        mAdEntity.setLoad(nativeAd);
        AdEntity.Material material = new AdEntity.Material();
        List<TTImage> images = nativeAd.getImageList();
        if (images != null && images.size() > 0) {
            material.setImg(images.get(0).getImageUrl());
        }
        String desc = nativeAd.getDescription();
        if (!TextUtils.isEmpty(desc)) {
            material.setTitle(nativeAd.getDescription());
        }
        material.setSubTitle(nativeAd.getTitle());
        material.setIcon(nativeAd.getIcon().getImageUrl());
        List<AdEntity.Material> materials = new ArrayList<>();
        materials.add(material);
        mAdEntity.setMaterials(materials);
    }

    /**
     * Stores the express ad and replaces the materials with one empty material. A list of one is
     * enough for RelateAdViewHolder to treat the row as non-empty and keep it visible.
     */
    private void updateEntity(TTNativeExpressAd nativeExpressAd) {
        mAdEntity.setLoad(nativeExpressAd);
        AdEntity.Material material = new AdEntity.Material();
        List<AdEntity.Material> materials = new ArrayList<>();
        materials.add(material);
        mAdEntity.setMaterials(materials);
    }

    @Override
    protected void pause() {

    }


    @Override
    public void destroy() {

    }


    @Override
    public boolean registerInteraction(final boolean isVideo, final AdEntity adEntity, final ViewGroup parent, final View jumpView) {
        final TTNativeExpressAd ttAd;
        if (adEntity.getLoad() instanceof TTNativeExpressAd) {
            ttAd = (TTNativeExpressAd) adEntity.getLoad();
        } else {
            ttAd = null;
        }
        if (ttAd == null) {
            return false;
        }
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(jumpView);
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(jumpView);
        final AdReportBody body = new AdReportBody();
        body.setAd_id(mAdEntity.getAdSlotId());
        body.setAd_source(String.valueOf(4));
        body.setAd_type(mAdEntity.getAdPos());
        body.setPos(mAdEntity.getPosition());
        body.setBuffer(1);
        body.setReq_id(mAdEntity.getReqId());

        final View video = ttAd.getExpressAdView();
        // The view is attached only for video and only while it has no parent, because Android
        // refuses to add a view that already has one. The parent is cleared first so the ad view
        // is its only child.
        if (isVideo && video != null && video.getParent() == null) {
            parent.removeAllViews();
            parent.addView(video);
            registerVideoListener(ttAd);
            ttAd.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s) {
                    // The parent is read before removal so it can still be walked afterwards. If
                    // the view two levels above it is a ViewPager, that pager's height is set to 0
                    // so it collapses.
                    ViewParent dislikeParent = video.getParent();
                    if (dislikeParent != null) {
                        if (dislikeParent instanceof ViewGroup) {
                            ((ViewGroup) dislikeParent).removeView(video);
                        }
                    }

                    if (dislikeParent != null) {
                        ViewParent dislikeParentParent = dislikeParent.getParent();
                        if (dislikeParentParent != null) {
                            ViewParent dislikeViewPager = dislikeParentParent.getParent();
                            if (dislikeViewPager instanceof ViewPager) {
                                ViewPager viewPager = (ViewPager) dislikeViewPager;
                                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                                if (layoutParams != null) {
                                    layoutParams.height = 0;
                                    viewPager.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }

        // Set in place of the listener from the load step, so from here on render callbacks do
        // nothing. A click is reported every time it happens.
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                FSLogcat.e("AdReport", "click " + "流穿山甲原生视频广告 落地页" + mAdEntity.getAdSlotId());
                YLReport.instance().report(YLReport.EVENT.AD_CLICK, body);
            }

            @Override
            public void onAdShow(View view, int type) {
                // The thirdReport flag on the entity limits the show report to one per entity,
                // even when onAdShow fires repeatedly.
                if (!mAdEntity.isThirdReport()) {
                    FSLogcat.e("AdReport", " show" + " 穿山甲原生" + mAdEntity.getAdSlotId());
                    YLReport.instance().report(YLReport.EVENT.AD_SHOW, body);
                    mAdEntity.setThirdReport(true);
                }
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });

        return true;
    }

    private void registerVideoListener(TTNativeExpressAd ad) {

        // The callback is read once at registration, so one set later is not picked up for this
        // ad. Only load, error, start, pause and resume are forwarded, and the error passes on
        // only its first code.
        final AdVideoCallback callback = LittleVideoConfig.getInstance().getAdVideoCallback();
        ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
                if (callback != null) {
                    callback.onVideoLoad(mAdEntity);
                }
            }

            @Override
            public void onVideoError(int i, int i1) {
                if (callback != null) {
                    callback.onVideoError(i, mAdEntity);
                }
            }

            @Override
            public void onVideoAdStartPlay() {
                if (callback != null) {
                    callback.onVideoAdStartPlay(mAdEntity);
                }
            }

            @Override
            public void onVideoAdPaused() {
                if (callback != null) {
                    callback.onVideoAdPaused(mAdEntity);
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                if (callback != null) {
                    callback.onVideoAdContinuePlay(mAdEntity);
                }
            }

            @Override
            public void onProgressUpdate(long l, long l1) {

            }

            @Override
            public void onVideoAdComplete() {

            }

            @Override
            public void onClickRetry() {

            }
        });
    }
}
