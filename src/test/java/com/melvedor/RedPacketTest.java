package com.melvedor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.app.XiaoyuApplication;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.mvp.ui.activity.VideoActivity;
import com.melvedor.mvp.ui.activity.glodrule.GlodRuleActivity;
import com.melvedor.util.SpStore;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.SplitCouponFragment;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.ucabout.SignInDialogFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** Red-packet page, sharing task, tutorial video and coin rules, daily sign-in, coupons (J10–J14). */
public class RedPacketTest extends AppTestBase {
    private static final Random RND = new Random();

    /** SpStore keeps the preferences of the first test that used it in a static: give each test its own. */
    @Before
    public void freshStore() throws Exception {
        Field f = SpStore.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static RetrofitServer api() { return RetrofitUtils.getInstance().retrofitServer(); }

    /** Logs a new user in through the server's SMS-code flow and keeps the session as the login screen does. */
    private static String login() { return login("136" + (10000000 + RND.nextInt(89999999))); }

    private static String login(String m) {
        api().getCode(m, 1).blockingFirst();
        UserSession.saveTokens(api().login(m, Server.lastCode(m), "", "").blockingFirst().getData());
        UserSession.saveUser(api().refresh().blockingFirst().getData().getInfo());
        return m;
    }

    private static MainActivity main() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }

