/*
 * Keeps one shared loader for native list ads: init hands the app key, position ids and extra
 * array to NativeAdPresenter, and showInit receives the result and passes the raw item list to the
 * registered BXNNativeNetworkListener. The caller then turns items into views with create3, which
 * picks a view class by the item's posid, or with createBig and createRight, which both read the
 * first stored item. Views are built on the caller's context while it is still reachable and on
 * the application context after that. init must run before any create call.
 */
package com.selmedex.sdk.category.hudongad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selmedex.sdk.common.bean.AdSourceBean;
import com.selmedex.sdk.common.bean.NormalBean;
import com.selmedex.sdk.common.view.LongAdView;
import com.selmedex.sdk.common.view.Pic3AdView;
import com.selmedex.sdk.common.view.RightAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.NativeAdContract;
import unnamed.NativeAdPresenter;

public class ListScreen implements NativeAdContract.Callback {
    /**
     * One process-wide instance; a second init replaces the listener, keys and presenter.
     */
    private static ListScreen instance;
    public BXNNativeNetworkListener listener;
    private NativeAdContract.Presenter loader;
    private Context context;
    /**
     * Held weakly so the singleton does not keep the caller's context alive; the strong field
     * holds only the application context.
     */
    private WeakReference<Context> contextRef;
    private String appKey;
    private List<String> posIds;
    List<AdSourceBean.AdSourceBeanItem> items;
    List<NormalBean> normalBeans = new ArrayList<>();

    /**
     * The list is stored by reference, and showInit clears it on success, so the caller's own list
     * is emptied too.
     */
    public void setViews(List<NormalBean> views) {
        this.normalBeans = views;
    }

    private ListScreen() {

    }

    public static ListScreen getInstance() {
        if (instance == null) {
            synchronized (ListScreen.class) {
                if (instance == null) {
                    instance = new ListScreen();

                }
            }
        }
        return instance;
    }


    public void init(Context context, String appkey, List<String> posid, String[] array, BXNNativeNetworkListener listener) {
        checkParams(context, appkey, null);

        this.listener = listener;
        this.context = context.getApplicationContext();
        this.contextRef = new WeakReference<>(context);
        int size = posid.size();
        this.appKey = appkey;
        this.posIds = posid;
        loader = new NativeAdPresenter(this.context, this, posid, array, size);
        loader.loadAds(appkey);
    }

    /**
     * Returns the caller's context while it is still reachable, and the application context once
     * it has been collected, so view creation always has a context.
     */
    private Context viewContext() {
        Context c = contextRef != null ? contextRef.get() : null;
        return c != null ? c : context;
    }

    private void checkParams(Context context, String appkey, ViewGroup viewGroup) {
        if (context == null) {
            Log.d("tag", "context is not null !!");
            return;
        }
        if (TextUtils.isEmpty(appkey)) {
            Log.d("tag", "appkey is not null !!");
            return;
        }
    }


    @Override
    public void showInit(AdSourceBean ad) {
        if (ad.getCode() == 0) {
            normalBeans.clear();

            // These items are what the create methods read; createBig(NormalBean) and createRight
            // use index 0.
            items = ad.getData().getList();
            if (listener != null) listener.onNativeLoad(items);

        } else {
            listener.onError(ad.getMsg());
            Toast.makeText(context, ad.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private View createPic3View(AdSourceBean.AdSourceBeanItem adSourceBeanItem) {
        Pic3AdView pic3 = new Pic3AdView(viewContext());
        pic3.setAdSourceBeanItem(adSourceBeanItem);
        pic3.setAppkey(appKey);
        return pic3;
    }

    private View createRightView(AdSourceBean.AdSourceBeanItem adSourceBeanItem) {
        RightAdView right = new RightAdView(viewContext());
        right.setAdSourceBeanItem(adSourceBeanItem);
        right.setAppkey(appKey);
        return right;
    }

    public View createBig(AdSourceBean.AdSourceBeanItem adSourceBeanItem) {
        LongAdView long_ad = new LongAdView(viewContext());
        long_ad.setAdSourceBeanItem(adSourceBeanItem);
        long_ad.setAppkey(appKey);

        return long_ad;
    }

    /**
     * The argument is not read; the result always comes from the first stored item, so showInit
     * must already have delivered a non-empty list.
     */
    public View createBig(NormalBean normalBean) {

        return createBig(items.get(0));
    }

    public View createRight(NormalBean normalBean) {
        return createRightView(items.get(0));
    }

    /**
     * Posid "7" gives the long view, "5" the right-image view and "6" the three-picture view; any
     * other value returns null, and a null posid throws.
     */
    public View create3(AdSourceBean.AdSourceBeanItem adSourceBeanItem) {
        if (adSourceBeanItem.getPosid().equals("7")) {
            return createBig(adSourceBeanItem);
        } else if (adSourceBeanItem.getPosid().equals("5")) {
            return createRightView(adSourceBeanItem);
        } else if (adSourceBeanItem.getPosid().equals("6")) {
            return createPic3View(adSourceBeanItem);
        }
        return null;
    }


    public interface BXNNativeNetworkListener {

        /**
         * 获取数据
         *
         * @param views
         */
        void onNativeLoad(List<AdSourceBean.AdSourceBeanItem> views);

        /**
         * 数据加载失败
         *
         * @param massage
         */
        void onError(String massage);


    }


}
