// Stand-in for OkGo 2.x (not served by any registry): saves the response body to a file, reporting progress.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir, destFileName;

    /** Saves into the public Downloads folder. */
    public FileCallback(String destFileName) {
        this(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long done = 0, start = SystemClock.elapsedRealtime(), last = 0;
        Handler delivery = OkGo.getInstance().getDelivery();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - last >= 200 || done == total) {
                    last = now;
                    final long current = done, speed = done * 1000 / Math.max(1, now - start);
                    final float progress = total > 0 ? (float) done / total : 0;
                    delivery.post(() -> downloadProgress(current, total, progress, speed));
                }
            }
        }
        return file;
    }
}
