package com.melvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.melvedor.activity.DRDetailActivity;
import com.melvedor.activity.InitDowActivity;
import com.melvedor.activity.NewerTaskDetailActivity;
import com.melvedor.activity.OfficeDetail2Activity;
import com.melvedor.activity.OfficeDetailActivity;
import com.melvedor.activity.TaskDetailActivity;
import com.melvedor.activity.TestActivity;
import com.melvedor.contentprovide.ProviderContracts;
import com.melvedor.dialog.AwardNoticDialog;
import com.melvedor.dialog.MyTaskDialog;
import com.melvedor.dialog.WarnDialog;
import com.melvedor.fragment.TaskListFragment1;
import com.melvedor.fragment.TaskListFragment2;
import com.melvedor.fragment.TaskListFragment3;
import com.melvedor.util.AppUtils;
import com.melvedor.util.UserSession;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import com.sellevo.dr.sdk.DRSdk;

import standin.server.Server;

/** O1/O2: the older official and partner task screens, each started on its own as the app starts it. */
public class OldTaskTest extends AppTestBase {

    /** A person's tap: the app drops taps closer than a second apart. */
    private static void tap(View v) {
        try { Thread.sleep(1050); } catch (InterruptedException e) { throw new RuntimeException(e); }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void host(Fragment f) {
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
    }

    private static Intent started(String action) {
        Intent[] i = new Intent[1];
        until(() -> (i[0] = nextStarted()) != null && action.equals(i[0].getAction()));
        return i[0];
    }

    /** The user is now in this app (it is the foreground process). */
    private static void foreground(String pkg) {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(pkg, 4242, null);
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
    }

    /** The phone has a usage-access settings page and the user granted the app usage access. */
    private static void usageAccess() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter usage = new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        usage.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, usage);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** The names of all rows of an official-task list, scrolled or not. */
    private static String rows(ListView list) {
        java.util.List<String> l = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) l.add(((com.melvedor.model.OfficeTaskBean) list.getAdapter().getItem(i)).getProduct());
        return l.toString();
    }

    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Test
    public void officialListLoads() throws Exception {
        logIn("13800007101");
        TaskListFragment1 f = new TaskListFragment1();
        host(f);
        ListView list = f.getView().findViewById(R.id.listview);
        until(() -> rows(list).contains("阅读器"));
        assertEquals("[成长任务, 快速任务, 阅读器, 计步器, 截图任务, 天气通, 扫描王, 巨额任务, 开户有礼, 消消乐, 跑酷达人]", rows(list));
    }

    @Test
    public void growthAwardIsClaimed() throws Exception {
        logIn("13800007102");
        int before = Server.coins("13800007102");
        NewerTaskDetailActivity a = Robolectric.buildActivity(NewerTaskDetailActivity.class).setup().get();
        until(() -> texts(a.getWindow().getDecorView()).contains("可领取"));
        ListView list = a.findViewById(R.id.newer_task_listview);
        tap(row(list, "首次登录").findViewById(R.id.newer_task_item_state));
        until(() -> ShadowDialog.getLatestDialog() instanceof AwardNoticDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("0.1元"));
        assertEquals(before + 100, Server.coins("13800007102"));
        until(() -> "已领取".contentEquals(((android.widget.TextView) row(list, "首次登录").findViewById(R.id.newer_task_item_state)).getText()));
    }

    @Test
    public void growthAwardAnsweredAfterTheScreenIsClosedShowsNoDialog() throws Exception {
        logIn("13800007110");
        int before = Server.coins("13800007110");
        NewerTaskDetailActivity a = Robolectric.buildActivity(NewerTaskDetailActivity.class).setup().get();
        until(() -> texts(a.getWindow().getDecorView()).contains("可领取"));
        View r = row(a.findViewById(R.id.newer_task_listview), "首次登录");
        synchronized (Class.forName("standin.server.Store")) {          // the server answers only after the user has left
            tap(r.findViewById(R.id.newer_task_item_state));
            ShadowDialog.getLatestDialog().cancel();                     // the loading dialog
            r.performClick();                                            // a row tap closes the screen
        }
        until(() -> Server.coins("13800007110") == before + 100);
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);                  // time for the answer to arrive
        assertTrue(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AwardNoticDialog);
    }

    @Test
    public void officeDetailAppliesAndDownloads() throws Exception {
        logIn("13800007103");
        OfficeDetailActivity a = Robolectric.buildActivity(OfficeDetailActivity.class, new Intent().putExtra("taskId", 202)).setup().get();
        until(() -> texts(a.getWindow().getDecorView()).contains("计步器"));
        tap(a.findViewById(R.id.join_btn));
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("running", Server.taskState("13800007103", 202));
        try (Cursor c = a.getContentResolver().query(ProviderContracts.OnlineColumns.onlineUri, null, "packagename=?", new String[]{"com.example.steps"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("202", c.getString(c.getColumnIndex("name")));
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void fastTaskIsDownloadedOpenedAndCommitted() throws Exception {
        logIn("13800007104");
        usageAccess();
        Server.setTrialSpeed(60);
        org.robolectric.android.controller.ActivityController<OfficeDetail2Activity> c = Robolectric.buildActivity(OfficeDetail2Activity.class, new Intent().putExtra("taskId", 201)).setup();
        OfficeDetail2Activity a = c.get();
        until(() -> texts(a.getWindow().getDecorView()).contains("打开应用"));
        tap(a.findViewById(R.id.download_btn));
        until(() -> "running".equals(Server.taskState("13800007104", 201)));
        started(Intent.ACTION_VIEW);
        install("com.example.reader");
        c.pause().resume();
        tap(a.findViewById(R.id.open_app_btn));
        until(() -> a.findViewById(R.id.get_award_btn).isClickable());
        int before = Server.coins("13800007104");
        tap(a.findViewById(R.id.get_award_btn));
        until(() -> "done".equals(Server.taskState("13800007104", 201)));
        assertEquals(before + 800, Server.coins("13800007104"));
    }

    @Test
    public void myTaskDialogPaysRetentionTask() throws Exception {
        logIn("13800007105");
        TaskListFragment3 f = new TaskListFragment3();
        host(f);
        ListView list = f.getView().findViewById(R.id.listview);
        until(() -> texts(list).contains("相册管家"));
        View r = row(list, "相册管家");
        list.performItemClick(r, list.getPositionForView(r), 0);
        MyTaskDialog d = (MyTaskDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("下载安装并打开相册管家即可领取"));
        tap(d.findViewById(R.id.cont_task));
        started(Intent.ACTION_VIEW);
        int before = Server.coins("13800007105");
        foreground("com.example.album");
        until(() -> "done".equals(Server.taskState("13800007105", 301)));
        assertEquals(before + 500, Server.coins("13800007105"));
    }

    @Test
    public void doneTaskWarnsAndIsDropped() throws Exception {
        logIn("13800007106");
        String token = "token=" + UserSession.getToken() + "&task_id=202";
        Server.setTrialSpeed(30);
        post("androidauth/applytask", token);
        post("androidauth/opencustapp", token);
        Thread.sleep(2100);
        assertEquals(0, post("androidauth/commit", token).get("code").getAsInt());
        OfficeDetailActivity a = Robolectric.buildActivity(OfficeDetailActivity.class, new Intent().putExtra("taskId", 202)).setup().get();
        until(() -> texts(a.getWindow().getDecorView()).contains("计步器"));
        tap(a.findViewById(R.id.join_btn));
        until(() -> ShadowDialog.getLatestDialog() instanceof WarnDialog);
        WarnDialog w = (WarnDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(w.getWindow().getDecorView()).contains("您已完成过该任务"));
        tap(w.findViewById(R.id.ok));
        assertTrue(a.isFinishing() && AppUtils.isTaskExcluded("202"));
    }

    @Test
    public void unknownTaskShowsRetry() throws Exception {
        logIn("13800007107");
        OfficeDetail2Activity a = Robolectric.buildActivity(OfficeDetail2Activity.class, new Intent().putExtra("taskId", 999)).setup().get();
        until(() -> a.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.task_content_layout).getVisibility());
    }

    /** The user id the old splash hands to the partner SDKs, then DianJoy's own init screen. */
    private static void partnerInit(String phone) throws Exception {
        logIn(phone);
        DRSdk.setUserId(UserSession.getUserId());
        InitDowActivity init = Robolectric.buildActivity(InitDowActivity.class).setup().get();
        until(init::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(init).getResultCode());
    }

    private static ListView partnerList() {
        TaskListFragment2 f = new TaskListFragment2();
        host(f);
        ListView list = f.getView().findViewById(R.id.listview);
        until(() -> texts(list).contains("小说阅读") && texts(list).contains("美食菜谱"));
        while (nextStarted() != null) { }
        return list;
    }

    private static void click(ListView list, String name) {
        View r = row(list, name);
        list.performItemClick(r, list.getPositionForView(r), 0);
    }

    @Test
    public void drOfferShowsStepsAndJumpStartsIt() throws Exception {
        partnerInit("13800007108");
        ListView list = partnerList();
        click(list, "小说阅读");
        DRDetailActivity a = launched(DRDetailActivity.class);
        until(() -> texts(a.getWindow().getDecorView()).contains("下载安装并试玩120秒 奖励:¥ 1.00元"));
        assertTrue(texts(a.getWindow().getDecorView()).contains("有后续"));
        tap(a.findViewById(R.id.join_btn));
        until(() -> Server.offerStarted("13800007108", 601));
    }

    @Test
    public void dowOfferIsDownloaded() throws Exception {
        partnerInit("13800007109");
        ListView list = partnerList();
        click(list, "美食菜谱");
        TaskDetailActivity a = launched(TaskDetailActivity.class);
        until(() -> texts(a.getWindow().getDecorView()).contains("下载安装并试玩60秒 奖励:¥ 1.20元"));
        tap(a.findViewById(R.id.join_btn));
        assertEquals("application/vnd.android.package-archive", started(Intent.ACTION_VIEW).getType());
        assertTrue(Server.offerStarted("13800007109", 701));
    }

    @Test
    public void partnerInitIsRefusedForUnknownUser() {
        UserSession.logout();
        InitDowActivity init = Robolectric.buildActivity(InitDowActivity.class).setup().get();
        until(init::isFinishing);
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(init).getResultCode());
        Robolectric.buildActivity(TestActivity.class).setup();  // the SDK test screen, for a user id the server doesn't know
        until(() -> ShadowLog.getLogsForTag("TestActivity").stream().anyMatch(l -> l.msg.startsWith("onFail")));
    }
}
