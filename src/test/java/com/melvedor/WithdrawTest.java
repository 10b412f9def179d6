package com.melvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.mvp.ui.activity.AuthActivity;
import com.melvedor.util.AppUtils;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.ucabout.WithdrawActivity;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.WithdrawInfoActivity;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.WithdrawResultActivity;
import com.melvedor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** J19 withdraw to WeChat, J20 share the withdraw page for coins, J21 real-name verification. */
public class WithdrawTest extends AppTestBase {

    /** WeChat's answer to the SendAuth request: the Intent its SDK side sends to the app's callback screen. */
    private static void weChatGrants(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", b.a(content, Build.SDK_INT, pkg));
        Robolectric.buildActivity(WXEntryActivity.class, i).setup();
    }

    private static void startedIn(String pkg) {
        waitFor(() -> { Intent i = nextStarted(); return i != null && i.getComponent() != null && pkg.equals(i.getComponent().getPackageName()); });
    }

    /** The dialog the app shows next over owner. */
    private static Dialog dialog(Activity owner) {
        waitFor(() -> { Dialog d = ShadowDialog.getLatestDialog(); return d != null && d.isShowing() && d.getOwnerActivity() == owner; });
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    /** A logged-in user with WeChat bound, coins and, if name is given, real-name verified. */
    private static WithdrawResultActivity readyToWithdraw(String phone, int coins, String name) {
        return withdrawScreen(phone, coins, name).get();
    }

    /** The same, as the screen's controller, so that a test can close the screen. */
    private static ActivityController<WithdrawResultActivity> withdrawScreen(String phone, int coins, String name) {
        logIn(phone);
        Server.grant(phone, coins, "test");
        RetrofitUtils.getInstance().retrofitServer().wxBindApi("c0de" + phone).blockingFirst();
        if (name != null) RetrofitUtils.getInstance().retrofitServer().realname("aW1n", name, "1101051949123" + phone.substring(7) + "X", 1).blockingFirst();
        ActivityController<WithdrawResultActivity> c = Robolectric.buildActivity(WithdrawResultActivity.class).setup();
        waitFor(() -> texts(c.get().getWindow().getDecorView()).contains("10元"));
        return c;
    }

    @Test
    public void bindsWeChatAndWithdrawsFromTheUserCenter() throws Exception {
        installWeChat();
        logIn("13900000001");
        Server.grant("13900000001", 1500, "test");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_usercenter).performClick();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("1500"));
        main.findViewById(R.id.uc_fragment_get_money_btn).performClick();
        WithdrawActivity withdraw = launched(WithdrawActivity.class);
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        WithdrawInfoActivity info = launched(WithdrawInfoActivity.class);

        info.findViewById(R.id.wechat_draw_click_view).performClick();
        click(dialog(info), R.id.bind);                                // not bound yet: bind first
        startedIn("com.tencent.mm");                                   // the SendAuth request
        weChatGrants("wxcode1");
        waitFor(() -> "微信绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        info.findViewById(R.id.wechat_draw_click_view).performClick();
        WithdrawResultActivity result = launched(WithdrawResultActivity.class);
        waitFor(() -> texts(result.getWindow().getDecorView()).contains("1元(快速提现)"));
        result.findViewById(R.id.one_taken).performClick();
        result.findViewById(R.id.taken_btn).performClick();
        click(dialog(result), R.id.bind);
        assertTrue(texts(dialog(result).getWindow().getDecorView()).contains("快速提现申请成功"));
        assertEquals(500, Server.coins("13900000001"));
    }

