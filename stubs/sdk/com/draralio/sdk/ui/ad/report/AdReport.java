// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): show and click reports of an ad, sent through YLReport.
package com.draralio.sdk.ui.ad.report;

import android.view.View;

import com.draralio.sdk.report.AdReportBody;
import com.draralio.sdk.report.YLReport;
import com.draralio.sdk.ui.ad.entity.AdEntity;

public class AdReport {
    private static final AdReport INSTANCE = new AdReport();

    public static AdReport getInstance() {
        return INSTANCE;
    }

    public void reportShow(AdEntity ad, View view) {
        YLReport.instance().report(YLReport.EVENT.AD_SHOW, body(ad));
    }

    public void reportClick(AdEntity ad, View view) {
        YLReport.instance().report(YLReport.EVENT.AD_CLICK, body(ad));
    }

    private static AdReportBody body(AdEntity ad) {
        AdReportBody body = new AdReportBody();
        body.setAd_id(ad.getAdSlotId());
        body.setAd_type(ad.getAdPos());
        body.setPos(ad.getPosition());
        body.setReq_id(ad.getReqId());
        return body;
    }
}
