// Stand-in for PictureSelector 2.x (not served by any registry): the media kind codes passed to openGallery.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
