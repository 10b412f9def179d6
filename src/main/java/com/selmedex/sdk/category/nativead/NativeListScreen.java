/*
 * Loads a batch of feed ads and turns each item into a view that matches its position id. init
 * stores the contexts, listener and debug flag, then builds a NativeListDataLoader that sends the
 * request and calls showInit with the response. showInit filters out incomplete items and gives
 * the remaining list to the BXNNativeNetworkListener. The caller then passes each item to create3
 * to get a view. Each view reports its clicks through the same data loader. getData and getData222
 * read the loader's ads directly, one on the calling thread and one on a background thread.
 */
package com.selmedex.sdk.category.nativead;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.selmedex.sdk.common.bean.AdSourceBean;
import com.selmedex.sdk.common.bean.NormalBean;
import com.selmedex.sdk.common.listener.ListListener;
import com.selmedex.sdk.common.view.LongAdView;
import com.selmedex.sdk.common.view.Pic3AdView;
import com.selmedex.sdk.common.view.RightAdView;
import com.selmedex.sdk.common.view.TopBottomAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.selmedex.nativesdk.util.SharedPrefsUtils;
import unnamed.NativeListContract;
import unnamed.NativeListDataLoader;

/**
 * 列表信息流
 */
public class NativeListScreen implements NativeListContract.NativeListCallback {
    /**
     * Shared instance returned by getInstance; the public constructor can still create separate
     * objects.
     */
    private static NativeListScreen instance;
    private Context context;
    /**
     * Holds the context given to init weakly, so views can use it without keeping it from being
     * garbage collected.
     */
    private WeakReference<Context> contextRef;
    private NativeListContract.NativeListRequester dataLoader;
    /**
     * Receives the filtered list from showInit, or the result of getData222.
     */
    public BXNNativeNetworkListener networkListener;
    private String appKey;
    /**
     * Replaced by setViews and cleared by each successful showInit.
     */
    List<NormalBean> viewList = new ArrayList<>();

    /**
     * Callback for the feed: onNativeLoad gets the item list, while onError is declared for
     * errors.
     */
    public interface BXNNativeNetworkListener {
        void onNativeLoad(List<AdSourceBean.AdSourceBeanItem> list);

        void onError(String msg);
    }

    public void setViews(List<NormalBean> viewList) {
        this.viewList = viewList;
    }

    /**
     * Creates the instance lazily, checking for null a second time inside the class lock so two
     * threads cannot each create one.
     */
    public static NativeListScreen getInstance() {
        if (instance == null) {
            synchronized (NativeListScreen.class) {
                if (instance == null) {
                    instance = new NativeListScreen();
                }
            }
        }
        return instance;
    }

    public NativeListScreen() {
    }

    /**
     * Must be called before getData, getData222 or any create method, because each of them uses
     * the dataLoader created here.
     */
    public void init(Context context, String appkey, List<String> list, String[] size, boolean isDebug, BXNNativeNetworkListener listener) {
        // The check only logs; init goes on even if the context or key is missing.
        checkParams(context, appkey, null);
        this.networkListener = listener;
        // The application context is used for preferences and the data loader; views use the
        // weakly held original context instead.
        this.context = context.getApplicationContext();
        this.contextRef = new WeakReference<>(context);
        // The number of ads requested is the size of the given list.
        int adcount = list.size();
        this.appKey = appkey;

        SharedPrefsUtils.putValue(this.context, "isdebug", isDebug);
        dataLoader = new NativeListDataLoader(this.context, this, list, size, adcount);
        dataLoader.requestAds(appkey);
    }

    /**
     * Runs on the calling thread and returns whatever the data loader returns for the stored app
     * key.
     */
    public List<AdSourceBean.AdSourceBeanItem> getData() {
        return dataLoader.getAds(appKey);
    }

