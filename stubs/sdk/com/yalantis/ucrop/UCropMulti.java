// Stand-in for PictureSelector 2.x's uCrop fork (not served by any registry): reads the crop results of an intent.
package com.yalantis.ucrop;

import android.content.Intent;

import com.yalantis.ucrop.model.CutInfo;

import java.util.List;

public class UCropMulti {
    @SuppressWarnings("unchecked")
    public static List<CutInfo> getOutput(Intent intent) {
        return (List<CutInfo>) intent.getSerializableExtra("com.yalantis.ucrop.OutputUriList");
    }
}
