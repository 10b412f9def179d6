package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selmedex.sdk.common.bean.InitBean;
import com.selmedex.sdk.common.bean.NativeAdSourceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the pictures of the first ad item into the cache folder and hands the file paths to the
 * callback on the main thread. With setCache(true) a picture already on disk is not fetched again.
 * Also holds the contract of the task init request (AdRequest / AdLoadListener).
 */
public class AdLoader {
    private final Context context;
    private File dir;
    private boolean cache;
    private String appKey;
    private NativeAdSourceBean source;
    private AdLoaderCallback callback;

    public interface AdLoadListener {
        void onInitResult(InitBean bean);
    }

    public interface AdRequest {
        void requestAd(String appKey, String uid, String adType, int platform);
    }

    public interface AdLoaderCallback {
        void onAdLoaded(List<String> bitmapPaths);
    }

    public AdLoader(Context context) {
        this.context = context;
    }

    public AdLoader init() {
        dir = new File(context.getCacheDir(), "ad_images");
        dir.mkdirs();
        return this;
    }

    public AdLoader setCache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSource(NativeAdSourceBean source) {
        this.source = source;
    }

    public void setCallback(AdLoaderCallback callback) {
        this.callback = callback;
    }

    public void load() {
        final List<String> urls = source.getData().getList().get(0).getMate().getPicurl();
        new Thread(() -> {
            final List<String> paths = new ArrayList<>();
            for (String url : urls) {
                File file = new File(dir, appKey + "_" + Integer.toHexString(url.hashCode()));
                if (!cache || !file.exists()) {
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        file.delete();
                        continue;
                    }
                }
                paths.add(file.getAbsolutePath());
            }
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(paths));
            }
        }).start();
    }
}
