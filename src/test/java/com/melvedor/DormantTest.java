package com.melvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvedor.mvp.ui.activity.ReserveActivity;
import com.melvedor.util.SpStore;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.player.VideoListFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.NewsListFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.FeedsVideoDetailActivity;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.NewsDetailActivity;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.jsbridge.FeedsVideoJsBridge;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.NewsedAwardDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.BaozangRewardDialog;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.TaskListFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.GameFragmentContainer;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.RegisterFragmentContainer;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter.TaskPagerAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.RegisterRightFragment;

import com.androidkun.xtablayout.XTabLayout;
import com.draralio.sdk.entity.MediaInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** Screens nothing starts: D1 news, D2 feed video, D3 little videos, D4 task lists, D5 reserve; each started on its own. */
public class DormantTest extends AppTestBase {

    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /** D1: the news tabs in MainActivity (which their code names); the treasure box row pays. */
    @Test
    public void newsListLoadsAndTreasureBoxPays() throws Exception {
        logIn("13800005511");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);  // granted at the splash
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsListFragment f = new NewsListFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> texts(f.getView()).contains("开宝箱领金币"));
        assertTrue(texts(f.getView()).contains("春季出行指南") && texts(f.getView()).contains("科技"));
        int before = Server.coins("13800005511");
        click(f.getView(), "开宝箱领金币");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaozangRewardDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("+20金币"));
        assertTrue(Server.coins("13800005511") == before + 20 && !texts(f.getView()).contains("开宝箱领金币"));
    }

    /** D1: a box opened again within 10 min answers 20114: the list says why, drops the row, pays nothing. */
    @Test
    public void treasureBoxCoolsDown() throws Exception {
        logIn("13800005513");
        post("adauth3/getPreciousAward", "token=" + UserSession.getToken());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsListFragment f = new NewsListFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> texts(f.getView()).contains("开宝箱领金币"));
        click(f.getView(), "开宝箱领金币");
        waitFor(() -> !texts(f.getView()).contains("开宝箱领金币"));
        assertTrue("宝箱冷却中，请稍后再来".equals(ShadowToast.getTextOfLatestToast()) && Server.coins("13800005513") == 20);
    }

    /** Opens an article as the news list does and lets its page and details load. */
    private static NewsDetailActivity openNews(int nid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("news_id", String.valueOf(nid))
                .putExtra("news_chaid", "1").putExtra("news_title", "t").putExtra("news_url", server.apiUrl().replace("/api/", "/h5/") + "news?id=" + nid);
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, i).setup().get();
        waitFor(() -> texts(a.findViewById(R.id.recommend_list)).contains("今日天气早知道"));
        WebView web = a.findViewById(R.id.web_view);
        web.setMinimumHeight(6000);  // the loaded article is long
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** D1: reading an article (six scroll-and-lift moves, 3 s apart) fills the ring and pays the reading award once. */
    @Test
    public void newsDetailPaysReadingAward() throws Exception {
        logIn("13800005512");
        NewsDetailActivity a = openNews(1);
        View ring = a.findViewById(R.id.news_detail_coupon_progress_view), scroller = a.findViewById(R.id.news_scroller);
        assertTrue(ring.getVisibility() == View.VISIBLE);
        int before = Server.coins("13800005512");
        java.lang.reflect.Field lift = NewsDetailActivity.class.getDeclaredField("lastClickTime");
        lift.setAccessible(true);
        for (int i = 1; i <= 6; i++) {
            scroller.setScrollY(300 * i);
            lift.setLong(a, 0);  // 3 s since the last lift
            scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewsedAwardDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("+20金币"));
        assertTrue(Server.coins("13800005512") == before + 20 && ring.getVisibility() == View.GONE);
        assertTrue(openNews(1).findViewById(R.id.news_detail_coupon_progress_view).getVisibility() == View.GONE);  // has_award: no second ring
    }

    /** D1: an article page that finishes loading before its details arrive still shows the reading ring. */
    @Test
    public void newsDetailRingShowsWhenThePageLoadsFirst() {
        logIn("13800005514");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("news_id", "1")
                .putExtra("news_chaid", "1").putExtra("news_title", "t").putExtra("news_url", server.apiUrl().replace("/api/", "/h5/") + "news?id=1");
        ActivityController<NewsDetailActivity> c = Robolectric.buildActivity(NewsDetailActivity.class, i).create();
        WebView web = c.get().findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        NewsDetailActivity a = c.start().resume().visible().get();
        waitFor(() -> texts(a.findViewById(R.id.recommend_list)).contains("今日天气早知道"));
        assertTrue(a.findViewById(R.id.news_detail_coupon_progress_view).getVisibility() == View.VISIBLE);
    }

    /** Opens a feed video as the news tabs do, with the page's player bridge. */
    private static FeedsVideoJsBridge openVideo(String vid) {
        MediaInfo info = new MediaInfo();
        info.setVideo_id(vid);
        info.setDuration(30);
        info.setH5_url("https://video.example/" + vid);
        Bundle b = new Bundle();
        b.putSerializable("feeds_video", info);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FeedsVideoDetailActivity.class).putExtra("feeds_video_bundle", b);
        FeedsVideoDetailActivity a = Robolectric.buildActivity(FeedsVideoDetailActivity.class, i).setup().get();
        waitFor(() -> a.findViewById(R.id.feedsvideo_coupon_progress_view).getVisibility() == View.VISIBLE);
        return (FeedsVideoJsBridge) shadowOf((WebView) a.findViewById(R.id.feedsvideo_webview)).getJavascriptInterface("YlJsBridge");
    }

    /** D2: 20 s of a playing feed video fill the ring and pay the video award. */
    @Test
    public void feedVideoPaysAfterWatching() throws Exception {
        logIn("13800005521");
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            openVideo("v1").onVideoStart("{}");
            int before = Server.coins("13800005521");
            for (int i = 0; i < 20; i++) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
            }
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewsedAwardDialog);
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("+15金币"));
            assertTrue(Server.coins("13800005521") == before + 15);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** D2: a video run to its end in under 20 s stops the ring and pays nothing. */
    @Test
    public void feedVideoTooFastPaysNothing() throws Exception {
        logIn("13800005522");
        FeedsVideoJsBridge page = openVideo("v2");
        page.onVideoStart("{}");
        page.onVideoFinish("{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue("浏览进度太快了".equals(ShadowToast.getTextOfLatestToast()) && Server.coins("13800005522") == 0);
    }

    /** Runs frames 16 ms apart until cond holds (the coin badge loops an animation: the looper is never idle). */
    private static void frames(BooleanSupplier cond) {
        for (long end = System.currentTimeMillis() + 15000; !cond.getAsBoolean(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)))
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
    }

    /** D3: the little videos in MainActivity (which their code names), brought into view as a tab would. */
    private static VideoListFragment videos() {
        SpStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean2("is_first_in_video", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoListFragment f = VideoListFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        frames(() -> texts(f.getView()).contains("海边日落"));
        return f;
    }

    /** D3: coins count up while a video plays (50 per 3 min) and are paid when the page leaves view. */
    @Test
    public void littleVideoPaysWatchedCoins() throws Exception {
        logIn("13800005531");
        Method scale = ValueAnimator.class.getMethod("setDurationScale", float.class);
        ShadowChoreographer.setPaused(true);
        try {
            VideoListFragment f = videos();
            TextView coins = f.getView().findViewById(R.id.video_coin_num);
            frames(() -> texts(f.getView()).contains("0.0\n金币"));
            scale.invoke(null, 0.01f);  // the device's animator duration scale: 36 s of playing pass in 0.36 s
            frames(() -> Float.parseFloat(coins.getText().toString()) >= 10);
            float shown = Float.parseFloat(coins.getText().toString());
            f.setUserVisibleHint(false);
            frames(() -> Server.coins("13800005531") == (int) shown);
        } finally {
            scale.invoke(null, 1f);
            ShadowChoreographer.setPaused(false);
        }
    }

    /** D3: once the day's video coins are paid out the counter is gone. */
    @Test
    public void littleVideoCapHidesCounter() throws Exception {
        logIn("13800005532");
        post("adauth3/getVideoAward", "token=" + UserSession.getToken() + "&coin=500");
        VideoListFragment f = videos();
        waitFor(() -> "500.0".contentEquals(((TextView) f.getView().findViewById(R.id.video_coin_num)).getText()));
        assertFalse(texts(f.getView()).contains("金币"));
    }

    /** D5: the reserve screen, started by intent, shows its notice. */
    @Test
    public void reserveScreenShows() {
        assertTrue(texts(Robolectric.buildActivity(ReserveActivity.class).setup().get().getWindow().getDecorView()).contains("预约成功"));
    }

    /** D4: the task list container in MainActivity, brought into view: three tabs, each listing the server's tasks. */
    @Test
    public void taskListTabsListServerTasks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaskListFragment f = new TaskListFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        XTabLayout tabs = f.getView().findViewById(R.id.task_fragment_tab);
        assertTrue(tabs.getTabCount() == 3 && tabs.getTabAt(2).getIcon() != null);
        ViewPager vp = f.getView().findViewById(R.id.task_fragment_vp);
        String[] shows = {"天气通", "天气通", "开户有礼"};
        for (int i = 0; i < 3; i++) {
            vp.setCurrentItem(i);
            Fragment page = ((TaskPagerAdapter) vp.getAdapter()).getItem(i);
            String want = shows[i];
            until(() -> page.getView() != null && texts(page.getView()).contains(want));
        }
        assertTrue(texts(vp).contains("消消乐"));
        RecyclerView all = ((TaskPagerAdapter) vp.getAdapter()).getItem(0).getView().findViewById(R.id.all_list_rl);
        assertTrue(all.getChildAt(0).findViewById(R.id.banner) != null);
    }

    /** D4: the game and register trial containers open on 待完成, listing the server's offers. */
    @Test
    public void trialContainersListOffers() {
        GameFragmentContainer game = new GameFragmentContainer();
        RegisterFragmentContainer register = new RegisterFragmentContainer();
        host(game);
        host(register);
        waitFor(() -> texts(game.getView()).contains("消消乐") && texts(register.getView()).contains("开户有礼"));
        assertFalse(texts(game.getView()).contains("点击重试") || texts(register.getView()).contains("点击重试"));
    }

    /**
     * D4: the tapped register offer is applied and its page opened; tapping a game offer while it runs asks, wide enough
     * to read and tap, whether to give it up, and 确定 runs the tapped game offer instead.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gameOfferAsksToGiveUpTheRunningOne() throws Exception {
        logIn("13800005503");
        RegisterFragmentContainer register = new RegisterFragmentContainer();
        host(register);
        waitFor(() -> texts(register.getView()).contains("开户有礼"));
        TaskTabTest.tap(rowShowing(register.getView(), "开户有礼").findViewById(R.id.taken_btn));
        pageOpened(501);
        assertEquals("running", Server.taskState("13800005503", 501));
        GameFragmentContainer game = new GameFragmentContainer();
        host(game);
        waitFor(() -> texts(game.getView()).contains("消消乐"));
        TaskTabTest.tap(rowShowing(game.getView(), "消消乐").findViewById(R.id.taken_btn));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
        TaskTabTest.assertGiveUpAsked(ShadowDialog.getLatestDialog());
        TaskTabTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        pageOpened(502);
        assertEquals("running", Server.taskState("13800005503", 502));
        assertEquals("", Server.taskState("13800005503", 501) + Server.taskState("13800005503", 503));
    }

    /** D4: turned (the screen is recreated), each trial container's second tab hides the first tab's offers. */
    @Test
    public void trialContainersSwitchTabsAfterTurning() {
        Fragment[] containers = {new GameFragmentContainer(), new RegisterFragmentContainer()};
        String[] offers = {"消消乐", "开户有礼"};
        for (int i = 0; i < 2; i++) {
            ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
            c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, containers[i]).commitNow();
            String offer = offers[i];
            Fragment shown = containers[i];
            waitFor(() -> texts(shown.getView()).contains(offer));
            c.recreate();
            View v = c.get().getSupportFragmentManager().getFragments().get(0).getView();
            waitFor(() -> texts(v).contains(offer));
            v.findViewById(R.id.task_rb2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(texts(v).contains(offer));
        }
    }

    /** D4: the schedule opened offline lists the applied task once the user is online again and taps 点击重试. */
    @Test
    public void scheduleOpenedOfflineLoadsOnRetry() throws Exception {
        logIn("13800005504");
        post("adauth3/checkapply", "token=" + UserSession.getToken() + "&id=501");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        RegisterRightFragment f = new RegisterRightFragment();
        host(f);
        assertTrue(texts(f.getView()).contains("点击重试"));
        shadowOf(cm).setActiveNetworkInfo(online);
        f.getView().findViewById(R.id.try_refresh_btn).performClick();
        waitFor(() -> texts(f.getView()).contains("开户有礼"));
    }

    private static void pageOpened(int id) {
        started(i -> String.valueOf(i.getStringExtra("url")).endsWith("id=" + id));
    }

    @Test
    public void scheduleShowsAppliedRegisterTask() throws Exception {
        logIn("13800005501");
        post("adauth3/checkapply", "token=" + UserSession.getToken() + "&id=501");
        RegisterRightFragment f = new RegisterRightFragment();
        host(f);
        waitFor(() -> texts(f.getView()).contains("开户有礼"));
        assertFalse(texts(f.getView()).contains("消消乐"));
    }
}
