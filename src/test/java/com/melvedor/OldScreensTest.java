package com.melvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.melvedor.activity.AlertActivity;
import com.melvedor.activity.ExtensionActivity;
import com.melvedor.activity.LoadingActivity;
import com.melvedor.activity.PacketActivity;
import com.melvedor.activity.PersonalActivity;
import com.melvedor.activity.ShareActivity;
import com.melvedor.activity.TaskHistoryActivity;
import com.melvedor.activity.gaoe.GaoEActivity;
import com.melvedor.activity.protect.ProtectActivity;
import com.melvedor.api.DeviceHelper;
import com.melvedor.model.Extension;
import com.melvedor.mvp.ui.activity.CreditActivity;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.util.AppUtils;
import com.melvedor.util.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.GregorianCalendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** O3: the older screens, each started on its own by intent as its callers would. */
public class OldScreensTest extends AppTestBase {

    private static <T extends Activity> T start(Class<T> type, Intent i) {
        return Robolectric.buildActivity(type, i.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static JsonObject me() throws Exception {
        return post("androidauth/reflesh", "token=" + UserSession.getToken()).getAsJsonObject("data");
    }

    private static String info(String key) throws Exception { return me().getAsJsonObject("info").get(key).getAsString(); }

    private static void resolve(String pkg, Intent... intents) {
        ResolveInfo host = new ResolveInfo();
        host.activityInfo = new ActivityInfo();
        host.activityInfo.packageName = pkg;
        host.activityInfo.name = pkg + ".Main";
        for (Intent i : intents) shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(i, host);
    }

    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private static void rename(PersonalActivity a, String nick) {
        a.findViewById(R.id.user_nick).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        edit(d.getWindow().getDecorView()).setText(nick);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void personalRenamesUser() throws Exception {
        logIn("13800007301");
        PersonalActivity a = start(PersonalActivity.class, new Intent());
        assertTrue(texts(a.getWindow().getDecorView()).contains("13800007301"));
        rename(a, "小鱼");
        waitFor(() -> texts(a.findViewById(R.id.user_nick_content)).equals("小鱼\n") && UserSession.getUser().getName().equals("小鱼"));
        assertEquals("小鱼", info("name"));
    }

    @Test
    public void personalKeepsNameTheServerRefuses() throws Exception {
        logIn("13800007302");
        PersonalActivity a = start(PersonalActivity.class, new Intent());
        rename(a, "一二三四五六七八九十一二三");
        waitFor(() -> "昵称不能超过12个字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户7302\n", texts(a.findViewById(R.id.user_nick_content)));
        assertEquals("用户7302", info("name"));
    }

    @Test
    public void personalChangesGenderThenLogsOut() throws Exception {
        logIn("13800007309");
        PersonalActivity a = start(PersonalActivity.class, new Intent());
        a.findViewById(R.id.user_sex).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);  // 男
        waitFor(() -> "1".equals(UserSession.getUser().getGender()));  // kept once the server took it
        assertEquals("男\n", texts(a.findViewById(R.id.user_sex_content)));
        assertEquals("1", info("gender"));
        a.findViewById(R.id.save_setting).performClick();  // 退出登录
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(UserSession.isLoggedIn());
        assertTrue(a.isFinishing());  // every open screen closes on the logout broadcast
    }

    @Test
    public void personalUploadsAvatarFromGallery() throws Exception {
        logIn("13800007306");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        resolve("com.android.gallery", new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"));
        PersonalActivity a = start(PersonalActivity.class, new Intent());
        ImageView head = a.findViewById(R.id.user_header_img);
        waitFor(() -> loaded(head) != null);
        Drawable old = loaded(head);
        a.findViewById(R.id.user_header).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);  // gallery
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(AppUtils.getTempImagePath())) {
            Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> loaded(head) != null && loaded(head) != old);
        assertTrue(info("avatar").contains("/avatar/"));
    }

    /** A loaded picture (not a resource placeholder), or null. */
    private static Drawable loaded(ImageView v) {
        Drawable d = v.getDrawable();
        return d instanceof BitmapDrawable && !shadowOf(((BitmapDrawable) d).getBitmap()).getDescription().contains("resource:") ? d : null;
    }

    @Test
    public void personalSetsBirthday() throws Exception {
        logIn("13800007307");
        PersonalActivity a = start(PersonalActivity.class, new Intent());
        a.findViewById(R.id.user_birth).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(1990, 0, 2);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(a.findViewById(R.id.user_birth_content)).equals("1990-01-02\n"));
        assertEquals(String.valueOf(new GregorianCalendar(1990, 0, 2).getTimeInMillis() / 1000), info("birthday"));
    }

    @Test
    public void personalBindsWeChatThroughBindPage() throws Exception {
        logIn("13800007308");
        String page = me().get("bindwx").getAsString();
        DeviceHelper.getPreferences().edit().putString("xiaoyu_bwinxin", page).apply();  // as the splash keeps it
        PersonalActivity a = start(PersonalActivity.class, new Intent());
        assertEquals("未绑定\n", texts(a.findViewById(R.id.user_weixin_content)));
        a.findViewById(R.id.user_weixin).performClick();
        Intent web = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(page, web.getStringExtra("url"));
        new URL(page + "&code=0a1b2c3d").openStream().close();  // WeChat's authorization comes back to the page
        shadowOf(a).receiveResult(web, Activity.RESULT_CANCELED, null);
        waitFor(() -> texts(a.findViewById(R.id.user_weixin_content)).equals("已绑定\n"));
    }