    @Test
    public void sharesTheWithdrawPageForCoins() throws Exception {
        installWeChat();
        logIn("13900000002");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("coin_intent", "0").putExtra("money_intent", "0");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, start).setup().get();
        withdraw.findViewById(R.id.share_btn).performClick();
        click(dialog(withdraw), R.id.share_wechat);
        waitFor(() -> Server.coins("13900000002") == 50);
        startedIn("com.tencent.mm");                                   // the page went to WeChat
    }

    @Test
    public void verifiesRealNameWithAnIdPhoto() throws Exception {
        logIn("13900000003");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.name)).setText("张三");
        ((EditText) a.findViewById(R.id.number)).setText("110105194912310021");

        Uri picked = Uri.parse("content://media/external/images/media/7");
        ResolveInfo host = new ResolveInfo();
        host.activityInfo = new ActivityInfo();
        host.activityInfo.packageName = "com.android.gallery";
        host.activityInfo.name = "Gallery";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), host);
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), host);

        a.findViewById(R.id.photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);  // album
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(new File(AppUtils.getTempImagePath()))) {
            Bitmap.createBitmap(69, 44, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);

        a.findViewById(R.id.submit).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        WithdrawResultActivity w = Robolectric.buildActivity(WithdrawResultActivity.class).setup().get();
        waitFor(() -> "张三".equals(((EditText) w.findViewById(R.id.name_input)).getText().toString()));  // the verified name
    }

    @Test
    public void moreThanTheBalanceIsRefused() {
        WithdrawResultActivity a = readyToWithdraw("13900000004", 5000, "李四");
        a.findViewById(R.id.ten_taken).performClick();
        a.findViewById(R.id.taken_btn).performClick();
        click(dialog(a), R.id.bind);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("余额不足"));
        assertEquals(5000, Server.coins("13900000004"));
    }

    @Test
    public void theAmountSentIsTheOneOnTheTappedButton() {
        Server.setWithdrawLevels(5, 10, 20, 30);
        try {
            WithdrawResultActivity a = readyToWithdraw("13900000010", 20000, "钱七");
            a.findViewById(R.id.ten_taken).performClick();                 // shows 5元
            a.findViewById(R.id.taken_btn).performClick();
            click(dialog(a), R.id.bind);
            waitFor(() -> Server.coins("13900000010") != 20000);
            assertEquals(15000, Server.coins("13900000010"));
        } finally {
            Server.setWithdrawLevels(10, 20, 30, 50);
        }
    }

    @Test
    public void aWithdrawalThatCannotReachTheServerSaysSo() throws Exception {
        WithdrawResultActivity a = readyToWithdraw("13900000011", 20000, "孙八");
        a.findViewById(R.id.ten_taken).performClick();
        a.findViewById(R.id.taken_btn).performClick();
        Dialog bind = dialog(a);
        int port = server.port();
        server.stop();                                                  // the network is down
        try {
            click(bind, R.id.bind);
            waitFor(() -> "连接异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server = Server.start(port);
        }
        assertEquals(20000, Server.coins("13900000011"));
    }

    @Test
    public void aWithdrawalAnsweredAfterTheScreenIsClosedShowsNothing() throws Exception {
        ActivityController<WithdrawResultActivity> c = withdrawScreen("13900000012", 20000, "周九");
        c.get().findViewById(R.id.ten_taken).performClick();
        c.get().findViewById(R.id.taken_btn).performClick();
        Dialog bind = dialog(c.get());
        synchronized (Class.forName("standin.server.Store")) {          // the server answers only after the user has left
            click(bind, R.id.bind);
            c.pause().stop().destroy();
        }
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);                // time for the answer to arrive
        assertEquals(bind, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutRealNameTheServerSendsToVerification() {
        WithdrawResultActivity a = readyToWithdraw("13900000005", 20000, null);
        a.findViewById(R.id.ten_taken).performClick();
        a.findViewById(R.id.taken_btn).performClick();
        click(dialog(a), R.id.bind);
        click(dialog(a), R.id.right_btn);                                // 20613: go verify
        assertEquals(AuthActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(20000, Server.coins("13900000005"));
    }

    @Test
    public void aNameOtherThanTheVerifiedOneSendsToVerificationAgain() {
        WithdrawResultActivity a = readyToWithdraw("13900000008", 20000, "王五");
        ((EditText) a.findViewById(R.id.name_input)).setText("王小五");
        a.findViewById(R.id.ten_taken).performClick();
        a.findViewById(R.id.taken_btn).performClick();
        click(dialog(a), R.id.bind);
        Dialog mismatch = dialog(a);                                    // 20615: the name differs from the verified one
        assertTrue(texts(mismatch.getWindow().getDecorView()).contains("提现姓名需与实名认证姓名一致"));
        click(mismatch, R.id.right_btn);
        assertEquals(AuthActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(20000, Server.coins("13900000008"));
    }

    @Test
    public void afterTheQuickWithdrawalTheAuthDialogAsksForVerification() {
        logIn("13900000009");
        Server.grant("13900000009", 1500, "test");
        RetrofitServer api = RetrofitUtils.getInstance().retrofitServer();
        api.wxBindApi("c0de9").blockingFirst();
        api.wechatWithdrawTaken("微信用户c0de", 1).blockingFirst();         // the one quick withdrawal, unverified
        WithdrawInfoActivity info = Robolectric.buildActivity(WithdrawInfoActivity.class).setup().get();
        info.findViewById(R.id.wechat_draw_click_view).performClick();
        Dialog auth = dialog(info);
        assertTrue(texts(auth.getWindow().getDecorView()).contains("提现前请先完成实名认证"));
        click(auth, R.id.info_text);                                    // 前往实名认证
        assertFalse(auth.isShowing());
        assertEquals(AuthActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void taxIsDeductedAfterConfirming() {
        WithdrawResultActivity a = readyToWithdraw("13900000006", 40000, "赵六");
        a.findViewById(R.id.thirty_taken).performClick();
        a.findViewById(R.id.taken_btn).performClick();
        click(dialog(a), R.id.bind);
        Dialog tax = dialog(a);                                         // 20614: the tax notice, then the deduct call
        assertTrue(texts(tax.getWindow().getDecorView()).contains("代扣个人所得税3.00元"));
        click(tax, R.id.right_btn);
        waitFor(() -> Server.coins("13900000006") == 10000);
    }

    @Test
    public void authChecksNameAndNumberBeforeSending() {
        logIn("13900000007");
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class).setup().get();
        a.findViewById(R.id.submit).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.name)).setText("张三");
        ((EditText) a.findViewById(R.id.number)).setText("11010519");
        a.findViewById(R.id.submit).performClick();
        assertEquals("请输入您的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.number)).setText("110105194912310021");
        a.findViewById(R.id.submit).performClick();
        assertEquals("请选择身份证", ShadowToast.getTextOfLatestToast());
    }
}
