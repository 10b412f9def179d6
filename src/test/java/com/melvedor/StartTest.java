package com.melvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melvedor.api.DeviceHelper;
import com.melvedor.mvp.ui.activity.GuideActivity;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.mvp.ui.activity.VestActivity;
import com.melvedor.mvp.ui.activity.web.LoadingActivity;
import com.melvedor.util.PermissionHelper;
import com.melvedor.xiaoyubigbomb.main.MainActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Server;

/** J1: first run guide -> splash -> main with its tabs; J2: review mode opens the vest screen. */
public class StartTest extends AppTestBase {

    @After
    public void reset() {
        Server.setHideFlag(0);
    }

    /** The splash: its permission request allowed, past the "no ad" answer and its 2 s minimum. */
    static void passSplash() {
        launched(LoadingActivity.class);
        answerPermissions(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The person answers the system's permission dialog that the app's permission page shows. */
    static void answerPermissions(boolean allow) {
        PermissionHelper.RequestActivity page = launched(PermissionHelper.RequestActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        if (allow) shadowOf(page.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** The shown view with this id (each guide page has its own). */
    static View visible(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = visible(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void firstRunGoesThroughGuideAndSplashToMain() {
        int reports = Server.deviceReports();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.activity_guide);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(texts(pager).contains("立即体验"));
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        visible(pager, R.id.start).performClick();
        assertTrue(DeviceHelper.getPreferences().getBoolean("init_1.0", false));

        passSplash();
        MainActivity main = launched(MainActivity.class);
        assertTrue(Server.deviceReports() > reports);
        View pages = main.findViewById(R.id.fragment_container);
        waitFor(() -> texts(pages).contains("天气通"));  // tab 0: the app-trial list

        main.findViewById(R.id.tab_split_coupon).performClick();  // tab 1 asks for a login first
        LoginActivity login = launched(LoginActivity.class);
        ((EditText) login.findViewById(R.id.user_phone)).setText("13900000001");
        login.findViewById(R.id.check_code).performClick();
        waitFor(() -> Server.lastCode("13900000001") != null);
        ((EditText) login.findViewById(R.id.user_password)).setText(Server.lastCode("13900000001"));
        login.findViewById(R.id.login).performClick();
        MainActivity again = launched(MainActivity.class);
        again.findViewById(R.id.tab_split_coupon).performClick();
        View pages2 = again.findViewById(R.id.fragment_container);
        waitFor(() -> texts(pages2).contains("首次登录"));  // tab 1: the red-packet page's new-user tasks
        again.findViewById(R.id.tab_usercenter).performClick();
        waitFor(() -> texts(pages2).contains("用户0001"));  // tab 2: the account summary
    }

    @Test
    public void refusedPermissionsKeepTheSplash() {
        int reports = Server.deviceReports();
        DeviceHelper.getPreferences().edit().putBoolean("init_1.0", true).apply();
        Robolectric.buildActivity(GuideActivity.class).setup();
        LoadingActivity splash = launched(LoadingActivity.class);
        answerPermissions(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_holder).getVisibility());
        assertFalse(splash.isFinishing());
        for (Intent i; (i = nextStarted()) != null; ) assertNull(i.getComponent());  // only the system's permission dialog
        assertEquals(reports, Server.deviceReports());
    }

    @Test
    public void laterRunSkipsTheGuide() {
        DeviceHelper.getPreferences().edit().putBoolean("init_1.0", true).apply();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(guide.isFinishing());
        launched(LoadingActivity.class);
    }

    @Test
    public void reviewModeOpensTheVestScreen() {
        Server.setHideFlag(1);
        DeviceHelper.getPreferences().edit().putBoolean("init_1.0", true).apply();
        Robolectric.buildActivity(GuideActivity.class).setup();
        passSplash();
        VestActivity vest = launched(VestActivity.class);
        System.out.println(texts(vest.getWindow().getDecorView()));
    }
}
