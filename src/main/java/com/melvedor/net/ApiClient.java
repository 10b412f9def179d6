package com.melvedor.net;

import android.os.Handler;
import android.os.Looper;

import com.melvedor.api.retrofit.interceptors.HttpInterceptor;
import com.melvedor.util.ApiException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older screens' JSON client. Requests are form POSTs to the app server (base URL from the
 * "melvedor.api" system property), passed through HttpInterceptor like the Retrofit ones, so they
 * carry the same token and device fields. Replies are {"code":int,"msg":String,"data":...} with
 * code 0 for success.
 */
public class ApiClient {
    static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new HttpInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static Request post(String path, FormBody body) {
        return new Request.Builder().url(System.getProperty("melvedor.api", "https://service.example/api/") + path).post(body).build();
    }

    /**
     * Returns the reply's data (a JSONObject, a JSONArray or null), or the whole reply when it is
     * not wrapped; a status other than 0 throws ApiException with that status and message, a bad
     * reply throws with code -1.
     */
    static Object data(Response response, boolean wrapped) throws ApiException {
        try {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            JSONObject json = new JSONObject(response.body().string());
            if (!wrapped) return json;
            int code = json.optInt("code", -1);
            if (code != 0) throw new ApiException(code, json.optString("msg", null));
            Object data = json.opt("data");
            return data instanceof JSONObject || data instanceof JSONArray ? data : null;
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new ApiException(-1, "网络错误");
        } finally {
            response.close();
        }
    }

    public static void request(String path, RequestParams params, JsonCallback2 callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        enqueue(post(path, form.build()), callback, true);
    }

    /**
     * GETs a full URL whose reply is a bare JSON object (no status wrapper).
     */
    public static void requestJson(String url, JsonCallback2 callback) {
        enqueue(new Request.Builder().url(url).build(), callback, false);
    }

    private static void enqueue(Request request, final JsonCallback2 callback, final boolean wrapped) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, new ApiException(-1, "网络错误"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    deliver(callback, data(response, wrapped), null);
                } catch (ApiException e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    private static void deliver(final JsonCallback2 callback, final Object data, final ApiException error) {
        handler.post(() -> {
            if (error != null) {
                if (error.getCode() != -1) callback.onServerError(error.getCode(), error.getMessage());
                callback.onFailure();
            } else if (data instanceof JSONArray) {
                callback.onSuccess((JSONArray) data);
            } else if (data instanceof JSONObject) {
                callback.onSuccess((JSONObject) data);
            }
            callback.onFinish();
        });
    }
}
