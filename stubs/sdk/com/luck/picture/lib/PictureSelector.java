// Stand-in for PictureSelector 2.x (not served by any registry): picks through ACTION_GET_CONTENT, results as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static final String EXTRA_RESULT = "extra_result_media";
    private static Context appContext;
    private final Activity activity;
    private PictureSelectionConfig config;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(int mimeType) {
        config = PictureSelectionConfig.getCleanInstance();
        config.mimeType = mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*";
        return this;
    }

    public PictureSelector maxSelectNum(int num) {
        config.maxSelectNum = num;
        return this;
    }

    public PictureSelector compress(boolean compress) {
        config.isCompress = compress;
        return this;
    }

    // The options below shape the gallery screen, cropping and camera entry of the library; the system
    // picker that stands in for them has none of these, so they are accepted and left unused.
    public PictureSelector minSelectNum(int num) { return this; }
    public PictureSelector imageSpanCount(int count) { return this; }
    public PictureSelector selectionMode(int mode) { return this; }
    public PictureSelector previewImage(boolean enable) { return this; }
    public PictureSelector isCamera(boolean enable) { return this; }
    public PictureSelector isZoomAnim(boolean enable) { return this; }
    public PictureSelector enableCrop(boolean enable) { return this; }
    public PictureSelector glideOverride(int width, int height) { return this; }
    public PictureSelector withAspectRatio(int x, int y) { return this; }
    public PictureSelector rotateEnabled(boolean enable) { return this; }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(config.mimeType)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.maxSelectNum > 1), requestCode);
    }

    /** The picked media: a list put by PictureBaseActivity.onResult, or the picker's URIs resolved to files. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        ArrayList<LocalMedia> list = data.getParcelableArrayListExtra(EXTRA_RESULT);
        if (list != null) return list;
        ClipData clip = data.getClipData();
        List<Uri> uris = new ArrayList<>();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            try {
                LocalMedia media = new LocalMedia();
                media.setPictureType(typeOf(uri));
                media.setPath(pathOf(uri, media.getPictureType()));
                result.add(media);
            } catch (Exception e) {
                // an unreadable entry is left out of the result
            }
        }
        return result;
    }

    private static String typeOf(Uri uri) {
        String type = appContext.getContentResolver().getType(uri);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        return type != null ? type : "image/jpeg";
    }

    /** The file behind the URI: its own path, the media store's path, or else a copy in the cache folder. */
    private static String pathOf(Uri uri, String type) throws Exception {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = appContext.getContentResolver();
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
        } catch (IllegalArgumentException e) {
            // the provider has no _data column: copy the content below
        }
        File dir = appContext.getExternalCacheDir() != null ? appContext.getExternalCacheDir() : appContext.getCacheDir();
        File file = new File(dir, "picked_" + System.currentTimeMillis() + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(type));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return file.getPath();
    }
}
