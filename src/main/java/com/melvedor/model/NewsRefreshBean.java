package com.melvedor.model;

import android.os.Parcel;

/**
 * The same "androidauth/reflesh" payload as RefreshBean, read by the user-center screens, which
 * also need daily_draw and notice_comment.
 */
public class NewsRefreshBean extends RefreshBean {
    private String daily_draw;
    private String notice_comment;

    protected NewsRefreshBean(Parcel in) {
        super(in);
    }

    public String getDaily_draw() {
        return daily_draw;
    }

    public String getNotice_comment() {
        return notice_comment;
    }
}
