package com.melvedor.ui.guideview;

import android.app.Activity;

import com.melvedor.ui.guideview.core.Guide;
import com.melvedor.ui.guideview.highlight.HighlightOptions;
import com.melvedor.ui.guideview.listener.GuideListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭建并显示一个新手引导层
 */
public class GuideBuilder {
    private final Activity activity;
    private final List<HighlightOptions> highlights = new ArrayList<>();
    private String label;
    private boolean autoDismiss = true;
    private GuideListener listener;

    private GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GuideBuilder from(Activity activity) {
        return new GuideBuilder(activity);
    }

    public GuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * 点击引导层的任意位置是否关闭引导
     */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder addHighlight(HighlightOptions options) {
        highlights.add(options);
        return this;
    }

    public GuideBuilder setListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 页面布局完成后显示引导层
     */
    public Guide build() {
        Guide guide = new Guide(activity, label, autoDismiss, highlights, listener);
        activity.getWindow().getDecorView().post(guide::show);
        return guide;
    }
}