    /** Taps the red-packet tab and waits for the page to load. */
    private static View redPackets(MainActivity a) {
        a.findViewById(R.id.tab_split_coupon).performClick();
        View page = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof SplitCouponFragment) page = f.getView();
        View p = page;
        waitFor(() -> texts(p).contains("任务"));
        return p;
    }

    /** The button of the task row with this title. */
    private static TextView task(View page, String title) {
        RecyclerView rl = page.findViewById(R.id.task_rl);
        for (int i = 0; i < rl.getChildCount(); i++) {
            View row = rl.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) return row.findViewById(R.id.status_btn);
        }
        throw new AssertionError("no task " + title + " in\n" + texts(page));
    }

    private static void waitTask(View page, String title, String button) { waitFor(() -> texts(page).contains(title) && task(page, title).getText().toString().equals(button)); }

    /** The showing dialog that holds this text (the update offer may show too), or null. */
    private static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        return null;
    }

    private static void click(View v) {
        try { Thread.sleep(600); } catch (InterruptedException e) { throw new RuntimeException(e); }  // past ClickGuard's interval
        v.performClick();
    }

    /** Returns the result of the activity the fragment started, as the system does when it closes. */
    private static void returnFrom(MainActivity a, Activity started) { shadowOf(a).receiveResult(started.getIntent(), Activity.RESULT_CANCELED, null); }

    private static void finishTasks(int n) throws Exception {
        String[][] remain = {{"301", "com.example.album"}, {"302", "com.example.cleaner"}};
        for (int i = 0; i < Math.min(n, 2); i++) api().taskCommit(Integer.parseInt(remain[i][0]), remain[i][1], 1).blockingFirst();
        if (n > 2) {  // a register offer, done on its H5 page
            api().checkApply("501").blockingFirst();
            new URL(server.apiUrl().replace("api/", "h5/gaoe?id=501&done=1&uid=" + UserSession.getUser().getUid())).openStream().close();
            api().gameReward(501).blockingFirst();
        }
    }

    @Test
    public void redPacketPageClaimsTaskMilestoneInviteAndSponsor() throws Exception {
        String m = login(), friend = "137" + (10000000 + RND.nextInt(89999999));
        finishTasks(3);
        api().inviteMsg(friend, "小明", 0).blockingFirst();
        login(friend);  // the friend signs up through the invitation
        login(m);
        MainActivity a = main();
        View page = redPackets(a);
        assertTrue(texts(page).contains("新手任务"));
        int coins = Server.coins(m);
        click(task(page, "首次登录"));
        waitFor(() -> dialog("100金币") != null);
        assertEquals(coins + 100, Server.coins(m));
        waitTask(page, "首次登录", "已领取");
        dialog("100金币").findViewById(R.id.split_btn).performClick();

        click(((ViewGroup) page.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.taken_btn));  // 完成3个任务领1元
        waitFor(() -> dialog("￥1") != null);
        assertEquals(coins + 1100, Server.coins(m));

        TextView invite = page.findViewById(R.id.gaoji_task_view).findViewById(R.id.taken_btn);
        assertEquals("领取", invite.getText().toString());
        click(invite);
        waitFor(() -> dialog("1000金币") != null && invite.getText().toString().equals("去完成"));
        assertEquals(coins + 2100, Server.coins(m));
        click(invite);  // nothing more to claim: the invite screen opens
        assertEquals("com.melvedor.xiaoyubigbomb.invitefriend.InviteFriendsActivity", launchedIntent().getComponent().getClassName());

        RecyclerView welfare = page.findViewById(R.id.fulishe_rl);
        click(welfare.getChildAt(0));
        assertTrue(launchedIntent().getStringExtra("url").endsWith("h5/benefit?id=1"));
        assertEquals(coins + 2130, Server.coins(m));
    }

    @Test
    public void inviteAwardPastNineInvitesIsPaidInYuanWithTheExtraReward() {
        String m = login();
        List<String> friends = new ArrayList<>();
        for (int i = 0; i < 10; i++) friends.add("135" + (10000000 + RND.nextInt(89999999)));
        for (String f : friends) api().inviteMsg(f, "", 0).blockingFirst();
        for (String f : friends) login(f);  // ten friends sign up through the invitation
        login(m);
        View page = redPackets(main());
        int coins = Server.coins(m);
        click(page.findViewById(R.id.gaoji_task_view).findViewById(R.id.taken_btn));
        waitFor(() -> dialog("￥20") != null);  // 1 yuan for each friend and 10 for reaching ten
        assertEquals(coins + 20000, Server.coins(m));
    }

    private static Intent launchedIntent() {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = nextStarted()) != null);
        return i[0];
    }

    @Test
    public void milestoneNotYetReachedIsNotClaimed() {
        String m = login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View page = redPackets(c.get());
        int coins = Server.coins(m);
        click(((ViewGroup) page.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.taken_btn));
        assertEquals("再做3个任务就可以领取奖励咯", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, Server.coins(m));
        click(task(page, "完成一个试玩任务"));  // its go button leads to the task tab (MainActivity is singleTask)
        c.newIntent(launchedIntent());
        assertEquals(0, ((ViewPager) c.get().findViewById(R.id.fragment_container)).getCurrentItem());
    }

    /** Stands in for the WeChat app: installed or not, and the requests it was sent. */
    private static List<SendMessageToWX.Req> wechat(boolean installed) {
        if (installed) install("com.tencent.mm");
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        XiaoyuApplication.iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, method, args) -> {
            if (method.getName().equals("sendReq")) return sent.add((SendMessageToWX.Req) args[0]);
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
        return sent;
    }

    /** Claims every new-user task so the page shows the daily tasks. */
    private static void oldUser() throws Exception {
        api().noticOpear(3).blockingFirst();
        api().noticOpear(10).blockingFirst();
        api().sign_in().blockingFirst();
        finishTasks(1);
        for (int id = 1; id <= 5; id++) api().clickToTakenTaskAward(id, "", 1).blockingFirst();
    }

    @Test
    public void shareTaskSendsToMomentsThenPays() throws Exception {
        String m = login();
        oldUser();
        MainActivity a = main();
        View page = redPackets(a);
        assertTrue(texts(page).contains("日常任务"));
        List<SendMessageToWX.Req> sent = wechat(true);
        click(task(page, "分享给好友"));
        waitTask(page, "分享给好友", "领取");
        assertEquals(1, sent.size());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(0).scene);
        assertTrue(((WXWebpageObject) sent.get(0).message.mediaObject).webpageUrl.contains("h5/invite"));
        int coins = Server.coins(m);
        click(task(page, "分享给好友"));
        waitFor(() -> dialog("50金币") != null);
        assertEquals(coins + 50, Server.coins(m));
    }

    @Test
    public void shareWithoutWeChatIsSkipped() throws Exception {
        login();
        oldUser();
        View page = redPackets(main());
        List<SendMessageToWX.Req> sent = wechat(false);
        click(task(page, "分享给好友"));
        waitFor(() -> "您还未安装微信,暂时无法分享".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent.isEmpty());
        assertEquals("去完成", task(page, "分享给好友").getText().toString());
    }

    @Test
    public void tutorialVideoAndCoinRulesCompleteTheirTasks() {
        login();
        MainActivity a = main();
        View page = redPackets(a);
        click(task(page, "观看新手教程"));
        VideoActivity video = launched(VideoActivity.class);
        shadowOf((VideoView) video.findViewById(R.id.video_player)).getOnCompletionListener().onCompletion(null);
        returnFrom(a, video);
        waitTask(page, "观看新手教程", "领取");

        click(task(page, "了解金币规则"));
        GlodRuleActivity rules = launched(GlodRuleActivity.class);
        rules.findViewById(R.id.custom_bar_back).performClick();
        assertTrue(rules.isFinishing());
        returnFrom(a, rules);
        waitTask(page, "了解金币规则", "领取");
    }

    @Test
    public void videoLeftBeforeTheEndCountsNothing() {
        login();
        MainActivity a = main();
        View page = redPackets(a);
        click(task(page, "观看新手教程"));
        returnFrom(a, launched(VideoActivity.class));
        click(task(page, "首次登录"));  // a later reload still shows the video task undone
        waitTask(page, "首次登录", "已领取");
        assertEquals("去完成", task(page, "观看新手教程").getText().toString());
    }

    /** Lets a frame pass: a dialog window lays out its list on the next frame. */
    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    private static SignInDialogFragment signDialog(MainActivity a) {
        SignInDialogFragment[] d = new SignInDialogFragment[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof SignInDialogFragment) d[0] = (SignInDialogFragment) f;
            return frame() && d[0] != null && d[0].getView() != null && texts(d[0].getView()).contains("第七天");
        });
        return d[0];
    }

    @Test
    public void signInFromTitleBarAddsCoinsAndHidesIcon() {
        String m = login();
        MainActivity a = main();
        waitFor(() -> a.findViewById(R.id.daojishi_view).getVisibility() == View.GONE);
        int coins = Server.coins(m);
        click(a.findViewById(R.id.sign_icon));
        SignInDialogFragment d = signDialog(a);
        assertEquals(coins + 10, Server.coins(m));
        waitFor(() -> a.findViewById(R.id.sign_icon).getVisibility() == View.GONE && a.getIsSign());
        d.getView().findViewById(R.id.i_know_btn).performClick();
    }

    @Test
    public void signingTwiceInADayIsRefused() {
        String m = login();
        MainActivity a = main();
        waitFor(() -> a.findViewById(R.id.sign_icon).getVisibility() == View.VISIBLE);
        api().sign_in().blockingFirst();  // signed meanwhile on another device
        int coins = Server.coins(m);
        click(a.findViewById(R.id.sign_icon));
        signDialog(a);  // the server answers with the week as it stands
        assertEquals(coins, Server.coins(m));
    }

    @Test
    public void newUserCouponLeadsToLogin() {
        main();
        waitFor(() -> dialog("立即登录") != null);
        dialog("立即登录").findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(), launchedIntent().getComponent().getClassName());
    }

    @Test
    public void countdownCouponOncePerHour() {
        String m = login();
        api().sign_in().blockingFirst();
        MainActivity a = main();
        waitFor(() -> a.findViewById(R.id.daojishi_view).getVisibility() == View.VISIBLE);
        int coins = Server.coins(m);
        click(a.findViewById(R.id.daojishi_icon));
        waitFor(() -> Server.coins(m) > coins);
        int got = Server.coins(m) - coins;
        waitFor(() -> dialog(got + "金币") != null);
        waitFor(() -> a.findViewById(R.id.daojishi_time).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.daojishi_icon));
        waitFor(() -> "本小时的整点红包已领取，下个整点再来".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(coins + got, Server.coins(m));
    }

    @Test
    public void returningUserGetsGift() {
        String m = login();
        main();  // the new account's first home: the app reports the pop it saw (noticOpear 2)
        waitFor(() -> api().getHomeDate("").blockingFirst().getData().getIs_pop() == 0);
        Server.setAway(m, 3);
        int coins = Server.coins(m);
        main();
        waitFor(() -> dialog("欢迎回来") != null);
        assertNotNull(dialog("200金币"));
        assertEquals(coins + 200, Server.coins(m));
        dialog("欢迎回来").findViewById(R.id.to_btn).performClick();
        waitFor(() -> dialog("200金币入账") != null);
    }
}
