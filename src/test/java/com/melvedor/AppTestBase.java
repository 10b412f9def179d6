package com.melvedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.util.UserSession;

import io.reactivex.schedulers.Schedulers;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.Server;

/** Runs the app under Robolectric against the stand-in backend (one server for the whole run). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = Server.start(0);
        }
        System.setProperty("melvedor.api", server.apiUrl());
        System.setProperty("selmedex.ad", server.apiUrl());  // the embedded ad SDK's server (ApiConfig)
        System.setProperty("draralio.api", server.apiUrl());  // the video SDK's content server
    }

    /**
     * FileProvider keeps each authority's roots in a static map; each Robolectric test has new storage folders. As on a
     * phone, the public folders (Downloads) lie inside the shared storage that the provider's external-path names.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Schedulers.start();
        java.nio.file.Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Rx timers of a test (a trial's countdown) must not tick into the next test's app, nor its last server answers
     * arrive there: the stopped threads post them before Robolectric clears the main looper.
     */
    @After
    public void stopRxThreads() throws InterruptedException {
        Schedulers.shutdown();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Rx")) t.join(2000);
    }

    /** Trials run at their real length unless a test speeds them up. */
    @After
    public void realTrialTimes() {
        Server.setTrialSpeed(1);
    }

    /** An app on the device (the host's part), signed if a signature is given. */
    protected static void install(String pkg, Signature... signatures) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        if (signatures.length > 0) p.signatures = signatures;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** WeChat on the device, signed as the OpenSDK checks. */
    protected static void installWeChat() throws Exception {
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        install("com.tencent.mm", new Signature((String) sig.get(null)));
    }

    /** The server's whole answer to a form post, as a page or a partner would send it. */
    protected static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    /** Logs in through the server's SMS-code flow with the app's own API and session. */
    protected static void logIn(String phone) {
        RetrofitServer api = RetrofitUtils.getInstance().retrofitServer();
        api.getCode(phone, 1).blockingFirst();
        UserSession.saveTokens(api.login(phone, Server.lastCode(phone), "", "").blockingFirst().getData());
        UserSession.saveUser(api.refresh().blockingFirst().getData().getInfo());
    }

    /** Like waitFor, but lets the main looper's clock run so that views lay out and delayed posts arrive. */
    protected static void until(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Runs the main looper until cond holds: server answers arrive from io threads. */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an intent that matches, skipping the others it started, and hands it back. */
    protected static Intent started(java.util.function.Predicate<Intent> which) {
        Intent[] found = new Intent[1];
        waitFor(() -> { Intent i; while ((i = nextStarted()) != null) if (which.test(i)) { found[0] = i; return true; } return false; });
        return found[0];
    }

    /** Waits for the app to start an activity of this class and brings it up. */
    protected static <T extends Activity> T launched(Class<T> type) {
        Intent found = started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, found).setup().get();
    }

    /** Clicks the list row (or the view) that shows this text. */
    protected static void click(View root, String text) {
        rowShowing(root, text).performClick();
    }

    /** The list row (or the view) that shows this text. */
    protected static View rowShowing(View root, String text) {
        View v = find(root, text);
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The view under v that shows this text, or null. */
    protected static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Every visible text under view, one per line, as a person would read the screen. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
