package com.melvedor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.UriUtils;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.NewUserBean;
import com.melvedor.mvp.ui.activity.IncomeActivity;
import com.melvedor.mvp.ui.activity.TaskHistory2Activity;
import com.melvedor.mvp.ui.activity.WebRedirectActivity;
import com.melvedor.mvp.ui.activity.glodrecord.activity.GlodRecordActivity;
import com.melvedor.mvp.ui.activity.glodrule.GlodRuleActivity;
import com.melvedor.mvp.ui.fragment.base2.TaskHisCheckFragment;
import com.melvedor.mvp.ui.fragment.base2.TaskHisCusFragment;
import com.melvedor.update.UpdateActivity;
import com.melvedor.update.UpdateDownloader;
import com.melvedor.update.VersionInfo;
import com.melvedor.util.AppUtils;
import com.melvedor.util.SpStore;
import com.melvedor.util.TimeFormatUtil;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.NewUserCouponDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.NoticeOldUserDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.UCRedPackageDialog;
import com.melvedor.xiaoyubigbomb.invitefriend.InviteFriendsActivity;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.ucabout.SettingActivity;
import com.melvedor.xiaoyubigbomb.ucabout.UserInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** J15–J18, J22–J24, J29: user center, profile, settings, update, coin records, income, task history, customer service. */
public class UserCenterTest extends AppTestBase {
    private static int phones;

    @Before
    public void freshApp() throws Exception {
        Server.setLatestVersion(0, "1.0.0");
        java.lang.reflect.Field store = SpStore.class.getDeclaredField("instance");  // a singleton kept from the previous test's app
        store.setAccessible(true);
        store.set(null, null);
    }

    @After
    public void defaultVersion() { Server.setLatestVersion(2, "1.1.0"); }

    /** A new user, logged in through the server's code flow and kept as LoginFragment keeps it. */
    private static String logIn() {
        String phone = String.format("1391234%04d", ++phones);
        RetrofitServer api = RetrofitUtils.getInstance().retrofitServer();
        api.getCode(phone, 1).blockingFirst();
        UserSession.saveTokens(api.login(phone, Server.lastCode(phone), "", "").blockingFirst().getData());
        UserSession.saveUser(me());
        return phone;
    }

    /** The logged-in user as the server now has it. */
    private static NewUserBean me() {
        return RetrofitUtils.getInstance().retrofitServer().refresh().blockingFirst().getData().getInfo();
    }

    /** Lets time pass on the main looper (the record lists refresh after 2 s). */
    private static void pass(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for cond while letting frames and short delays pass. */
    private static void see(java.util.function.BooleanSupplier cond) {
        waitFor(() -> { pass(20); return cond.getAsBoolean(); });
    }

    /** Waits for the app to start an activity of this class, without starting it. */
    private static Intent started(Class<?> type) {
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    /** The shown dialog of this class, or null. */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    /** Opens the app on the user-center tab and waits for the account summary. */
    private static MainActivity userCenter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_usercenter).performClick();
        waitFor(() -> ((TextView) main.findViewById(R.id.uc_fragment_balance_num)).length() > 0);
        return main;
    }

