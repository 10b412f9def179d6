// Stand-in for the DianJoy offer-wall SDK (not served by any registry): talks to the DianJoy server, which the
// stand-in backend hosts under /sdk/dow/ (next to the app's /api/): init for a user, offer lists and details (handed
// over as maps of typed values, as the app reads them), and the download of an offer's app (the server counts the
// offer as started; progress goes to the registered listeners, then the system installer opens). Answers come on
// the main thread.
package cn.dow.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.dow.android.listener.DLoadListener;
import cn.dow.android.listener.DataListener;
import cn.dow.android.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DOW {
    private static DOW instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<DownloadListener> downloadListeners = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    private String userId;

    public static synchronized DOW getInstance(Context context) {
        if (instance == null) instance = new DOW();
        return instance;
    }

    public void init() {
    }

    public void init(final String userId, final DLoadListener listener) {
        this.userId = userId;
        listener.onStart();
        post("init", new String[0], data -> listener.onSuccess(), msg -> listener.onFail());
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void onAOWLaunch() {
    }

    public void onAOWExit() {
    }

    public void onResume(Activity activity) {
    }

    public void getNormalAdList(Context context, int offset, DataListener listener) {
        list(offset, 0, listener);
    }

    public void getReopenAdList(Context context, int offset, DataListener listener) {
        list(offset, 1, listener);
    }

    public void getAdDetail(Context context, int adId, final DataListener listener) {
        post("detail", new String[]{"id", String.valueOf(adId)}, data -> listener.onResponse(map((JSONObject) data)), listener::onError);
    }

    /** Downloads the offer's app (the server records the offer as started), then opens the installer. */
    public void download(final Context context, final int adId) {
        post("start", new String[]{"id", String.valueOf(adId)}, data -> {
            for (DownloadListener l : new ArrayList<>(downloadListeners)) l.onDownloadStart(adId);
            new Thread(() -> fetch(context, adId, ((JSONObject) data).optString("url"))).start();
        }, msg -> {
            for (DownloadListener l : new ArrayList<>(downloadListeners)) l.onDownloadFailed(adId, msg);
        });
    }

    public void registerDownLoadListener(DownloadListener listener) {
        downloadListeners.add(listener);
    }

    public void unRegisterDownloadListener(DownloadListener listener) {
        downloadListeners.remove(listener);
    }

    private void list(int offset, int reopen, final DataListener listener) {
        post("list", new String[]{"offset", String.valueOf(offset), "reopen", String.valueOf(reopen)}, data -> {
            List<Map<String, Object>> offers = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) data).length(); i++) offers.add(map(((JSONArray) data).optJSONObject(i)));
            listener.onResponse(offers);
        }, listener::onError);
    }

    private void fetch(Context context, final int adId, String url) {
        File file = new File(context.getExternalCacheDir(), "dow_" + adId + ".apk");
        try (Response r = client.newCall(new Request.Builder().url(url).build()).execute(); InputStream in = r.body().byteStream();
             OutputStream out = new FileOutputStream(file)) {
            final long total = r.body().contentLength();
            long done = 0;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                final long now = done += n;
                main.post(() -> { for (DownloadListener l : new ArrayList<>(downloadListeners)) l.onProgressChange(adId, Math.max(total, now), now); });
            }
        } catch (IOException e) {
            main.post(() -> { for (DownloadListener l : new ArrayList<>(downloadListeners)) l.onDownloadFailed(adId, "下载失败"); });
            return;
        }
        main.post(() -> {
            for (DownloadListener l : new ArrayList<>(downloadListeners)) l.onDownloadSuccess(adId);
            context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
    }

    private interface Done { void on(Object data); }
    private interface Refused { void on(String message); }

    /** Posts the user id and the pairs; the parsed JSON reply goes to done, a refusal's message (or a network error) to refused. */
    private void post(String path, String[] pairs, final Done done, final Refused refused) {
        FormBody.Builder form = new FormBody.Builder().add("uid", String.valueOf(userId));
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        final String url = System.getProperty("melvedor.api", "https://service.example/api/").replaceFirst("api/$", "sdk/dow/") + path;
        new Thread(() -> {
            Object data;
            String error;
            try (Response r = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
                String body = r.body().string();
                data = r.isSuccessful() ? new org.json.JSONTokener(body).nextValue() : null;
                error = r.isSuccessful() ? null : body;
            } catch (Exception e) {
                data = null;
                error = "网络错误";
            }
            final Object d = data;
            final String m = error;
            main.post(() -> { if (m == null) done.on(d); else refused.on(m); });
        }).start();
    }

    /** A JSON object as a map of its own typed values (Integer, Double, Boolean, String). */
    private static Map<String, Object> map(JSONObject o) {
        Map<String, Object> m = new HashMap<>();
        for (Iterator<String> k = o.keys(); k.hasNext(); ) {
            String key = k.next();
            m.put(key, o.opt(key));
        }
        return m;
    }
}
