/*
 * Shows a full-screen splash ad inside a caller-supplied container. The constructor shows the
 * default image, builds the XAdView and asks AdRequestSenderImpl for ads. The answer comes back
 * through showInit, which picks the first usable item. It then either shows the cached native.png
 * or downloads the picture on a worker thread and hands the bitmap to imageHandler. Last, it wires
 * the click and skip actions and starts a one-second countdown that ends in onAdDismissed. The
 * countdown runnable, the worker results and every cancel all go through the same imageHandler.
 */
package com.selmedex.sdk.category.nativead;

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
import com.selmedex.nativesdk.util.SharedPrefsUtils;
import com.selmedex.sdk.common.bean.NativeAdSourceBean;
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

import unnamed.AdRequestSenderImpl;
import unnamed.AdRequester;
import unnamed.AdStorage;
import unnamed.SplashConfig;

public class NativeSplashAd implements AdRequester.AdRequesterCallback {


    private Context context;
    private ViewGroup container;
    private String appKey;
    private XAdView adView;
    private SplashAdListener listener;
    private ImageView splashImage;
    private int imageResId;


    private String adId;
    private AdRequester.AdRequestSender adRequester;
    private String cachedImgUrl;
    private String linkUrl;


    /**
     * Built with no explicit Looper, so it binds to the thread that constructs this object. Worker
     * threads post their decoded bitmap here so that splashImage is updated on that thread. The
     * same handler also runs the countdown, so removeCallbacksAndMessages(null) elsewhere drops
     * both queued ticks and any queued image message.
     */
    @SuppressLint("HandlerLeak")
    Handler imageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap b = (Bitmap)msg.obj;
            // A failed download sends null, so nothing is written and the default image stays. The
            // picture is shown from native.png, the same file a later start with an unchanged
            // image URL reads, or directly if native.png can't be read back.
            if(b!= null) {
                /*
                 * 请求到开屏图片，保存至本地缓存
                 */
                saveBitmapToLocal(context, "native.png", b);
                /*
                 * 从本地缓存中取出
                 */
                Bitmap bitmapFromLocal = getBitmapFromLocal(context, "native.png");
                /*
                 *显示到开屏界面
                 */
                splashImage.setImageBitmap(bitmapFromLocal != null ? bitmapFromLocal : b);
            }
        }
    };


    ///////////////////////////////////////////////////////////////////////////
    // 显示广告的样式
    ///////////////////////////////////////////////////////////////////////////
    private TextView skipText;

    /**
     * Ticks left before auto-dismiss; it is decremented in place and not reset by showInit.
     */
    int countdownSeconds = SplashConfig.COUNTDOWN_SECONDS;
    /**
     * Each run shows one second fewer and posts itself again after 1000 ms. With a start of 3 and
     * a first post at delay 0, the label reads 2, then 1, then 0 at 0 s, 1 s and 2 s, and
     * onAdDismissed fires at 3 s. On dismissal it clears the handler queue instead of reposting,
     * which ends the chain.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if(countdownSeconds <=0) {
                if(listener!= null) {
                    listener.onAdDismissed();
                }
                if(imageHandler!= null) {
                    imageHandler.removeCallbacks(this);
                    imageHandler.removeCallbacksAndMessages(null);
                }
                return;
            }
            countdownSeconds = countdownSeconds -1;
            skipText.setText(countdownSeconds+"秒   跳过");
            imageHandler.postDelayed(this, 1000);
        }
    };

    /**
     * defaultImgRes of 0 leaves imageResId at 0, so the later setImageResource(0) shows no picture
     * until the ad image arrives. isDebug is stored in shared preferences under "isdebug" for
     * other SDK code to read.
     */
    public NativeSplashAd(Context context, SplashAdListener listener, ViewGroup viewGroup, String appId,String adId, int defaultImgRes, boolean isDebug) {

        validateParams(context, viewGroup, appId);

        this.listener = listener;
        this.context = context;
        this.container = viewGroup;
        SharedPrefsUtils.putValue(this.context, "isdebug", isDebug);

        if(defaultImgRes!=0){
            imageResId = defaultImgRes;
        }
        this.appKey = appId;
        this.adId= adId;
        adRequester = new AdRequestSenderImpl(context, this);
        // showInit later uses splashImage and skipText, which are assigned further down. This
        // relies on the ad answer arriving after the constructor has returned.
        adRequester.requestAd(appId, adId);


        ///////////////////////////////////////////////////////////////////////////
        // 显示广告的样式
        ///////////////////////////////////////////////////////////////////////////
        adView = new XAdView(this.context);
        adView.setListener(new XAdView.Listener() {
            @Override
            public void onAttached() {

            }

            @Override
            public void onDetached() {
                /*
                 * 离开开屏时，移除定时任务
                 */
                Log.d("heihei", "离开了界面");
                // Leaving the window stops the countdown, so onAdDismissed is not raised for a
                // splash that is no longer shown. Any queued image message is dropped as well.
                if(countdownRunnable!= null && imageHandler!= null)
                {
                    imageHandler.removeCallbacks(countdownRunnable);
                    imageHandler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onVisibilityChanged(int visibility) {

            }

            @Override
            public void onWindowFocusChanged6(boolean hasFocus) {
                int width = container.getWidth();
            }

            @Override
            public boolean onKey(int keyCode, KeyEvent event) {
                // Returns false in every case, so Back is logged but not consumed and the host
                // handles it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.d("heihei", "点击了返回");
                }
                return false;
            }
        });
        splashImage = (ImageView) adView.findViewById(R.id.splash_ad);
        skipText = (TextView) adView.findViewById(R.id.skip_text);
        // The view is attached before any ad data exists, so the default image is visible while
        // the request is in flight.
        container.addView(adView);
        splashImage.setImageResource(imageResId);

    }

    /**
     * Each failed check only logs and returns from this method. Nothing is thrown, so the
     * constructor carries on with whatever values it was given.
     */
    private void validateParams(Context context, ViewGroup viewGroup, String appId) {
        if(context==null){
            Log.d("tag", "context is not null !!");
            return;
        }
        if(viewGroup==null){
            Log.d("tag", "viewGroup is not null !!");
            return;
        }
        if(TextUtils.isEmpty(appId)){
            Log.d("tag", "请您输入正确的广告位ID");
            return;
        }
    }


    @Override
    public void showInit(NativeAdSourceBean nativeAdSourceBean) {
        // A code of 0 means the server answered with data. Any other code goes to onError with the
        // server's message, and a Toast with the same message is shown.
        if (nativeAdSourceBean.getCode() == 0) {
            /*
             * 得到图片key，放入到ADBean
             */
            List<OpenScreenBean> openScreens = new ArrayList<>();
            List<NativeAdSourceBean.AdSourceBeanItem> tempList = nativeAdSourceBean.getData().getList();
            // Each check reads loopBean. If an item lacks a link, picture, pg or cg, the loop ends
            // there, and if nothing was added onError follows. Only the first picture URL of
            // each item is kept.
            for(NativeAdSourceBean.AdSourceBeanItem loopBean: tempList){
                NativeAdSourceBean.AdSourceBeanItem adSourceBeanItem = loopBean;
                if(TextUtils.isEmpty(adSourceBeanItem.getDstlink())){
                    break;
                }
                if(adSourceBeanItem.getMate() ==null ||adSourceBeanItem.getMate().getPicurl()==null || adSourceBeanItem.getMate().getPicurl().isEmpty() ){
                    break;
                }
                if(adSourceBeanItem.getPg() ==null || adSourceBeanItem.getPg().isEmpty() ){
                    break;
                }
                if(adSourceBeanItem.getCg() ==null || adSourceBeanItem.getCg().isEmpty() ){
                    break;
                }
                /*
                 * ad资源赋值
                 */
                String imgKey = loopBean.getMate().getPicurl().get(0);
                String linkUrlKey = loopBean.getDstlink();

                OpenScreenBean loopOpenScreens = new OpenScreenBean();
                loopOpenScreens.setLinkUrl(linkUrlKey);
                loopOpenScreens.setImgUrl(imgKey);
                openScreens.add(loopOpenScreens);
            }
            if(openScreens.isEmpty()){
                if(listener!= null)
                {
                    listener.onError("后台没有素材图片");
                }
                return;
            }


            /*
             * 检查是否有开屏图片的缓存
             * 如果没有
             *      缓存到本地
             *      开子线程请求
             * 如果有
             *      看图片链接是否一样
             *          如果一样且缓存可读，不请求，并把缓存的值显示出来
             *          如果不一样
             *              重新缓存,
             *              开子线程请求
             * 然后开始倒计时跳过广告
             */
            OpenScreenBean openScreen = new OpenScreenBean();
            // Only the first collected item is shown. linkUrl is kept in a field because the click
            // listener reads it later.
            if(!openScreens.isEmpty() && openScreens.get(0)!= null) {
                linkUrl = openScreens.get(0).getLinkUrl();
                openScreen.setImgUrl(openScreens.get(0).getImgUrl());
                openScreen.setLinkUrl(linkUrl);
                OpenScreenBean cacheOpenScreen = AdStorage.getOpenScreen(context);
                // If the URL matches the stored record and native.png decodes, nothing is
                // downloaded and native.png is shown. Otherwise the record is stored first, then the
                // image is downloaded on a worker thread, since network calls can't run on the UI
                // thread.
                if (cacheOpenScreen != null) {
                    cachedImgUrl = cacheOpenScreen.getImgUrl();
                    Bitmap bitmapFromLocal = getBitmapFromLocal(context, "native.png");
                    if (openScreens.get(0).getImgUrl().equals(cachedImgUrl) && bitmapFromLocal != null) {
                        //当前图片链接的数据和本地缓存中是一样的
                        splashImage.setImageBitmap(bitmapFromLocal);
                    } else {
                        // The record is saved before the download. If the download fails, the next
                        // start sees the same URL, reads a missing or empty native.png, and
                        // downloads again.
                        AdStorage.saveOpenScreen(context, openScreen);
                        // The lambda reads openScreen, which is effectively final, so the worker
                        // sees the URL chosen here. A failed download yields a null bitmap, which
                        // handleMessage ignores.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //开子线程下载
                                //分线程Handler 分发消息
                                Bitmap b = getURLimage(openScreen.getImgUrl());
                                //发送请求并缓存至本地
                                Message msg = Message.obtain();
                                msg.obj = b;
                                imageHandler.sendMessage(msg);
                            }
                        }).start();
                    }
                } else {
                    //本地没有缓存，开子线程下载
                    AdStorage.saveOpenScreen(context, openScreen);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //开子线程下载
                            Bitmap b = getURLimage(openScreen.getImgUrl());
                            //发送请求并缓存至本地
                            Message msg = Message.obtain();
                            msg.obj = b;
                            imageHandler.sendMessage(msg);
                        }
                    }).start();
                }
                // Because the loop only keeps items with a non-empty link, this check passes for
                // every shown ad. A click dismisses the splash, stops the countdown, opens
                // NativeWebViewActivity with the url, adId and appkey extras, and reports the
                // click.
                splashImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*
                         * 打开指定url
                         */
                        if (!TextUtils.isEmpty(linkUrl)) {
                            Log.d("hiehei", "点击广告");
                            if (listener != null) {
                                listener.onAdDismissed();
                            }
                            if(countdownRunnable!= null && imageHandler!= null)
                            {
                                imageHandler.removeCallbacks(countdownRunnable);
                                imageHandler.removeCallbacksAndMessages(null);
                            }
                            context.startActivity(new Intent(context, NativeWebViewActivity.class)
                                    .putExtra("url", linkUrl)
                                    .putExtra("adId", adId)
                                    .putExtra("appkey", appKey));

                            adRequester.reportClick(appKey,adId);

                        }

                    }
                });
                skipText.setVisibility(View.VISIBLE);
                // With a null listener, the tap still stops the countdown but no dismissal is
                // raised. Only the countdown runnable is removed here, so a pending image message
                // can still arrive.
                skipText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            Log.d("hiehei", "点击跳过");
                            listener.onAdDismissed();
                        }
                        imageHandler.removeCallbacks(countdownRunnable);
                    }
                });

                // Clearing the queue first keeps a second showInit from running two countdown
                // chains at once. Delay 0 makes the first tick, and the first label, appear at
                // once. This also discards any image message already queued at this moment.
                if (imageHandler != null && countdownRunnable != null) {
                    imageHandler.removeCallbacks(countdownRunnable);
                    imageHandler.removeCallbacksAndMessages(null);
                    imageHandler.postDelayed(countdownRunnable, 0);
                }
            }else{
                /*
                 * 后台返回的ADSourceBean不对
                 */
                AdStorage.saveOpenScreen(context,null);
                listener.onError("数据获取失败");
            }
        }else {
            if (listener != null) {
                listener.onError(nativeAdSourceBean.getMsg());
            }
            Toast.makeText(context,nativeAdSourceBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 下载网络图片，失败时返回null
     */
    public Bitmap getURLimage(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL myFileUrl = new URL(url);
            conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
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

    /**
     * 保存bitmap到本地缓存目录
     */
    public static void saveBitmapToLocal(Context context, String name, Bitmap mBitmap) {
        // getExternalCacheDir can return null when external storage is unavailable. The resulting
        // exception is caught, and nothing is written. The quality value 100 is ignored by PNG,
        // which is lossless.
        File savePath;
        try {
            String path = context.getExternalCacheDir().getAbsolutePath();
            savePath = new File(path, name);
            File parentFile = savePath.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!savePath.exists()) {
                savePath.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(savePath);
            try {
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads name from the external cache directory. A missing file is first created empty, and
     * decoding an empty file gives null, so a first start or a failed download returns null rather
     * than throwing.
     */
    public static Bitmap getBitmapFromLocal(Context context, String name) {
        File savePath;
        try {
            String path = context.getExternalCacheDir().getAbsolutePath();
            savePath = new File(path, name);
            if (!savePath.exists()) {
                savePath.createNewFile();
            }
            if (savePath.exists()) {
                FileInputStream in = new FileInputStream(savePath);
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
