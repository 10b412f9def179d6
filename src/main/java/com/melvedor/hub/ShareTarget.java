package com.melvedor.hub;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 能分享到各平台的页面, 分享面板(AlertUtil.showShareChoice)通过它发出分享
 */
public interface ShareTarget {
    void share2Wb(String title, String content, String path);

    void share2Wx(String title, String url, String imgUrl, boolean zone);

    void share2QQ(String title, String url, String pic, boolean toZone);

    void dismissShareDialog();

    Context getContext();

    AlertDialog getDialog();
}
