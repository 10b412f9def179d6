package com.melvedor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.melvedor.app.XiaoyuApplication;
import com.melvedor.util.SpStore;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.NewsListFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.ChannelSelectActivity;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.FeedsVideoDetailActivity;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.NewsDetailActivity;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.jsbridge.FeedsVideoJsBridge;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.TextStyleDialog;
import com.melvedor.xiaoyubigbomb.invitefriend.view.ShareDialog;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.draralio.sdk.entity.MediaInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Server;

/** D1 news: channel choice, article share award and text size; D2: a feed video's recommended video. */
public class NewsTest extends AppTestBase {

    private static String fetch(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new URL(url).openStream(), "UTF-8")) { return in.useDelimiter("\\A").next().replace("&quot;", "\""); }
    }

    /** D1: the add icon opens the channel screen; a channel moved out is saved to the server and its tab goes. */
    @Test
    public void channelChoiceSavedAndTabsFollow() throws Exception {
        logIn("13800006601");
        SpStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean2("USER_SAVE", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsListFragment f = new NewsListFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View tabs = f.getView().findViewById(R.id.news_fragment_tab);
        waitFor(() -> texts(tabs).contains("生活"));
        f.getView().findViewById(R.id.news_fragment_add_icon).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        ChannelSelectActivity sel = Robolectric.buildActivity(ChannelSelectActivity.class, asked.intent).setup().get();
        waitFor(() -> texts(sel.findViewById(R.id.select_channel_rl)).contains("生活"));
        assertTrue(texts(sel.findViewById(R.id.select_channel_rl)).startsWith("已订阅的频道\n点击移除至未订阅\n推荐\n视频\n科技\n生活\n未订阅的频道"));
        click(sel.findViewById(R.id.select_channel_rl), "科技");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(sel.findViewById(R.id.select_channel_rl)).endsWith("未订阅的频道\n点击添加至已订阅\n科技\n"));
        sel.findViewById(R.id.select_channel_done).performClick();
        assertTrue(sel.isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        waitFor(() -> !texts(tabs).contains("科技"));
        assertTrue(texts(tabs).equals("推荐\n视频\n生活\n"));
        JsonObject saved = post("adauth3/userSelectChannel", "token=" + UserSession.getToken() + "&channel_ids=&is_select=0").getAsJsonObject("data");
        assertTrue(saved.toString(), saved.getAsJsonArray("others_channel").toString().contains("科技") && !saved.getAsJsonArray("select_channel").toString().contains("科技"));
    }

    /** D1 → D2: a video tapped in the news list's video tab opens its play page, and the server opens its award. */
    @Test
    public void videoTabOpensTappedVideo() throws Exception {
        logIn("13800006604");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsListFragment f = new NewsListFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> texts(f.getView()).contains("视频"));
        ((ViewPager) f.getView().findViewById(R.id.news_fragmeng_vp)).setCurrentItem(1);
        waitFor(() -> texts(f.getView()).contains("小猫学走路"));
        find(f.getView(), "小猫学走路").performClick();
        FeedsVideoDetailActivity a = launched(FeedsVideoDetailActivity.class);
        waitFor(() -> a.findViewById(R.id.feedsvideo_coupon_progress_view).getVisibility() == View.VISIBLE);
        assertTrue(fetch(shadowOf((WebView) a.findViewById(R.id.feedsvideo_webview)).getLastLoadedUrl()).contains("<h1>小猫学走路</h1>"));
    }

    /** D1: sharing an article to WeChat pays the share award; the text size chosen applies to the page. */
    @Test
    public void newsSharePaysAndTextSizeApplies() throws Exception {
        logIn("13800006602");
        install("com.tencent.mm");
        List<Object> sent = new ArrayList<>();
        XiaoyuApplication.iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (o, m, args) ->
                m.getName().equals("sendReq") ? sent.add(args[0]) : m.getReturnType() == boolean.class ? Boolean.FALSE : null);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("news_id", "2").putExtra("news_chaid", "2")
                .putExtra("news_title", "t").putExtra("news_url", server.apiUrl().replace("/api/", "/h5/") + "news?id=2");
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, i).setup().get();
        waitFor(() -> texts(a.findViewById(R.id.recommend_list)).length() > 0);
        int before = Server.coins("13800006602");
        a.findViewById(R.id.share_banner).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_wechat).performClick();
        waitFor(() -> Server.coins("13800006602") == before + 10);
        assertTrue(sent.size() == 1 && !share.isShowing());

        WebView web = a.findViewById(R.id.web_view);
        a.findViewById(R.id.title_point).performClick();
        TextStyleDialog style = (TextStyleDialog) ShadowDialog.getLatestDialog();
        style.findViewById(R.id.big_text).performClick();
        assertTrue(web.getSettings().getTextSize() == WebSettings.TextSize.LARGER);
        style.dismiss();
        a.findViewById(R.id.title_point).performClick();  // opens again on the size in use
        assertTrue(((android.widget.RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.big_text)).isChecked());
    }

    /** D2: a recommended video tapped on the play page replaces the screen with that video. */
    @Test
    public void feedVideoRecommendOpensThatVideo() throws Exception {
        logIn("13800006603");
        MediaInfo info = new MediaInfo();
        info.setVideo_id("sv1");
        info.setDuration(45);
        info.setH5_url(server.apiUrl().replace("/api/", "/h5/") + "video?id=sv1");
        Bundle b = new Bundle();
        b.putSerializable("feeds_video", info);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FeedsVideoDetailActivity.class).putExtra("feeds_video_bundle", b);
        FeedsVideoDetailActivity a = Robolectric.buildActivity(FeedsVideoDetailActivity.class, i).setup().get();
        WebView web = a.findViewById(R.id.feedsvideo_webview);
        Matcher m = Pattern.compile("YlJsBridge\\.onRecommendVideoInfo\\('(.*?)'\\)\">小猫学走路").matcher(fetch(shadowOf(web).getLastLoadedUrl()));
        assertTrue(m.find());
        ((FeedsVideoJsBridge) shadowOf(web).getJavascriptInterface("YlJsBridge")).onRecommendVideoInfo(m.group(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        FeedsVideoDetailActivity next = launched(FeedsVideoDetailActivity.class);
        waitFor(() -> next.findViewById(R.id.feedsvideo_coupon_progress_view).getVisibility() == View.VISIBLE);  // the server has it open
        String page = fetch(shadowOf((WebView) next.findViewById(R.id.feedsvideo_webview)).getLastLoadedUrl());
        assertTrue(page.contains("<h1>小猫学走路</h1>") && page.contains("海边日落"));
    }
}
