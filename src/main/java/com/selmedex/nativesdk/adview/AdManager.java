/*
 * Loads native ads for an app key and turns the server's items into views. loadAds stores the
 * caller's listener, context and key, saves the debug flag to shared preferences and starts a
 * request through AdRequestHandler, which later calls onResponse. onResponse drops incomplete
 * items and passes the rest to the listener. createView then builds one of four view types per
 * item, each wired to a listener that reports clicks back through the same requester. loadAds must
 * run before createView, since views use the stored context and app key.
 */
package com.selmedex.nativesdk.adview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.selmedex.nativesdk.common.model.AdResponse;
import com.selmedex.nativesdk.common.request.AdRequestContract;
import com.selmedex.nativesdk.common.request.AdRequestHandler;
import com.selmedex.nativesdk.common.view.LongAdView;
import com.selmedex.nativesdk.common.view.Pic3AdView;
import com.selmedex.nativesdk.common.view.RightAdView;
import com.selmedex.nativesdk.common.view.TopBottomAdView;
import com.selmedex.nativesdk.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class AdManager implements AdRequestContract.ResponseListener {
    /**
     * Raw item list from the latest successful response, before filtering.
     */
    List<AdResponse.AdItem> items;
    /**
     * Items handed to the listener; rebuilt from scratch on each response and empty after a
     * non-zero code.
     */
    List<AdResponse.AdItem> filteredItems;
    AdRequestContract.AdRequester requester;
    List<Object> pendingViews = new ArrayList<>();
    public AdsLoadedListener listener;
    String appKey;
    private Context context;

    public void loadAds(Context context, String appKey, List<String> adIds, String[] posIdArray, boolean isdebug, AdsLoadedListener adsListener) {
        validateParams(context, appKey, null);
        listener = adsListener;
        this.context = context;
        this.appKey = appKey;
        int count = adIds.size();
        // Stored before the request starts because AdRequestHandler.requestAds reads this key to
        // pick the debug or release base URL.
        SharedPrefsUtils.putValue(this.context, "isdebug",isdebug);
        // count is the number of ad IDs; when it exceeds 1 the handler ignores posIdArray and asks
        // for a fixed position list.
        requester = new AdRequestHandler(this.context, this, adIds, posIdArray, count);
        requester.requestAds(appKey);

    }

    public interface AdsLoadedListener {
        void onAdsLoaded(List<AdResponse.AdItem> items);
    }

    /**
     * Only logs for a null context or an empty key; it throws nothing, and loadAds continues
     * either way.
     */
    private void validateParams(Context context, String appKey, ViewGroup parentLayout) {
        if (context == null) {
            Log.d("tag", "context is not null !!");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            Log.d("tag", "appkey is not null !!");
            return;
        }
    }

    @Override
    public void onResponse(AdResponse response) {
        if (response.getCode() == 0) {
            pendingViews.clear();
            items = response.getData().getItems();
            filteredItems=new ArrayList<>();
            if (items != null && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    validateItem(items.get(i));

                    // An item is kept only if every field a view or tracker needs is present: both
                    // IDs, at least one image, a title, a landing URL, and non-empty impression
                    // and click URL lists.
                    if (TextUtils.isEmpty(items.get(i).getAdId())
                            || TextUtils.isEmpty(items.get(i).getSourceId())
                            || items.get(i).getMaterial() == null
                            || items.get(i).getMaterial().getImageUrls() == null
                            || items.get(i).getMaterial().getImageUrls().isEmpty()
                            || TextUtils.isEmpty(items.get(i).getMaterial().getTitle())
                            || TextUtils.isEmpty(items.get(i).getMaterial().getLandingUrl())
                            || items.get(i).getImpressionUrls() == null
                            || items.get(i).getImpressionUrls().isEmpty()
                            || items.get(i).getClickUrls() == null
                            || items.get(i).getClickUrls().isEmpty()
                            ) {
                        continue;
                    }
                    // 三图广告需要正好三张图片
                    if ("6".equals(items.get(i).getType())) {
                        if (items.get(i).getMaterial().getImageUrls().size() == 3) {
                            filteredItems.add(items.get(i));
                        }
                    } else {
                        filteredItems.add(items.get(i));
                    }
                }
            }
            // The listener is called even when every item was dropped, and then receives an empty
            // list.
            if(listener!=null){
                listener.onAdsLoaded(filteredItems);
            }
        } else {
            // A non-zero code, such as 3 from a parse failure in AdRequestCallback, also ends with
            // an empty list for the listener.
            filteredItems=new ArrayList<>();
            if(listener!=null){
                listener.onAdsLoaded(filteredItems);
            }
            return;
        }
    }

    private void validateItem(AdResponse.AdItem item) {
        if (TextUtils.isEmpty(item.getAdId())) {
            return;
        }
        if (TextUtils.isEmpty(item.getSourceId())) {
            return;
        }
        if (TextUtils.isEmpty(item.getAdId())) {
            return;
        }
        if (TextUtils.isEmpty(item.getAdId())) {
            return;
        }
        if (TextUtils.isEmpty(item.getAdId())) {
            return;
        }
        if (TextUtils.isEmpty(item.getAdId())) {
            return;
        }
        if (TextUtils.isEmpty(item.getAdId())) {
            return;
        }
    }
    private View createTopBottomView(AdResponse.AdItem item) {
        TopBottomAdView topBottomAdView = new TopBottomAdView(context);
        topBottomAdView.setAdSourceBeanItem(item);
        topBottomAdView.setAppkey(appKey);

        topBottomAdView.setListListener(new TopBottomAdListener(this,item));
        return topBottomAdView;
    }
    private View createPic3View(AdResponse.AdItem item) {
        Pic3AdView pic3AdView = new Pic3AdView(context);
        pic3AdView.setAdSourceBeanItem(item);
        pic3AdView.setAppkey(appKey);

        pic3AdView.setListListener(new Pic3AdListener(this,item));
        return pic3AdView;
    }

    private View createRightView(AdResponse.AdItem item) {
        RightAdView rightAdView = new RightAdView(context);
        rightAdView.setAdSourceBeanItem(item);
        rightAdView.setAppkey(appKey);

        rightAdView.setListListener(new RightAdListener(this,item));

        return rightAdView;
    }

    public View createLongView(AdResponse.AdItem item) {
        LongAdView longView = new LongAdView(context);
        longView.setAdSourceBeanItem(item);
        longView.setAppkey(appKey);
        longView.setListListener(new LongAdListener(this,item));
        return longView;
    }

    /**
     * Maps the item type to a view: "7" long, "5" right, "6" three-image, "9" top-bottom; any
     * other type returns null, so callers must check.
     */
    public View createView(AdResponse.AdItem item) {
        if (item.getType().equals("7")) {
            return createLongView(item);
        } else if (item.getType().equals("5")) {
            return createRightView(item);
        } else if (item.getType().equals("6")) {
            return createPic3View(item);
        } else if (item.getType().equals("9")) {
            return createTopBottomView(item);
        }
        return null;
    }
}
