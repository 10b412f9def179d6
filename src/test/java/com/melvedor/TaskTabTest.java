package com.melvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.mvp.ui.notification.nativation.NotificationHelper;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.AppTryPlayFragment;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.taskdetail.AsoDetailActivity;
import com.melvedor.xiaoyubigbomb.taskdetail.PicturePreviewActivity;
import com.melvedor.xiaoyubigbomb.taskdetail.QuickTaskDetailActivity;
import com.selmedex.sdk.WebViewJieTuActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** J4–J9, J31: the task tab (trial list, app-store / quick / retention trials, reservations, high-yield icons, notices). */
public class TaskTabTest extends AppTestBase {

    /** A person's tap: the app ignores taps closer than half a second apart. */
    static void tap(View v) {
        try { Thread.sleep(550); } catch (InterruptedException e) { throw new RuntimeException(e); }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A person can see it: shown, with a size. */
    private static boolean seen(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /** Opens the main screen (logged in with phone, if given) and returns its task tab once the list is shown. */
    private static AppTryPlayFragment tab(String phone) {
        if (phone != null) logIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTryPlayFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof AppTryPlayFragment) tab = (AppTryPlayFragment) f;
        View v = tab.getView();
        until(() -> texts(v).contains("天气通"));
        while (nextStarted() != null) { }
        return tab;
    }

    /** The row of a list (trials or upcoming tasks) showing this name. */
    private static View row(AppTryPlayFragment tab, int list, String name) {
        RecyclerView rv = tab.getView().findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(name)) return rv.getChildAt(i);
        throw new AssertionError(name + " not in " + texts(rv));
    }

    private static <T extends android.app.Activity> ActivityController<T> opened(Class<T> type) {
        Intent[] i = new Intent[1];
        until(() -> (i[0] = nextStarted()) != null && i[0].getComponent() != null && type.getName().equals(i[0].getComponent().getClassName()));
        return Robolectric.buildActivity(type, i[0]).setup();
    }

    /** The user is now in this app (it is the foreground process). */
    private static void foreground(String pkg) {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(pkg, 4242, null);
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone's settings app, with its overlay and usage-access pages. */
    private static void systemSettings() {
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter overlay = new IntentFilter(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        overlay.addCategory(Intent.CATEGORY_DEFAULT);
        overlay.addDataScheme("package");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(settings, overlay);
        IntentFilter usage = new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        usage.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(settings, usage);
    }

    /** The user grants what a trial needs: overlay window, usage access and storage. */
    private static void grantTrialPermissions() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** What the dialogs now on screen say. */
    private static String dialogText() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) sb.append(texts(d.getWindow().getDecorView()));
        return sb.toString();
    }

    @Test
    public void j4_listShowsTrialsAndUpcomingTasksAndReportsAnInstalledApp() {
        AppTryPlayFragment tab = tab("13900000001");
        String shown = texts(tab.getView());
        assertTrue(shown, shown.contains("记账本") && shown.contains("阅读器") && shown.contains("相册管家"));
        assertTrue(texts(tab.getView().findViewById(R.id.task_yugao_list)).contains("短视频"));

        install("com.example.ledger");
        tap(row(tab, R.id.task_list_rl, "记账本"));
        until(() -> dialogText().contains("您已安装过该应用"));
        assertTrue(dialogText().contains("我知道了"));
        until(() -> Server.reportedInstalled("13900000001", "com.example.ledger"));
        assertEquals("", Server.taskState("13900000001", 102));
    }