    private static <T extends Activity> T click(Activity a, int id, Class<T> opens) {
        a.findViewById(id).performClick();
        return launched(opens);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---- J16 account summary, daily red packet ----

    @Test
    public void userCenterShowsTheAccountAndTheDailyRedPacketLeadsToInvites() {
        String phone = logIn();
        Server.addCoins(phone, 12345, "签到奖励", "sign");
        MainActivity main = userCenter();
        assertEquals(me().getName(), text(main, R.id.uc_fragment_name));
        assertEquals("ID： " + me().getUid(), text(main, R.id.uc_fragment_id));
        assertEquals("12.35", text(main, R.id.uc_fragment_balance_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.uc_fragment_nick_view_login).getVisibility());

        Dialog packet = shown(UCRedPackageDialog.class);
        packet.findViewById(R.id.to_take).performClick();
        assertFalse(packet.isShowing());
        started(InviteFriendsActivity.class);
    }

    @Test
    public void userCenterShowsTheTotalUnderADecimalCommaLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            String phone = logIn();
            Server.addCoins(phone, 12345, "签到奖励", "sign");
            MainActivity main = userCenter();
            see(() -> "12.35".equals(text(main, R.id.uc_fragment_coin_total)));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void redPacketShowsOncePerDayAndTheOldUserNoticeOnce() {
        logIn();
        MainActivity first = userCenter();
        shown(UCRedPackageDialog.class).findViewById(R.id.to_take).performClick();
        shadowOf(first).receiveResult(started(InviteFriendsActivity.class), Activity.RESULT_CANCELED, null);
        assertNull(shown(NoticeOldUserDialog.class));  // a new user (new-user gift pending) gets no notice
        ShadowDialog.reset();
        userCenter();
        assertNull(shown(UCRedPackageDialog.class));  // already shown today

        // the next day an old user coming back from the invite page gets the notice, once
        for (int round = 0; round < 2; round++) {
            SpStore.getInstance(first).putInt2("STORETODAY", TimeFormatUtil.getDayOfYear(new Date()) - 1);
            MainActivity main = userCenter();
            see(main::isOldUser);
            shown(UCRedPackageDialog.class).findViewById(R.id.to_take).performClick();
            shadowOf(main).receiveResult(started(InviteFriendsActivity.class), Activity.RESULT_CANCELED, null);
            assertEquals(round == 0, shown(NoticeOldUserDialog.class) != null);
            ShadowDialog.reset();
        }
    }

    @Test
    public void loggedOutUserCenterOffersLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_usercenter).performClick();
        waitFor(() -> "0.00".equals(text(main, R.id.uc_fragment_balance_num)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.uc_fragment_nick_view_no_login).getVisibility());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.uc_fragment_coin_list).performClick();
        started(com.melvedor.mvp.ui.activity.LoginActivity.class);
    }

    // ---- J17 profile ----

    @Test
    public void profileChangesNameGenderAndBirthday() {
        logIn();
        MainActivity main = userCenter();
        UserInfoActivity info = click(main, R.id.uc_fragment_aver, UserInfoActivity.class);
        assertEquals(me().getName(), ((EditText) info.findViewById(R.id.personal_nick_name)).getText().toString());
        assertEquals(me().getMobile(), text(info, R.id.person_bind_phone));

        ((EditText) info.findViewById(R.id.personal_nick_name)).setText("小鱼儿");
        info.findViewById(R.id.is_check_female).performClick();
        info.findViewById(R.id.person_birthday_choose_btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        pass(0);
        assertEquals("1990-1-1", text(info, R.id.person_birthday_choose_btn));
        info.findViewById(R.id.personal_save_info).performClick();
        waitFor(info::isFinishing);
        NewUserBean saved = me();
        assertEquals("小鱼儿", saved.getName());
        assertEquals(UserInfoActivity.FEMALE, saved.getGender());
        assertEquals(String.valueOf(java.time.LocalDate.of(1990, 1, 1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()), saved.getBirthday());

        shadowOf(main).receiveResult(new Intent(main, UserInfoActivity.class), Activity.RESULT_CANCELED, null);
        see(() -> "小鱼儿".equals(text(main, R.id.uc_fragment_name)));  // the user center reloads on return
    }

    @Test
    public void profileNeedsANameAndTheServerLimitsItsLength() {
        logIn();
        UserInfoActivity info = click(userCenter(), R.id.uc_fragment_aver, UserInfoActivity.class);
        EditText name = info.findViewById(R.id.personal_nick_name);
        name.setText("");
        info.findViewById(R.id.personal_save_info).performClick();
        assertEquals(info.getString(R.string.person_nike_name_not_set), ShadowToast.getTextOfLatestToast());
        name.setText("一二三四五六七八九十一二三");
        info.findViewById(R.id.personal_save_info).performClick();
        waitFor(() -> "昵称不能超过12个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        assertNotEquals("一二三四五六七八九十一二三", me().getName());
    }

    @Test
    public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        logIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInfoActivity info = click(userCenter(), R.id.uc_fragment_aver, UserInfoActivity.class);
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Uri temp = UriUtils.file2Uri(new File(AppUtils.getTempImagePath()));
        ResolveInfo host = new ResolveInfo();
        host.activityInfo = new ActivityInfo();
        host.activityInfo.packageName = "com.android.camera";
        host.activityInfo.name = "Camera";
        shadowOf(info.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), host);
        shadowOf(info.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setDataAndType(temp, "image/*"), host);

        ImageView head = info.findViewById(R.id.personnal_header);
        see(() -> loaded(head) != null);
        Drawable old = loaded(head);                                   // the avatar the server had
        info.findViewById(R.id.personal_header_click_change).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);  // camera
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(temp, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        try (java.io.FileOutputStream out = new FileOutputStream(AppUtils.getTempImagePath())) {
            Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(temp, crop.getData());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        see(() -> me().getAvatar().contains("/avatar/"));  // the server keeps the new avatar
        see(() -> loaded(head) != null && loaded(head) != old);        // and the screen loads it in place
    }

    /** The picture an image view shows once loaded (not a placeholder from the app's resources), or null. */
    private static Drawable loaded(ImageView v) {
        Drawable d = v.getDrawable();
        return d instanceof BitmapDrawable && !shadowOf(((BitmapDrawable) d).getBitmap()).getDescription().contains("resource:") ? d : null;
    }

    // ---- J18 settings, J15 update ----

    @Test
    public void settingsOpenAboutAndFaq() {
        logIn();
        SettingActivity settings = click(userCenter(), R.id.uc_fragment_setting, SettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.quite_login).getVisibility());
        settings.findViewById(R.id.about_xiaoyu).performClick();
        assertTrue(started(WebRedirectActivity.class).getStringExtra("url").endsWith("h5/about"));
        settings.findViewById(R.id.common_question).performClick();
        assertTrue(started(WebRedirectActivity.class).getStringExtra("url").endsWith("h5/question"));
    }

    @Test
    public void logOutFromSettingsShowsTheLoggedOutUserCenter() {
        Server.addCoins(logIn(), 12345, "签到奖励", "sign");
        MainActivity main = userCenter();
        SettingActivity settings = click(main, R.id.uc_fragment_setting, SettingActivity.class);
        settings.findViewById(R.id.quite_login).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(UserSession.isLoggedIn());
        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        see(() -> "0.00".equals(text(main, R.id.uc_fragment_balance_num)));  // was 12.35
        assertEquals(View.VISIBLE, main.findViewById(R.id.uc_fragment_nick_view_no_login).getVisibility());
        see(() -> shown(NewUserCouponDialog.class) != null);  // the main screen reloaded for a logged-out user
    }

    @Test
    public void settingsOfferTheNewVersion() {
        Server.setLatestVersion(5, "1.5.0");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> "新版本1.5.0".equals(text(settings, R.id.version_code_show)));
        settings.findViewById(R.id.version_update).performClick();
        AlertDialog dialog = updateDialog();
        String shows = texts(dialog.getWindow().getDecorView());
        assertTrue(shows.contains("1.5.0主要更新内容") && shows.contains("修复已知问题，提升稳定性"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.self_cancel_btn).getVisibility());  // not forced
    }

    /** The update dialog, if one shows. */
    private static AlertDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.self_update_btn) != null) return (AlertDialog) d;
        return null;
    }

    @Test
    public void mainScreenOffersTheUpdateUntilItIsPutOff() {
        Server.setLatestVersion(6, "1.6.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        see(() -> updateDialog() != null);
        AlertDialog dialog = updateDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("1.6.0主要更新内容"));
        dialog.findViewById(R.id.self_cancel_btn).performClick();
        assertFalse(dialog.isShowing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        see(again::isOldUser);  // its home data came (after which the update check runs)
        assertNull(updateDialog());  // put off: no new check for two days
    }

    @Test
    @SuppressWarnings("unchecked")
    public void updatePageDownloadsTheNewVersionAndInstallsIt() throws Exception {
        Server.setLatestVersion(7, "1.7.0");
        Map<String, Object> latest = (Map<String, Object>) RetrofitUtils.getInstance().retrofitServer().checkupd().blockingFirst().getData();
        VersionInfo version = new VersionInfo(7, "1.7.0", (String) latest.get("url"), "n");
        version.setFeatures((List<String>) latest.get("msg"));
        UpdateActivity page = Robolectric.buildActivity(UpdateActivity.class, new Intent().putExtra("version", version)).setup().get();
        see(() -> texts(page.findViewById(R.id.message)).contains("修复已知问题，提升稳定性"));
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.update).performClick();
        updateDialog().findViewById(R.id.self_update_btn).performClick();
        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.melvedor.utilcode.fileprovider", install.getData().getAuthority());
        assertEquals("PK", new String(Files.readAllBytes(UpdateDownloader.getApkFile(version).toPath()), 0, 2, "ISO-8859-1"));  // the server's package file
    }

    @Test
    public void updatePageOffersAVersionThatListsNoFeatures() {
        VersionInfo version = new VersionInfo(8, "1.8.0", server.apiUrl() + "files/app-1.8.0.apk", "n");  // no feature list
        UpdateActivity page = Robolectric.buildActivity(UpdateActivity.class, new Intent().putExtra("version", version)).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.update).performClick();
        assertTrue(texts(updateDialog().getWindow().getDecorView()).contains("1.8.0主要更新内容"));
    }

    @Test
    public void settingsSayTheAppIsCurrentWhenNoNewerVersionExists() {
        Server.setLatestVersion(0, "1.0.0");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> "当前为最新版本".equals(text(settings, R.id.version_code_show)));
        assertEquals(View.GONE, settings.findViewById(R.id.quite_login).getVisibility());
        settings.findViewById(R.id.version_update).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.i_know_btn));
    }

    // ---- J22 coin records ----

    @Test
    public void coinRecordsListAllEarnedAndSpent() {
        String phone = logIn();
        Server.addCoins(phone, 500, "签到奖励", "sign");
        Server.addCoins(phone, -300, "兑换话费", "exchange");
        GlodRecordActivity records = click(userCenter(), R.id.uc_fragment_coin_list, GlodRecordActivity.class);
        pass(2000);
        waitFor(() -> texts(records.findViewById(R.id.glod_record_fl)).contains("兑换话费"));
        String all = texts(records.findViewById(R.id.glod_record_fl));
        assertTrue(all.contains("签到奖励") && all.contains("+ 500") && all.contains("-300"));
        assertEquals("200", text(records, R.id.coin_list_addnum));

        records.findViewById(R.id.get_record).performClick();
        pass(2000);
        waitFor(() -> texts(records.findViewById(R.id.glod_record_fl)).contains("签到奖励"));
        assertFalse(texts(records.findViewById(R.id.glod_record_fl)).contains("兑换话费"));
        records.findViewById(R.id.conversion_record).performClick();
        pass(2000);
        waitFor(() -> texts(records.findViewById(R.id.glod_record_fl)).contains("兑换话费"));
        assertFalse(texts(records.findViewById(R.id.glod_record_fl)).contains("签到奖励"));

        records.findViewById(R.id.coin_list_info).performClick();
        started(GlodRuleActivity.class);
    }

    @Test
    public void coinRecordsShowOneListAfterTheScreenIsRecreated() {
        String phone = logIn();
        Server.addCoins(phone, 500, "签到奖励", "sign");
        ActivityController<GlodRecordActivity> screen = Robolectric.buildActivity(GlodRecordActivity.class).setup();
        screen.recreate();                                              // e.g. a rotation
        GlodRecordActivity records = screen.get();
        pass(2000);
        waitFor(() -> texts(records.findViewById(R.id.glod_record_fl)).contains("签到奖励"));
        pass(2000);
        String list = texts(records.findViewById(R.id.glod_record_fl));
        assertEquals(list.indexOf("签到奖励"), list.lastIndexOf("签到奖励"));
    }

    // ---- J23 income ----

    @Test
    public void incomeListsRecordsByCategoryAndPages() {
        String phone = logIn();
        for (int i = 1; i <= 31; i++) Server.addCoins(phone, 100, "试玩奖励" + i, "task");
        Server.addCoins(phone, -1000, "微信提现1元", "withdraw");
        IncomeActivity income = click(userCenter(), R.id.uc_fragment_account_list, IncomeActivity.class);
        ListView all = page(income, 0).findViewById(R.id.list);
        see(() -> all.getCount() == 31);  // a page of 30, then the "more" row
        all.setSelection(30);
        see(() -> texts(all).contains("点我加载更多"));
        assertFalse(texts(all).contains("试玩奖励1\n"));
        ((View) all.getAdapter().getView(30, null, all)).performClick();
        see(() -> all.getCount() == 33);
        all.setSelection(32);
        see(() -> texts(all).contains("试玩奖励1\n"));

        TextView withdrawTab = findText(income.findViewById(R.id.tabWidget), "提现");
        withdrawTab.performClick();
        ListView withdrawals = page(income, 3).findViewById(R.id.list);
        see(() -> texts(withdrawals).contains("微信提现1元"));
        assertEquals(2, withdrawals.getCount());
        assertTrue(texts(withdrawals).contains("-"));
    }

    private static View page(android.support.v4.app.FragmentActivity a, int index) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && f.getArguments().getInt("position", -1) == index) return f.getView();
        throw new AssertionError("no page " + index);
    }

    private static TextView findText(View v, String s) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView f = findText(((android.view.ViewGroup) v).getChildAt(i), s);
                if (f != null) return f;
            }
        return null;
    }

    // ---- J24 task history ----

    @Test
    public void taskHistoryFiltersRunningAndFinishedTasks() {
        logIn();
        RetrofitServer api = RetrofitUtils.getInstance().retrofitServer();
        api.cpa_apply(101, 0).blockingFirst();                           // a running app trial
        api.taskCommit(301, "com.example.album", 1).blockingFirst();     // a finished retention task
        api.checkApply("501").blockingFirst();                           // a running high-yield offer
        TaskHistory2Activity history = click(userCenter(), R.id.uc_fragment_used_history, TaskHistory2Activity.class);
        View trials = history.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TaskHisCusFragment).findFirst().get().getView();
        View others = history.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TaskHisCheckFragment).findFirst().get().getView();
        see(() -> texts(trials).contains("天气通") && texts(trials).contains("相册管家"));
        trials.findViewById(R.id.his_task_running).performClick();
        see(() -> !texts(trials).contains("相册管家"));
        assertTrue(texts(trials).contains("天气通"));
        trials.findViewById(R.id.his_task_finish).performClick();
        see(() -> !texts(trials).contains("天气通"));
        assertTrue(texts(trials).contains("相册管家"));

        see(() -> texts(others).contains("开户有礼"));
        others.findViewById(R.id.his_task_finish).performClick();
        see(() -> !texts(others).contains("开户有礼"));
    }

    // ---- J29 customer service ----

    @Test
    public void customerServiceOpensWithTheUser() {
        logIn();
        userCenter().findViewById(R.id.uc_fragment_servicer).performClick();
        assertTrue(ShadowLog.getLogsForTag("Unicorn").stream().anyMatch(l -> l.msg.contains("小鱼客服") && l.msg.contains("user " + me().getUid())));
    }
}
