// Stand-in for the Dianru task SDK (com.sellevo.dr, not served by any registry): keeps the user id and talks to the
// Dianru server, which the stand-in backend hosts under /sdk/dr/ (next to the app's /api/): the offer list, and the
// report of an offer the user jumped to (the server counts it as started). Click reports are only logged.
package com.sellevo.dr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sellevo.dr.http.DRCallback;
import com.sellevo.dr.util.DRParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DRSdk {
    private static final OkHttpClient client = new OkHttpClient();
    private static String userId;

    public static void initialize(Context context, boolean debug, String uid) {
        userId = uid;
    }

    public static void setUserId(String uid) {
        userId = uid;
    }

    /** The offers as a JSON array text, or null when the server can't be reached or refuses. */
    public static void getData(int type, Context context, final DRCallback callback) {
        DRParams params = new DRParams();
        params.put("type", type);
        post("list", params, callback);
    }

    public static void onAdClicked(DRParams params, Context context) {
        Log.i("DRSdk", "click " + userId + " " + params);
    }

    public static void onAdJumped(DRParams params, Context context) {
        post("jump", params, null);
    }

    private static void post(String path, Map<String, Object> fields, final DRCallback done) {
        FormBody.Builder form = new FormBody.Builder().add("uid", String.valueOf(userId));
        for (Map.Entry<String, Object> e : fields.entrySet()) if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
        String url = System.getProperty("melvedor.api", "https://service.example/api/").replaceFirst("api/$", "sdk/dr/") + path;
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(done, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    deliver(done, r.isSuccessful() ? r.body().string() : null);
                }
            }
        });
    }

    private static void deliver(final DRCallback done, final String body) {
        if (done != null) new Handler(Looper.getMainLooper()).post(() -> done.callback(body));
    }
}
