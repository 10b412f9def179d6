/*
 * Shows an opening-screen ad. The constructor attaches an XAdView with the default image to the
 * container at once and asks SplashAdPresenter to load the ad. onAdLoaded takes the first item
 * that has a picture and reuses hudong.png from the external cache when its URL matches the stored
 * OpenScreenBean. Otherwise it downloads the image on a worker thread and hands the bitmap to
 * imageHandler on the thread that built this object. It then starts countdownRunnable, and tapping
 * the image, tapping skip or the timer running out all end in onAdDismissed; detaching the view
 * cancels pending ticks.
 */
package com.selmedex.sdk.category.hudongad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmedex.sdk.R;
import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.sdk.common.bean.AdSourceBean;
import com.selmedex.sdk.common.bean.OpenScreenBean;
import com.selmedex.sdk.common.listener.SplashAdListener;
import com.selmedex.sdk.common.view.XAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdStorage;
import unnamed.SplashAdContract;
import unnamed.SplashAdPresenter;
import unnamed.SplashConfig;

/**
 * @Description: 开屏广告
 */
public class SplashAd implements SplashAdContract.Callback {
    private SplashAdContract.Presenter loader;
    private Context context;
    private ViewGroup container;
    private SplashAdListener listener;
    private XAdView adView;
    private ImageView imageView;
    private TextView skipText;
    //传递进来的广告位id
    private String adId;
    //传递进来的默认图片的id
    private int imageResId;
    //传递进来的appkey
    private String appKey;
    /**
     * Target of the loaded ad, read by the image click listener at tap time.
     */
    private String linkUrl;
    /**
     * Image URL from the last stored OpenScreenBean, used to decide whether the cached file can be
     * reused.
     */
    private String cachedImgUrl;

