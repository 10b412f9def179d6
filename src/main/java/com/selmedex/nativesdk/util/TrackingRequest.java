package com.selmedex.nativesdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selmedex.nativesdk.common.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP call: a JSON body is POSTed, a null body makes a GET. The reply text, or null on
 * failure, is handed to the callback on the main thread.
 */
public class TrackingRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Request request;
    private final StringCallback callback;

    private TrackingRequest(Request request, StringCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public static TrackingRequest create(String url, String body, Context context, StringCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (body != null) {
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
        }
        return new TrackingRequest(builder.build(), callback);
    }

    public void start() {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result;
                try {
                    result = response.isSuccessful() ? response.body().string() : null;
                } catch (IOException e) {
                    result = null;
                } finally {
                    response.close();
                }
                deliver(result);
            }
        });
    }

    private void deliver(final String result) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }
    }
}
