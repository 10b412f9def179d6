package com.melvedor.util.share;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

/**
 * 把分享所需的图片素材下载到本地缓存, 完成后在主线程回调: content 为 名称->本地路径 的json, errno 0 为成功
 */
public class ShareHelper {
    private static final ShareHelper instance = new ShareHelper();

    public interface Callback {
        void onResult(String content, int errno);
    }

    public static ShareHelper getInstance() {
        return instance;
    }

    public void request(Activity activity, List<ShareParam> params, Callback callback) {
        File dir = new File(activity.getCacheDir(), "share");
        new Thread(() -> {
            JSONObject content = new JSONObject();
            int errno = 0;
            try {
                dir.mkdirs();
                byte[] buf = new byte[8192];
                for (ShareParam param : params) {
                    File file = new File(dir, param.name);
                    try (InputStream in = new URL(param.url).openStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    content.put(param.name, file.getPath());
                }
            } catch (Exception e) {
                errno = 1;
            }
            String result = content.toString();
            int code = errno;
            activity.runOnUiThread(() -> callback.onResult(result, code));
        }).start();
    }
}