    @Test
    public void shareOpensSheetForShareLink() {
        Uri link = Uri.parse("app://share.app.example?title=一起赚钱&content=领新人红包&url=" + server.apiUrl() + "h5/invite&pic=" + server.apiUrl() + "img/logo");
        ShareActivity a = start(ShareActivity.class, new Intent("com.melvedor.share", link));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("分享收徒"));
        d.findViewById(R.id.share_qq).performClick();
        assertEquals("请安装手机QQ", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(a.isFinishing());
        assertTrue(start(ShareActivity.class, new Intent("com.melvedor.share", Uri.parse("app://share.app.example?title=x"))).isFinishing());
    }

    @Test
    public void packetClaimsNewbieReward() throws Exception {
        logIn("13800007303");
        PacketActivity a = start(PacketActivity.class, new Intent());
        a.findViewById(R.id.Agreement).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("用户协议"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        a.findViewById(R.id.packet).performClick();
        assertTrue(a.isFinishing());
        waitFor(() -> "ThereIsNoMaster".equals(DeviceHelper.getPreferences().getString("master_" + UserSession.getUserId(), null)));
        assertEquals(500, Server.coins("13800007303"));
    }

    @Test
    public void packetWithoutAgreementQuitsApp() throws Exception {
        ShadowProcess.clearKilledProcesses();
        PacketActivity a = start(PacketActivity.class, new Intent());
        a.findViewById(R.id.agree_btn).performClick();
        idle();
        a.findViewById(R.id.packet).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        idle();  // lets ButterKnife's click debounce re-arm
    }

    @Test
    public void extensionOpensOfferLink() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ext.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = server.apiUrl() + "h5/more";
        Extension ext = new Extension(new JSONObject().put("type_url", 2).put("down_url", url));
        ext.setPicPath(pic.getPath());
        resolve("com.example.browser", new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        ExtensionActivity a = start(ExtensionActivity.class, new Intent().putExtra("extension", ext));
        assertTrue(texts(a.getWindow().getDecorView()).contains("马上抢"));
        a.findViewById(R.id.install).performClick();
        assertEquals(url, nextStarted().getDataString());
        assertTrue(a.isFinishing());
        assertTrue(start(ExtensionActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void alertShowsMessageUntilOk() {
        AlertActivity a = start(AlertActivity.class, new Intent().putExtra("msg", "任务已提交审核"));
        assertTrue(texts(a.getWindow().getDecorView()).contains("任务已提交审核"));
        a.findViewById(R.id.ok).performClick();
        assertTrue(a.isFinishing());
        assertTrue(start(AlertActivity.class, new Intent().putExtra("msg", "")).isFinishing());
    }

    @Test
    public void gaoePageOpensCreditMall() throws Exception {
        logIn("13800007304");
        String page = server.apiUrl() + "h5/gaoe";
        GaoEActivity a = start(GaoEActivity.class, new Intent().putExtra("loadUrl", page));
        WebView web = (WebView) a.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://cash.app.example"));
        Intent mall = launchedIntent(CreditActivity.class);
        assertTrue(mall.getStringExtra("url").contains("h5/mall?uid=" + UserSession.getUserId()));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://close.app.example"));
        assertTrue(a.isFinishing());
        assertTrue(start(GaoEActivity.class, new Intent()).isFinishing());
    }

    private static Intent launchedIntent(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = nextStarted()) != null; ) if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Logs in, applies the quick task 201 and opens the task history once it lists the task. */
    private TaskHistoryActivity historyListingAQuickTask(String phone) throws Exception {
        logIn(phone);
        post("adauth3/applyquicktask", "token=" + UserSession.getToken() + "&task_id=201");
        TaskHistoryActivity a = start(TaskHistoryActivity.class, new Intent());
        waitFor(() -> texts(a.findViewById(R.id.his_task_recyclerview)).contains("阅读器"));
        return a;
    }

    @Test
    public void taskHistoryListsRunningTask() throws Exception {
        TaskHistoryActivity a = historyListingAQuickTask("13800007305");
        a.findViewById(R.id.his_task_finish).performClick();
        waitFor(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swip_refresh_layout)).isRefreshing());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.his_task_recyclerview)).getAdapter().getItemCount());
        a.findViewById(R.id.his_task_running).performClick();
        waitFor(() -> texts(a.findViewById(R.id.his_task_recyclerview)).contains("阅读器"));
    }

    @Test
    public void taskHistoryTabsSwitchedQuicklyListTheTaskOnce() throws Exception {
        TaskHistoryActivity a = historyListingAQuickTask("13800007310");
        a.findViewById(R.id.his_task_running).performClick();
        a.findViewById(R.id.his_task_all).performClick();  // before the running list arrives
        waitFor(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swip_refresh_layout)).isRefreshing());
        Thread.sleep(500);
        idle();
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.his_task_recyclerview)).getAdapter().getItemCount());  // the task and the footer
    }

    @Test
    public void protectOpensSplashThenQuits() {
        ShadowProcess.clearKilledProcesses();
        start(ProtectActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(LoadingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
