package com.melvedor.ui.guideview.highlight;

import android.view.View;

/**
 * 贴在高亮目标旁边的引导布局: gravity 为它在目标的哪一侧, offset 为与目标的间距(px),
 * 布局里 id 为 targetId 的控件点击后关闭引导并回调 dismissListener
 */
public class GuideComponent {
    public final int layoutRes;
    public final int gravity;
    public final int offset;
    public final int targetId;
    public final View.OnClickListener dismissListener;

    public GuideComponent(int layoutRes, int gravity, int offset, int targetId, View.OnClickListener dismissListener) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
        this.offset = offset;
        this.targetId = targetId;
        this.dismissListener = dismissListener;
    }
}
