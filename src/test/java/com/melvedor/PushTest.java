package com.melvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.melvedor.api.DeviceHelper;
import com.melvedor.contentprovide.MyXiaoyuProvider;
import com.melvedor.contentprovide.ProviderContracts;
import com.melvedor.event.BusEvent;
import com.melvedor.event.EventBus;
import com.melvedor.activity.OfficeDetail2Activity;
import com.melvedor.model.NotificationBean;
import com.melvedor.model.TaskBean;
import com.melvedor.mvp.ui.activity.GuideActivity;
import com.melvedor.mvp.ui.activity.PushHandleActivity;
import com.melvedor.mvp.ui.activity.WebRedirectActivity;
import com.melvedor.mvp.ui.notification.push.PushNotificationService;
import com.melvedor.mvp.ui.notification.push.UmengNotificationService;
import com.melvedor.remote.NotificationService;
import com.melvedor.remote.TimingService;
import com.melvedor.remote.alert.AlertService;
import com.melvedor.xiaoyubigbomb.invitefriend.InviteFriendsActivity;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** J30: a push reaches the app and, tapped, opens its page; O4: the content provider, the receivers, the remote services and StatusMonitor. */
public class PushTest extends AppTestBase {

    static String push(String extra) {
        return "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"邀请有奖\",\"text\":\"快来邀请好友\","
                + "\"ticker\":\"邀请有奖\",\"after_open\":\"go_app\"},\"extra\":" + extra + "}";
    }

