package com.melvedor.util.share;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 分享前把所需图片下载到本地缓存
 */
public class ShareHelper {

    public interface Callback {
        /**
         * @param content 名称到本地文件路径的json
         * @param errno   0为成功
         */
        void onResult(String content, int errno);
    }

    private static final ShareHelper INSTANCE = new ShareHelper();

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 在后台下载各图片（本地已有的文件直接使用），完成后在主线程回调
     */
    public void request(Activity activity, List<ShareParam> params, Callback callback) {
        File dir = new File(activity.getCacheDir(), "share");
        new Thread(() -> {
            JSONObject result = new JSONObject();
            int errno = 0;
            try {
                dir.mkdirs();
                for (ShareParam param : params) {
                    if (TextUtils.isEmpty(param.path)) {
                        continue;
                    }
                    String local = param.path;
                    if (!new File(local).exists()) {
                        File file = new File(dir, param.key);
                        download(param.path, file);
                        local = file.getAbsolutePath();
                    }
                    result.put(param.key, local);
                }
            } catch (Exception e) {
                e.printStackTrace();
                errno = 1;
            }
            String content = result.toString();
            int code = errno;
            activity.runOnUiThread(() -> callback.onResult(content, code));
        }).start();
    }

    private static void download(String url, File file) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            conn.disconnect();
        }
    }
}
