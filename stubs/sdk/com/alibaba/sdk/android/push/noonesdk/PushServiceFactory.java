// Stand-in for the Aliyun push SDK (not served by any registry): register answers success with the device's
// ANDROID_ID as device id; tags are kept in memory. Callbacks run on the main thread.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class PushServiceFactory {
    private static final Service SERVICE = new Service();

    public static void init(Context context) {
        SERVICE.context = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class Service implements CloudPushService {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Set<String> tags = new LinkedHashSet<>();
        private Context context;

        public void setLogLevel(int level) {
        }

        public void register(Context ctx, final CommonCallback callback) {
            if (context == null) context = ctx.getApplicationContext();
            final String id = getDeviceId();
            main.post(() -> {
                if (TextUtils.isEmpty(id)) callback.onFailed("-1", "no device id");
                else callback.onSuccess(id);
            });
        }

        public String getDeviceId() {
            return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public String getUTDeviceId() {
            return getDeviceId();
        }

        public void listTags(int target, CommonCallback callback) {
            answer(callback, TextUtils.join(",", tags));
        }

        public void bindTag(int target, String[] t, String alias, CommonCallback callback) {
            tags.addAll(Arrays.asList(t));
            answer(callback, TextUtils.join(",", t));
        }

        public void unbindTag(int target, String[] t, String alias, CommonCallback callback) {
            tags.removeAll(Arrays.asList(t));
            answer(callback, TextUtils.join(",", t));
        }

        private void answer(final CommonCallback callback, final String response) {
            main.post(() -> callback.onSuccess(response));
        }
    }
}
