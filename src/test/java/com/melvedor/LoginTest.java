package com.melvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melvedor.actionbridge.LibActionAdapter;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.toptechs.libaction.action.SingleCall;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** J3: log in with phone number and SMS code, and the login gate before guarded actions. */
public class LoginTest extends AppTestBase {

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the phone and asks for an SMS code; returns the code the server sent. */
    private static String requestCode(LoginActivity a, String phone) {
        type(a, R.id.user_phone, phone);
        a.findViewById(R.id.check_code).performClick();
        waitFor(() -> ((TextView) a.findViewById(R.id.check_code)).getText().toString().startsWith("倒计时"));
        return Server.lastCode(phone);
    }

    private static void logIn(LoginActivity a, String phone) {
        type(a, R.id.user_password, requestCode(a, phone));
        a.findViewById(R.id.login).performClick();
        waitFor(a::isFinishing);
    }

    @Test
    public void logsInWithSmsCodeFromTheNoticeBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.login_btn).performClick();
        LoginActivity login = launched(LoginActivity.class);
        logIn(login, "13800000001");

        assertTrue(UserSession.isLoggedIn());
        assertEquals("13800000001", UserSession.getUser().getMobile());
        assertEquals("13800000001", UserSession.getUserPhone());
        launched(MainActivity.class);  // action_code 0: back to the main screen
    }

    @Test
    public void aReleaseBuildLogsNeitherThePhoneNorTheCode() {
        java.util.List<String> logged = new java.util.ArrayList<>();
        java.util.logging.Handler h = new java.util.logging.Handler() {
            @Override public void publish(java.util.logging.LogRecord r) { logged.add(r.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        java.util.logging.Logger okhttp = java.util.logging.Logger.getLogger("okhttp3.OkHttpClient");
        okhttp.addHandler(h);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            String code = requestCode(login, "13800000004");
            type(login, R.id.user_password, code);
            login.findViewById(R.id.login).performClick();
            waitFor(login::isFinishing);
            assertTrue(UserSession.isLoggedIn());
            assertFalse("logged the phone or the code", logged.stream().anyMatch(m -> m != null && (m.contains(code) || m.contains("13800000004"))));
        } finally {
            okhttp.removeHandler(h);
        }
    }

    @Test
    public void phoneIsCheckedBeforeACodeIsAsked() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.check_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.user_phone, "12345678901");
        login.findViewById(R.id.check_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(Server.lastCode("12345678901"));
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = requestCode(login, "13800000002");
        type(login, R.id.user_password, code.substring(0, code.length() - 1) + (code.endsWith("0") ? "1" : "0"));
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void gateRunsTheGuardedActionAfterLoginAndAsksAgainAfterLogout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] runs = {0};
        SingleCall.getInstance().addAction(() -> runs[0]++).addValid(new LibActionAdapter(main)).doCall();
        LoginActivity login = launched(LoginActivity.class);
        assertEquals(0, runs[0]);
        logIn(login, "13800000003");
        assertEquals(1, runs[0]);

        SingleCall.getInstance().addAction(() -> runs[0]++).addValid(new LibActionAdapter(main)).doCall();
        assertEquals(2, runs[0]);  // logged in: runs at once

        MyApp.Logout(main);
        assertFalse(UserSession.isLoggedIn());
        SingleCall.getInstance().addAction(() -> runs[0]++).addValid(new LibActionAdapter(main)).doCall();
        Intent again = nextStarted();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(6001, again.getIntExtra(LoginActivity.ACTION_CODE, 0));
        assertEquals(2, runs[0]);
    }
}
