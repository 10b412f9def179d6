package com.melvedor.mvp.ui.widget;

/**
 * 控制父容器是否拦截触摸事件
 */
public interface InterceptControl {
    void setDisallowIntercept(boolean disallowIntercept);
}