    /** The Umeng SDK hands the message to the service the app named at its start; the notice is shown and tapped. */
    static void deliverAndTap(String msg) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent umengPush = PushAgent.getInstance(app);
        waitFor(() -> !umengPush.getPushIntentServiceClass().isEmpty());  // the SDK saves it on a thread of its own
        Class<?> named = Class.forName(umengPush.getPushIntentServiceClass());
        UmengMessageService umeng = Robolectric.buildService(named.asSubclass(UmengMessageService.class)).create().get();
        umeng.onMessage(umeng, new Intent().putExtra("body", msg));
        Intent toService = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PushNotificationService.class, toService).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("邀请有奖", shadowOf(shown.get(0)).getContentTitle().toString());
        assertNotNull(nm.getNotificationChannel(shown.get(0).getChannelId()));  // created at the app's start
        shown.get(0).contentIntent.send();  // the tap: the system sends the notice's own intent
        launched(PushHandleActivity.class);
    }

    static List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = nextStarted()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    @Test
    public void tappedPushOpensInvitations() throws Exception {
        deliverAndTap(push("{\"type\":\"4\",\"tid\":\"0\"}"));
        launched(GuideActivity.class);  // the app was cold: its first screen's resume hands the message on
        assertTrue(started().contains(InviteFriendsActivity.class.getName()));
        assertEquals("", DeviceHelper.getPreferences().getString(UmengNotificationService.PUSH_MSG, null));
        assertTrue(!DeviceHelper.getPreferences().getBoolean("is_click_push_msg", true));
    }

    @Test
    public void pushWithoutTidOpensNothing() throws Exception {
        deliverAndTap(push("{\"type\":\"4\"}"));
        launched(GuideActivity.class);
        assertTrue(!started().contains(InviteFriendsActivity.class.getName()));
        assertEquals("", DeviceHelper.getPreferences().getString(UmengNotificationService.PUSH_MSG, null));
    }

    @Test
    public void coldAppOpensTheUserCenterTabOfAPush() throws Exception {
        deliverAndTap(push("{\"type\":\"5\",\"tid\":\"0\"}"));
        launched(GuideActivity.class);
        ViewPager pages = launched(MainActivity.class).findViewById(R.id.fragment_container);
        until(() -> pages.getCurrentItem() == 2 && texts(pages).contains("天气通"));  // and the screen has loaded
    }

    @Test
    public void pushTappedWhileTheMainScreenRunsOpensItsPage() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pages = main.get().findViewById(R.id.fragment_container);
        until(() -> texts(pages).contains("天气通"));
        main.pause();  // the push's screen comes over it, finishes, and the main screen resumes
        deliverAndTap(push("{\"type\":\"2\",\"tid\":\"" + server.apiUrl() + "page\"}"));
        main.resume();
        Intent web = nextStarted();
        assertEquals(WebRedirectActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.apiUrl() + "page", web.getStringExtra("url"));

        main.pause();
        deliverAndTap(push("{\"type\":\"5\",\"tid\":\"0\"}"));
        main.resume();
        main.newIntent(nextStarted());  // singleTask: the running main screen gets the intent
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void aliyunOpenedNotificationIsSavedAndPosted() {
        List<BusEvent> events = new ArrayList<>();
        EventBus.getInstance().register(events::add);
        Application app = RuntimeEnvironment.getApplication();
        new AliyunPushReceiver().onNotificationOpened(app, "t", "s", "");
        assertTrue(events.isEmpty());
        new AliyunPushReceiver().onNotificationOpened(app, "t", "s", "{\"url\":\"x\"}");
        assertEquals("{\"url\":\"x\"}", DeviceHelper.getPreferences().getString("GOTO", null));
        assertEquals(101, events.get(0).code);
    }

    @Test
    public void providerStoresRowsThroughResolver() {
        Robolectric.setupContentProvider(MyXiaoyuProvider.class, "com.melvedor");
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = ProviderContracts.OnlineColumns.onlineUri;
        ContentValues v = new ContentValues();
        v.put("_id", "7");
        v.put("name", "天气通");
        v.put("uid", "u1");
        v.put("packagename", "com.weather");
        assertEquals(uri + "/1", cr.insert(uri, v).toString());
        ContentValues name = new ContentValues();
        name.put("name", "天气通2");
        assertEquals(1, cr.update(uri, name, "packagename=?", new String[]{"com.weather"}));
        try (Cursor c = cr.query(uri, new String[]{"name", "uid"}, "packagename=?", new String[]{"com.weather"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("天气通2", c.getString(0));
            assertEquals("u1", c.getString(1));
        }
        assertNull(cr.query(Uri.parse("content://com.melvedor/other"), null, null, null, null));
        v.remove("packagename");
        try {
            cr.insert(uri, v);  // packagename is NOT NULL
            throw new AssertionError("inserted");
        } catch (SQLException expected) {
            assertNotNull(expected.getMessage());
        }
    }

    static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag)) sb.append(l.msg).append('|');
        return sb.toString();
    }

    @Test
    public void taskNotificationReceiverHandlesItsTwoActions() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.melvedor.cancel.task_notication").setPackage("com.melvedor"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你取消了任务通知", ShadowToast.getTextOfLatestToast());
        NotificationBean bean = new com.google.gson.Gson().fromJson("{\"id\":7,\"taskType\":2}", NotificationBean.class);
        app.sendBroadcast(new Intent("com.melvedor.click.task_notication").setPackage("com.melvedor").putExtra("notifBean", bean));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你点击了任务通知", ShadowToast.getTextOfLatestToast());
        java.util.Map<String, Intent> opened = new java.util.HashMap<>();  // the detail stacked over the main screen
        for (Intent i; (i = nextStarted()) != null; ) opened.put(i.getComponent().getClassName(), i);
        assertEquals(2, opened.size());
        assertNotNull(opened.get(MainActivity.class.getName()));
        assertEquals(7, opened.get(OfficeDetail2Activity.class.getName()).getIntExtra("taskId", 0));
    }

    @Test
    public void remoteServicesAndStatusMonitorRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
                app.getPackageManager().getServiceInfo(new ComponentName(app, NotificationService.class), 0).permission);
        ServiceController<NotificationService> ns = Robolectric.buildService(NotificationService.class).create();
        assertEquals(Service.START_STICKY, ns.get().onStartCommand(new Intent(), 0, 1));
        ns.destroy();
        assertEquals("onCreate: |onStartCommand: |onDestroy: |", logs("NotificationClass"));
        TimingService ts = Robolectric.buildService(TimingService.class).create().get();
        assertTrue(ts.onBind(new Intent().putExtra("task", new TaskBean())) instanceof Binder);
        // the overlay service puts its layout in a window while it runs
        ServiceController<AlertService> alert = Robolectric.buildService(AlertService.class).create();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(wm);
        assertEquals(1, windows.getViews().size());
        assertEquals("任务进行中\n", texts(windows.getViews().get(0)));
        alert.destroy();
        assertTrue(windows.getViews().isEmpty());
        // StatusMonitor, registered at the app's start, logs each activity's lifecycle
        Robolectric.buildActivity(Activity.class).setup().destroy();
        assertTrue(logs("StatusMonitor"), logs("StatusMonitor").contains("onActivityCreated:  toString: android.app.Activity|onActivityStarted:"));
        assertTrue(logs("StatusMonitor").contains("onActivityDestroyed:  toString: android.app.Activity|"));
    }
}