    /**
     * @param context    上下文对象
     * @param listener   SplashAdListener接口对象，用于接收加载过程的事件状态
     * @param viewGroup  ViewGroup对象，容器
     * @param appkey     AppKey
     * @param adId       传递进来的广告位id
     * @param imageResId 传递进来的默认图片的id
     */
    public SplashAd(Context context, SplashAdListener listener, ViewGroup viewGroup, String appkey, String adId, int imageResId) {
        checkParams(context, viewGroup, appkey);
        this.listener = listener;
        this.context = context;
        this.container = viewGroup;
        // A zero id leaves the field at its default of 0.
        if (imageResId != 0) {
            this.imageResId = imageResId;
        }
        this.appKey = appkey;
        this.adId = adId;
        loader = new SplashAdPresenter(context, this);
        loader.loadAd(appkey, adId);
        // The view is added to the container at the end of the constructor, before any ad arrives,
        // so the default picture shows while loading.
        adView = new XAdView(this.context);
        adView.setListener(new XAdView.Listener() {
            @Override
            public void onAttached() {
            }

            @Override
            public void onDetached() {
                Log.d("heihei", "离开了界面");
                // The handler and the runnable come from field initializers, which run before the
                // constructor body, so they are set whenever these listeners fire; clearing all
                // messages also drops any bitmap still waiting to be delivered.
                if (countdownRunnable != null && imageHandler != null) {
                    imageHandler.removeCallbacks(countdownRunnable);
                    imageHandler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onWindowFocusChanged6(boolean hasWindowFocus) {
                container.getWidth();
            }

            @Override
            public void onVisibilityChanged(int visibility) {

            }

            @Override
            public boolean onKey(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.d("heihei", "点击了返回");
                }
                // Returning false leaves the back key to normal handling.
                return false;
            }
        });
        imageView = adView.findViewById(R.id.splash_ad);
        skipText = adView.findViewById(R.id.skip_text);
        this.container.addView(adView);
        imageView.setImageResource(imageResId);

    }

    /**
     * 校验参数
     *
     * @param context
     * @param viewGroup
     * @param appkey
     */
    private void checkParams(Context context, ViewGroup viewGroup, String appkey) {
        // Logs the first missing argument and returns; it throws nothing, so the constructor still
        // uses the given values.
        if (context == null) {
            Log.d("tag", "context is not null !!");
            return;
        }
        if (viewGroup == null) {
            Log.d("tag", "viewGroup is not null !!");
            return;

        }
        if (TextUtils.isEmpty(appkey)) {
            Log.d("tag", "请您输入正确的广告位ID");
            return;

        }
    }


    @Override
    public void onAdLoaded(AdSourceBean ad) {
        if (ad.getCode() == 0) {
            List<OpenScreenBean> list = new ArrayList<>();
            // Collection stops at the first item without a mate, so only the leading items with
            // pictures count: for items A (mate), B (none), C (mate) the list holds only A, and if
            // the first item lacks a mate the list is empty.
            for (AdSourceBean.AdSourceBeanItem item : ad.getData().getList()) {
                if (item.getMate() != null) {
                    String image = item.getMate().getPicurl().get(0);
                    String url = item.getTurl();
                    OpenScreenBean openScreenBean = new OpenScreenBean();
                    openScreenBean.setLinkUrl(url);
                    openScreenBean.setImgUrl(image);
                    list.add(openScreenBean);
                } else {
                    break;
                }
            }
            // With no usable picture there is nothing to show, so the ad is dismissed at once
            // rather than reported as an error.
            if (list.isEmpty()) {
                if (listener != null) {
                    listener.onAdDismissed();
                }
                return;
            }
            //存入本地
            OpenScreenBean adBean = new OpenScreenBean();
            if (!list.isEmpty()) {

                linkUrl = list.get(0).getLinkUrl();

                adBean.setImgUrl(list.get(0).getImgUrl());
                adBean.setLinkUrl(linkUrl);
                //设置得到的数据
                OpenScreenBean bean = AdStorage.getOpenScreenBean(context);
                if (bean != null) {
                    cachedImgUrl=bean.getImgUrl();
                    // A matching URL means hudong.png should already hold this picture, so it is
                    // read from disk without a download; if the file cannot be decoded, the
                    // default image stays, and the stored bean is not rewritten in this branch.
                    if (list.get(0).getImgUrl().equals(cachedImgUrl)) {
                        Bitmap bitmap = loadCachedBitmap(context, IMG_NAME);
                        if (bitmap != null) imageView.setImageBitmap(bitmap);
                    } else {
                        // The download runs off the thread that owns the views. The bean is stored
                        // only when decoding succeeded, so a failed download does not mark the URL
                        // as cached; a null bitmap is still sent, and the handler ignores it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = downloadBitmap(adBean.getImgUrl());
                                if (bitmap != null) {
                                    // 将广告位保存到本地
                                    AdStorage.saveOpenScreenBean(context, adBean);
                                }
                                Message msg = Message.obtain();
                                msg.obj = bitmap;
                                imageHandler.sendMessage(msg);

                            }
                        }).start();
                    }
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = downloadBitmap(adBean.getImgUrl());
                            if (bitmap != null) {
                                // 将广告位保存到本地
                                AdStorage.saveOpenScreenBean(context, adBean);
                            }
                            Message msg = Message.obtain();
                            msg.obj = bitmap;
                            imageHandler.sendMessage(msg);

                        }
                    }).start();
                }


                // linkUrl is read when the image is tapped, so it reflects the most recently
                // loaded ad.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(linkUrl)) {
                            Log.d("hiehei", "点击广告");
                            if (listener != null) {
                                listener.onAdDismissed();
                            }
                            if (countdownRunnable != null && imageHandler != null) {
                                imageHandler.removeCallbacks(countdownRunnable);
                                imageHandler.removeCallbacksAndMessages(null);
                            }
                            if (!TextUtils.isEmpty(linkUrl)) {
                                context.startActivity(new Intent(context, NativeWebViewActivity.class).putExtra("url", linkUrl).putExtra("adId", adId).putExtra("appkey", appKey));
                            }
                        }

                    }
                });

                skipText.setVisibility(View.VISIBLE);
                skipText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            Log.d("hiehei", "点击跳过");
                            listener.onAdDismissed();
                        }
                        // Only the countdown is cancelled here; other pending messages, such as a
                        // bitmap delivery, stay queued.
                        imageHandler.removeCallbacks(countdownRunnable);
                    }
                });

                //设置定时
                if (imageHandler != null && countdownRunnable != null) {
                    // Any earlier pending tick is removed first so only one countdown chain runs,
                    // and a zero delay makes the first tick run on the looper's next pass;
                    // countdown itself is not reset, so a second success resumes from its current
                    // value.
                    imageHandler.removeCallbacks(countdownRunnable);
                    imageHandler.removeCallbacksAndMessages(null);
                    imageHandler.postDelayed(countdownRunnable, 0);
                }
            } else {
                AdStorage.saveOpenScreenBean(context, null);
                listener.onError("数据获取失败");
            }

        } else {
            if (listener != null) {
                listener.onError(ad.getMsg());
            }
            Toast.makeText(context, ad.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Seconds left; it only goes down and is read and decremented by countdownRunnable.
     */
    int countdown = SplashConfig.COUNTDOWN_SECONDS;
    @SuppressLint("HandlerLeak")
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            if (bitmap != null) {
                // Writes the downloaded bitmap to hudong.png and reads it back, falling back to
                // the downloaded bitmap when the read fails.
                saveCachedBitmap(context, IMG_NAME, bitmap);
                Bitmap mImageBitmap = loadCachedBitmap(context, IMG_NAME);
                imageView.setImageBitmap(mImageBitmap != null ? mImageBitmap : bitmap);
            }

        }
    };

    /**
     * With a value of 3, the ticks at 0 s, 1 s and 2 s show 2, 1 and 0. The tick at 3 s
     * reports dismissal.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown <= 0) {
                if (listener != null) {
                    listener.onAdDismissed();
                }
                if (imageHandler != null) {
                    imageHandler.removeCallbacks(this);
                    imageHandler.removeCallbacksAndMessages(null);
                }
            } else {
                countdown--;
                skipText.setText(countdown + "秒   跳过");
                // Each tick reposts itself one second later until countdown reaches zero.
                imageHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 根据图片地址，得到图片的bitmap对象
     */
    public Bitmap downloadBitmap(String mWebUrl) {
        // Blocking call with a 6000 ms connect timeout and no read timeout set; it returns null on
        // any exception or when the stream cannot be decoded, and the connection is disconnected
        // in every case.
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(mWebUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            try {
                //得到bitmap对象
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    private static final String IMG_NAME = "hudong.png";

    /**
     * 保存图片到外部缓存目录
     */
    public static void saveCachedBitmap(Context ctx, String name, Bitmap bitmap) {
        try {

            // If getExternalCacheDir returns null, as it can when external storage is unavailable,
            // the exception is caught and nothing is written.
            File file = new File(ctx.getExternalCacheDir().getAbsolutePath(), name);
            File parent = file.getParentFile();
            if (parent.exists() == false) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // The stream replaces any existing content; PNG is lossless, so the quality value 100
            // has no effect.
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //加载图片
    public static Bitmap loadCachedBitmap(Context ctx, String name) {
        try {
            File file = new File(ctx.getExternalCacheDir().getAbsolutePath(), name);
            // A missing file is created empty, which BitmapFactory cannot decode, so in that case
            // the method returns null.
            if (file.exists() == false) {
                file.createNewFile();
            }
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
