package com.melvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draralio.sdk.ui.ad.core.relate.RelateAdViewHolder;
import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.uibase.ui.adapter.MultiAdapter;
import com.sellevo.dr.pkg.AppInstaller;
import com.selmedex.nativesdk.DownSdkService;
import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.nativesdk.adview.AdManager;
import com.selmedex.nativesdk.common.model.AdResponse;
import com.selmedex.sdk.R;
import com.selmedex.sdk.category.hudongad.*;
import com.selmedex.sdk.category.nativead.*;
import com.selmedex.sdk.common.bean.AdSourceBean;
import com.selmedex.sdk.common.listener.SplashAdListener;
import com.selmedex.nativesdk.util.CancelNoticeReceiver;
import com.selmedex.nativesdk.util.InstallReceiver;
import com.zentenix.marqueeview.MarqueeMessage;
import com.zentenix.marqueeview.VerticalMarqueeView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.Server;

/** The embedded ad SDKs: each format shown in a container from the stand-in ad server, clicks, landing page, APK download. */
public class SdkTest extends AppTestBase {
    static final String KEY = "sdk-key";
    Activity host;
    LinearLayout root;
    final List<String> errors = new ArrayList<>();

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(root);
    }

    FrameLayout box() {
        FrameLayout f = new FrameLayout(host);
        root.addView(f, new LinearLayout.LayoutParams(-1, -2));  // match_parent x wrap_content
        return f;
    }

    static String url(String path) { return server.apiUrl().replace("api/", path); }
    static String page(String id) { return url("h5/adv?from=" + id); }
    static int clicks(String id) { return Server.adEvents("click", id); }

    static void shown(String... ids) {
        waitFor(() -> Arrays.stream(ids).allMatch(id -> Server.adEvents("show", id) > 0));
    }

    /** Taps v and checks that the ad's landing page opened. */
    static void opensPage(View v, String id) {
        assertTrue(v.performClick());
        Intent i = nextStarted();
        assertEquals(NativeWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(page(id), i.getStringExtra("url"));
    }

    /** Taps v and checks that the APK download service started for the app's file. */
    static Intent downloads(View v, String pkg) {
        assertTrue(v.performClick());
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownSdkService.class.getName(), i.getComponent().getClassName());
        assertEquals(url("files/" + pkg + ".apk"), i.getStringExtra("download_url"));
        return i;
    }

    /** The picture of the pop-up ad on screen. */
    static View popImage() {
        return ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void interactiveBannerFloatAndStripShowAndOpenTheirPages() {
        FrameLayout banner = box(), flt = box(), strip = box();
        new BannerScreenAd(host, errors::add, KEY, "109", banner);
        new FloatScreenAd(host, errors::add, KEY, "109", flt);
        new HengFuScreenAd(host, errors::add, KEY, "109", strip);
        shown("b1", "f1", "h1");
        waitFor(() -> banner.getChildCount() > 0 && flt.getChildCount() > 0 && strip.getChildCount() > 0);
        opensPage(banner.findViewById(R.id.banner), "b1");
        opensPage(flt.findViewById(R.id.refresh), "f1");
        opensPage(strip.findViewById(R.id.ad_hengfu), "h1");
        assertTrue(errors.isEmpty());
    }

    @Test
    public void nativeBannersStripAndPopUpShowAndReportClicks() {
        FrameLayout big = box(), small = box(), strip = box();
        new NativeBannerBigScreenAd(host, errors::add, KEY, "109", false, big);
        new NativeBannerSmallScreenAd(host, errors::add, KEY, "109", false, small);
        new NativeHengFuScreenAd(host, errors::add, KEY, "109", false, strip);
        new NativeTanKuangAd(host, errors::add, KEY, "109", false, box());
        waitFor(() -> big.getChildCount() > 0 && small.getChildCount() > 0 && strip.getChildCount() > 0 && ShadowDialog.getLatestDialog() != null);
        int b = clicks("b1"), h = clicks("h1"), t = clicks("t1");
        opensPage(big.findViewById(R.id.banner), "b1");
        opensPage(small.findViewById(R.id.banner), "m1");
        downloads(strip.findViewById(R.id.ad_hengfu), "com.example.weather");  // an app ad downloads its APK
        downloads(popImage(), "com.example.match3");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> clicks("b1") == b + 1 && clicks("h1") == h + 1 && clicks("t1") == t + 1);
        // the server refuses a request without an app key: the format reports the server's message
        new NativeHengFuScreenAd(host, errors::add, "", "109", false, box());
        waitFor(() -> !errors.isEmpty());
        assertEquals(Arrays.asList("appkey不能为空"), errors);
    }

    @Test
    public void splashAdsCountDownAndOpenTheirPageOnceCached() {
        boolean[] gone = new boolean[1];
        SplashAdListener l = new SplashAdListener() {
            public void onError(String err) { errors.add(err); }
            public void onAdDismissed() { gone[0] = true; }
        };
        FrameLayout first = box();
        new SplashAd(host, l, first, KEY, "109", 0);
        View skip = first.findViewById(R.id.skip_text);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals("4秒   跳过", ((android.widget.TextView) skip).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(gone[0]);
        // the next start shows the kept picture, and a tap opens the ad's page
        FrameLayout second = box();
        new SplashAd(host, l, second, KEY, "109", 0);
        View skip2 = second.findViewById(R.id.skip_text);
        waitFor(() -> skip2.getVisibility() == View.VISIBLE);
        gone[0] = false;
        opensPage(second.findViewById(R.id.splash_ad), "s1");
        assertTrue(gone[0]);
        // the native splash: first start only counts down, the next one's tap opens the page and reports the click
        for (int i = 0; i < 2; i++) {
            FrameLayout c = box();
            new NativeSplashAd(host, l, c, KEY, "109", 0, false);
            waitFor(() -> c.findViewById(R.id.skip_text).getVisibility() == View.VISIBLE);
            if (i == 0) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); continue; }
            int s = clicks("s1");
            opensPage(c.findViewById(R.id.splash_ad), "s1");
            waitFor(() -> clicks("s1") == s + 1);
        }
        assertTrue(errors.isEmpty());
    }

    @Test
    public void nativeSplashOpensOnFirstStartAndSkipDismissesOnce() {
        int[] gone = new int[1];
        SplashAdListener l = new SplashAdListener() {
            public void onError(String err) { errors.add(err); }
            public void onAdDismissed() { gone[0]++; }
        };
        FrameLayout first = box(), second = box();
        new NativeSplashAd(host, l, first, KEY, "109", 0, false);
        waitFor(() -> first.findViewById(R.id.skip_text).getVisibility() == View.VISIBLE);
        opensPage(first.findViewById(R.id.splash_ad), "s1");  // no picture kept yet: the tap still opens the page
        new NativeSplashAd(host, l, second, KEY, "109", 0, false);
        View skip = second.findViewById(R.id.skip_text);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        assertTrue(skip.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));  // the countdown ends no second time
        assertEquals(2, gone[0]);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void listFeedsBuildOneRowPerPosition() {
        List<String> ids = Arrays.asList("109", "110", "111", "112");  // four ads: every row position 5, 6, 7, 9
        List<List<AdSourceBean.AdSourceBeanItem>> got = new ArrayList<>();
        ListScreen.getInstance().init(host, KEY, ids, new String[]{"5"}, new ListScreen.BXNNativeNetworkListener() {
            public void onNativeLoad(List<AdSourceBean.AdSourceBeanItem> items) { got.add(items); }
            public void onError(String m) { errors.add(m); }
        });
        NativeListScreen.getInstance().init(host, KEY, ids, new String[]{"5"}, false, new NativeListScreen.BXNNativeNetworkListener() {
            public void onNativeLoad(List<AdSourceBean.AdSourceBeanItem> items) { got.add(items); }
            public void onError(String m) { errors.add(m); }
        });
        waitFor(() -> got.size() == 2);
        List<String> kinds = new ArrayList<>();
        for (AdSourceBean.AdSourceBeanItem it : got.get(0)) { View v = ListScreen.getInstance().create3(it); kinds.add(v == null ? null : v.getClass().getSimpleName()); }
        assertEquals(Arrays.asList("RightAdView", "Pic3AdView", "LongAdView", null), kinds);  // the old feed has no top-bottom row
        kinds.clear();
        for (AdSourceBean.AdSourceBeanItem it : got.get(1)) kinds.add(NativeListScreen.getInstance().create3(it).getClass().getSimpleName());
        assertEquals(Arrays.asList("RightAdView", "Pic3AdView", "LongAdView", "TopBottomAdView"), kinds);
        int r = clicks("r1");
        View row = NativeListScreen.getInstance().create3(got.get(1).get(0));
        root.addView(row);
        opensPage(row.findViewById(R.id.native_outer_view_right), "r1");
        waitFor(() -> clicks("r1") == r + 1);
        // the native list SDK: one right-picture ad, its view built by type; a tap opens the page and reports the click
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        List<AdResponse.AdItem> ads = new ArrayList<>();
        AdManager manager = new AdManager();
        manager.loadAds(host, KEY, Arrays.asList("109"), new String[]{"5"}, false, ads::addAll);
        waitFor(() -> !ads.isEmpty());
        assertEquals("5", ads.get(0).getType());
        View v = manager.createView(ads.get(0));
        root.addView(v);
        assertTrue(texts(v).contains("阅读器"));
        opensPage(v.findViewById(com.selmedex.nativesdk.R.id.native_outer_view_right), "r1");
        waitFor(() -> clicks("r1") == r + 2);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void relatedAdRowBindsItsAd() {
        AdEntity.Material m = new AdEntity.Material();
        m.setTitle("记账本");
        m.setSubTitle("随手记一笔");
        m.setImg(url("img/relate"));
        AdEntity ad = new AdEntity();
        ad.setMaterials(Arrays.asList(m));
        MultiAdapter adapter = new MultiAdapter();
        adapter.register(new RelateAdViewHolder());
        adapter.set(Arrays.asList(ad));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(-1, 600));
        waitFor(() -> list.getChildCount() == 1 && ((ImageView) list.getChildAt(0).findViewById(com.draralio.sdk.ui.R.id.iv_media_cover)).getDrawable() != null);
        assertEquals("随手记一笔\n广告记账本\n", texts(list));
    }

    @Test
    public void landingPageLoadsAndHandsAppLinksToApps() {
        Intent open = new Intent(host, NativeWebViewActivity.class).putExtra("url", page("b1"));
        WebView web = (WebView) ((ViewGroup) Robolectric.buildActivity(NativeWebViewActivity.class, open).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page("b1"), shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, page("f1")));
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertEquals("weixin://dl/business", nextStarted().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "pinduoduo://goods?id=1"));  // not installed: nothing opens
        assertTrue(client.shouldOverrideUrlLoading(web, "ftp://other"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void popUpAdDownloadsItsAppWithProgressNotification() {
        new TanKuangAd(host, errors::add, KEY, "109", box());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Intent start = downloads(popImage(), "com.example.match3");
        Robolectric.buildService(DownSdkService.class, start).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1
                && "下载完成，点击安装".equals(String.valueOf(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText())));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("com.example.match3.apk", shadowOf(n).getContentTitle().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        File apk = new File(tap.getStringExtra("path"));
        assertTrue(apk.length() > 0);
        assertEquals(new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "com.example.match3.apk"), apk);
        new InstallReceiver().onReceive(app, tap);  // the tap opens the system installer for the saved file
        Intent install = nextStarted();
        assertNotNull(install);
        assertTrue(String.valueOf(install.getData()).endsWith("com.example.match3.apk"));
    }

    @Test
    public void tapOnRunningDownloadCancelsItAndItsNotification() throws Exception {
        new TanKuangAd(host, errors::add, KEY, "109", box());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Robolectric.buildService(DownSdkService.class, downloads(popImage(), "com.example.match3")).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 15000; shadowOf(nm).getAllNotifications().isEmpty(); Thread.sleep(main.isIdle() ? 10 : 0)) {
            assertTrue(System.currentTimeMillis() < end);
            if (!main.isIdle()) main.runOneTask();  // one step at a time: the download's end stays queued
        }
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shadowOf(n).getContentText().toString().startsWith("正在下载"));
        new CancelNoticeReceiver().onReceive(host, shadowOf(n.contentIntent).getSavedIntent());  // the tap's broadcast
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());  // and no "下载完成" comes after
    }

    @Test
    public void marqueeCyclesItsMessages() {
        VerticalMarqueeView marquee = new VerticalMarqueeView(host);
        marquee.setMessages(Arrays.<MarqueeMessage>asList(() -> "138****0000 提现了10元", () -> "139****1111 提现了5元"));
        root.addView(marquee, new LinearLayout.LayoutParams(-1, 60));
        marquee.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        marquee.startMarquee(0);
        assertEquals("138****0000 提现了10元", marquee.getCurrentMessage().getContent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("139****1111 提现了5元", marquee.getCurrentMessage().getContent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("138****0000 提现了10元", marquee.getCurrentMessage().getContent());
    }

    @Test
    public void dianruInstallerOpensTheInstallerThenLaunchesTheAddedApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri apk = Uri.fromFile(new File(app.getExternalFilesDir(null), "weather.apk"));
        AppInstaller.getInstance(app).installApk(apk, "tk1");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(apk, view.getData());
        ComponentName main = new ComponentName("com.example.weather", "com.example.weather.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather"));
        app.sendBroadcast(added);  // the system reports the package: the new app is launched, once
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main, nextStarted().getComponent());
        app.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, nextStarted());
    }
}
