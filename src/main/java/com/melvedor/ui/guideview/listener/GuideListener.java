package com.melvedor.ui.guideview.listener;

import com.melvedor.ui.guideview.core.Guide;

/**
 * 引导层显示、关闭的回调
 */
public interface GuideListener {
    void onShown(Guide guide);

    void onDismiss(Guide guide);
}
