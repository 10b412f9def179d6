package com.melvedor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import com.androidkun.xtablayout.XTabLayout;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.mvp.ui.activity.invitation.InviteKinsFolkFriendActivity;
import com.melvedor.mvp.ui.activity.invitation.PrenticeDetailActivity;
import com.melvedor.mvp.ui.activity.invitation.fragments.MobileFragment;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.invitefriend.InviteFriendsActivity;
import com.melvedor.xiaoyubigbomb.invitefriend.view.EWMDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** J25 invite friends (rank, share, QR, copy link), J26 invite relatives by SMS / contacts, apprentice progress. */
public class InviteTest extends AppTestBase {
    private static int phones;

    private static RetrofitServer api() { return RetrofitUtils.getInstance().retrofitServer(); }

    private static String newPhone() { return String.format("1371234%04d", ++phones); }

    private static String masked(String m) { return m.substring(0, 3) + "****" + m.substring(7); }

    /** A new user, logged in through the server's code flow and kept as the login screen keeps it. */
    private static String logIn() {
        String phone = newPhone();
        api().getCode(phone, 1).blockingFirst();
        UserSession.saveTokens(api().login(phone, Server.lastCode(phone), "", "").blockingFirst().getData());
        return phone;
    }

    /** Registers this number on the server without touching the app's session. */
    private static String register(String m) {
        api().getCode(m, 1).blockingFirst();
        api().login(m, Server.lastCode(m), "", "").blockingFirst();
        return m;
    }

    /** A friend the user invited by SMS who then registered with that number. */
    private static String apprentice() {
        String friend = newPhone();
        api().inviteMsg(friend, "小明", 0).blockingFirst();
        return register(friend);
    }

