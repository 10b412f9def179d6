package com.melvedor.ui.guideview.highlight;

import android.view.View;

/**
 * 要高亮的目标控件、形状、圆角与外扩(px)和附加内容; dismissOnTouch 为点击引导层即关闭
 */
public class HighlightOptions {
    public View target;
    public HighlightShape.Kind shape;
    public int round;
    public int padding;
    public GuideOptions guide;
    public boolean dismissOnTouch;

    public static HighlightOptions builder() {
        return new HighlightOptions();
    }

    public HighlightOptions setTargetView(View target, HighlightShape.Kind shape, int round, int padding, GuideOptions guide) {
        this.target = target;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.guide = guide;
        return this;
    }

    public HighlightOptions setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
        return this;
    }
}
