package com.melvedor.mvp.ui.activity.web;

/**
 * 打开网页页面(WebRedirectActivity)的参数
 */
public class WebPageParams {

    private final String url;
    private final boolean showTitle;
    private final boolean blockNetworkImage;
    private final boolean showProgress;
    private final boolean singleMode;
    private final boolean titleBannerShow;
    private int activityType;

    public WebPageParams(String url, boolean showTitle, boolean blockNetworkImage, boolean showProgress, boolean singleMode) {
        this(url, showTitle, blockNetworkImage, showProgress, singleMode, false);
    }

    public WebPageParams(String url, boolean showTitle, boolean blockNetworkImage, boolean showProgress, boolean singleMode,
                         boolean titleBannerShow) {
        this.url = url;
        this.showTitle = showTitle;
        this.blockNetworkImage = blockNetworkImage;
        this.showProgress = showProgress;
        this.singleMode = singleMode;
        this.titleBannerShow = titleBannerShow;
    }

    public String getUrl() {
        return url;
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    public boolean getBlockNetworkImage() {
        return blockNetworkImage;
    }

    public boolean getShowProgress() {
        return showProgress;
    }

    public boolean getSingleMode() {
        return singleMode;
    }

    public boolean getTitleBannerShow() {
        return titleBannerShow;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setType(int activityType) {
        this.activityType = activityType;
    }
}