    /** The phone's contacts provider (the host's part): rows inserted by the test, served by query. */
    public static class Contacts extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues v) { rows.add(v); return ContentUris.withAppendedId(uri, rows.size()); }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            for (ContentValues v : rows) {
                Object[] row = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) row[i] = v.get(cols[i]);
                c.addRow(row);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // ButterKnife's click debounce is re-enabled by a posted runnable that a previous test's looper reset may have dropped
        Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    private static void contact(String name, String number) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        v.put("data1", number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
    }

    private static String screen(android.app.Activity a) { return texts(a.getWindow().getDecorView()); }

    /** Waits for cond while letting frames pass (lists lay out their rows on a frame). */
    private static void see(java.util.function.BooleanSupplier cond) {
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); return cond.getAsBoolean(); });
    }

    private static Intent sms(String to) {
        return started(i -> Intent.ACTION_SENDTO.equals(i.getAction()) && ("smsto:" + to).equals(i.getDataString()));
    }

    private static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static InviteKinsFolkFriendActivity kinsfolk() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        return Robolectric.buildActivity(InviteKinsFolkFriendActivity.class).setup().get();
    }

    private static View mobileRow(InviteKinsFolkFriendActivity a) {
        see(() -> a.mobileFragment.getView() != null && a.mobileFragment.getView().findViewById(R.id.input_mobile) != null);
        return a.mobileFragment.getView();
    }

    // ---- J25 invite friends ----

    @Test
    public void invitePageRanksTheUserAndSharesTheLink() throws Exception {
        String phone = logIn();
        apprentice();
        apprentice();  // two: first in the ranking (the pager may be only one row high)
        installWeChat();
        InviteFriendsActivity a = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        XTabLayout tabs = a.findViewById(R.id.invite_tab);
        see(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();  // the pager takes the height of a tab's page once one is picked
        tabs.getTabAt(1).select();
        see(() -> screen(a).contains(masked(phone)));
        assertTrue(screen(a).contains(masked(phone) + "\n2\n2.0"));  // 1 yuan per apprentice

        a.findViewById(R.id.invite_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains("h5/invite?uid="));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.invite_share).performClick();
        Dialog share = dialog();
        assertEquals(View.GONE, share.findViewById(R.id.copy_link).getVisibility());
        share.findViewById(R.id.share_wechat).performClick();
        assertFalse(share.isShowing());
        started(i -> i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName()));

        a.findViewById(R.id.invite_share).performClick();
        dialog().findViewById(R.id.to_face).performClick();
        Dialog qr = dialog();
        assertTrue(qr instanceof EWMDialog);
        qr.findViewById(R.id.click_to_close_btn).performClick();
        assertFalse(qr.isShowing());
    }

    @Test
    public void sharingNeedsWeChat() {
        logIn();
        InviteFriendsActivity a = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        a.findViewById(R.id.invite_share).performClick();
        Dialog share = dialog();
        share.findViewById(R.id.share_circle_friend).performClick();
        assertEquals("您还未安装微信,暂时无法分享", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isShowing());
    }

    // ---- J26 invite relatives ----

    @Test
    public void invitesARelativeBySmsAndFromTheContacts() {
        logIn();
        String invited = newPhone(), other = newPhone(), typed = newPhone();
        api().inviteMsg(invited, "家人", 0).blockingFirst();
        contact("李四", invited.substring(0, 3) + " " + invited.substring(3));
        contact("王五", "+86" + other);
        InviteKinsFolkFriendActivity a = kinsfolk();
        see(() -> screen(a).contains("王五"));
        assertTrue(screen(a).contains("李四\n" + invited + "\n0元\n已邀请"));
        assertTrue(screen(a).contains("王五\n" + other + "\n0元\n邀请"));
        assertTrue(screen(a).contains(masked(invited)));  // the progress tab: invited, not registered yet

        View row = mobileRow(a);
        ((EditText) row.findViewById(R.id.input_mobile)).setText(typed);
        row.findViewById(R.id.family_check).performClick();
        row.findViewById(R.id.invite_relative_friend).performClick();
        assertTrue(sms(typed).getStringExtra("sms_body").startsWith("家人，"));
        assertEquals(2, api().hasInviteMobile().blockingFirst().getData().getMobile_list().size());

        waitFor(() -> a.getSharedPreferences(MobileFragment.ruleShare, 0).contains("rule"));
        a.findViewById(R.id.kins_rule).performClick();  // the rules page
        assertTrue(started(i -> i.getStringExtra("url") != null).getStringExtra("url").endsWith("h5/kinsrule"));
    }

    @Test
    public void aContactSavedWithTheCountryCodeAndDashesIsListed() {
        logIn();
        String friend = newPhone();
        contact("赵六", "+86" + friend.substring(0, 3) + "-" + friend.substring(3, 7) + "-" + friend.substring(7));
        InviteKinsFolkFriendActivity a = kinsfolk();
        see(() -> screen(a).contains("赵六\n" + friend + "\n"));
    }

    @Test
    public void mobileIsCheckedBeforeTheInviteIsSent() {
        logIn();
        InviteKinsFolkFriendActivity a = kinsfolk();
        View row = mobileRow(a);
        EditText input = row.findViewById(R.id.input_mobile);
        row.findViewById(R.id.invite_relative_friend).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        input.setText("1234567890");
        row.findViewById(R.id.invite_relative_friend).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        input.setText(newPhone());
        row.findViewById(R.id.invite_relative_friend).performClick();
        assertEquals("请选择您邀请的亲友与您的关系", ShadowToast.getTextOfLatestToast());
        assertTrue(api().hasInviteMobile().blockingFirst().getData().getMobile_list().isEmpty());

        input.setText(register(newPhone()));  // a number already registered: the server refuses it
        row.findViewById(R.id.workmate_check).performClick();
        row.findViewById(R.id.invite_relative_friend).performClick();
        waitFor(() -> "该号码已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }

    @Test
    public void remindsAnApprenticeOncePerDay() throws Exception {
        logIn();
        String friend = apprentice();
        installWeChat();
        InviteKinsFolkFriendActivity a = kinsfolk();
        see(() -> screen(a).contains(masked(friend)) && screen(a).contains("提醒TA"));
        a.findViewById(R.id.no_notice).performClick();
        dialog().findViewById(R.id.wechat_invite).performClick();
        started(i -> i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName()));
        see(() -> screen(a).contains("已提醒"));

        PrenticeDetailActivity detail = Robolectric.buildActivity(PrenticeDetailActivity.class).setup().get();
        see(() -> screen(detail).contains(masked(friend)));
        assertTrue(screen(detail).contains("1.00元\n已提醒"));
    }
}
