/*
 * Opens an image-only PictureSelector gallery with the camera, preview and compression on and
 * cropping off. Selection is limited by the caller's minimum and maximum counts and laid out in
 * the given number of grid columns. The chosen items come back to the activity's result callback
 * under requestCode.
 */
package com.melvedor.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectorUtil {


    public static void openPictureSelector(Activity activity, int maxSelectNum, int minSelectNum, int imageSpanCount, int requestCode) {

        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(minSelectNum)
                .imageSpanCount(imageSpanCount)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .rotateEnabled(false)
                .forResult(requestCode);


    }
}
