// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): tap on an ad: reports the click and opens the landing page of its first material.
package com.draralio.sdk.ui.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.ui.ad.report.AdReport;
import com.draralio.sdk.uibase.ui.web.WebActivity;

public class Adjump {
    public static void jump(Context context, View view, AdEntity ad) {
        if (ad == null || ad.getMaterials() == null || ad.getMaterials().isEmpty()) {
            return;
        }
        AdReport.getInstance().reportClick(ad, view);
        ad.onClick(view);
        String land = ad.getMaterials().get(0).getLand();
        if (!TextUtils.isEmpty(land)) {
            WebActivity.start(context, land, "");
        }
    }
}
