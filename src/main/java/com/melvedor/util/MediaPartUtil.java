/*
 * Turns picked media items into OkHttp multipart parts under the form field "upload_file[]". There
 * is one part per item, in list order, each read from the item's local path with its picture type
 * as the media type.
 */
package com.melvedor.util;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class MediaPartUtil {

    public static okhttp3.MultipartBody.Part[] toMultipartParts(List<LocalMedia> medias){
        okhttp3.MultipartBody.Part [] multiparParts = new okhttp3.MultipartBody.Part[medias.size()];
        int i = 0;
        for(LocalMedia media:medias){
            File file = new File(media.getPath());
            okhttp3.RequestBody requestFile =
                    okhttp3.RequestBody.create(
                            okhttp3.MediaType.parse(media.getPictureType()),
                            file
                    );
            // The terms before "." add up as numbers before becoming a string: at 1000 ms with
            // index 2 the name is "11002". substring(6) drops the "image/" prefix, so "image/jpeg"
            // gives the extension "jpeg". indexOf returns the first equal element.
            multiparParts[i] = okhttp3.MultipartBody.Part.createFormData("upload_file[]", System.currentTimeMillis()+Math.round(10000F)+medias.indexOf(media)+"." + media.getPictureType().substring(6), requestFile);
            i++;
        }

        return multiparParts;
    }

}
