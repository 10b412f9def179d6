package com.melvedor.util;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class MediaPartUtil {

    /**
     * Builds one part per media under the shared field name "upload_file[]", so the array length
     * always equals the list size.
     */
    public static b.w.b_2[] toMultipartParts(List<LocalMedia> medias){
        b.w.b_2 [] multiparParts = new b.w.b_2[medias.size()];
        int i = 0;
        for(LocalMedia media:medias){
            File file = new File(media.getPath());
            b.ab requestFile =
                    b.ab.create(
                            b.v.a(media.getPictureType()),
                            file
                    );
            // The file name is numeric: millis + 10000 + list index, then the type after its first
            // six characters, e.g. "image/jpeg" gives "jpeg". Types shorter than six characters
            // throw, and equal items share indexOf's first index.
            multiparParts[i] = b.w.b_2.a("upload_file[]", System.currentTimeMillis()+Math.round(10000F)+medias.indexOf(media)+"." + media.getPictureType().substring(6), requestFile);
            i++;
        }

        return multiparParts;
    }

}