    @Test
    public void j5_appStoreTrialIsPlayedAndPaid() {
        Server.setTrialSpeed(300);
        systemSettings();
        AppTryPlayFragment tab = tab("13900000002");
        tap(row(tab, R.id.task_list_rl, "记账本"));
        ActivityController<AsoDetailActivity> c = opened(AsoDetailActivity.class);
        AsoDetailActivity d = c.get();
        until(() -> texts(d.getWindow().getDecorView()).contains("前往应用商店搜索 记账本"));
        assertEquals("running", Server.taskState("13900000002", 102));
        assertTrue(seen(d.findViewById(R.id.tv_confirm)));
        assertEquals("前往应用商店", ((TextView) d.findViewById(R.id.tv_confirm)).getText().toString());

        tap(d.findViewById(R.id.tv_confirm));  // no overlay permission yet: the app asks for it
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        grantTrialPermissions();
        tap(d.findViewById(R.id.tv_confirm));  // no app store on the phone: the app offers to download one
        Dialog install = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("立即下载"));
        assertTrue(seen(install.findViewById(R.id.dialog_close)));
        tap(install.findViewById(R.id.dialog_close));
        assertFalse(install.isShowing());
        ComponentName market = new ComponentName("com.example.market", "com.example.market.Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(market, launcher);
        IntentFilter search = new IntentFilter(Intent.ACTION_VIEW);
        search.addCategory(Intent.CATEGORY_DEFAULT);
        search.addDataScheme("market");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(market, search);
        tap(d.findViewById(R.id.tv_confirm));
        Intent searched = nextStarted();
        assertEquals("market://search?q=记账本", searched.getDataString());

        install("com.example.ledger");  // installed from the store; back in the app
        c.pause().resume();
        until(() -> "开始试玩".contentEquals(((TextView) d.findViewById(R.id.tv_confirm)).getText()));
        foreground("com.example.ledger");
        tap(d.findViewById(R.id.tv_confirm));
        until(() -> "领取奖励".contentEquals(((TextView) d.findViewById(R.id.tv_confirm)).getText()));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().size() >= 1);
        try { Thread.sleep(1100); } catch (InterruptedException e) { throw new RuntimeException(e); }  // the app counts down one second short of the server
        tap(d.findViewById(R.id.tv_confirm));
        until(() -> dialogText().contains("2.00"));
        assertEquals("done", Server.taskState("13900000002", 102));
        assertEquals(2000, Server.coins("13900000002"));
    }

    /** Logs in and taps the named trial in the trial tab; returns its detail screen. */
    private AsoDetailActivity trial(String phone, String name) {
        tap(row(tab(phone), R.id.task_list_rl, name));
        return opened(AsoDetailActivity.class).get();
    }

    @Test
    public void j5_missingMarketIsDownloadedFromTheInstallDialog() {
        AsoDetailActivity d = trial("13900000020", "记账本");
        until(() -> texts(d.getWindow().getDecorView()).contains("前往应用商店搜索 记账本"));
        systemSettings();
        grantTrialPermissions();
        tap(d.findViewById(R.id.tv_confirm));  // no market on this phone: the app offers to download it
        until(() -> dialogText().contains("手机中未检测到「应用商店」"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.down_load_btn));
        Intent[] install = new Intent[1];
        until(() -> (install[0] = nextStarted()) != null);
        assertTrue(String.valueOf(install[0].getData()).endsWith("com.example.market.apk"));
        File apk = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "com.example.market.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void aScreenshotIsPickedFromTheGalleryAndPreviewed() throws Exception {
        AsoDetailActivity d = trial("13900000010", "天气通");  // a trial paid for screenshots
        until(() -> texts(d.getWindow().getDecorView()).contains("提交截图"));
        for (int id : new int[] {R.id.rl_down, R.id.rl_home, R.id.iv_down_delete, R.id.iv_home_delete}) assertTrue(seen(d.findViewById(id)));
        tap(d.findViewById(R.id.rl_down));
        ShadowActivity.IntentForResult pick = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File shot = new File(app().getCacheDir(), "shot.png");  // the user picks a screenshot in the gallery
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(d).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_down).getVisibility());

        tap(d.findViewById(R.id.rl_down));  // a picked screenshot opens in the preview
        PicturePreviewActivity preview = opened(PicturePreviewActivity.class).get();
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.picture_title)).getText().toString());
        until(() -> seen(preview.findViewById(R.id.iv_left)) && seen(preview.findViewById(R.id.iv_right)));
    }

    @Test
    public void theSecondSampleOpensInThePreviewBeforeAnyScreenshotIsPicked() {
        AsoDetailActivity d = trial("13900000011", "天气通");
        until(() -> texts(d.getWindow().getDecorView()).contains("提交截图"));
        tap(d.findViewById(R.id.iv_sample_home));
        PicturePreviewActivity preview = opened(PicturePreviewActivity.class).get();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.picture_title)).getText().toString());
    }

    @Test
    public void j6_quickTrialIsDownloadedOpenedAndPaid() {
        Server.setTrialSpeed(60);
        AppTryPlayFragment tab = tab("13900000003");
        tap(row(tab, R.id.task_list_rl, "阅读器"));
        QuickTaskDetailActivity d = opened(QuickTaskDetailActivity.class).get();
        TextView btn = d.findViewById(R.id.status_btn);
        until(() -> "开始任务".contentEquals(btn.getText()));
        assertEquals("running", Server.taskState("13900000003", 201));

        systemSettings();
        grantTrialPermissions();
        tap(btn);
        until(() -> "打开应用试玩".contentEquals(btn.getText()));  // downloaded
        install("com.example.reader");
        foreground("com.example.reader");
        tap(btn);
        until(() -> "领取奖励".contentEquals(btn.getText()));
        try { Thread.sleep(1100); } catch (InterruptedException e) { throw new RuntimeException(e); }  // the app counts down one second short of the server
        tap(btn);
        until(() -> dialogText().contains("0.80"));
        assertEquals("done", Server.taskState("13900000003", 201));
        assertEquals(800, Server.coins("13900000003"));
    }

    @Test
    public void aQuickTrialWhoseApkIsAlreadyDownloadedIsInstalledFromIt() throws Exception {
        AppTryPlayFragment tab = tab("13900000013");
        tap(row(tab, R.id.task_list_rl, "阅读器"));
        QuickTaskDetailActivity d = opened(QuickTaskDetailActivity.class).get();
        TextView btn = d.findViewById(R.id.status_btn);
        until(() -> "开始任务".contentEquals(btn.getText()));
        File apk = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "com.example.reader.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) { out.write(new byte[]{'P', 'K'}); }  // an earlier download

        systemSettings();
        grantTrialPermissions();
        tap(btn);
        Intent[] install = new Intent[1];
        until(() -> (install[0] = nextStarted()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(String.valueOf(install[0].getData()).endsWith("com.example.reader.apk"));
        assertTrue(apk.exists());
    }

    @Test
    public void j7_retentionAppIsInstalledOpenedAndItsAwardClaimed() {
        AppTryPlayFragment tab = tab("13900000004");
        tap(row(tab, R.id.task_list_rl, "相册管家"));
        until(() -> "正在下载,打开后可领取奖励".equals(ShadowToast.getTextOfLatestToast()));
        install("com.example.album");
        foreground("com.example.album");
        until(() -> "领取".contentEquals(((TextView) row(tab, R.id.task_list_rl, "相册管家").findViewById(R.id.adapter_money)).getText()));
        tap(row(tab, R.id.task_list_rl, "相册管家"));
        until(() -> dialogText().contains("0.50"));
        assertEquals("done", Server.taskState("13900000004", 301));
        assertEquals(500, Server.coins("13900000004"));
    }

    @Test
    public void j8_upcomingTaskIsReservedUnderItsRules() {
        AppTryPlayFragment tab = tab("13900000005");
        View upcoming = row(tab, R.id.task_yugao_list, "短视频");
        tap(upcoming.findViewById(R.id.ll_tips));
        assertTrue(dialogText().contains("预约规则"));
        ShadowDialog.getLatestDialog().dismiss();

        tap(upcoming.findViewById(R.id.ll_item));
        assertTrue(dialogText().contains("立即预约"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.appointment_ok));
        until(() -> texts(row(tab, R.id.task_yugao_list, "短视频")).contains("已预约"));
        assertEquals("reserved", Server.taskState("13900000005", 401));

        Dialog before = ShadowDialog.getLatestDialog();
        tap(row(tab, R.id.task_yugao_list, "短视频").findViewById(R.id.ll_item));  // reserved: nothing to reserve
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void j9_highYieldIconOpensTheOfferPageWhoseMiniProgramGoesToWeChat() throws Exception {
        AppTryPlayFragment tab = tab("13900000009");
        tap(tab.getView().findViewById(R.id.register_icon_small));
        WebViewJieTuActivity page = opened(WebViewJieTuActivity.class).get();
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("adtype=gaoe"));

        // the user taps the page's first offer: its button hands the mini program to the SDK's bridge
        String html;
        try (java.util.Scanner in = new java.util.Scanner(new URL(url).openStream(), "UTF-8")) { html = in.useDelimiter("\\A").next(); }
        Matcher m = Pattern.compile("JieTuAd\\.onSmallCode\\('(.*?)'\\)").matcher(html.replace("&quot;", "\""));
        assertTrue(html, m.find());
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        Object bridge = shadowOf(web).getJavascriptInterface("JieTuAd");
        java.lang.reflect.Method call = bridge.getClass().getMethod("onSmallCode", String.class);
        call.setAccessible(true);
        call.invoke(bridge, m.group(1));
        ShadowLooper.idleMainLooper();
        // the request went to the WeChat SDK, which answers that WeChat isn't on this phone; nothing opens
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.tag.startsWith("MicroMsg") && l.msg.startsWith("sendReq failed")));
        assertEquals(null, nextStarted());
    }

    /** The user taps the trial notice of this task: the system sends the intent the app posted with it. */
    private static void tapNotice(int taskId) throws Exception {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (shadowOf(n.contentIntent).getSavedIntent().getIntExtra("MSG", -1) == taskId) {
                n.contentIntent.send();
                return;
            }
        }
        throw new AssertionError("no notice for " + taskId);
    }

    @Test
    public void j31_tappingATrialNoticeReappliesAndOpensItsDetail() throws Exception {
        logIn("13900000006");
        NotificationHelper.showNotification(app(), 103, "开始试玩", "扫描王");
        tapNotice(103);
        until(() -> "running".equals(Server.taskState("13900000006", 103)));
        Intent[] started = new Intent[1];
        until(() -> (started[0] = nextStarted()) != null);
        assertEquals(AsoDetailActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(103, started[0].getIntExtra("taskId", 0));

        // another trial is running now: its notice leads to the main screen instead
        NotificationHelper.showNotification(app(), 101, "开始试玩", "天气通");
        tapNotice(101);
        until(() -> (started[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("", Server.taskState("13900000006", 101));
    }

    /** The give-up dialog asks its question, with 确定 and 取消 each on one line, wide enough to tap. */
    static void assertGiveUpAsked(Dialog d) {
        until(() -> d.getWindow().getDecorView().getWidth() > 0);
        assertTrue(texts(d.getWindow().getDecorView()).contains("是否放弃正在进行的任务？"));
        for (int id : new int[] {R.id.dialog_ok, R.id.dialog_cancel}) {
            TextView b = d.findViewById(id);
            assertTrue(seen(b) && b.getLineCount() == 1 && b.getWidth() >= b.getPaint().measureText(b.getText().toString()));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRunningTrialIsGivenUpForAnotherOnlyWhenTheUserAgrees() {
        AppTryPlayFragment tab = tab("13900000007");
        tap(row(tab, R.id.task_list_rl, "记账本"));
        opened(AsoDetailActivity.class);
        tap(row(tab, R.id.task_list_rl, "天气通"));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
        assertEquals("running", Server.taskState("13900000007", 102));
        assertEquals("", Server.taskState("13900000007", 101));
        assertGiveUpAsked(ShadowDialog.getLatestDialog());

        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        until(() -> "running".equals(Server.taskState("13900000007", 101)));
        assertEquals("", Server.taskState("13900000007", 102));
        assertEquals(101, opened(AsoDetailActivity.class).get().getIntent().getIntExtra("taskId", 0));
    }

    @Test
    public void givingUpATrialFreesIt() {
        AppTryPlayFragment tab = tab("13900000008");
        tap(row(tab, R.id.task_list_rl, "天气通"));
        AsoDetailActivity aso = opened(AsoDetailActivity.class).get();
        aso.findViewById(R.id.aso_back).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.give_up));
        until(aso::isFinishing);
        assertEquals("", Server.taskState("13900000008", 101));

        tap(row(tab, R.id.task_list_rl, "计步器"));
        QuickTaskDetailActivity quick = opened(QuickTaskDetailActivity.class).get();
        until(() -> "开始任务".contentEquals(((TextView) quick.findViewById(R.id.status_btn)).getText()));
        quick.findViewById(R.id.quick_back).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.give_up));
        until(quick::isFinishing);
        assertEquals("", Server.taskState("13900000008", 202));
    }

    @Test
    public void backAsksAgainAfterTheGiveUpDialogIsClosedWithBack() {
        AsoDetailActivity d = trial("13900000012", "天气通");
        d.onBackPressed();
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.onBackPressed();  // closed with the back key
        assertFalse(asked.isShowing());
        d.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTrialAsksALoggedOutUserToLogInFirst() {
        AppTryPlayFragment tab = tab(null);
        tap(row(tab, R.id.task_list_rl, "天气通"));
        Intent i = nextStarted();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
    }
}
