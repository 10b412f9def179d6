package com.melvedor.mvp.ui.widget;

/**
 * WebView滚动监听
 */
public interface ScrollListener {
    void onScroll(float scrollY);

    void onScrollEnd();
}
