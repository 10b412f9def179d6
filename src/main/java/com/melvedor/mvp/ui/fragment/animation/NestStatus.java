/*
 * Contract for an ancestor view that a nested SmartListView registers with and controls.
 */
package com.melvedor.mvp.ui.fragment.animation;

public interface NestStatus {
    void setNestScrollEnabled(boolean enabled);
    void onListAttached(SmartListView listView);
    void onListDetached(SmartListView listView);
}
