package com.selmedex.sdk.common.bean;

/**
 * Mini program handed back by the task page: share it as a card (share_goto "1") or open it.
 */
public class SmallCodeBean {
    private String share_goto;
    private String miniProgramType;
    private String userName;
    private String path;
    private String shareTitle;
    private String shareDescription;
    private String hdImageData;

    public String getShare_goto() {
        return share_goto;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getHdImageData() {
        return hdImageData;
    }
}
