package com.melvedor.util;

import android.content.Context;
import android.os.Environment;

import com.melvedor.MyApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 内存卡工具类
 *
 */
public class StorageUtil {

    public static String getStorageDir(String folderName) throws AppException {
        File file;

        File outFile = MyApp.getContext().getExternalCacheDir();

        // When the app's external cache directory is null, the external storage root is used
        // instead.
        if (outFile == null) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = outFile;
        }

        file = new File(file, folderName);
        // Read as (missing and cannot be created) or not mounted; either case throws AppException,
        // otherwise the path ends with a separator so a file name can be appended.
        if (!file.exists() && !file.mkdirs()
                || !Environment.getExternalStorageState().equals("mounted")) {
            throw new AppException("无法访问存储卡");
        } else {
            return file.getAbsolutePath() + File.separator;
        }
    }

    /**
     * 创建缓存文件名
     *
     * @param context
     * @param prefix
     * @param isMkdir
     * @return
     */
    public static String createFileName(final Context context, String prefix,
                                        boolean isMkdir) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.CHINA);
        // Names are the prefix followed by a 14-digit yyyyMMddHHmmss stamp, so two calls in the
        // same second give the same name; with isMkdir the name sits under the external storage
        // root, but nothing is created on disk.
        String timestamp = dateFormat.format(Calendar.getInstance().getTime());
        if (isMkdir) {
            return Environment.getExternalStorageDirectory().getPath()
                    + File.separator + prefix + timestamp;
        } else {
            return prefix + timestamp;
        }

    }

    /**
     * 获取文件的uri
     *
     * @param filePath
     * @return
     */
    public static String toFileUrl(String filePath) {
        File file = new File(filePath);
        return "file://" + file.getAbsolutePath();
    }

    /**
     * 存放图片的目录
     */
    public static String getPhotoDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal app storage when external files storage is unavailable.
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }
}
