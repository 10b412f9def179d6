package com.melvedor.fragment.animation;

/**
 * An ancestor view that coordinates nested scrolling with the SmartListViews inside it.
 */
public interface NestStatus {
    void addNestedChild(SmartListView child);
    void removeNestedChild(SmartListView child);
    void setInterceptEnabled(boolean enabled);
}
