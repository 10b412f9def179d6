// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): event reports; with no report server they are written to the log.
package com.draralio.sdk.report;

import android.app.Application;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.MediaInfo;

public class YLReport {
    private static final YLReport INSTANCE = new YLReport();

    public enum EVENT {
        AD_SHOW, AD_CLICK
    }

    public static YLReport instance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public void report(EVENT event, AdReportBody body) {
        FSLogcat.e("YLReport", event + " " + body);
    }

    public void reportVideoShow(MediaInfo info) {
        if (info != null) {
            FSLogcat.e("YLReport", "video show " + info.getVideo_id());
        }
    }
}