    /**
     * Fetches on a new thread and posts the result to the main looper, so onNativeLoad runs on the
     * UI thread; networkListener must be set by then.
     */
    public void getData222() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AdSourceBean.AdSourceBeanItem> list = dataLoader.getAds(appKey);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        networkListener.onNativeLoad(list);
                    }
                });
            }
        }).start();
    }


    /**
     * Returns the context given to init while it is still alive, and otherwise falls back to the
     * application context.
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

    /**
     * The items that passed the checks in the latest showInit; the next response replaces it.
     */
    List<AdSourceBean.AdSourceBeanItem> loadedItems;
    List<AdSourceBean.AdSourceBeanItem> adItems;

    @Override
    public void showInit(AdSourceBean bean) {
        // Any non-zero response code still calls onNativeLoad, with an empty list, instead of
        // onError.
        if (bean.getCode() == 0) {
            viewList.clear();
            adItems = bean.getData().getList();

            loadedItems = new ArrayList<>();
            if (adItems != null && !adItems.isEmpty()) {
                for (int i = 0; i < adItems.size(); i++) {
                    checkItem(adItems.get(i));
                    // An item is skipped if its adid, link, title or tag is empty, or if its mate,
                    // picture, pg or cg list is missing or empty.
                    if (TextUtils.isEmpty(adItems.get(i).getAdid()) || TextUtils.isEmpty(adItems.get(i).getDstlink()) || adItems.get(i).getMate() == null
                            || adItems.get(i).getMate().getPicurl() == null || adItems.get(i).getMate().getPicurl().isEmpty() || TextUtils.isEmpty(adItems.get(i).getMate().getAdtitle())
                            || TextUtils.isEmpty(adItems.get(i).getMate().getTag()) ||
                            adItems.get(i).getPg() == null || adItems.get(i).getPg().isEmpty() ||
                            adItems.get(i).getCg() == null || adItems.get(i).getCg().isEmpty()

                    ) {
                        continue;
                    }

                    // Position "6" is the three-picture style, so it is kept only with exactly
                    // three picture URLs; for example, an item with two URLs is dropped.
                    if ("6".equals(adItems.get(i).getPosid())) {
                        if (adItems.get(i).getMate().getPicurl().size() != 3) {
                            continue;
                        } else {
                            loadedItems.add(adItems.get(i));
                        }
                    } else {

                        loadedItems.add(adItems.get(i));
                    }
                }
            }
            // The listener is called even when every item was filtered out, and then gets an empty
            // list.
            if (networkListener != null) {
                networkListener.onNativeLoad(loadedItems);
            }
        } else {
            // A new empty list is sent so that earlier results are not passed on again.
            loadedItems = new ArrayList<>();
            if (networkListener != null) {
                networkListener.onNativeLoad(loadedItems);
            }
        }
    }

    private void checkItem(AdSourceBean.AdSourceBeanItem adSourceBeanItem) {
        if (TextUtils.isEmpty(adSourceBeanItem.getAdid())) {
            return;
        }
        if (TextUtils.isEmpty(adSourceBeanItem.getDstlink())) {
            return;
        }
        if (TextUtils.isEmpty(adSourceBeanItem.getAdid())) {
            return;
        }
        if (TextUtils.isEmpty(adSourceBeanItem.getAdid())) {
            return;
        }
        if (TextUtils.isEmpty(adSourceBeanItem.getAdid())) {
            return;
        }
        if (TextUtils.isEmpty(adSourceBeanItem.getAdid())) {
            return;
        }
        if (TextUtils.isEmpty(adSourceBeanItem.getAdid())) {
            return;
        }
    }


    /**
     * Each create method uses the view context, the item and the app key, and reports a click
     * through the data loader with that item's own adid and cg list.
     */
    private View createTopBottom(final AdSourceBean.AdSourceBeanItem adSourceBeanItem) {
        TopBottomAdView topBottomAdView = new TopBottomAdView(viewContext());
        topBottomAdView.setAdSourceBeanItem(adSourceBeanItem);
        topBottomAdView.setAppkey(appKey);
        topBottomAdView.setListListener(new ListListener() {
            @Override
            public void fun2() {
                dataLoader.reportClick(appKey, adSourceBeanItem.getAdid(), adSourceBeanItem.getCg());
            }
        });
        return topBottomAdView;
    }

    private View createPic3(final AdSourceBean.AdSourceBeanItem adSourceBeanItem) {
        Pic3AdView pic3AdView = new Pic3AdView(viewContext());
        pic3AdView.setAdSourceBeanItem(adSourceBeanItem);
        pic3AdView.setAppkey(appKey);
        pic3AdView.setListListener(new ListListener() {
            @Override
            public void fun2() {
                dataLoader.reportClick(appKey, adSourceBeanItem.getAdid(), adSourceBeanItem.getCg());
            }
        });
        return pic3AdView;
    }

    private View createRight(final AdSourceBean.AdSourceBeanItem adSourceBeanItem) {
        RightAdView rightAdView = new RightAdView(viewContext());
        rightAdView.setAdSourceBeanItem(adSourceBeanItem);
        rightAdView.setAppkey(appKey);
        rightAdView.setListListener(new ListListener() {
            @Override
            public void fun2() {
                dataLoader.reportClick(appKey, adSourceBeanItem.getAdid(), adSourceBeanItem.getCg());
            }
        });
        return rightAdView;
    }

    /**
     * Public like create3, so callers can build this style directly without going through the
     * position id.
     */
    public View createBig(final AdSourceBean.AdSourceBeanItem adSourceBeanItem) {
        LongAdView longAdView = new LongAdView(viewContext());
        longAdView.setAdSourceBeanItem(adSourceBeanItem);
        longAdView.setAppkey(appKey);
        longAdView.setListListener(new ListListener() {
            @Override
            public void fun2() {
                dataLoader.reportClick(appKey, adSourceBeanItem.getAdid(), adSourceBeanItem.getCg());
            }
        });
        return longAdView;
    }

    /**
     * Chooses the view by position id: "7" large, "5" right image, "6" three pictures, "9" top and
     * bottom; getPosid must not return null.
     */
    public View create3(final AdSourceBean.AdSourceBeanItem adSourceBeanItem) {
        if (adSourceBeanItem.getPosid().equals("7")) {
            return createBig(adSourceBeanItem);
        } else if (adSourceBeanItem.getPosid().equals("5")) {
            return createRight(adSourceBeanItem);
        } else if (adSourceBeanItem.getPosid().equals("6")) {
            return createPic3(adSourceBeanItem);
        } else if (adSourceBeanItem.getPosid().equals("9")) {
            return createTopBottom(adSourceBeanItem);
        }
        // Any other position id gets no view, so callers must handle a null result.
        return null;
    }
}
