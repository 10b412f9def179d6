/*
 * Configures Universal Image Loader once and builds DisplayImageOptions for callers.
 * initImageLoader must run before ImageLoader is used. It sizes the caches and thread pool from
 * the device, sets LIFO task order and installs the default options from getDisplayOptions. The
 * getDisplayOptions overloads fill in defaults (EXACTLY scaling, RGB_565) and turn the circular
 * flag into 5dp rounded corners before delegating to buildDisplayOptions. getDefaultDisplayOptions
 * is a separate path that uses ARGB_8888. saveBitmap writes a bitmap to a file named by the
 * current time.
 */
package com.melvedor.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.melvedor.MyApp;
import com.melvedor.R;
import com.melvedor.util.device.CpuUtil;

/**
 * 图片加载工具类
 */
public class ImageLoaderUtil {

    private static DisplayImageOptions defaultOptions;

    /**
     * Here is the initialization of ImageLoader. It should be called in Application.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Bitmaps held in the memory cache are decoded no larger than 720x1280.
        config.memoryCacheExtraOptions(720, 1280);
        config.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024));

        long maxMemory = Runtime.getRuntime().maxMemory();
        // 10 / 100F is float division, giving 0.1. A 256MB heap gives 25.6MB, above the 4MB floor,
        // so the 10% setting is used; a 32MB heap gives 3.2MB, so the fixed 4MB is used instead.
        long memoryCacheSize = (long) (maxMemory * (10 / 100F));
        if (memoryCacheSize < 4 * 1024 * 1024) {
            config.memoryCacheSize(4 * 1024 * 1024);
        } else {
            config.memoryCacheSizePercentage(10);
        }
        int processCount = CpuUtil.getCoreCount();
        // 设置线程池中支持的工作线程数
        config.threadPoolSize(processCount == 1 ? 5 : processCount + 1);
        // Keeps only one decoded size per image URI in memory.
        config.denyCacheImageMultipleSizesInMemory();

        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 外部缓存 250M
        config.diskCacheSize(250 * 1024 * 1024);
        // LIFO makes the most recently requested images load first, for example the rows that have
        // just scrolled into view.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        // Caps the disk cache at 30 * 60 = 1800 files.
        config.diskCacheFileCount(30 * 60);

        // The default options have no placeholder and no rounding, and use EXACTLY scaling with
        // RGB_565.
        config.defaultDisplayImageOptions(getDisplayOptions(0, false));
        ImageLoader.getInstance().init(config.build());
    }


    public static DisplayImageOptions getDisplayOptions(int loadingRes, boolean isCircularDisplayer) {
        return getDisplayOptions(loadingRes, isCircularDisplayer, ImageScaleType.EXACTLY);
    }

    public static DisplayImageOptions getDisplayOptions(int loadingRes, boolean isCircularDisplayer, ImageScaleType imageScaleType) {
        return getDisplayOptions(loadingRes, isCircularDisplayer, imageScaleType, Bitmap.Config.RGB_565);
    }

    public static DisplayImageOptions getDisplayOptions(int loadingRes, boolean isCircularDisplayer, ImageScaleType imageScaleType,
                                                        Bitmap.Config bitmapConfig) {
        // The circular flag becomes a 5dp corner radius, converted to pixels in the five-argument
        // overload; isBound is false on both paths, so these never fade in.
        if (isCircularDisplayer) {
            return getDisplayOptions(loadingRes, false, 5, imageScaleType, bitmapConfig);
        } else {
            return getDisplayOptions(loadingRes, false, 0, imageScaleType, bitmapConfig);
        }
    }

    public static DisplayImageOptions getDisplayOptions(int loadingRes, boolean isBound, int roundPixel,
                                                        ImageScaleType imageScaleType, Bitmap.Config bitmapConfig) {
        com.nostra13.universalimageloader.core.display.BitmapDisplayer displayer = null;
        // roundPixel is in dp and converted with the application context. Rounding takes
        // precedence over the 500 ms fade when both are requested.
        if (roundPixel != 0) {
            displayer = new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(CommonUtils.dp2px(MyApp.getContext(), roundPixel));
        } else if (isBound) {
            displayer = new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(500);
        }
        return buildDisplayOptions(loadingRes, imageScaleType, bitmapConfig, displayer);
    }

    public static DisplayImageOptions buildDisplayOptions(int loadingRes, ImageScaleType imageScaleType, Bitmap.Config bitmapConfig,
                                                          com.nostra13.universalimageloader.core.display.BitmapDisplayer displayer) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // A loadingRes of 0 means no placeholder; otherwise the same resource is shown while
        // loading, for an empty URI and on failure.
        if (loadingRes != 0) {
            builder.showImageOnLoading(loadingRes)
                    .showImageForEmptyUri(loadingRes)
                    .showImageOnFail(loadingRes);
        }
        builder.cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(imageScaleType)
                .bitmapConfig(bitmapConfig);
        if (displayer != null) {
            builder.displayer(displayer);
        }
        return builder.build();
    }


    /**
     * isCircle adds only the default_icon placeholders and sets no rounding displayer; hasLoading
     * turns memory and disk caching on or off together.
     */
    public static DisplayImageOptions getDefaultDisplayOptions(boolean isCircle, boolean hasLoading) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        if (isCircle) {
            builder.showImageOnLoading(R.mipmap.default_icon)
                    .showImageForEmptyUri(R.mipmap.default_icon)
                    .showImageOnFail(R.mipmap.default_icon);
        }
        builder.cacheInMemory(hasLoading).cacheOnDisk(hasLoading).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888);
        DisplayImageOptions options = builder.build();
        return options;
    }

    /**
     * 把图片存到目录 dir 下(jpeg 为 true 存成jpg, 否则png), 返回文件路径
     */
    public static String saveBitmap(String dir, boolean jpeg, Bitmap bitmap) throws java.io.IOException {
        // The file name is the current time in milliseconds plus ".jpg" or ".png".
        java.io.File file = new java.io.File(dir, System.currentTimeMillis() + (jpeg ? ".jpg" : ".png"));
        // Creates the directory if needed; the result of mkdirs is ignored, so a directory that
        // cannot be created surfaces as an IOException when the stream opens.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even if compress throws. Quality 90 applies to
        // JPEG; PNG compression is lossless and ignores it.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
        }
        return file.getPath();
    }
}
