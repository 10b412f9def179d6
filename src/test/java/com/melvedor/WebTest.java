package com.melvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.melvedor.activity.ShareActivity;
import com.melvedor.mvp.ui.activity.CreditActivity;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.mvp.ui.activity.WebRedirectActivity;
import com.melvedor.mvp.ui.activity.web.WebJavaScript;
import com.melvedor.mvp.ui.dialog.SysDialog;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.NewsedAwardDialog;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.shopping.ShoppingDetailActivity;
import com.melvedor.xiaoyubigbomb.shopping.ShoppingListActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.server.Server;

/** J28: H5 pages with the JS bridge, credit mall, share sheet; J27: coupon mall. */
public class WebTest extends AppTestBase {

    private static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    private static ShadowWebView web(WebRedirectActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview));
    }

    /** Opens a stand-in page the way the app's screens do. */
    private static WebRedirectActivity open(String page) {
        CommonUtils.openWebPage(Robolectric.buildActivity(Activity.class).setup().get(), server.apiUrl().replace("/api/", "/h5/") + page, true);
        return launched(WebRedirectActivity.class);
    }

    private static WebJavaScript bridge(WebRedirectActivity a) {
        return (WebJavaScript) web(a).getJavascriptInterface("XiaoyuApp");
    }

    @Test
    public void dailyDrawFromTheUserCenterLoadsWithTheBridgeAndItsCashLinkOpensTheCreditMall() throws Exception {
        logIn("13900000001");
        String uid = UserSession.getUser().getUid();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_usercenter).performClick();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(uid));
        main.findViewById(R.id.uc_fragment_free_draw).performClick();
        WebRedirectActivity page = launched(WebRedirectActivity.class);

        String url = web(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.apiUrl().replace("/api/", "/h5/draw?uid=" + uid)));
        String html = fetch(url);
        assertTrue(html.contains("每日抽奖") && html.contains("app://cash.app.example"));
        assertEquals(UserSession.getToken(), bridge(page).getAccessToken());
        assertEquals(uid, bridge(page).getUserId());

        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(R.id.webview), "app://cash.app.example"));
        CreditActivity mall = launched(CreditActivity.class);
        String mallUrl = shadowOf((WebView) mall.findViewById(R.id.credit_webview)).getLastLoadedUrl();
        assertTrue(mallUrl, fetch(mallUrl).contains("积分商城"));
    }

    @Test
    public void pageShareReachesTheShareSheet() throws Exception {
        logIn("13900000002");
        WebRedirectActivity page = open("invite?uid=" + UserSession.getUser().getUid());
        bridge(page).shareBridge("邀请你赚钱", "下载App领新人红包", "http://127.0.0.1/h5/invite", server.apiUrl().replace("/api/", "/img/logo.png"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0).activityInfo.name);

        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertFalse(sheet.isFinishing());
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("分享收徒") && shown.contains("微信") && shown.contains("QQ"));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
        assertEquals("请安装手机QQ", ShadowToast.getTextOfLatestToast());

        installWeChat();  // 微信 and 朋友圈 hand the page to WeChat
        for (int option : new int[]{R.id.share_wx, R.id.share_circle}) {
            Robolectric.buildActivity(ShareActivity.class, share).setup();
            ShadowDialog.getLatestDialog().findViewById(option).performClick();
            waitFor(() -> { Intent i = nextStarted(); return i != null && i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName()); });
        }
    }

    @Test
    public void screenshotShareFetchesTheImagesThenOffersWeChat() {
        logIn("13900000003");
        WebRedirectActivity page = open("invite?uid=" + UserSession.getUser().getUid());
        String img = server.apiUrl().replace("/api/", "/img/");
        bridge(page).screenshot("晒收入", "我在赚钱", "{\"avatar\":\"" + img + "a.png\",\"qrcode\":\"" + img + "q.png\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SysDialog);
    }

    @Test
    public void guestOnTheDrawPageIsAskedToLogIn() throws Exception {
        WebRedirectActivity page = open("draw");
        assertTrue(fetch(web(page).getLastLoadedUrl()).contains("XiaoyuApp.login()"));
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(R.id.webview), "app://cash.app.example"));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));  // duiba refuses a guest: no credit mall
        assertNull(nextStarted());

        bridge(page).login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backKeyOnATaskPageWithHistoryGoesBackWithoutTheGiveUpPopup() {
        String first = server.apiUrl().replace("/api/", "/h5/") + "draw";
        Intent task = new Intent(RuntimeEnvironment.getApplication(), WebRedirectActivity.class).putExtra("url", first).putExtra("activityType", 1);
        WebRedirectActivity page = Robolectric.buildActivity(WebRedirectActivity.class, task).setup().get();
        web(page).pushEntryToHistory(first);
        web(page).pushEntryToHistory(first + "?step=2");  // the user followed a link on the task page

        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web(page).getGoBackInvocations());
        assertEquals(first, web(page).getLastLoadedUrl());  // no javascript:showcanceltaskPop1()
    }

    @Test
    public void shareLinkWithoutTitleClosesTheSheet() {
        Intent share = new Intent("com.melvedor.share").setData(Uri.parse("app://share.app.example?title=&content=x"));
        assertTrue(Robolectric.buildActivity(ShareActivity.class, share).setup().get().isFinishing());
    }

    @Test
    public void readingAGoodsPageEarnsCoinsAndBuyingOpensTheCouponLink() {
        logIn("13900000005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_usercenter).performClick();
        main.findViewById(R.id.uc_fragment_shopping).performClick();
        ShoppingListActivity list = launched(ShoppingListActivity.class);
        waitFor(() -> texts(list.findViewById(R.id.shop_fragment_ry)).contains("保温杯 500ml"));
        RecyclerView ry = list.findViewById(R.id.shop_fragment_ry);
        ry.getChildAt(0).performClick();

        ShoppingDetailActivity detail = launched(ShoppingDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("已拼1203件"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shopping_detail_coupon_progress_view).getVisibility());
        int before = Server.coins("13900000005");
        NestedScrollView scroller = detail.findViewById(R.id.shopping_detail_scroller);
        for (int i = 1; i <= 6; i++) {   // the ring grows on a scroll after a lifted finger (one per 3 s), then pays out
            scroller.scrollTo(0, i * 40);
            scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (i < 6) sleep(3050);
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewsedAwardDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("+50金币"));
        assertEquals(before + 50, Server.coins("13900000005"));

        detail.findViewById(R.id.shopping_detail_buy_btn).performClick();
        assertTrue(web(launched(WebRedirectActivity.class)).getLastLoadedUrl().endsWith("/h5/goods?id=1"));
    }

    @Test
    public void guestsGetNoReadingRing() {
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), ShoppingDetailActivity.class).putExtra(ShoppingListActivity.GOOD_ID, 2L);
        ShoppingDetailActivity detail = Robolectric.buildActivity(ShoppingDetailActivity.class, goods).setup().get();
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("无线耳机"));
        assertEquals(View.GONE, detail.findViewById(R.id.shopping_detail_coupon_progress_view).getVisibility());
    }
}
