// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): fields of one ad report.
package com.draralio.sdk.report;

public class AdReportBody {
    String ad_id;
    String ad_source;
    String ad_type;
    int pos;
    int buffer;
    String req_id;

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setBuffer(int buffer) {
        this.buffer = buffer;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    @Override
    public String toString() {
        return "ad_id=" + ad_id + " ad_source=" + ad_source + " ad_type=" + ad_type + " pos=" + pos + " req_id=" + req_id;
    }
}
